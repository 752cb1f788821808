/*
 * Lists the user's share links with a shimmer while loading, pull to refresh, an empty view and an
 * error panel with retry. loadShareLinks shows the loading state, fetches the JSON list on
 * Dispatchers.IO and hands the result to a LambdaDispatcher bound to this activity and the
 * session. showShareLinks and showLoadError both end the loading state. The list survives
 * recreation through the saved state. A request is made only when nothing was restored, or on
 * refresh and retry.
 */
package com.valnotix.elvedex.sharelink

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.activity.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.actions2.LambdaDispatcher
import app.api.ShareLinkApi
import app.premium3.ShareLinkTaskImpl
import app.sharelink.ShareLink
import app.sharelink.layout.ShareLinkManageAdapter
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sharelink.databinding.ShareLinkManageBindingBase as ShareLinkManageBinding

class ShareLinkManageActivity : AppCompatActivity(), ErrorHandler, GeneratedComponentManagerHolder {

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var componentManager: ActivityComponentManager? = null

    lateinit var binding: ShareLinkManageBinding

    @JvmField
    var shareLinks: ArrayList<ShareLink>? = null

    /** Set by ActivityInjector (kind 21): the share-link session of this screen. */
    lateinit var shareLinkHelper: ShareLinkTaskImpl

    val viewModel: ShareLinkTaskImpl
        get() = shareLinkHelper

    /** Set by ActivityInjector (kind 21). */
    var action: Any? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 21))
    }

    /**
     * Built with the activity at construction; its data observer is registered in onCreate.
     */
    val adapter = ShareLinkManageAdapter(this)

    override fun onError(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    fun initHilt(bundle: Bundle?) {
        super.onCreate(bundle)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initHilt(savedInstanceState)

        if (intent == null) {
            throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
        }

        Analytics.logScreen(viewModel.analytics.screen.toString())

        if (savedInstanceState != null) {
            shareLinks = savedInstanceState.getParcelableArrayList<ShareLink>("KEY_SHARE_LINKS")
        }

        binding = DataBindingUtil.setContentView<ShareLinkManageBinding>(this, 2131558897)
        binding.setActivity(this)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // An empty list shows the empty view instead of the list.
        val adapterObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // Only onChanged is overridden; showShareLinks calls notifyDataSetChanged, which
                // reaches it.
                binding.contentBinding.groupView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
        adapter.registerAdapterDataObserver(adapterObserver)

        with(binding.contentBinding) {
            recyclerView.adapter = adapter
            // Pulling down reloads the whole list.
            refreshLayout.setOnRefreshListener { loadShareLinks() }
        }

        // Example: after a rotation with the list loaded, the restored list is used and no request
        // is sent. If null was saved before loading finished, a new request is made.
        if (shareLinks == null) {
            this@ShareLinkManageActivity.loadShareLinks()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves null while no list has loaded, which makes the next onCreate request again.
        outState.putParcelableArrayList("KEY_SHARE_LINKS", shareLinks)
    }

    // Requests the share link list; reports a failure when the request headers cannot be built
    fun loadShareLinks() {
        val viewModel = this.viewModel
        // The loading state is posted before the request starts.
        runOnUiThread { showLoading() }
        val callback = LambdaDispatcher(12, this, viewModel)
        // The JSON list (or the failure) goes to the callback, which shows the links or the error.
        lifecycleScope.launch(Dispatchers.IO) {
            // runCatching turns a thrown request error into a failed Result, so the callback gets
            // either outcome; it is invoked on the IO thread.
            callback.invoke(runCatching { ShareLinkApi.instance.listLinksJson() })
        }
    }

    /** The error panel's retry button: the list is requested again. */
    override fun retry(error: Throwable?) {
        loadShareLinks()
    }

    fun showLoading() {
        // Clears any earlier error from the binding.
        binding.setError(null)
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    fun showShareLinks(links: MutableList<ShareLink>) {
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
        // Also stops the pull-to-refresh spinner when the load came from a swipe.
        binding.contentBinding.refreshLayout.isRefreshing = false
        // A copy is stored so the caller's list can change without touching the shown one; the
        // adapter is then told everything changed.
        shareLinks = ArrayList(links)
        adapter.notifyDataSetChanged()
    }

    fun showLoadError(error: Throwable) {
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
        binding.contentBinding.refreshLayout.isRefreshing = false
        binding.setError(error)
        // The error is also reported through ErrorReporter.
        onError(error)
    }
}
