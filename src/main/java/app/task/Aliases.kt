// Other names app.task.BackgroundTask uses: PcUploader = the send-to-PC manager, PcUploadCallback =
// the transfer callback.
package app.task

typealias PcUploader = app.compose2.LorleFenManager

typealias PcUploadCallback = app.api.TransferCallback
