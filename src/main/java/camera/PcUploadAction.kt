// The camera's "send the captures to this PC" action (HandleLorleFenResult dispatches it once the
// send-to-PC guide has paired a PC): the scan event that names the PC as the captures' target.
package camera

typealias PcUploadAction = app.bookshelf.PcTarget
