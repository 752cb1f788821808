/*
 * Runs one-time dependency setup for a screen when the activity's context becomes available, and
 * the integer kind given at construction chooses the work. onContextAvailable casts the held
 * activity to the concrete screen class for that kind and skips everything if the activity's
 * injected flag is already set. It then obtains the activity's generated component and casts it to
 * a per-screen injector and, for most kinds, to AppComponent. From there each branch builds fresh
 * helper objects, or asks the component for a host FragmentActivity or a share-link helper, and
 * stores the results in the activity's fields. Kind 15 instead drives the AppCompat delegate and
 * repeats on every call.
 */
package app.activity

import androidx.fragment.app.FragmentActivity

import app.backup.BackupInjector
import app.backup.RestoreInjector
import app.backupprompt.BackupPrompt
import app.backupui.BackupController
import app.cleanup.CleanupMainInjector
import app.activity.ActivityController
import app.activity.ActivityHolder
import app.activity.CleanupAction
import app.activity.DefaultDependency
import app.activity.EditAction
import app.activity.IndexedAction
import app.activity.PlanInfoAction
import app.premium.PlanInfoController
import app.activity.ServerAction
import app.activity.ViewAction
import app.crash.CrashMainInjector
import app.crop.CropMainInjector
import app.custommenu.CustomMenuInjector
import app.init.AppComponent
import app.feedback.FeedbackMainInjector
import app.menu.MenuController
import app.migration.MigrationController
import app.premium.PremiumMyTicketsInjector
import app.premium.PremiumPlanInfoInjector
import app.premium.PremiumPurchaseInjector
import app.premium.StudentAuthInjector
import app.purchase.PurchaseController
import app.activity.RestoreController
import app.elmetor.ElmeTorMainInjector
import app.elmetor.ElmeTorServerInjector
import app.settings.SettingsMainInjector
import app.sharelink.ShareLinkCreateInjector
import app.sharelink.ShareLinkEditInjector
import app.sharelink.ShareLinkManageInjector
import app.sharelink.ShareLinkViewInjector
import app.ssg.SsgMigrationInjector
import app.premium.TicketsController
import app.translate.SubmitInjector
import app.uninstall.SafeUninstallInjector

import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.backup.RestoreActivity
import com.valnotix.elvedex.cleanup.CleanupMainActivity
import com.valnotix.elvedex.crash.CrashMainActivity
import com.valnotix.elvedex.crop.CropMainActivity
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity
import com.valnotix.elvedex.premium.PremiumPlanInfoActivity
import com.valnotix.elvedex.premium.PremiumPurchaseActivity
import com.valnotix.elvedex.premium.StudentAuthActivity
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity
import com.valnotix.elvedex.splash.SplashAgreementActivity
import com.valnotix.elvedex.ssg.SSGMigrationActivity
import com.valnotix.elvedex.translate.SubmitActivity
import com.valnotix.elvedex.zz.cm.CustomMenuActivity
import com.valnotix.elvedex.zz.su.SafeUninstallActivity

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * Fills in an activity's dependencies once its context is available; [kind] selects the activity.
 * Casts of the generated component whose result is unused only check that the component is present.
 */
class ActivityInjector(@JvmField val activity: AppCompatActivity, @JvmField val kind: Int) : OnContextAvailableListener {

