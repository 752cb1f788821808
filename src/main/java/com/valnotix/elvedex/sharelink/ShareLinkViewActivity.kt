package com.valnotix.elvedex.sharelink

import Be.h_2
import De.b_2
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
import com.valnotix.livedewarp.system.AnalyticsLogger
import com.valnotix.livedewarp.system.FeatureLogger
import core.ShareLinkAction
import core.ShareLinkViewAnalytics
import core.ShareLinkViewModel
import databinding.ShareLinkViewBinding
import delayed.DelayedAction
import entry.InjectionListener
import export.ExportFormat
import format.DateTexts
import j.m_2
import links.PolicyLinkSpan
import mime.MimeTypes
import model.ShareLink
import toast.Toasts
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ShareLinkViewActivity : m_2(), b_2 {

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var componentManager: Be.b_2? = null

    var shareLink: ShareLink? = null

    lateinit var binding: ShareLinkViewBinding

    var source: String? = null

    lateinit var viewModel: ShareLinkViewModel

    lateinit var analytics: ShareLinkViewAnalytics

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(InjectionListener(this, 22))
    }

    private companion object {

        private const val DEFAULT_DATE_FORMAT_STYLE = DateFormat.LONG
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

    override fun onCreate(savedInstanceState: Bundle?) {
        initHilt(savedInstanceState)

        if (intent == null) {
            throw IllegalStateException("This activity was not started using an Intent created with createIntent.")
        }

        AnalyticsLogger.logScreen(analytics.screen)

        shareLink = intent.getParcelableExtra("KEY_SHARE_LINK")
        source = intent.getStringExtra("KEY_SOURCE")

        binding = C2.e_2.d(this, 2131558898) as ShareLinkViewBinding
        binding.setActivity(this)
        binding.setShareLink(shareLink)

        val url = shareLink!!.thumbnailUrl

        // Ratio 그대로 하여 width를 맞춰줍니다.
        val layoutParams =
            binding.previewImage.layoutParams as ConstraintLayout.LayoutParams
        // The ratio is passed as a decimal string, e.g. 0.75 becomes "0.75". ConstraintLayout
        // reads it as width:height, so the height follows the matched width.
        layoutParams.dimensionRatio = java.lang.Double.toString(shareLink!!.ratio)
        binding.previewImage.layoutParams = layoutParams

        Glide.with(this)
            .load(url)
            .into(binding.previewImage)

        binding.precautionsText.run {
            val clickableWholeText = getString(2132018901)
            val targetText = "{}"
            // The string must hold one '{' before one '}'. Otherwise indexOf gives -1 and setSpan
            // rejects the range.
            val startIdx = clickableWholeText.indexOf(targetText[0])
            val endIdx = clickableWholeText.indexOf(targetText[1])
            val cleanText = clickableWholeText.replace("{", "").replace("}", "")

            val privacyPolicySpan = PolicyLinkSpan(this@ShareLinkViewActivity)
            val spannableStr = SpannableString(cleanText).apply {
                // Removing '{' shifts the later text left by one, so the end is endIdx - 1. In
                // "Read {policy} here", '{' is at 5 and '}' at 12, so the span is 5..11 over
                // "policy" in "Read policy here".
                setSpan(
                    privacyPolicySpan,
                    startIdx,
                    endIdx - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            text = spannableStr
            // Without LinkMovementMethod, the span would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        if (intent.getBooleanExtra("KEY_IS_HOT_SHARE_LINK", false)) {
            // Handler() binds to the current thread's looper, here the main thread. The action
            // runs 400 ms later.
            Handler().postDelayed(DelayedAction(this, 3), 400L)
        }
    }

    fun formatDate(date: Long): String {
        // Sets the process-wide default locale to the first configured locale, affecting every
        // later default-locale lookup.
        Locale.setDefault(resources.configuration.locales.get(0))

        return DateFormat.getDateInstance(DEFAULT_DATE_FORMAT_STYLE).run {
            // Formats in UTC, so the day shown is the UTC calendar day. For example, 0 becomes
            // "January 1, 1970" in a US English LONG style.
            timeZone = TimeZone.getTimeZone("UTC")
            format(Date(date))
        }
    }

    fun shareLinkExternally() {
        analytics.log(ShareLinkAction.SHARE)
        val viewModel = this.viewModel
        val shareLink = this.shareLink!!
        val source = this.source
        val context = viewModel.context
        val password = shareLink.password
        // A null or empty password selects the template without a password line.
        val text = if (password != null && password.length != 0) {
            context.getString(2132018944, shareLink.link, shareLink.password, DateTexts.format(shareLink.expiresAt))
        } else {
            context.getString(2132018945, shareLink.link, DateTexts.format(shareLink.expiresAt))
        }
        val sendIntent = Intent("android.intent.action.SEND")
        sendIntent.type = MimeTypes.forFormat(ExportFormat.PLAIN_TEXT)
        sendIntent.putExtra("android.intent.extra.TEXT", text)
        // Starts the send intent as given, without wrapping it in a chooser.
        context.startActivity(sendIntent)
        // Logging happens only after startActivity returns normally.
        FeatureLogger.log(
            v5.i_2.g(
                "action" to "share",
                "id" to shareLink.id,
                "page_count" to shareLink.pageCount
            ),
            "sharelink"
        )
        AnalyticsLogger.logEvent(
            "share_complete",
            jf.A_2.A(
                "screen" to viewModel.analytics.screen.toString(),
                "source" to source,
                "format" to "plain_text",
                "destination" to "unknown",
                "pageCount" to shareLink.pageCount
            )
        )
    }

    fun copyLink(label: String, content: String) {
        analytics.log(ShareLinkAction.COPY_LINK)
        (getSystemService("clipboard") as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(label, content))
        Toasts.show(this, 2132018899)
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.b = null
        }
    }

    fun initHilt(bundle: Bundle?) {
        super.onCreate(bundle)
        val holder = componentManager().b()
        savedStateHandleHolder = holder
        if (holder.e()) {
            holder.h(defaultViewModelCreationExtras)
        }
    }
}
