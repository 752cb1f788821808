// Maps the obfuscated androidx.core ViewCompat helper that decompiled code calls as ViewDepth
// onto the real API.
package app.view

import android.view.View
import androidx.core.view.ViewCompat

public object ViewDepth {
  @JvmStatic
  public fun getZ(view: View): Float = ViewCompat.getZ(view)
}
