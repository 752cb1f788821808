/*
 * Creates a share link from the URIs in the intent's KEY_URIS and shows progress, an error panel
 * with retry, and on success the link screen. initHilt calls super.onCreate, which fires the
 * context-available listeners in order: ActivityInjector fills shareLinkHelper, then shareLinkTask
 * is set to the same session. onCreate and retry launch ShareLinkUploadTask on Dispatchers.IO with
 * this activity, whose onProgress, onFailed and onCreated update the binding. Until a link exists,
 * back opens a dialog, and the session's cancelDialogShown and cancelled fields, changed under its
 * lock, record the dialog and a discard.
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
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.premium3.ShareLinkTaskImpl
import app.premium3.ShareLinkUploadTask
import app.sharelink.ShareLink
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.livedewarp.system.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sharelink.databinding.ShareLinkCreateBindingBase as ShareLinkCreateBinding

class ShareLinkCreateActivity : AppCompatActivity(), ShareLinkCreateContract, ErrorHandler, GeneratedComponentManagerHolder {

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked first read in componentManager sees a reference set by another
     * thread.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    lateinit var binding: ShareLinkCreateBinding

    var source: String? = null

    /** Set by ActivityInjector (kind 19): the share-link session of this screen. */
    lateinit var shareLinkHelper: ShareLinkTaskImpl

    val viewModel: ShareLinkTaskImpl
        get() = shareLinkHelper

    /** The same session under the name the dialog listeners (DialogClickListener) read; set right after injection. */
    lateinit var shareLinkTask: ShareLinkTaskImpl

    /** The link once it has been created; then back leaves without asking. */
    var createdLink: ShareLink? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 19))
        addOnContextAvailableListener { shareLinkTask = shareLinkHelper }
    }

    companion object {
        @JvmStatic
        fun discardAndGoBack(activity: ShareLinkCreateActivity) {
            activity.viewModel.cancelled = true
            activity.superOnBackPressed()
        }

        /** The stop button of the leave dialog (DialogClickListener): the upload is discarded. */
        @JvmStatic
        fun handleDialogClick(activity: ShareLinkCreateActivity) = discardAndGoBack(activity)
    }

    override fun onError(throwable: Throwable) {
        ErrorReporter.report(throwable)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the lock is taken only while no manager exists, so one
     * ActivityComponentManager is created per activity.
     */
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
        // super.onCreate dispatches the context-available listeners, so the session is injected
        // before onCreate reads viewModel.
        super.onCreate(bundle)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun onBackPressed() {
        if (createdLink != null) {
            return super.onBackPressed()
        }

        // Cancelling or keeping on closes the dialog and the upload goes on; stopping discards it.
        val confirmListener = android.content.DialogInterface.OnCancelListener { synchronized(viewModel.lock) { viewModel.cancelDialogShown = false } }
        val negativeListener = android.content.DialogInterface.OnClickListener { _, _ -> synchronized(viewModel.lock) { viewModel.cancelDialogShown = false } }
        val positiveListener = android.content.DialogInterface.OnClickListener { _, _ -> discardAndGoBack(this) }

        val viewModel = this.viewModel
        // The flag is raised under the session's lock, the same lock the cancel and stay listeners
        // take to lower it.
        synchronized(viewModel.lock) {
            viewModel.cancelDialogShown = true
        }
        MaterialAlertDialogBuilder(this, 2132083017)
            .setTitle(2132018906)
            .setMessage(2132018903)
            .setOnCancelListener(confirmListener)
            .setNegativeButton(2132018904, negativeListener)
            .setPositiveButton(2132018905, positiveListener)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initHilt(savedInstanceState)

        if (intent == null) {
            throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
        }

        binding = DataBindingUtil.setContentView<ShareLinkCreateBinding>(this, 2131558895)
        binding.setActivity(this)

        val nameHint = intent.getStringExtra("KEY_TITLE_HINT")
        // KEY_URIS and KEY_TITLE_HINT are forced with !! inside the coroutine, so a missing extra
        // throws there, not here.
        val uris = intent.getParcelableArrayListExtra<Uri>("KEY_URIS")
        source = intent.getStringExtra("KEY_SOURCE")

        val viewModel = this.viewModel
        val scope = lifecycleScope
        // The task runs on Dispatchers.IO, with the session's exceptionHandler added to the
        // coroutine context.
        scope.launch(Dispatchers.IO + viewModel.exceptionHandler) {
            ShareLinkUploadTask(uris!!, this@ShareLinkCreateActivity, viewModel, nameHint!!)(this)
        }
    }

    /** The error panel's retry button: the error is cleared and the link is created again. */
    override fun retry(error: Throwable?) {
        // The old error is cleared and the panel hidden before the new run starts, so the old
        // error does not show during it.
        binding.error = null
        // The error panel (the binding's rootLayout) shows only with an error.
        binding.rootLayout.visibility = android.view.View.GONE
        binding.invalidateAll()
        // The same extras are read again, so a retry uploads the same URIs with the same name
        // hint.
        val nameHint = intent.getStringExtra("KEY_TITLE_HINT")
        val uris = intent.getParcelableArrayListExtra<Uri>("KEY_URIS")
        val viewModel = this.viewModel
        lifecycleScope.launch(Dispatchers.IO + viewModel.exceptionHandler) {
            ShareLinkUploadTask(uris!!, this@ShareLinkCreateActivity, viewModel, nameHint!!)(this)
        }
    }

    override fun onProgress(value: Float) {
        binding.progress = value
        // invalidateAll makes the binding re-evaluate its expressions for the new progress.
        binding.invalidateAll()
    }

    override fun onFailed(error: Throwable) {
        binding.error = error
        binding.rootLayout.visibility = android.view.View.VISIBLE
        binding.invalidateAll()
        // The failure is also reported through ErrorReporter via onError.
        onError(error)
    }

    /** The link exists: it is shown on the link screen, freshly made. */
    override fun onCreated(link: ShareLink) {
        createdLink = link
        // KEY_IS_HOT_SHARE_LINK set to true makes the link screen start sharing on its own shortly
        // after it opens.
        startActivity(
            Intent(this, ShareLinkViewActivity::class.java)
                .putExtra("KEY_SHARE_LINK", link)
                .putExtra("KEY_SOURCE", source)
                .putExtra("KEY_IS_HOT_SHARE_LINK", true)
        )
        // The caller also gets the link back with RESULT_OK before this screen closes.
        setResult(RESULT_OK, Intent().putExtra("KEY_SHARE_LINK", link))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }

    /**
     * Lets the companion's discardAndGoBack reach AppCompatActivity's back handling, skipping this
     * class's dialog override.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }
}
