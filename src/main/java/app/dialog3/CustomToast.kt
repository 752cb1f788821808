// The short message the premium sheet shows over its host (restore done / sign-in failed).
package app.dialog3

import android.widget.Toast
import androidx.fragment.app.Fragment

class CustomToast(private val fragment: Fragment) {
    fun show(message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
