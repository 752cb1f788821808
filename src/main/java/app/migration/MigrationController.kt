// The SSG migration screen's injected controller (ActivityInjector). The decompiled name had
// no body and the screen keeps it in a field of type Any, so it only holds the host activity.
package app.migration

import androidx.fragment.app.FragmentActivity

class MigrationController(@JvmField val activity: FragmentActivity)
