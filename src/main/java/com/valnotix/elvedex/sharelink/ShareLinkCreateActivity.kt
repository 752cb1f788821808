package com.valnotix.elvedex.sharelink

import Be.h_2
import De.b_2
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import callbacks.CancelDialogListener
import com.valnotix.livedewarp.system.ErrorReporter
import contract.ShareLinkCreateContract
import core.CreateShareLinkTask
import core.ShareLinkViewModel
import crash.CrashInfo
import databinding.ShareLinkCreateBinding
import entry.InjectionListener
import errors.ErrorHandler
import j.m_2
import sharelinkui.CreateDialogClickListener

class ShareLinkCreateActivity : m_2(), ShareLinkCreateContract, ErrorHandler, b_2 {

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var componentManager: Be.b_2? = null

    lateinit var binding: ShareLinkCreateBinding

    var source: String? = null

    lateinit var viewModel: ShareLinkViewModel

    val componentManagerLock = Any()

    var injected = false

    init {
        // Registered in init, so injection fires when the context becomes available, before any
        // onCreate body reads viewModel.
        addOnContextAvailableListener(InjectionListener(this, 19))
    }

    companion object {
        @JvmStatic
        fun discardAndGoBack(activity: ShareLinkCreateActivity) {
            // Marks the view model cancelled, then leaves through the plain back behaviour,
            // skipping the confirmation dialog in onBackPressed.
            activity.viewModel.cancelled = true
            activity.superOnBackPressed()
        }
    }

    override fun onError(throwable: Throwable) {
        ErrorReporter.report(viewModel.context, CrashInfo(throwable).stackTrace)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return Ai.b_2.e(this, super.getDefaultViewModelProviderFactory())
    }

    override fun k(): Any {
        return componentManager().k()
    }

    fun componentManager(): Be.b_2 {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = Be.b_2(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    fun initHilt(bundle: Bundle?) {
        // super.onCreate must run before the component manager's holder is used and before any
        // view or view-model access.
        super.onCreate(bundle)
        val holder = componentManager().b()
        savedStateHandleHolder = holder
        if (holder.e()) {
            holder.h(defaultViewModelCreationExtras)
        }
    }

    override fun onBackPressed() {
        // Once a link exists, back leaves directly. Before that, the user must confirm in the
        // dialog.
        if (binding.shareLink != null) {
            return super.onBackPressed()
        }

        val confirmListener = CancelDialogListener(this, 2)
        val negativeListener = CreateDialogClickListener(this, 0)
        val positiveListener = CreateDialogClickListener(this, 1)

        val viewModel = this.viewModel
        // The flag is written under viewModel.lock so other users of the lock see it consistently.
        synchronized(viewModel.lock) {
            viewModel.cancelDialogShown = true
        }
        y7.b_2(this, 2132083017)
            .j(2132018906)
            .b(2132018903)
            .f(confirmListener)
            .d(2132018904, negativeListener)
            .h(2132018905, positiveListener)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initHilt(savedInstanceState)

        if (intent == null) {
            throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
        }

        binding = C2.e_2.d(this, 2131558895) as ShareLinkCreateBinding
        binding.setActivity(this)

        // KEY_TITLE_HINT and KEY_URIS are both required. The !! below throws if either is missing.
        val nameHint = intent.getStringExtra("KEY_TITLE_HINT")
        val uris = intent.getParcelableArrayListExtra<Uri>("KEY_URIS")
        source = intent.getStringExtra("KEY_SOURCE")

        val viewModel = this.viewModel
        val scope = androidx.lifecycle.e0_2.k(viewModel.context)
        Qg.C_2.A(
            scope,
            Xg.d_2.b.plus(viewModel.exceptionHandler),
            null,
            CreateShareLinkTask(uris!!, this, viewModel, nameHint!!, null),
            2
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            // Clears the holder's reference when the activity is destroyed.
            holder.b = null
        }
    }

    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
