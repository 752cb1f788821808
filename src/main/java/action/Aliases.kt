// Maps the name the bottom-bar code uses for an action onto the enum that holds the actions (app.model.ColorTagEvent).
package action

typealias ActionItem = app.model.ColorTagEvent
