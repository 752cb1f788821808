// Maps the name host.AppCompatHost (system/ChannelInitActivityCallbacks: the app's own screens) onto
// androidx.appcompat.app.AppCompatActivity.
package host

typealias AppCompatHost = androidx.appcompat.app.AppCompatActivity