    /**
     * The context argument is never read; every branch works from the activity and kind held by
     * this listener, so a listener built with a kind that does not match its activity's class
     * fails with a ClassCastException at the first cast.
     */
    override fun onContextAvailable(context: Context) {
        // Kinds 0 to 21 have their own branches and every other value, including negatives, falls
        // to the share-link view branch at the end.
        when (this.kind) {
            0 -> {
                val c = this.activity as SplashAgreementActivity
                // The flag lives on the activity itself, so a second callback on the same activity
                // does nothing; it is set before the component casts, so if a cast throws, the
                // flag stays true and a later callback will not retry.
                if (!c.injected) {
                    c.injected = true
                    c.generatedComponent() as SplashAgreementInjector
                }
            }
            1 -> {
                val c = this.activity as SSGMigrationActivity
                if (!c.injected) {
                    c.injected = true
                    // The host comes from the component's activityProvider and is cast to
                    // FragmentActivity, which throws if the provider yields some other type.
                    val hostActivity = ((c.generatedComponent() as SsgMigrationInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    c.migrationController = MigrationController(hostActivity)
                }
            }
            2 -> {
                val c = this.activity as SubmitActivity
                if (!c.injected) {
                    c.injected = true
                    (c.generatedComponent() as SubmitInjector) as AppComponent
                    // Each SubmitActivity gets its own new DefaultDependency; no instance is
                    // shared with other screens.
                    c.dependency = DefaultDependency()
                }
            }
            3 -> {
                val c = this.activity as FeedbackMainActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as FeedbackMainInjector) as AppComponent
                    c.dependency = DefaultDependency()
                    val hostActivity = component.activityProvider.get() as FragmentActivity
                    // The holder is filled through its activity property before it is stored, so
                    // the screen never receives a holder without its host.
                    val holder = ActivityHolder()
                    holder.activity = hostActivity
                    c.activityHolder = holder
                }
            }
            4 -> {
                val c = this.activity as BackupActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as BackupInjector) as AppComponent
                    // The provider is queried separately for each of the three consumers instead
                    // of reusing one result, so each object gets whatever its own get() call
                    // returns.
                    val hostActivity = component.activityProvider.get() as FragmentActivity
                    c.backupController = BackupController(hostActivity)
                    val hostActivity2 = component.activityProvider.get() as FragmentActivity
                    // The backup screen passes 1 as ActivityController's second argument, while
                    // the safe-uninstall screen in kind 12 passes 0.
                    c.activityController = ActivityController(hostActivity2, 1)
                    val hostActivity3 = component.activityProvider.get() as FragmentActivity
                    c.backupPrompt = BackupPrompt(hostActivity3)
                }
            }
            5 -> {
                val c = this.activity as RestoreActivity
                if (!c.injected) {
                    c.injected = true
                    val hostActivity = ((c.generatedComponent() as RestoreInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    c.restoreController = RestoreController(hostActivity)
                }
            }
            6 -> {
                val c = this.activity as PremiumMyTicketsActivity
                if (!c.injected) {
                    c.injected = true
                    val hostActivity = ((c.generatedComponent() as PremiumMyTicketsInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    c.ticketsController = TicketsController(hostActivity)
                    // The IndexedAction argument differs per screen: kind 6 uses 1, kind 8 uses 2,
                    // kind 16 uses 3 and kind 21 uses 4.
                    c.action = IndexedAction(1)
                }
            }
            7 -> {
                val c = this.activity as PremiumPlanInfoActivity
                if (!c.injected) {
                    c.injected = true
                    val hostActivity = ((c.generatedComponent() as PremiumPlanInfoInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    c.planInfoController = PlanInfoController(hostActivity)
                    c.planInfoAction = PlanInfoAction(1)
                }
            }
            8 -> {
                val c = this.activity as PremiumPurchaseActivity
                if (!c.injected) {
                    c.injected = true
                    val hostActivity = ((c.generatedComponent() as PremiumPurchaseInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    c.purchaseController = PurchaseController(hostActivity)
                    c.action = IndexedAction(2)
                }
            }
            9 -> {
                val c = this.activity as StudentAuthActivity
                if (!c.injected) {
                    c.injected = true
                    // As in kind 0, nothing is stored on the activity here; only the injected flag
                    // changes.
                    c.generatedComponent() as StudentAuthInjector
                }
            }
            10 -> {
                val c = this.activity as CustomMenuActivity
                if (!c.injected) {
                    c.injected = true
                    val hostActivity = ((c.generatedComponent() as CustomMenuInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    c.menuController = MenuController(hostActivity)
                }
            }
            11 -> {
                val c = this.activity as CleanupMainActivity
                if (!c.injected) {
                    c.injected = true
                    (c.generatedComponent() as CleanupMainInjector) as AppComponent
                    // Three separate DefaultDependency instances are created, so the three fields
                    // never share one object; kind 18 does the same.
                    c.firstDependency = DefaultDependency()
                    c.secondDependency = DefaultDependency()
                    c.thirdDependency = DefaultDependency()
                    c.cleanupAction = CleanupAction(0)
                }
            }
            12 -> {
                val c = this.activity as SafeUninstallActivity
                if (!c.injected) {
                    c.injected = true
                    val hostActivity = ((c.generatedComponent() as SafeUninstallInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    c.activityController = ActivityController(hostActivity, 0)
                }
            }
            13 -> {
                val c = this.activity as ElmeTorMainActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as ElmeTorMainInjector) as AppComponent
                    c.dependency = DefaultDependency()
                    // the activity must be present even though nothing keeps it
                    component.activityProvider.get() as FragmentActivity
                }
            }
            14 -> {
                val c = this.activity as ElmeTorServerActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as ElmeTorServerInjector) as AppComponent
                    c.dependency = DefaultDependency()
                    // Here the host is passed straight into the ServerActivityHolder constructor
                    // without a local variable.
                    c.activityBinding = ServerActivityHolder(component.activityProvider.get() as FragmentActivity)
                    c.serverAction = ServerAction(0)
                }
            }
            15 -> {
                // Kind 15 has no injected guard and casts nothing, so it runs on every call for
                // any AppCompatActivity.
                val c = this.activity
                val delegate: AppCompatDelegate = c.delegate
                delegate.installViewFactory()
                // The saved-state read under "androidx:appcompat" sits between installViewFactory() and
                // onCreate(null). Its result is discarded, and the three steps keep this order.
                c.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat")
                // The delegate's onCreate always receives null rather than a saved bundle, so
                // nothing restored under the key is passed to it on this path.
                delegate.onCreate(null)
            }
            16 -> {
                val c = this.activity as SettingsMainActivity
                if (!c.injected) {
                    c.injected = true
                    (c.generatedComponent() as SettingsMainInjector) as AppComponent
                    c.action = IndexedAction(3)
                }
            }
            17 -> {
                val c = this.activity as CrashMainActivity
                if (!c.injected) {
                    c.injected = true
                    val hostActivity = ((c.generatedComponent() as CrashMainInjector) as AppComponent)
                        .activityProvider.get() as FragmentActivity
                    val holder = ActivityHolder()
                    holder.activity = hostActivity
                    c.activityHolder = holder
                    // The crash screen's "send report" opens feedback on this host (DispatchingClickListener kind 5).
                    val fragmentHolder = app.premium3.FragmentHolder()
                    // One host object is stored twice in this holder, as both fragment and host,
                    // and the same object is also in the ActivityHolder assigned just above.
                    fragmentHolder.fragment = hostActivity
                    fragmentHolder.host = hostActivity
                    c.holder = fragmentHolder
                }
            }
            18 -> {
                val c = this.activity as CropMainActivity
                if (!c.injected) {
                    c.injected = true
                    (c.generatedComponent() as CropMainInjector) as AppComponent
                    c.firstDependency = DefaultDependency()
                    c.secondDependency = DefaultDependency()
                    c.thirdDependency = DefaultDependency()
                }
            }
            19 -> {
                val c = this.activity as ShareLinkCreateActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as ShareLinkCreateInjector) as AppComponent
                    // Kinds 19 to 21 and the fallback branch all take their helper from the
                    // component's shareLinkHelper(), called once per activity.
                    c.shareLinkHelper = component.shareLinkHelper()
                }
            }
            20 -> {
                val c = this.activity as ShareLinkEditActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as ShareLinkEditInjector) as AppComponent
                    c.shareLinkHelper = component.shareLinkHelper()
                    c.editAction = EditAction(3)
                }
            }
            21 -> {
                val c = this.activity as ShareLinkManageActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as ShareLinkManageInjector) as AppComponent
                    c.shareLinkHelper = component.shareLinkHelper()
                    c.action = IndexedAction(4)
                }
            }
            else -> {
                // Any kind outside 0 to 21 lands here, so the cast to ShareLinkViewActivity is the
                // only check applied to an unexpected kind.
                val c = this.activity as ShareLinkViewActivity
                if (!c.injected) {
                    c.injected = true
                    val component = (c.generatedComponent() as ShareLinkViewInjector) as AppComponent
                    c.shareLinkHelper = component.shareLinkHelper()
                    c.viewAction = ViewAction(1)
                }
            }
        }
    }
}
