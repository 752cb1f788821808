// app.activity.AppCompatHost = the AppCompatActivity a dialog or result callback is attached to.
package app.activity

typealias AppCompatHost = androidx.appcompat.app.AppCompatActivity
