// Maps the name monitoring.InferenceLogger (system/HandwritingRemover) onto the error logger the model interpreters
// take, app.gpu.ErrorLogger (as imageproc/OptpProcessor and FreeformProcessor name it).
package monitoring

typealias InferenceLogger = app.gpu.ErrorLogger
