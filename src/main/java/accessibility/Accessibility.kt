// Accessibility: whether a screen reader (touch exploration, e.g. TalkBack) is on, so messages can be marked for it.
package accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

fun Context.isAccessibilityMode(): Boolean {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
}
