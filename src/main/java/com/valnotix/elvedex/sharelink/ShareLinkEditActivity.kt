package com.valnotix.elvedex.sharelink

import Be.h_2
import De.b_2
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import anim.AnimationHelper
import com.valnotix.livedewarp.system.AnalyticsLogger
import core.ShareLinkEditAnalytics
import core.ShareLinkViewModel
import databinding.ShareLinkEditBinding
import entry.InjectionListener
import j.m_2
import model.ShareLink
import reveal.RevealTask
import java.security.SecureRandom

class ShareLinkEditActivity : m_2(), b_2 {

    companion object {
        @JvmStatic
        fun trimToEmpty(sequence: CharSequence?): String {
            if (sequence == null) {
                return ""
            }
            return sequence.toString().trim()
        }
    }

    var savedStateHandleHolder: h_2? = null

    @Volatile
    var componentManager: Be.b_2? = null

    var shareLink: ShareLink? = null

    lateinit var binding: ShareLinkEditBinding

    lateinit var viewModel: ShareLinkViewModel

    lateinit var helper: ShareLinkEditAnalytics

    val componentManagerLock = Any()

    var injected = false

    init {
        addOnContextAvailableListener(InjectionListener(this, 20))
    }

    val animationHelper = AnimationHelper()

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

        // helper must already be injected here, which the context-available listener guarantees.
        AnalyticsLogger.logScreen(helper.screen)

        shareLink = intent.getParcelableExtra("KEY_SHARE_LINK")

        binding = C2.e_2.d(this, 2131558896) as ShareLinkEditBinding
        binding.setActivity(this)

        // 편집된 공유 링크 정보를 표시합니다.
        binding.setShareLink(shareLink)

        // 기본 식별 코드를 생성하고 입력합니다.
        val random = SecureRandom()
        // Eight characters: three letters, one digit 1-9, two letters, then two letters-or-digits,
        // for example "kPw4Ta7z". l, o, I, O and 0 never appear. Each nextInt bound (48, 9, 57)
        // must equal its alphabet's length or indexing can go out of range.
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
        // The view model and the binding get the same generated value.
        viewModel.password = password
        binding.setPassword(password)

        val root = binding.root
        val saveButton = binding.saveButton
        val onRevealed = io.channel.plugin.android.network.a_2(this, 19)
        // Posting defers the reveal until after onCreate returns and the layout is set.
        Handler(mainLooper).post(RevealTask(animationHelper, this, root, saveButton, onRevealed, 0))
    }

    override fun onBackPressed() {
        // Leaves without asking when the trimmed title is unchanged and the password state
        // matches. That means the switch is on with the same password, or the switch is off and
        // the link has none. Requires KEY_SHARE_LINK, because shareLink is dereferenced with !!.
        if ((trimToEmpty(binding.titleInput.text) == trimToEmpty(shareLink!!.title)) &&
            ((binding.passwordSwitch.isChecked && trimToEmpty(binding.passwordInput.text) == trimToEmpty(shareLink!!.password)) ||
                    (!binding.passwordSwitch.isChecked && TextUtils.isEmpty(shareLink!!.password)))
        ) {
            return super.onBackPressed()
        }

        val discardListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            // Calls the superclass directly so the unchanged-check and dialog do not run again.
            super@ShareLinkEditActivity.onBackPressed()
        }

        y7.b_2(this, 2132083017)
            .j(2132018917)
            .b(2132018914)
            .d(2132018915, null)
            .h(2132018916, discardListener)
            .show()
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
