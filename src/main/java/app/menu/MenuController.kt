// The custom-menu screen's injected controller (ActivityInjector). The decompiled name had
// no body and the screen keeps it in a field of type Any, so it only holds the host activity.
package app.menu

import androidx.fragment.app.FragmentActivity

class MenuController(@JvmField val activity: FragmentActivity)
