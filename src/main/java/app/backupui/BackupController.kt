// The backup screen's injected controller (ActivityInjector). The decompiled name had
// no body and the screen keeps it in a field of type Any, so it only holds the host activity.
package app.backupui

import androidx.fragment.app.FragmentActivity

class BackupController(@JvmField val activity: FragmentActivity)
