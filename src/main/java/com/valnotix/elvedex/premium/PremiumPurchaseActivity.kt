package com.valnotix.elvedex.premium

import Be.h_2
import C2.e_2
import De.b_2
import Qg.C_2
import S0.a_2
import Tg.q_2
import analytics.AmplitudeLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.N_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.system.AnalyticsTracker
import com.valnotix.livedewarp.system.PagePath
import com.valnotix.livedewarp.system.PurchaseEventSource
import com.valnotix.elvedex.premium.error.PremiumError
import databinding.PremiumPurchaseBinding
import injection.InjectionListener
import j.m_2
import listeners.PremiumErrorListener
import purchase.PurchaseListener
import runnables.ActivityRunnable
import ui.ActivityAction
import ui.NavigationClickListener
import views.PurchaseView

class PremiumPurchaseActivity : m_2(), PurchaseView, PremiumErrorListener, b_2 {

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

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var activityComponentManager: Be.b_2? = null

    var binding: PremiumPurchaseBinding? = null
    var paymentController: a_2? = null
    var logger: AmplitudeLogger? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(InjectionListener(this, 8))
    }

    /**
     * Starts at 0 unless reassigned. finishAfterDelay then sees a huge elapsed time and posts with
     * zero delay.
     */
    var startTime: Long? = 0L

    override fun showError(error: PremiumError) {
        PagePath.showMessage(paymentController!!.c as N_2, error.message)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Ai.b_2.e(this, super.defaultViewModelProviderFactory)

    override fun k(): Any {
        return componentManager().k()
    }

    // Lazily creates the component manager with double-checked locking.
    fun componentManager(): Be.b_2 {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = Be.b_2(this)
                }
            }
        }
        return activityComponentManager!!
    }

    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().b()
        savedStateHandleHolder = holder
        if (holder.e()) {
            holder.h(defaultViewModelCreationExtras)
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
        AnalyticsTracker.track(logger!!.event)
        val purchaseBinding: PremiumPurchaseBinding = e_2.d(this, R.layout.premium_purchase)
        binding = purchaseBinding
        purchaseBinding.setActivity(this)
        purchaseBinding.toolbar.n(NavigationClickListener(this, 1))

        val controller = paymentController!!
        // The listener is installed before the collection below is launched.
        controller.e = PurchaseListener(controller, this)
        // The cast throws if c is not an N_2. Collection is scoped to that owner's lifecycle, not
        // this activity's.
        val lifecycleOwner = controller.c as N_2
        val source = PurchaseEventSource(4, controller, this)
        val callback = ActivityAction(this, 21)
        C_2.A(
            lifecycleOwner.lifecycleScope,
            null,
            null,
            q_2(source, callback, null, 23),
            3,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.b = null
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
        Handler().postDelayed(ActivityRunnable(1, this, success), remainingTime)
    }
}
