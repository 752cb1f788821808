// app.backup.EventType = the analytics gesture types (app.premium3.EventType: CLICK, ...).
package app.backup

typealias EventType = app.premium3.EventType
