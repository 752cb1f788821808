/*
 * Composes one lazy-list item: a cropped full-width header image, a gray card with an optional
 * highlighted hint, a vote list, a disclaimer and a clickable button, followed by a 96f spacer.
 * The usage state map is read twice, first to sum every voteCount and then to draw each entry with
 * its share of that sum. Click handlers for the options and the button are kept in composer slots
 * and rebuilt only when their inputs change. Each layout node repeats one emit sequence: a0,
 * create or reuse, then set the measure policy, locals, key hash and modifier.
 */
package app.ui.components

import B0.h1_2
import B1.F_2
import androidx.compose.ui.text.TextStyle
import E0.T0_2
import E0.w_2
import android.content.Context
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import app.bookshelf.SurveyViewModel
import app.bookshelf.VoteItemData
import app.style.Colors
import app.style.TextStyles
import app.style.ThemeColors
import app.vote.VoteClickAction
import com.valnotix.livedewarp.R
import l0.t

/**
 * showHint hides the header hint when true and is also handed to every option and VoteClickAction;
 * onSelect and each map key go into the option click handlers.
 */
class UsageBreakdownList(
  val showHint: Boolean,
  val context: Context,
  val onSelect: SurveyViewModel,
  val usage: T0_2<Map<String, VoteItemData>>,
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, E0.p_2, Int, Unit> {
  override fun invoke(
    itemScope: androidx.compose.foundation.lazy.LazyItemScope,
    composer: E0.p_2,
    flags: Int,
  ) {
    val rectangle = Y0.p_2.a
    val topStart = androidx.compose.ui.Alignment.TopStart
    // When the flags test matches and composer.z() is true, only composer.Q() runs and nothing
    // else is emitted on this pass.
    if ((flags and 0x11) == 16 && composer.z()) {
      composer.Q()
      return
    }
    val largeGap = 24f
    var modifier = androidx.compose.ui.Modifier
    l0.c_2.b(
      composer,
      c_2.c(
        modifier,
        largeGap
      )
    )
    // Box holding the full-width header image.
    val boxPolicy = l0.o_2.e(topStart, false)
    val boxKeyHash = w_2.s(composer)
    val boxLocals = composer.l()
    val boxModifier = R0.a_2.c(composer, modifier)
    val factory = q1.i_2.b
    composer.a0()
    // composer.S decides between k(factory) and k0(); the same branch recurs for the card, list
    // and button nodes.
    if (composer.S) {
      composer.k(factory)
    } else {
      composer.k0()
    }
    val setMeasurePolicy = q1.i_2.f
    w_2.B(composer, boxPolicy, setMeasurePolicy)
    val setLocals = q1.i_2.e
    w_2.B(composer, boxLocals, setLocals)
    val setKeyHash = q1.i_2.i
    // The key hash is written only when S is true or the value returned by K() differs from
    // boxKeyHash, so an unchanged key is not rewritten.
    if (composer.S || composer.K() != boxKeyHash) {
      com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(boxKeyHash, composer, boxKeyHash, setKeyHash)
    }
    val setModifier = q1.i_2.c
    w_2.B(composer, boxModifier, setModifier)
    L7.a_2.a(
      N3.y_2.t(2131231306, 0, composer),
      "",
      c_2.b(modifier, 1.0f),
      null,
      androidx.compose.ui.layout.ContentScale.Crop,
      0.0f,
      null,
      composer,
      25008,
      104
    )
    composer.p(true)

    // Card column with a light gray background.
    val cardModifier = androidx.compose.foundation.a_2.b(modifier, Y0.p_2.e(4292927712L), rectangle)
    val centered = androidx.compose.ui.Alignment.CenterHorizontally
    val cardPolicy = t.a(l0.i_2.c, centered, composer, 48)
    val cardKeyHash = w_2.s(composer)
    val cardLocals = composer.l()
    val cardMaterialized = R0.a_2.c(composer, cardModifier)
    composer.a0()
    if (composer.S) {
      composer.k(factory)
    } else {
      composer.k0()
    }
    w_2.B(composer, cardPolicy, setMeasurePolicy)
    w_2.B(composer, cardLocals, setLocals)
    if (composer.S || composer.K() != cardKeyHash) {
      com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(cardKeyHash, composer, cardKeyHash, setKeyHash)
    }
    w_2.B(composer, cardMaterialized, setModifier)
    composer.W(1657770833)
    // The hint text and its 24f spacer appear only when showHint is false.
    if (!showHint) {
      l0.c_2.b(composer, c_2.c(modifier, largeGap))
      val headerHint = N4.a_2.n(R.string.drawing_usage_breakdown_header, composer)
      // Only the first '3' is marked, one character wide: for a header of 'Top 3 tools', markStart
      // is 4 and the span covers 4 until 5.
      val markStart = headerHint.indexOf("3", 0, false)
      val markEnd = markStart + 1
      val builder = B1.d_2()
      builder.c(headerHint)
      // If the header has no '3', indexOf returns -1 and the text is built without a span.
      if (markStart >= 0) {
        val baseSpan = TextStyles.emphasis.a
        builder.a(
          F_2(ThemeColors.highlight, baseSpan.b, baseSpan.c, baseSpan.d, null, null, null, 0L, null, null, null, 0L, null, null, 65520),
          markStart,
          markEnd
        )
      }
      val headerText = builder.e()
      val headerStyle = Colors.body.bold as TextStyle
      h1_2.b(
        headerText,
        a_2.m(modifier, 0.0f, 16f, 1),
        ThemeColors.secondaryTextAlt,
        0L,
        0L,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        headerStyle,
        composer,
        48,
        131064
      )
    }
    composer.p(false)
    val mediumGap = 16f
    l0.c_2.b(
      composer,
      c_2.c(
        modifier,
        mediumGap
      )
    )

    // Column listing every option with its share of the votes.
    val smallGap = 8f
    val listPolicy = t.a(l0.i_2.g(smallGap), androidx.compose.ui.Alignment.Start, composer, 6)
    val listKeyHash = w_2.s(composer)
    val listLocals = composer.l()
    val listMaterialized = R0.a_2.c(composer, modifier)
    composer.a0()
    if (composer.S) {
      composer.k(factory)
    } else {
      composer.k0()
    }
    w_2.B(composer, listPolicy, setMeasurePolicy)
    w_2.B(composer, listLocals, setLocals)
    if (composer.S || composer.K() != listKeyHash) {
      com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(listKeyHash, composer, listKeyHash, setKeyHash)
    }
    w_2.B(composer, listMaterialized, setModifier)
    // The total is summed over all entries before any row is drawn, so each row can be shown as a
    // fraction of it.
    var totalVotes = 0
    for (item in usage.getValue().values) {
      totalVotes += item.voteCount
    }
    composer.W(116343524)
    val empty = androidx.compose.runtime.Composer.Empty
    for (firstOrNull in usage.getValue().entries) {
      val itemId = firstOrNull.key
      val label = firstOrNull.value.title
      val isSelected = firstOrNull.value.isSelected
      // An integer count over a float total gives a fraction: counts 3 and 1 give a total of 4 and
      // shares of 0.75 and 0.25. If every count is 0, each share is 0/0f, which is NaN.
      val percentage = firstOrNull.value.voteCount / totalVotes.toFloat()
      composer.W(116355891)
      // A new VoteClickAction is created only when showHint, onSelect or itemId changed, or when
      // K() returns Composer.Empty, and it is then stored with h0. Otherwise the object read back
      // by K() is reused.
      val changed = composer.g(showHint) or composer.h(onSelect) or composer.f(itemId)
      var onClick = composer.K()
      if (changed || onClick == empty) {
        onClick = VoteClickAction(showHint, onSelect, itemId)
        composer.h0(onClick)
      }
      composer.p(false)
      SurveyItems.surveyOption(label, isSelected, showHint, percentage, onClick as Function1<*, *>, composer, 0, 0)
    }
    composer.p(false)
    composer.p(true)
    // Both strings are resolved before the footer: footerNote is the disclaimer text and
    // valueProgress becomes the button label.
    val footerNote = N4.a_2.n(R.string.drawing_usage_breakdown_disclaimer, composer)
    val valueProgress = N4.a_2.n(R.string.drawing_usage_breakdown_disclaimer_detail, composer)
    l0.c_2.b(
      composer,
      c_2.c(
        modifier,
        mediumGap
      )
    )
    val captionStyles = Colors.caption
    val footerStyle = captionStyles.regular as TextStyle
    composer.W(-178060668)
    val footerColor = Y0.p_2.g(ThemeColors.secondaryTextAlt, ThemeColors.secondaryText, composer)
    composer.p(false)
    h1_2.a(
      footerNote,
      a_2.o(modifier, 0.0f, 0.0f, 0.0f, smallGap, 7),
      footerColor,
      0L,
      null,
      0L,
      null,
      0L,
      0,
      false,
      0,
      0,
      footerStyle,
      composer,
      48,
      0,
      65528
    )

    // Rounded clickable button below the footer.
    val cornerRadius = 4f
    // cornerRadius shapes the clip through r0.g_2.b and is passed again to a_2.l along with
    // smallGap when the button modifier is built.
    val clipped = u5.b_2.f(modifier, r0.g_2.b(cornerRadius))
    composer.W(1657884992)
    val contextChanged = composer.h(context)
    var onButtonClick = composer.K()
    // Kind 0 makes the button boot ChannelTalk, which does nothing for a context that is not a
    // ComponentActivity. The action is rebuilt only when context changes.
    if (contextChanged || onButtonClick == empty) {
      onButtonClick = StartupAction(context, 0)
      composer.h0(onButtonClick)
    }
    composer.p(false)
    // The click modifier is layered on the clipped modifier, and the button background is then
    // added on top of the clickable one.
    val clickable = androidx.compose.foundation.a_2.e(clipped, false, null, onButtonClick as Function0<*>, 7)
    composer.W(632628050)
    val buttonColor = Y0.p_2.g(ThemeColors.buttonBackground, ThemeColors.buttonBackgroundAlt, composer)
    composer.p(false)
    val buttonModifier = a_2.l(androidx.compose.foundation.a_2.b(clickable, buttonColor, rectangle), smallGap, cornerRadius)
    val buttonPolicy = l0.o_2.e(topStart, false)
    val buttonKeyHash = w_2.s(composer)
    val buttonLocals = composer.l()
    val buttonMaterialized = R0.a_2.c(composer, buttonModifier)
    val buttonFactory = q1.i_2.b
    composer.a0()
    if (composer.S) {
      composer.k(buttonFactory)
    } else {
      composer.k0()
    }
    w_2.B(composer, buttonPolicy, q1.i_2.f)
    w_2.B(composer, buttonLocals, q1.i_2.e)
    val buttonSetKeyHash = q1.i_2.i
    if (composer.S || composer.K() != buttonKeyHash) {
      com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(buttonKeyHash, composer, buttonKeyHash, buttonSetKeyHash)
    }
    w_2.B(composer, buttonMaterialized, q1.i_2.c)
    composer.W(864942148)
    val buttonTextColor = Y0.p_2.g(ThemeColors.primaryText, ThemeColors.primaryTextAlt, composer)
    composer.p(false)
    h1_2.a(
      valueProgress,
      null,
      buttonTextColor,
      0L,
      null,
      0L,
      null,
      0L,
      0,
      false,
      0,
      0,
      captionStyles.medium as TextStyle,
      composer,
      0,
      0,
      65530
    )
    composer.p(true)
    // A final 96f spacer comes after the button and before the last p(true).
    l0.c_2.b(
      composer,
      c_2.c(
        modifier,
        96f
      )
    )
    composer.p(true)
  }
}
