package com.valnotix.elvedex.premium

import android.widget.Toast
import app.billing2.PurchaseDialogListener
import app.model.PremiumItem
import app.premium.ui.PremiumPurchaseBinding
import app.purchase.PurchaseController
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.AnalyticsScreen
import kotlinx.coroutines.launch

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.activity.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

import analytics.AmplitudeLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valnotix.elvedex.premium.error.PremiumError

class PremiumPurchaseActivity : AppCompatActivity(), PurchaseView, GeneratedComponentManagerHolder, app.backpress.BackPressHandler {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle?): Intent {
            // The bundle is stored under KEY_AUTH even when null; onCreate reads it back under the
            // same key.
            val intent = Intent(context.applicationContext, PremiumPurchaseActivity::class.java)
            intent.putExtra("KEY_AUTH", bundle)
            return intent
        }
    }

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    var binding: PremiumPurchaseBinding? = null
    /** Set by ActivityInjector (kind 8). */
    var purchaseController: PurchaseController? = null

    /** Set by ActivityInjector (kind 8). */
    var action: Any? = null

    var logger: AmplitudeLogger? = AmplitudeLogger(AnalyticsScreen.PREMIUM)

    /** The items on sale, as the store answered. */
    var items: List<PremiumItem> = emptyList()

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(ActivityInjector(this, 8))
    }

    /**
     * Starts at 0 unless reassigned. finishAfterDelay then sees a huge elapsed time and posts with
     * zero delay.
     */
    var startTime: Long? = 0L

    override fun showError(error: PremiumError) {
        Toast.makeText(purchaseController!!.host, error.message, Toast.LENGTH_SHORT).show()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    // Lazily creates the component manager with double-checked locking.
    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)

        try {
            // The value is discarded. Only a NullPointerException from this read becomes the error
            // below; an absent extra reads as null and passes.
            intent.getBundleExtra("KEY_AUTH")
        } catch (exception: NullPointerException) {
            throw IllegalStateException(
                "This activity was not started using an Intent created with createIntent.",
            )
        }

        // Throws if injection left the logger null; injection has run by this point.
        Analytics.logScreen(logger!!.source.toString())
        val purchaseBinding: PremiumPurchaseBinding = DataBindingUtil.setContentView(this, R.layout.premium_purchase)
        binding = purchaseBinding
        purchaseBinding.setActivity(this)
        purchaseBinding.toolbar.setNavigationOnClickListener { onBackPressed() }

        val controller = purchaseController!!
        // The listener is installed before the loading below is launched.
        controller.listener = PurchaseDialogListener(controller, this)
        // Loading is scoped to the controller's host lifecycle, not this activity's.
        val lifecycleOwner = controller.host
        lifecycleOwner.lifecycleScope.launch {
            purchaseBinding.loadingShimmer.startShimmer()
            val result = runCatching { controller.loadItems() }
            purchaseBinding.loadingShimmer.stopShimmer()
            purchaseBinding.loadingShimmer.visibility = android.view.View.GONE
            result.onSuccess { items = it }
            // An empty answer is shown as the error view, so the screen never stays blank.
            purchaseBinding.setError(if (items.isEmpty()) PremiumError(result.exceptionOrNull() ?: Exception("no item on sale")) else null)
            // The error panel (bindings' contentLayout) shows only with an error.
            purchaseBinding.contentLayout.visibility = if (items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            purchaseBinding.invalidateAll()
            showItems(purchaseBinding)
        }
    }

    /**
     * The panel's buttons: one per item on sale, "name  price" (the price text above shows the regular
     * price when one is discounted); a tap starts the store's purchase of that item, whose outcome
     * reaches the screen's listener.
     */
    fun showItems(purchaseBinding: PremiumPurchaseBinding) {
        val panel = purchaseBinding.includedContent?.buttonLayout ?: return
        panel.removeAllViews()
        for (item in items) {
            val button = com.google.android.material.button.MaterialButton(this)
            button.text = item.subtitle + "  " + item.scale.current.formatted
            button.setOnClickListener {
                val controller = purchaseController ?: return@setOnClickListener
                // A flow that cannot start is reported to the screen's listener as a failure.
                controller.purchase(item, controller.listener ?: return@setOnClickListener)
            }
            panel.addView(button)
        }
        val discounted = items.firstOrNull { it.scale.target != null }
        purchaseBinding.includedContent?.priceText?.text = discounted?.scale?.base?.formatted ?: ""
    }

    /** The error panel's retry button: the error is hidden and the items on sale are loaded again. */
    override fun onError(premiumError: PremiumError) {
        val purchaseBinding = binding ?: return
        val controller = purchaseController ?: return
        purchaseBinding.setError(null)
        purchaseBinding.contentLayout.visibility = android.view.View.GONE
        purchaseBinding.loadingShimmer.visibility = android.view.View.VISIBLE
        controller.host.lifecycleScope.launch {
            purchaseBinding.loadingShimmer.startShimmer()
            val result = runCatching { controller.loadItems() }
            purchaseBinding.loadingShimmer.stopShimmer()
            purchaseBinding.loadingShimmer.visibility = android.view.View.GONE
            result.onSuccess { items = it }
            purchaseBinding.setError(if (items.isEmpty()) PremiumError(result.exceptionOrNull() ?: Exception("no item on sale")) else null)
            // The error panel (bindings' contentLayout) shows only with an error.
            purchaseBinding.contentLayout.visibility = if (items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            purchaseBinding.invalidateAll()
            showItems(purchaseBinding)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }

    // Waits until at least 500 ms have passed since startTime.
    fun finishAfterDelay(success: Boolean) {
        // Throws if startTime has been set to null.
        val elapsedTime: Long = System.currentTimeMillis() - startTime!!
        // Example: started 200 ms ago gives a 300 ms wait; started 700 ms ago gives max(0, -200) =
        // 0.
        val remainingTime: Long = Math.max(0L, 500L - elapsedTime)
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler().postDelayed({
            setResult(if (success) RESULT_OK else RESULT_CANCELED)
            finish()
        }, remainingTime)
    }
}
