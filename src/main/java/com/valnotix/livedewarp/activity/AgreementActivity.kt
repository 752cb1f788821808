/*
 * Shows the terms and privacy agreement screen. createIntent packs a state, two version labels and
 * an effective date into extras, and onCreate reads them back under the same keys, fills the texts
 * and animates the views in. A missing state falls back to FIRST and missing versions to empty
 * strings.
 */
package com.valnotix.livedewarp.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.databinding.DataBindingUtil
import com.valnotix.scanner.R
import f.d_2
import j9.Density
import lh.AnimatorUtils
import sf.ActivityAgreementBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class AgreementActivity : d_2() {

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            state: STATE,
            privacyVersion: String?,
            termsVersion: String?,
            effectiveDate: String?,
        ): Intent {
            // These keys must match the ones read in onCreate; a renamed key silently yields the
            // fallback values there.
            return Intent(context, AgreementActivity::class.java).apply {
                putExtra("KEY_STATE", state)
                putExtra("KEY_VERSION_TERM", termsVersion)
                putExtra("KEY_VERSIONS_PRIVACY", privacyVersion)
                putExtra("KEY_EFFECTIVE_DATE", effectiveDate)
            }
        }
    }

    lateinit var binding: ActivityAgreementBinding

    enum class STATE {
        FIRST, FIRST_VER_CHECK_FAILED,
        PRIVACY_MAJOR_UPDATED, TERMS_MAJOR_UPDATED, BOTH_MAJOR_UPDATED
    }

    var state: STATE = STATE.FIRST
    var effectiveDate: String? = null
    var termsVersion = ""
    var privacyVersion = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_agreement)
        binding.setActivity(this)
        // The extra is null when absent, so an intent not built by createIntent shows the
        // first-run text.
        state = intent.getSerializableExtra("KEY_STATE") as STATE? ?: STATE.FIRST
        effectiveDate = intent.getStringExtra("KEY_EFFECTIVE_DATE")
        intent.getStringExtra("KEY_VERSION_TERM")?.let { termsVersion = it }
        intent.getStringExtra("KEY_VERSIONS_PRIVACY")?.let { privacyVersion = it }

        run {
            binding.showLicenseTerms.paintFlags = binding.showLicenseTerms.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.showPrivacyPolicy.paintFlags = binding.showPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // With privacyVersion "1.2.0" this is the privacy_policy string followed by "
            // (1.2.0)"; an empty version leaves " ()".
            binding.privacyPolicy.text = getString(R.string.privacy_policy) + " (${privacyVersion})"
            binding.termsOfService.text = getString(R.string.terms) + " (${termsVersion})"

            // The date must be "yyyy.MM.dd", read as UTC midnight, and is shown as a long date in
            // the device locale, also in UTC. A parse failure or a missing date leaves the text
            // empty.
            binding.effectiveDate.text = effectiveDate?.let {
                try {
                    val date = SimpleDateFormat("yyyy.MM.dd", Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(it)

                    getString(R.string.agreement_effective_date) +
                            " " +
                            DateFormat.getDateInstance(DateFormat.LONG).apply {
                                timeZone = TimeZone.getTimeZone("UTC")
                            }.format(date.time)
                } catch (e: Exception) {
                    ""
                }
            } ?: ""

            // The two first-run states share one text. A new STATE constant needs its own branch
            // here.
            when (state) {
                STATE.FIRST, STATE.FIRST_VER_CHECK_FAILED -> {
                    binding.description.setText(R.string.agreement_description_new)
                }
                STATE.TERMS_MAJOR_UPDATED -> {
                    binding.description.setText(R.string.agreement_description_update_terms)
                }
                STATE.PRIVACY_MAJOR_UPDATED -> {
                    binding.description.setText(R.string.agreement_description_update_privacy)
                }
                STATE.BOTH_MAJOR_UPDATED -> {
                    binding.description.setText(R.string.agreement_description_update_both)
                }
            }

            // A set's duration overrides its children's, so the title, its slide and the
            // description each run 750 ms; the description starts after the title finishes.
            val titleAnimator = AnimatorSet().apply {
                duration = 750L
                interpolator = DecelerateInterpolator()
                // The title starts 32 * Density.scale pixels low, for example 96 px at scale 3,
                // and slides up to 0.
                play(AnimatorUtils.createAnimator(binding.title, true)).with(
                    ObjectAnimator.ofPropertyValuesHolder(
                        binding.title,
                        PropertyValuesHolder.ofFloat(
                            "translationY",
                            32f * Density.scale,
                            0f
                        )
                    )
                ).before(AnimatorUtils.createAnimator(binding.description, true))
            }
            val clauseAnimator = AnimatorSet().apply {
                duration = 500L
                play(AnimatorUtils.createAnimator(binding.privacyPolicy, true))
                    .with(AnimatorUtils.createAnimator(binding.termsOfService, true))
                    .with(AnimatorUtils.createAnimator(binding.effectiveDate, true))
                    .with(AnimatorUtils.createAnimator(binding.showLicenseTerms, true))
                    .with(AnimatorUtils.createAnimator(binding.showPrivacyPolicy, true))
            }

            // Each before() links to titleAnimator, so after the 300 ms delay and the 1500 ms
            // title group, the OK button and the clauses start together at 1800 ms and end at 2300
            // ms.
            AnimatorSet().apply {
                play(titleAnimator).before(AnimatorUtils.createAnimator(binding.ok, true).setDuration(500))
                    .before(clauseAnimator)
                startDelay = 300L
            }.start()
        }
    }

    /**
     * Closes this activity and the ones below it in the task with the same affinity, instead of
     * returning to the screen that opened it.
     */
    override fun onBackPressed() {
        finishAffinity()
    }
}
