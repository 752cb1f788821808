// Maps the obfuscated name app.camera3.CaptureRequestBuilder onto the platform's
// android.hardware.camera2.CaptureRequest.Builder.
package app.camera3

typealias CaptureRequestBuilder = android.hardware.camera2.CaptureRequest.Builder
