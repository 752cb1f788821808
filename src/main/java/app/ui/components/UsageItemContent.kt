/*
 * Composes one lazy-list item whose content depends on isEnabled. When true, it shows a message, a
 * 32f gap and a column that animates its size. That column holds the survey title, subtitle and
 * form while isBusy is false, and a single full-width text between two 12f spacers once it is
 * true. When false, it formats itemCount with the platform NumberFormat, highlights that number
 * inside a localized sentence and adds an upgrade message. The only cached object is the
 * SurveyActions handler, rebuilt from scope, onAction and locale when they change.
 */
package app.ui.components

import B0.h1_2
import B1.F_2
import androidx.compose.ui.text.TextStyle
import E0.T0_2
import E0.w_2
import M3.E_2
import Qg.A_2
import android.icu.text.NumberFormat
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import app.bookshelf.SurveyViewModel
import app.style.Colors
import app.style.ThemeColors
import app.survey.SurveyActions
import com.valnotix.livedewarp.R
import java.util.Arrays
import java.util.Locale
import l0.t

/**
 * isBusy and itemCount are state holders read through value during composition; scope, onAction
 * and locale only feed SurveyActions.
 */
class UsageItemContent(
  val isEnabled: Boolean,
  val scope: A_2,
  val onAction: SurveyViewModel,
  val locale: Locale,
  val isBusy: T0_2<Boolean>,
  val itemCount: T0_2<Int>,
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, E0.p_2, Int, Unit> {
  override fun invoke(
    itemScope: androidx.compose.foundation.lazy.LazyItemScope,
    composer: E0.p_2,
    flags: Int,
  ) {
    // When the flags test matches and composer.z() is true, only composer.Q() runs and the item
    // emits nothing on this pass.
    if ((flags and 0x11) == 16 && composer.z()) {
      composer.Q()
      return
    }
    val modifier = androidx.compose.ui.Modifier
    // isEnabled picks between the two branches; each starts with its own W key and ends with
    // p(false).
    if (isEnabled) {
      composer.W(1706324069)
      val message = N4.a_2.n(R.string.drawing_usage_unavailable_message, composer)
      val bodyStyle = Colors.body.regular as TextStyle
      val textColor = E_2.b(
        R.color.text_secondary,
        composer
      )
      h1_2.a(
        message,
        a_2.m(
          modifier,
          16f,
          0.0f,
          2
        ),
        textColor,
        0L,
        null,
        0L,
        M1.k(3),
        0L,
        0,
        false,
        0,
        0,
        bodyStyle,
        composer,
        48,
        0,
        65016
      )
      l0.c_2.b(
        composer,
        c_2.c(
          modifier,
          32f
        )
      )
      // Column that animates its size when its content changes.
      val columnModifier = androidx.compose.animation.b_2.a(
        c_2.b(modifier, 1.0f),
        f0.e_2.p(300, 0, null, 6),
        2
      )
      val columnPolicy = t.a(l0.i_2.c, androidx.compose.ui.Alignment.Start, composer, 0)
      // Unlike the other nodes in these items, the key hash here comes from composer.T.hashCode().
      val keyHash = composer.T.hashCode()
      val locals = composer.l()
      val materialized = R0.a_2.c(composer, columnModifier)
      val factory = q1.i_2.b
      composer.a0()
      if (composer.S) {
        composer.k(factory)
      } else {
        composer.k0()
      }
      w_2.B(composer, columnPolicy, q1.i_2.f)
      w_2.B(composer, locals, q1.i_2.e)
      val setKeyHash = q1.i_2.i
      if (composer.S || composer.K() != keyHash) {
        com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(keyHash, composer, keyHash, setKeyHash)
      }
      w_2.B(composer, materialized, q1.i_2.c)
      // When isBusy.value is false, the title, subtitle and survey form are shown; when it is
      // true, the thanks string is shown instead.
      if (!isBusy.value) {
        composer.W(-154300407)
        val title = N4.a_2.n(2132017787, composer)
        val titleStyle = Colors.title.bold as TextStyle
        composer.W(659870948)
        val titleColor = Y0.p_2.g(ThemeColors.primaryText, ThemeColors.primaryTextAlt, composer)
        composer.p(false)
        val paddedModifier = a_2.m(modifier, 16f, 0.0f, 2)
        val centered = androidx.compose.ui.Alignment.CenterHorizontally
        h1_2.a(
          title,
          paddedModifier.k(HorizontalAlignElement(centered)),
          titleColor,
          0L,
          null,
          0L,
          M1.k(3),
          0L,
          0,
          false,
          0,
          0,
          titleStyle,
          composer,
          0,
          0,
          65016
        )
        l0.c_2.b(composer, c_2.c(modifier, 12f))
        val subtitle = N4.a_2.n(2132017789, composer)
        val subtitleStyle = Colors.caption.regular as TextStyle
        composer.W(-1015992284)
        val subtitleColor = Y0.p_2.g(ThemeColors.secondaryText, ThemeColors.secondaryTextAlt, composer)
        composer.p(false)
        h1_2.a(
          subtitle,
          a_2.m(modifier, 16f, 0.0f, 2).k(HorizontalAlignElement(centered)),
          subtitleColor,
          0L,
          null,
          0L,
          M1.k(3),
          0L,
          0,
          false,
          0,
          0,
          subtitleStyle,
          composer,
          0,
          0,
          65016
        )
        composer.W(1657631040)
        // SurveyActions is rebuilt only when scope, onAction or locale changed, or when the slot
        // still holds Composer.Empty. Otherwise the stored instance is passed to surveyForm again.
        val changed = composer.h(scope) or composer.h(onAction) or composer.h(locale)
        var onSubmit = composer.K()
        if (changed || onSubmit == androidx.compose.runtime.Composer.Empty) {
          onSubmit = SurveyActions(scope, onAction, locale, 2)
          composer.h0(onSubmit)
        }
        composer.p(false)
        // surveyForm receives the cached or newly built SurveyActions cast to Function2.
        SurveyItems.surveyForm(onSubmit as Function2<*, *, *>, composer, 0)
        composer.p(false)
      } else {
        composer.W(-152450296)
        val gap = 12f
        l0.c_2.b(composer, c_2.c(modifier, gap))
        val thanks = N4.a_2.n(2132017791, composer)
        val titleStyle = Colors.title.bold as TextStyle
        // Both branches use key 659870948 and the same pair of colors for their title text.
        composer.W(659870948)
        val titleColor = Y0.p_2.g(ThemeColors.primaryText, ThemeColors.primaryTextAlt, composer)
        composer.p(false)
        h1_2.a(
          thanks,
          c_2.b(a_2.m(modifier, 16f, 0.0f, 2), 1.0f),
          titleColor,
          0L,
          null,
          0L,
          M1.k(3),
          0L,
          0,
          false,
          0,
          0,
          titleStyle,
          composer,
          48,
          0,
          65016
        )
        l0.c_2.b(composer, c_2.c(modifier, gap))
        composer.p(false)
      }
      composer.p(true)
      composer.p(false)
    } else {
      composer.W(1709760574)
      // NumberFormat.getNumberInstance() takes the default locale, so with an English default a
      // count of 1234 becomes '1,234'.
      val nf = NumberFormat.getNumberInstance()
      val number = nf.format(itemCount.value.toInt())
      val prefix = N4.a_2.n(R.string.drawing_usage_feature_entitled_format, composer)
      // The count is already a String, so %d is swapped for %s; formatting a String with %d would
      // throw IllegalFormatConversionException.
      var prompt = prefix.replace("%d", "%s")
      // For a pattern 'You have %d pages left' and a count of 1234, message becomes 'You have
      // 1,234 pages left'.
      var message = String.format(prompt, *Arrays.copyOf(arrayOf(number), 1))
      // indexOf returns the first match of the number string, so if the surrounding text holds the
      // same digits earlier, the span lands there; in the example, start is 9 and the exclusive
      // end is 14.
      val headlineStartPos = message.indexOf(number, 0, false)
      val headlineEndPos = number.length + headlineStartPos
      composer.W(1302094046)
      val builder = B1.d_2()
      builder.c(message)
      composer.W(1302097275)
      // Highlights the formatted count inside the message.
      if (headlineStartPos >= 0) {
        composer.W(-1143779743)
        val highlightColor = Y0.p_2.g(ThemeColors.highlight, ThemeColors.highlightAlt, composer)
        composer.p(false)
        // The span copies three fields from the bold title style's span and replaces its color
        // with the highlight color.
        val baseSpan = (Colors.title.bold as TextStyle).a
        builder.a(
          F_2(highlightColor, baseSpan.b, baseSpan.c, baseSpan.d, null, null, null, 0L, null, null, null, 0L, null, null, 65520),
          headlineStartPos,
          headlineEndPos
        )
      }
      composer.p(false)
      val annotatedText = builder.e()
      composer.p(false)
      val bodyStyles = Colors.body
      val headlineStyle = bodyStyles.regular as TextStyle
      h1_2.b(
        annotatedText,
        a_2.m(
          modifier,
          16f,
          0.0f,
          2
        ),
        E_2.b(
          R.color.text_secondary,
          composer
        ),
        0L,
        0L,
        M1.k(3),
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        headlineStyle,
        composer,
        48,
        130552
      )
      l0.c_2.b(
        composer,
        c_2.c(
          modifier,
          12f
        )
      )
      // The upgrade message follows a 12f spacer, with the same 16f padding and secondary text
      // color resource as the sentence above it.
      val caption = N4.a_2.n(R.string.drawing_usage_upgrade_message, composer)
      val bodyStyle = bodyStyles.regular as TextStyle
      h1_2.a(
        caption,
        a_2.m(
          modifier,
          16f,
          0.0f,
          2
        ),
        E_2.b(
          R.color.text_secondary,
          composer
        ),
        0L,
        null,
        0L,
        M1.k(3),
        0L,
        0,
        false,
        0,
        0,
        bodyStyle,
        composer,
        48,
        0,
        65016
      )
      composer.p(false)
    }
  }
}
