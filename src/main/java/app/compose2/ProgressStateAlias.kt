// ProgressState is the name some send-to-PC code uses for SendingState.
package app.compose2

typealias ProgressState = SendingState
