// app.events.EventType = the analytics gesture types of app.premium3 (CLICK, ...).
package app.events

typealias EventType = app.premium3.EventType
