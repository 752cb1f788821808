package pagelist

import android.os.Bundle
import com.valnotix.livedewarp.system.Analytics2

/** The custom-menu dialog of [entry] closed (kind 0: logged as "custom_menu" close). */
class CustomMenuDismissCallback(val entry: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("entry", entry)
        bundle.putString("action", "close")
        Analytics2.logEvent(bundle, "custom_menu")
    }
}
