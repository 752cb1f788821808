/*
 * Edits a share link's title and password. onCreate reads the link from KEY_SHARE_LINK and binds
 * it. It then puts a freshly drawn 8-character password into both viewModel.password and the
 * binding, and posts a circular reveal of the form. save sends the title and password through
 * ShareLinkApi and returns an updated copy of the link as result 3. Back leaves at once when the
 * form still matches the stored link, and otherwise asks before discarding the edits.
 * shareLinkHelper and editAction are injected during super.onCreate, which initHilt calls.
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
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewAnimationUtils
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.api.ShareLinkApi
import app.premium3.ShareLinkTaskImpl
import app.sharelink.ShareLink
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valnotix.livedewarp.system.Analytics
import sharelink.databinding.ShareLinkEditBindingBase as ShareLinkEditBinding
import java.security.SecureRandom
import kotlinx.coroutines.launch

class ShareLinkEditActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    companion object {
        @JvmStatic
        fun trimToEmpty(sequence: CharSequence?): String {
            if (sequence == null) {
                return ""
            }
            return sequence.toString().trim()
        }
    }

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var componentManager: ActivityComponentManager? = null

    var shareLink: ShareLink? = null

    lateinit var binding: ShareLinkEditBinding

    /** Set by ActivityInjector (kind 20): the share-link session of this screen. */
    lateinit var shareLinkHelper: ShareLinkTaskImpl

    val viewModel: ShareLinkTaskImpl
        get() = shareLinkHelper

    /** Set by ActivityInjector (kind 20). */
    var editAction: Any? = null

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 20))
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

    override fun onCreate(savedInstanceState: Bundle?) {
        initHilt(savedInstanceState)

        if (intent == null) {
            throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
        }

        Analytics.logScreen(viewModel.analytics.screen.toString())

        shareLink = intent.getParcelableExtra("KEY_SHARE_LINK")

        binding = DataBindingUtil.setContentView<ShareLinkEditBinding>(this, 2131558896)
        binding.setActivity(this)

        // 편집된 공유 링크 정보를 표시합니다.
        binding.setShareLink(shareLink)

        // 기본 식별 코드를 생성하고 입력합니다.
        val random = SecureRandom()
        val password = StringBuilder(8)
            .append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"[random.nextInt(48)])
            .append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"[random.nextInt(48)])
            .append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"[random.nextInt(48)])
            .append("123456789"[random.nextInt(9)])
            .append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"[random.nextInt(48)])
            .append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"[random.nextInt(48)])
            .append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ123456789"[random.nextInt(57)])
            .append("abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ123456789"[random.nextInt(57)])
            .toString()
        // A new password is drawn on every onCreate, including a recreation.
        viewModel.password = password
        binding.setPassword(password)

        val root = binding.root
        val saveButton = binding.saveButton
        // Posting defers the reveal until after onCreate returns and the layout is set. The form
        // is revealed in a circle growing from the save button.
        root.post {
            // The view can be detached by the time the post runs, and createCircularReveal throws
            // IllegalStateException on a detached view.
            if (root.isAttachedToWindow) {
                val cx = (saveButton.x + saveButton.width / 2f).toInt()
                val cy = (saveButton.y + saveButton.height / 2f).toInt()
                // The radius is the root's diagonal, large enough to cover the whole root from any
                // origin inside it; 1080 by 1920 gives about 2203.
                val radius = Math.hypot(root.width.toDouble(), root.height.toDouble()).toFloat()
                ViewAnimationUtils.createCircularReveal(root, cx, cy, 0f, radius).start()
            }
        }
    }

    override fun onBackPressed() {
        // The form counts as unchanged when the title matches and either the switch is on with the
        // same password, or the switch is off while the stored password is null or empty. Example:
        // stored password null, switch off and the same title lead to a plain back.
        if ((trimToEmpty(binding.titleInput.text) == trimToEmpty(shareLink!!.title)) &&
            ((binding.passwordSwitch.isChecked && trimToEmpty(binding.passwordInput.text) == trimToEmpty(shareLink!!.password)) ||
                    (!binding.passwordSwitch.isChecked && TextUtils.isEmpty(shareLink!!.password)))
        ) {
            return super.onBackPressed()
        }

        val discardListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            super@ShareLinkEditActivity.onBackPressed()
        }

        // The negative button has no listener, so it only closes the dialog and the edits stay.
        MaterialAlertDialogBuilder(this, 2132083017)
            .setTitle(2132018917)
            .setMessage(2132018914)
            .setNegativeButton(2132018915, null)
            .setPositiveButton(2132018916, discardListener)
            .show()
    }

    /**
     * The save button: the link gets the typed title, and the password while its switch is on (an
     * empty one takes it away). The edited link goes back to the link's screen (result 3,
     * KEY_SHARE_LINK); a failure is shown and the screen stays.
     */
    fun save() {
        val link = shareLink ?: return
        val title = trimToEmpty(binding.titleInput.text)
        val password = if (binding.passwordSwitch.isChecked) trimToEmpty(binding.passwordInput.text) else ""
        // The button stays disabled while the request runs, which blocks a second save.
        binding.saveButton.isEnabled = false
        lifecycleScope.launch {
            val result = runCatching { ShareLinkApi.instance.updateLink(link.id, title, password) }
            // Re-enabled on both outcomes, before the result is checked.
            binding.saveButton.isEnabled = true
            val item = result.getOrElse {
                viewModel.logException(it)
                // return@launch leaves the screen open with the form as typed.
                Toast.makeText(applicationContext, "ERROR: " + it.message, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Title, password and updatedAt come from the server's reply; other fields keep the
            // values the screen was opened with.
            val edited = link.copy(title = item.title, password = item.password, updatedAt = item.updatedAt)
            setResult(3, Intent().putExtra("KEY_SHARE_LINK", edited))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }

    fun initHilt(bundle: Bundle?) {
        // super.onCreate fires ActivityInjector, so shareLinkHelper is set before onCreate reads
        // viewModel.analytics.
        super.onCreate(bundle)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }
}
