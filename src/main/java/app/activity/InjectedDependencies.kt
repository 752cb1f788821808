// The objects ActivityInjector puts into the screens' injected fields. The
// decompiled names (app.common.ActivityController, DefaultDependency, ...) carried no bodies, and
// every screen keeps them in a field of type Any that it never reads, so each is a plain holder
// of what the injector passes in.
package app.activity

import androidx.fragment.app.FragmentActivity

/**
 * Holds the host activity; [mode] is 1 for the backup screen and 0 for safe uninstall. It is an
 * app.host.HostHolder, whose `host` the safe-uninstall binding opens its dialog on.
 */
class ActivityController(@JvmField val activity: FragmentActivity, @JvmField val mode: Int) : app.host.HostHolder(activity)

/** Gets its activity right after construction (kinds 3 and 17). */
class ActivityHolder {
    @JvmField
    var activity: FragmentActivity? = null
}

class DefaultDependency

class CleanupAction(@JvmField val index: Int)

class EditAction(@JvmField val index: Int)

/** 1 = tickets, 2 = purchase, 3 = settings, 4 = share-link manage. */
class IndexedAction(@JvmField val index: Int)

class PlanInfoAction(@JvmField val index: Int)

class ServerAction(@JvmField val index: Int)

class ViewAction(@JvmField val index: Int)

/** The restore screen's controller (kind 5). */
class RestoreController(@JvmField val activity: FragmentActivity)

/**
 * The send-to-PC server screen's holder of its host activity (kind 14). The decompiled code named
 * it com.google.gson.internal.f_2, an R8-merged class that exists nowhere.
 */
class ServerActivityHolder(@JvmField val activity: FragmentActivity)
