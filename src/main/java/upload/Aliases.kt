// Maps the name upload.FileUploadCallback onto app.api.TransferCallback.
package upload

typealias FileUploadCallback = app.api.TransferCallback
