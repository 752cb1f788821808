// Missing listener written from AuthHelper: the PIN dialog's answer (PinInputDialog.KEY_PIN_SUCCESS) runs onSuccess
// for the right PIN and onError otherwise.
package app.storage

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.valnotix.livedewarp.fragment.PinInputDialog

class PinResultListener(private val onSuccess: () -> Unit, private val onError: () -> Unit) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean(PinInputDialog.KEY_PIN_SUCCESS, false)) {
            onSuccess.invoke()
        } else {
            onError.invoke()
        }
    }
}
