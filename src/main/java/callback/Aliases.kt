// Maps the names callback.ActivityCallback / callback.ResultCallback (camera share and shortcut
// code) onto the project classes they stand for: the camera screen's merged callback
// (app.listeners2.CameraCallback: (activity, kind), kind 18 opens the folder, 21 clears the recent
// scans) and the no-op activity-result callback (listeners.ResultCallback(kind)).
package callback

typealias ActivityCallback = app.listeners2.CameraCallback

typealias ResultCallback<T> = listeners.ResultCallback<T>
