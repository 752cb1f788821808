package com.valnotix.elvedex.premium

import Be.h_2
import De.b_2
import Kb.l0_2
import Tg.t
import actions.TicketStateAction
import analytics.AmplitudeLogger
import android.os.Bundle
import androidx.fragment.app.N_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valnotix.livedewarp.system.AnalyticsTracker
import com.valnotix.livedewarp.system.PagePath
import com.valnotix.elvedex.premium.error.PremiumError
import databinding.PremiumMyTicketsBinding
import injection.InjectionListener
import j.m_2
import listeners.PremiumErrorListener
import tasks.MyTicketsTask
import ui.NavigationClickListener
import ui.ResultCallback
import ui.ResultContract
import views.MyTicketsView

/**
 * Injection, view model setup and result registration are wired the same way in the other premium
 * activities.
 */
class PremiumMyTicketsActivity : m_2(), MyTicketsView, PremiumErrorListener, b_2 {

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var activityComponentManager: Be.b_2? = null

    lateinit var task: MyTicketsTask

    lateinit var myTicketsAmplitudeLogger: AmplitudeLogger

    lateinit var binding: PremiumMyTicketsBinding

    val componentManagerLock = Any()

    var injected = false

    init {
        // Members are injected once a context is available.
        addOnContextAvailableListener(InjectionListener(this, 6))
    }

    /**
     * Registered as a field initializer so it happens during construction; AndroidX requires
     * result launchers to be registered before the activity is started.
     */
    val resultLauncher = registerForActivityResult(ResultContract(6), ResultCallback(this))

    val state = t.c<Any?>(null)

    override fun showError(error: PremiumError) {
        // The cast throws if the task's host is not an N_2.
        PagePath.showMessage(task.host as N_2, error.message)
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
        // The non-null assertion cannot fail here: the field is assigned under the lock and this
        // class never resets it.
        return activityComponentManager!!
    }

    fun initComponent(savedInstanceState: Bundle?) {
        // The base onCreate runs here, so this call must come first in onCreate. After it, the
        // context-available listener has fired and members are injected.
        super.onCreate(savedInstanceState)
        val holder = componentManager().b()
        savedStateHandleHolder = holder
        if (holder.e()) {
            holder.h(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent(savedInstanceState)

        // The logger is injected by now because initComponent ran first.
        AnalyticsTracker.track(myTicketsAmplitudeLogger.event)
        binding = C2.e_2.d(this, R.layout.premium_my_tickets)
        binding.setActivity(this)
        binding.toolbar.n(NavigationClickListener(binding, 0))

        val action = TicketStateAction(this, null, 12)
        t.w(l0_2(3, state, action), lifecycleScope)

        // The task is attached last, after binding and state collection are set up.
        task.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            // Drops the reference so it does not outlive this activity.
            holder.b = null
        }
    }
}
