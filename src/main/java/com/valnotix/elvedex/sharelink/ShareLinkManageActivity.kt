package com.valnotix.elvedex.sharelink

import Be.h_2
import De.b_2
import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import api.ApiClient
import api.ResponseCallback
import callbacks.ShareLinksCallback
import clicks.ClickAction
import com.valnotix.livedewarp.system.AnalyticsLogger
import com.valnotix.livedewarp.system.ErrorReporter
import core.ShareLinkManageAnalytics
import core.ShareLinkViewModel
import crash.CrashInfo
import databinding.ShareLinkManageBinding
import entry.InjectionListener
import errors.ErrorHandler
import hh.r_2
import j.m_2
import model.ShareLink
import observers.AdapterChangeObserver
import results.ResultHandler
import sharelinkui.ShareLinkAdapter
import tasks.UiTask

class ShareLinkManageActivity : m_2(), ErrorHandler, b_2 {

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var componentManager: Be.b_2? = null

    lateinit var binding: ShareLinkManageBinding

    var shareLinks: ArrayList<ShareLink>? = null

    lateinit var viewModel: ShareLinkViewModel

    lateinit var helper: ShareLinkManageAnalytics

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(InjectionListener(this, 21))
    }

    val adapter = ShareLinkAdapter(this)

    /**
     * Reports the failure's stack trace; the screen itself is not changed here.
     */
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
        super.onCreate(bundle)
        val holder = componentManager().b()
        savedStateHandleHolder = holder
        if (holder.e()) {
            holder.h(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initHilt(savedInstanceState)

        if (intent == null) {
            throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
        }

        AnalyticsLogger.logScreen(helper.screen)

        // A list restored from saved state skips the network load below. If the list was still
        // null when saved, it is fetched again.
        if (savedInstanceState != null) {
            shareLinks = savedInstanceState.getParcelableArrayList<ShareLink>("KEY_SHARE_LINKS")
        }

        binding = C2.e_2.d(this, 2131558897) as ShareLinkManageBinding
        binding.setActivity(this)
        binding.toolbar.setOnBackClick(ClickAction(this, 4))

        val adapterObserver = AdapterChangeObserver(this@ShareLinkManageActivity, 4)
        // The observer is registered before the adapter is attached to the list.
        adapter.registerAdapterDataObserver(adapterObserver)

        with(binding.content) {
            list.adapter = adapter
        }

        if (shareLinks == null) {
            this@ShareLinkManageActivity.loadShareLinks()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.b = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the loaded list so recreation can reuse it instead of refetching.
        outState.putParcelableArrayList("KEY_SHARE_LINKS", shareLinks)
    }

    // Requests the share link list; reports a failure when the request headers cannot be built
    fun loadShareLinks() {
        val viewModel = this.viewModel
        // The UI task is posted before the request starts.
        runOnUiThread(UiTask(11, this, null))
        val endpoint = ApiClient.shareLinks
        val callback = ShareLinksCallback(12, this, viewModel)
        val client = endpoint.client as ApiClient
        val url = endpoint.url()
        val resultHandler = ResultHandler(callback, 8)
        // runCatching turns any exception from createHeaders into null. Both branches deliver
        // their outcome through the same resultHandler.
        val headers = runCatching { client.createHeaders() }.getOrNull() as r_2?
        if (headers == null) {
            resultHandler.invoke(Result.failure<r_2>(Throwable("Failed to create headers")))
        } else {
            // Plain GET with no body.
            client.request("GET", url, null, headers, ResponseCallback(resultHandler, 1))
        }
    }
}
