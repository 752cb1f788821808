// StatEvent: one "stat" event of device and usage figures; its params become Amplitude user properties and the Firebase event's bundle.
package stat

import android.os.Bundle

class StatEvent(@JvmField val params: Bundle)
