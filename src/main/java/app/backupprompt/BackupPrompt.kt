// The backup prompt screen's injected controller (ActivityInjector). The decompiled name had
// no body and the screen keeps it in a field of type Any, so it only holds the host activity.
package app.backupprompt

import androidx.fragment.app.FragmentActivity

class BackupPrompt(@JvmField val activity: FragmentActivity)
