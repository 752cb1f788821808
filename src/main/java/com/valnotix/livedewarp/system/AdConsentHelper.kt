package com.valnotix.livedewarp.system

import android.content.Context
import common.ConsentCallback
import app.common.PreferenceStore
import app.dialog2.ThemedDialogBuilder
import app.tasks3.Logger2
import app.util3.AppUtils

public object AdConsentHelper {

    /**
     * Computed once at object initialization: true if the country is KR or the language is ko.
     */
    @JvmField
    var isKoreanUser: Boolean = isKorean(AppUtils.getAppLocale())

    @JvmStatic
    fun saveAdvertisementConsent(agreed: Boolean) {
        // The timestamp is stored whether consent was given or refused.
        PreferenceStore.prefs().edit().putLong("KEY_CONSENT_TIMESTAMP_OF_SHOW_ADVERTISEMENT_PUSH", System.currentTimeMillis()).apply()
        Logger2.setChannelEnabled("channel_advertisement_id", agreed)
        Analytics2.setUserProperty("ads_notification", agreed.toString())
    }

    @JvmStatic
    fun showConsentResultDialog(context: Context, agreed: Boolean, callback: ConsentCallback) {
        val date: String
        if (AppUtils.getAppLocale().language.equals("ko", ignoreCase = true)) {
            date = AppUtils.formatDateWithPattern(System.currentTimeMillis(), "yyyy년 MM월 dd일")
        } else {
            date = AppUtils.formatDateWithPattern(System.currentTimeMillis(), "MMM d, yyyy")
        }
        val string = if (agreed) context.getString(2132018652, date) else context.getString(2132018654, date)
        // The dialog cannot be cancelled, so it closes only through the positive button. The
        // dismiss listener receives the choice and the callback.
        ThemedDialogBuilder(context).setTitle(if (agreed) 2132018653 else 2132018655).setMessage(string).setCancelable(false).setPositiveButton(2132018313, null).setOnDismissListener(CameraActions(agreed, callback)).show()
    }

    /** Whether [locale] is Korean-language or of Korea (KR), where advertisement push is offered. */
    @JvmStatic
    fun isKorean(locale: java.util.Locale): Boolean =
        locale.country.equals("KR", ignoreCase = true) || locale.language.equals("ko", ignoreCase = true)

    /** The advertisement-push consent is asked only of users in Korea (the app's locale now Korean-language or KR). */
    @JvmStatic
    val needsConsentDialog: Boolean
        get() = isKorean(AppUtils.getAppLocale())

    /** Records the advertisement-push choice (as the consent dialog's buttons do). */
    @JvmStatic
    fun setConsent(agreed: Boolean) {
        saveAdvertisementConsent(agreed)
    }
}
