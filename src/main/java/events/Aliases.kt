// Maps the name events.ColorTagEvent onto app.model.ColorTagEvent.
package events

typealias ColorTagEvent = app.model.ColorTagEvent
