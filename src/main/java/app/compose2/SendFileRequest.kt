/*
 * Groups the target, file, optional folder, source and progress callback for one send.
 */
package app.compose2

import app.api.TransferCallback
import java.io.File

data class SendFileRequest(
    val targetId: String,
    val file: File,
    val folder: String? = null,
    val source: String,
    val progressCallback: TransferCallback
)
