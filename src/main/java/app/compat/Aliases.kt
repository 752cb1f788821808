// Maps the name app.compat.AppCompatHost (a screen's host activity as the shrunk code casts it)
// onto androidx.appcompat.app.AppCompatActivity (Kotlin callers; Java can't see a typealias).
package app.compat

typealias AppCompatHost = androidx.appcompat.app.AppCompatActivity
