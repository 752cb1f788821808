// The pairing state of the send-to-PC guide (LorleFenGuideActivity): idle, connecting with a code,
// connected (paired), failed.
package app.scantopc

enum class ConnectionState { IDLE, CONNECTING, CONNECTED, FAILED }
