/*
 * Opens PptpSampleActivity from the camera through settingsResultLauncher, tagged with the CAMERA
 * entry point.
 */
package com.valnotix.livedewarp.activity

import entry.SampleEntry as EntryPoint

internal fun CameraActivity.launchPptpSample() {
    settingsResultLauncher.launch(PptpSampleActivity.createIntent(this, EntryPoint.CAMERA))
}
