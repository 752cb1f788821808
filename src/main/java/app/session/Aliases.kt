// The name the library view model uses for the usage-session holder: SessionManager is SessionState.
package app.session

typealias SessionManager = SessionState
