/*
 * Packs many unrelated zero-argument callbacks into one Function0: each instance holds an untyped
 * target and an integer kind, and invoke casts the target to the type that kind expects and runs
 * the matching branch. Most branches perform a side effect and return Unit. Kinds 1, 6, 7, 12
 * through 15, 17, 18, 19 and any kind outside 0 to 21 return the value they compute. The cast is
 * chosen only by kind, so a mismatched target and kind pair fails with ClassCastException when
 * invoked, not when built. Kind 3 delegates to another DispatchingAction, so instances can be
 * chained.
 */
package app.actions2

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.activity.BaseActivity
import text.span.MutationBatch
import app.backup.BackupHelper
import app.database.FileHolder
import app.database.SQLiteHelper
import app.dialog.ConfirmDialogs
import app.dialog2.ProgressDialogCompat
import app.fragments.DialogFragmentRouter
import app.fragments.FragmentRouter
import app.helpers.RestoreSession
import app.helpers.TtsEvent
import app.helpers.TtsHelper
import app.items.ItemType
import app.lifecycle.LifecycleHelper
import app.lifecycle.LifecycleOwnerHolder
import app.lifecycle.ViewModelProviderCreator
import app.navhost.EntryState
import app.navhost.HostController
import app.navhost.StackEntry
import app.navigation.SavedStateViewModel
import app.premium3.AuthStateCallback
import app.premium3.PinDialogHandler
import app.premium3.SettingsPreferenceBinder
import app.premium3.SignInController
import app.providers.StateProvider
import app.savedstate.BundleErrors
import app.savedstate.BundleReader
import app.serial.SerialDescriptorImpl
import app.serialization.DescriptorHashing
import app.sqlite.SqliteDriver
import app.state.StateValue
import androidx.appcompat.app.AppCompatActivity
import app.ui.Toasts
import app.ui.bottombar.BottomActionBarUtils
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.fragment.LorleFenListBottomSheet
import com.valnotix.livedewarp.service.OcrForegroundService
import com.valnotix.livedewarp.system.ActionCallback
import com.valnotix.livedewarp.system.Analytics2
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class DispatchingAction(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Binds a two-argument function to kind 19, so invoke later calls it with ItemType.FOLDER and
     * false and returns its result.
     */
    constructor(function2: Function2<ItemType, Boolean, Any?>) : this(function2, 19)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind not listed, including negative values, falls to the else branch and builds a
        // database helper from a FileHolder target.
        when (kind) {
            0 -> registerSession()
            1 -> return savedStateHandle()
            2 -> stopService()
            3 -> (target as DispatchingAction).invoke()
            4 -> showMessageAndReset()
            5 -> (target as ProgressDialogCompat).dismiss()
            6 -> return ChatActivity.X(target as ChatActivity)
            7 -> return createNavController()
            8 -> deleteRestoreFile()
            9 -> handleAuthResult()
            10 -> showConfirmDialog()
            // The integer is passed to Toast.makeText as a string resource id, with the binder's
            // context supplying the resources.
            11 -> Toast.makeText((target as SettingsPreferenceBinder).context, 2132017199, Toast.LENGTH_SHORT)
                .show()
            12 -> return descriptorHashCode()
            13 -> return (target as Array<*>).iterator()
            14 -> return (target as Iterable<*>).iterator()
            15 -> return (target as Callable<*>).call()
            16 -> (target as Runnable).run()
            17 -> return restoreFile()
            // ":memory:" is the SQLite name for a database held in memory with no file behind it.
            18 -> return (target as SqliteDriver).open(":memory:")
            19 -> return (target as Function2<ItemType, Boolean, Any?>).invoke(ItemType.FOLDER, false)
            20 -> addLifecycleObserver()
            21 -> onTtsFinished()
            else -> return openHelper()
        }
        // Side-effect branches fall through to here, so callers of those kinds receive Unit rather
        // than null.
        return Unit
    }

    /**
     * Runs the sheet's onRegister callback first, logs a send_to_pc event with action, status and
     * source only when the source is not blank, and closes the sheet in every case.
     */
    private fun registerSession() {
        val sheet = target as LorleFenListBottomSheet
        sheet.onRegister.invoke()
        if (!sheet.source.isBlank()) {
            val source = sheet.source
            Analytics2.logEvent(
                BottomActionBarUtils.toBundle(
                    Pair("action", "session"),
                    Pair("status", "register"),
                    Pair("source", source),
                ),
                "send_to_pc",
            )
        }
        sheet.close()
    }

    /**
     * Fails fast in two states: before saved state is enabled on the entry, and after its
     * lifecycle reaches DESTROYED. Both checks run before any view model is requested.
     */
    private fun savedStateHandle(): Any? {
        val impl = (target as StackEntry).impl
        if (!impl.savedStateEnabled) {
            throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
        }
        if (impl.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
        }
        // The handle comes from a SavedStateViewModel obtained through a provider built on the
        // entry and the value of its lazily created default factory.
        return ViewModelProviderCreator.create(impl.entry, impl.defaultFactory.value)
            .get(SavedStateViewModel::class).handle
    }

    private fun stopService() {
        (target as OcrForegroundService).stopSelf()
    }

    private fun showMessageAndReset() {
        // The activity is held through a WeakReference; if it has been collected the toast is
        // skipped, but RestoreSession.clear still runs.
        val activity = ((target as BackupHelper).host as WeakReference<*>).get() as BaseActivity?
        if (activity != null) {
            Toasts.show(activity, 2132018880)
        }
        RestoreSession.clear()
    }

    /**
     * Builds a HostController for the fragment and wires it in a fixed order: lifecycle owner,
     * view model store, the two routers, restored controller state, graph id, then the graph.
     * setGraph comes last because the store check below throws once the back queue has entries.
     */
    private fun createNavController(): HostController {
        val fragment = target as NavHostFragment
        val context: Context = fragment.context
            ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
        val controller = HostController(context)
        val state = controller.controllerState
        val lifecycleObserver = state.lifecycleObserver
        val navigatorRegistry = state.navigatorRegistry
        // Moves the observer from any previous owner to this fragment; when the fragment is
        // already the owner nothing changes, so the observer is not added twice.
        if (fragment != state.lifecycleOwner) {
            state.lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
            state.lifecycleOwner = fragment
            fragment.lifecycle.addObserver(lifecycleObserver)
        }
        val viewModelStore = fragment.viewModelStore
        // Swapping the view model store is allowed only while the back queue is empty.
        if (state.viewModel != NavStoreViewModel.getInstance(viewModelStore)) {
            if (!state.backQueue.isEmpty()) {
                throw IllegalStateException("ViewModelStore should be set before setGraph call")
            }
            state.viewModel = NavStoreViewModel.getInstance(viewModelStore)
        }
        navigatorRegistry.add(DialogFragmentRouter(fragment.requireContext(), fragment.childFragmentManager))
        val id = fragment.id
        // Falls back to the default container id when the fragment has none
        val containerId = if (id == 0 || id == -1) 2131363150 else id
        // The fragment router places destinations into containerId through the child fragment
        // manager, e.g. a fragment whose id is -1 uses 2131363150.
        navigatorRegistry.add(FragmentRouter(fragment.requireContext(), fragment.childFragmentManager, containerId))
        // consumeRestoredStateForKey hands back the saved bundle once and gives null on a fresh
        // start, so the whole restore block is skipped the first time.
        val bundle = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
        var graphId = 0
        if (bundle != null) {
            // Setting the class loader lets parcelables in the bundle unmarshal with the app's
            // classes.
            bundle.classLoader = context.classLoader
            val backStackStates = state.backStackStates
            state.navigatorStateToRestore =
                if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                    BundleReader.getBundle(bundle, "android-support-nav:controller:navigatorState")
                } else {
                    null
                }
            state.backStackToRestore =
                if (bundle.containsKey("android-support-nav:controller:backStack")) {
                    BundleReader.getBundleList(bundle, "android-support-nav:controller:backStack").toTypedArray()
                } else {
                    null
                }
            // Cleared before refilling, so states from an earlier restore never mix with these.
            backStackStates.clear()
            if (bundle.containsKey("android-support-nav:controller:backStackDestIds") &&
                bundle.containsKey("android-support-nav:controller:backStackIds")
            ) {
                val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    ?: BundleErrors.keyNotFound("android-support-nav:controller:backStackDestIds")
                val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    ?: BundleErrors.keyNotFound("android-support-nav:controller:backStackIds")
                // The two arrays are paired by position, e.g. destIds [5, 7] with ids ["a", ""]
                // maps 5 to "a" and 7 to null.
                var index = 0
                for (destId in destIds) {
                    state.backStackMap[destId] = if (ids[index] != "") ids[index] else null
                    index++
                }
            }
            if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    ?: BundleErrors.keyNotFound("android-support-nav:controller:backStackStates")
                // Each listed state id has its own bundle list under a key ending in that id; ids
                // whose key is absent are skipped, and each list becomes an ArrayDeque of
                // EntryState in saved order.
                for (stateId in stateIds) {
                    val key = "android-support-nav:controller:backStackStates:$stateId"
                    if (bundle.containsKey(key)) {
                        val list = BundleReader.getBundleList(
                            bundle,
                            "android-support-nav:controller:backStackStates:$stateId",
                        )
                        val entries = ArrayDeque<EntryState>(list.size)
                        for (entryBundle in list) {
                            entries.addLast(EntryState(entryBundle))
                        }
                        backStackStates[stateId] = entries
                    }
                }
            }
            val deepLinkHandled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
            // Reading the flag twice with opposite defaults tells a missing key (false, then true)
            // from a stored false; both outcomes end as false on the controller, so only a stored
            // true sets it.
            val restoredDeepLinkHandled: Boolean? =
                if (!deepLinkHandled &&
                    bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)
                ) {
                    null
                } else {
                    deepLinkHandled
                }
            controller.deepLinkHandled = restoredDeepLinkHandled ?: false
        }
        fragment.savedStateRegistry
            .c("android-support-nav:fragment:navControllerState", StateProvider(controller, 2))
        // A restored non-zero graph id takes precedence over the fragment arguments below.
        val graphState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
        if (graphState != null) {
            fragment.c = graphState.getInt("android-support-nav:fragment:graphId")
        }
        fragment.savedStateRegistry
            .c("android-support-nav:fragment:graphId", StateProvider(fragment, 3))
        val restoredGraphId = fragment.c
        val navInflater = controller.navInflater
        // A restored graph is inflated with null start arguments; only a first start reads the
        // graph id and start arguments from the fragment arguments, and a zero id from both
        // sources leaves the controller without a graph.
        if (restoredGraphId != 0) {
            state.setGraph(navInflater.value.inflate(restoredGraphId), null)
        } else {
            var startDestinationArgs: Bundle? = null
            val arguments = fragment.arguments
            if (arguments != null) {
                graphId = arguments.getInt("android-support-nav:fragment:graphId")
            }
            if (arguments != null) {
                startDestinationArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
            }
            if (graphId != 0) {
                state.setGraph(navInflater.value.inflate(graphId), startDestinationArgs)
            }
        }
        return controller
    }

    private fun deleteRestoreFile() {
        val context: Context = target as AppCompatActivity
        val externalFilesDir = context.getExternalFilesDir(null)
        // File.delete returns false when there is nothing to delete, and that result is ignored
        // here.
        File(externalFilesDir, "restore.zip").delete()
    }

    private fun handleAuthResult() {
        val batch = target as MutationBatch
        val state = batch.state as StateValue
        // Moves the shared state from null to false only if it is still null, so a value already
        // set elsewhere is kept.
        state.compareAndSet(null, false)
        Toast.makeText(batch.activity as FragmentActivity, 2132017198, Toast.LENGTH_SHORT).show()
        // The batch's listener is cast to AuthStateCallback and passed to the FirebaseAuth
        // instance.
        FirebaseAuth.getInstance().d(batch.listener as AuthStateCallback)
    }

    private fun showConfirmDialog() {
        val controller = target as SignInController
        val activity = controller.activity
        val handler = PinDialogHandler(controller, 2)
        // The ActionCallback (kind 8) and the PinDialogHandler (kind 2) are both bound to the same
        // controller.
        ConfirmDialogs.show(activity, ActionCallback(controller, 8), handler)
    }

    private fun descriptorHashCode(): Any? {
        val descriptor = target as SerialDescriptorImpl
        // The descriptor and its typeParameters are both passed to DescriptorHashing; the result
        // is returned boxed as Any?.
        return DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameters)
    }

    private fun restoreFile(): File {
        // The activity comes from a WeakReference; once it is collected, the external files
        // directory is null too.
        val context: Context? = ((target as BackupHelper).host as WeakReference<*>).get() as FragmentActivity?
        val externalFilesDir = context?.getExternalFilesDir(null)
        // Only builds the restore.zip path that kind 8 deletes; the file is not created here.
        return File(externalFilesDir, "restore.zip")
    }

    private fun addLifecycleObserver() {
        val owner = target as LifecycleOwnerHolder
        // A new LifecycleHelper is built on each call, so invoking this twice adds two observers.
        owner.lifecycle.addObserver(LifecycleHelper(owner, 0))
    }

    private fun onTtsFinished() {
        val listener = (target as TtsHelper).listener
        // Nothing happens when no listener is set.
        if (listener != null) {
            val fragment = listener.fragment
            // At the last item, e.g. position 4 of 5 items, the TTS helper gets END; before that
            // the scroll helper moves to the next item.
            if (fragment.currentPosition == fragment.data.size - 1) {
                fragment.ttsHelper.handle(TtsEvent.END)
            } else {
                fragment.scrollHelper.next()
            }
        }
    }

    private fun openHelper(): SQLiteOpenHelper {
        val fileHolder = target as FileHolder
        val name = fileHolder.name
        // A name with useNoBackupDirectory set puts the database at an absolute path in
        // noBackupFilesDir; otherwise the name is passed as it is and may be null. Both branches
        // pass the same other arguments.
        val databaseHolder: SQLiteOpenHelper = if (name != null && fileHolder.useNoBackupDirectory) {
            val noBackupFilesDir = fileHolder.context.noBackupFilesDir
            val file = File(noBackupFilesDir, name)
            SQLiteHelper(
                fileHolder.context,
                file.absolutePath,
                com.google.gson.internal.f_2(25),
                fileHolder.callback,
                fileHolder.allowDataLossOnRecovery,
            )
        } else {
            SQLiteHelper(
                fileHolder.context,
                fileHolder.name,
                com.google.gson.internal.f_2(25),
                fileHolder.callback,
                fileHolder.allowDataLossOnRecovery,
            )
        }
        // Applied after construction in either branch, following the holder's
        // writeAheadLoggingEnabled flag.
        databaseHolder.setWriteAheadLoggingEnabled(fileHolder.writeAheadLoggingEnabled)
        return databaseHolder
    }
}
