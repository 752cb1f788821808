package com.valnotix.elvedex.premium

import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.model.PurchaseItem
import app.premium.PurchaseResultListener
import app.premium.TicketsController
import app.ocr.OcrRepository
import app.premium.ui.PremiumMyTicketsBinding
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.AnalyticsScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.activity.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

import analytics.AmplitudeLogger
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valnotix.elvedex.premium.error.PremiumError

/**
 * Injection, view model setup and result registration are wired the same way in the other premium
 * activities.
 */
class PremiumMyTicketsActivity : AppCompatActivity(), PurchaseView, GeneratedComponentManagerHolder, app.backpress.BackPressHandler {

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    /** Set by ActivityInjector (kind 6): the tickets of the screen. */
    lateinit var ticketsController: TicketsController

    val task: TicketsController
        get() = ticketsController

    /** Set by ActivityInjector (kind 6). */
    var action: Any? = null

    val myTicketsAmplitudeLogger: AmplitudeLogger = AmplitudeLogger(AnalyticsScreen.OCR_LIST)

    lateinit var binding: PremiumMyTicketsBinding

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(ActivityInjector(this, 6))
    }

    /**
     * Registered as a field initializer so it happens during construction; AndroidX requires
     * result launchers to be registered before the activity is started.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PurchaseResultListener(this))

    /** Opens the purchase screen (its result refreshes the tickets). */
    val purchaseLauncher
        get() = resultLauncher

    /** The sign-in side of the screen: the tickets controller. */
    fun accountHelper(): TicketsController = ticketsController

    /** The purchase screen's outcome: a completed purchase reloads the tickets. */
    val purchaseController: TicketsController
        get() = ticketsController

    val state = MutableStateFlow<PurchaseItem?>(null)

    /** The error panel's retry button: the tickets are loaded again. */
    override fun onError(premiumError: PremiumError) {
        OcrRepository.getInstance().refresh()
    }

    override fun showError(error: PremiumError) {
        Toast.makeText(task.host, error.message, Toast.LENGTH_SHORT).show()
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
        // The non-null assertion cannot fail here: the field is assigned under the lock and this
        // class never resets it.
        return activityComponentManager!!
    }

    fun initComponent(savedInstanceState: Bundle?) {
        // The base onCreate runs here, so this call must come first in onCreate. After it, the
        // context-available listener has fired and members are injected.
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)

        // The logger is injected by now because initComponent ran first.
        Analytics.logScreen(myTicketsAmplitudeLogger.source.toString())
        binding = DataBindingUtil.setContentView(this, R.layout.premium_my_tickets)
        binding.setActivity(this)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Each state is shown by render (the ticket summary of the my-tickets layout).
        val action: suspend (PurchaseItem?) -> Unit = { render(it) }
        state.onEach(action).launchIn(lifecycleScope)

        // The task is attached last, after binding and state collection are set up.
        task.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            // Drops the reference so it does not outlive this activity.
            holder.clear()
        }
    }

    /**
     * Shows [item]: the number of valid tickets and the pages left on them, the next expiry, and the
     * seat of the newest ticket; null (nothing loaded / no tickets) hides the content.
     */
    fun render(item: PurchaseItem?) {
        val content = binding.includedContent
        if (item == null) {
            content.root.visibility = android.view.View.GONE
            return
        }
        content.root.visibility = android.view.View.VISIBLE
        val now = System.currentTimeMillis()
        val valid = item.tickets.filter { it.expiresAt > now }
        content.ticketCountText.text = valid.size.toString()
        content.remainingText.text = valid.sumOf { it.count }.toString()
        val next = valid.minByOrNull { it.expiresAt }
        content.dateText.text = next?.let { android.text.format.DateFormat.format("yyyy.MM.dd", java.util.Date(it.expiresAt)) } ?: ""
        content.seatText.text = valid.maxByOrNull { it.expiresAt }?.seat ?: ""
    }
}
