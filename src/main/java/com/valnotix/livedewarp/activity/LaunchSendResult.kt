/*
 * Unpacks a pair of a send option and a file name, and launches cameraResultLauncher with a
 * SendRequest built from both.
 */
package com.valnotix.livedewarp.activity

import camera.SendOption
import scan.SendRequest

internal fun CameraActivity.launchSendResult(result: Pair<SendOption, String>) {
    val sendOptionId: SendOption = result.first
    val fileName: String = result.second
    cameraResultLauncher.launch(SendRequest(sendOptionId, fileName))
}
