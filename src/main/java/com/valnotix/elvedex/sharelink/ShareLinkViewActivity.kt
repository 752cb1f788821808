/*
 * Shows one share link with its thumbnail, a precautions text carrying a privacy-policy link, and
 * copy and share actions. onCreate reads KEY_SHARE_LINK and KEY_SOURCE, binds the link, sizes the
 * preview to the link's ratio and loads the thumbnail with Glide. When KEY_IS_HOT_SHARE_LINK is
 * true, as the create screen sets it, sharing starts by itself 400 ms later. shareLinkExternally
 * builds a plain-text message from the URL, an optional password and the expiry date, sends it
 * with ACTION_SEND and logs the share. analytics reads the injected session each time, while
 * eventLogger copies it once after injection.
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
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import app.premium3.ShareEventLogger
import app.premium3.ShareLinkTaskImpl
import app.sharelink.ShareLink
import com.valnotix.elvedex.common.CommonWebActivity
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2
import sharelink.databinding.ShareLinkViewBindingBase as ShareLinkViewBinding
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ShareLinkViewActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    var componentManager: ActivityComponentManager? = null

    /**
     * Required: the code below forces it with !!, so opening this screen without KEY_SHARE_LINK
     * throws.
     */
    @JvmField
    var shareLink: ShareLink? = null

    lateinit var binding: ShareLinkViewBinding

    /**
     * Only used as the source value of the share_complete event.
     */
    var source: String? = null

    /** Set by ActivityInjector (kind 22): the share-link session of this screen. */
    lateinit var shareLinkHelper: ShareLinkTaskImpl

    val viewModel: ShareLinkTaskImpl
        get() = shareLinkHelper

    /** Set by ActivityInjector (kind 22). */
    var viewAction: Any? = null

    val analytics: ShareEventLogger
        get() = viewModel.analytics

    /** The screen's analytics under the name its binding (Java) reads as a field; set right after injection. */
    lateinit var eventLogger: ShareEventLogger

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 22))
        // Listeners run in the order added, so the session is injected before this copy reads it.
        addOnContextAvailableListener { eventLogger = analytics }
    }

    private companion object {

        /**
         * DateFormat.LONG gives a written-out date such as "January 1, 1970" in an English locale.
         */
        private const val DEFAULT_DATE_FORMAT_STYLE = DateFormat.LONG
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

        Analytics.logScreen(analytics.screen.toString())

        shareLink = intent.getParcelableExtra("KEY_SHARE_LINK")
        source = intent.getStringExtra("KEY_SOURCE")

        binding = DataBindingUtil.setContentView<ShareLinkViewBinding>(this, 2131558898)
        binding.setActivity(this)
        binding.setShareLink(shareLink)

        val url = shareLink!!.thumbnailUrl

        // Ratio 그대로 하여 width를 맞춰줍니다.
        val layoutParams =
            binding.previewImage.layoutParams as ConstraintLayout.LayoutParams
        // The link's ratio becomes the constraint ratio string, e.g. 0.75 becomes "0.75";
        // ConstraintLayout reads a bare number as width divided by height.
        layoutParams.dimensionRatio = java.lang.Double.toString(shareLink!!.ratio)
        binding.previewImage.layoutParams = layoutParams

        // Glide.with(this) ties the request to the activity's lifecycle.
        Glide.with(this)
            .load(url)
            .into(binding.previewImage)

        binding.precautionsText.run {
            val clickableWholeText = getString(2132018901)
            val targetText = "{}"
            // Example: "Read our {policy} first" gives startIdx 9, endIdx 16 and cleanText "Read
            // our policy first". Only the first { and the first } count, and the span needs the
            // string to hold { before }.
            val startIdx = clickableWholeText.indexOf(targetText[0])
            val endIdx = clickableWholeText.indexOf(targetText[1])
            val cleanText = clickableWholeText.replace("{", "").replace("}", "")

            // Tapping the marked words opens the privacy policy.
            val privacyPolicySpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The web screen's title is the text between the braces, "policy" in the
                    // example.
                    startActivity(CommonWebActivity.createIntent(this@ShareLinkViewActivity, "https://app.example/privacy", clickableWholeText.substring(startIdx + 1, endIdx)))
                }
            }
            val spannableStr = SpannableString(cleanText).apply {
                // Removing the { shifts the word one place left, so it spans startIdx to endIdx -
                // 1, which is 9 to 15 for "policy".
                setSpan(
                    privacyPolicySpan,
                    startIdx,
                    endIdx - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            text = spannableStr
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }

        if (intent.getBooleanExtra("KEY_IS_HOT_SHARE_LINK", false)) {
            // Handler() binds to the current thread's looper, here the main thread. The action
            // runs 400 ms later.
            // A link just made is offered for sharing right away.
            Handler().postDelayed({ shareLinkExternally() }, 400L)
        }
    }

    fun formatDate(date: Long): String {
        // Sets the process-wide default locale to the first configured locale, which
        // getDateInstance then uses.
        Locale.setDefault(resources.configuration.locales.get(0))

        return DateFormat.getDateInstance(DEFAULT_DATE_FORMAT_STYLE).run {
            // The date is shown in UTC, so an expiresAt at 23:00 UTC stays on that day in any
            // device time zone.
            timeZone = TimeZone.getTimeZone("UTC")
            format(Date(date))
        }
    }

    fun shareLinkExternally() {
        analytics.logEvent(ShareLinkAction.SHARE)
        val viewModel = this.viewModel
        val shareLink = this.shareLink!!
        val source = this.source
        val context = viewModel.context
        val password = shareLink.password
        // A null or empty password picks the message without one, which takes only the link and
        // the date.
        val text = if (password != null && password.length != 0) {
            context.getString(2132018944, shareLink.link, shareLink.password, formatDate(shareLink.expiresAt))
        } else {
            context.getString(2132018945, shareLink.link, formatDate(shareLink.expiresAt))
        }
        val sendIntent = Intent("android.intent.action.SEND")
        sendIntent.type = "text/plain"
        sendIntent.putExtra("android.intent.extra.TEXT", text)
        // No chooser is created; the send intent is started from the session's context.
        context.startActivity(sendIntent)
        // The share is logged twice: to Analytics2 with id and page count, and to Analytics as
        // share_complete with screen and source.
        Analytics2.logEvent(
            bundleOf(
                "action" to "share",
                "id" to shareLink.id,
                "page_count" to shareLink.pageCount
            ),
            "sharelink"
        )
        Analytics.logEvent(
            "share_complete",
            mapOf(
                "screen" to viewModel.analytics.screen.toString(),
                "source" to source,
                "format" to "plain_text",
                "destination" to "unknown",
                "pageCount" to shareLink.pageCount
            )
        )
    }

    /** The binding's copy buttons (URL, password). */
    fun copyToClipboard(label: String, content: String) = copyLink(label, content)

    /** The binding's share button. */
    fun share() = shareLinkExternally()

    fun copyLink(label: String, content: String) {
        // Both the URL and the password copy buttons log this same event.
        analytics.logEvent(ShareLinkAction.COPY_LINK)
        (getSystemService("clipboard") as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(label, content))
        Toast.makeText(this, 2132018899, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.clear()
        }
    }

    fun initHilt(bundle: Bundle?) {
        // super.onCreate fires the context-available listeners, so analytics is ready before
        // onCreate logs the screen.
        super.onCreate(bundle)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }
}
