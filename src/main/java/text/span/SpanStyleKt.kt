/*
 * Holds the shared style constants and mergeSpanStyle, which lays a set of style values over a
 * base SpanStyle. A value counts as unset when it is null, when a color or background Long equals
 * 16L, or when a size has no bits under the mask 0xff00000000L. Unset values fall back to the base
 * style. When every value that is set already matches the base, the base instance itself is
 * returned. Otherwise the color is chosen from spanBrush, then spanColor, then M1.n_2.a, and is
 * then reconciled with the base color.
 */
package text.span

val defaultFontSize: Long = Ai.d_2.d(14)

val zeroTextUnit: Long = Ai.d_2.d(0)

val unspecifiedColor: Long = Y0.t.f

/**
 * Uses the same 16L rule as the SpanStyle constructor for wrapping a raw color.
 */
val defaultSpanColor: M1.o_2 = if (Y0.t.b != 16L)
    M1.c_2(Y0.t.b)
else
    M1.n_2.a

/**
 * For example, a fontSize of 0x41600000 has no bits under 0xff00000000L, so the early check treats
 * it as unset and the result keeps base.fontSize.
 */
fun mergeSpanStyle(
    base: SpanStyle,
    spanColor: Long,
    spanBrush: Y0.p_2?,
    alpha: Float,
    fontSize: Long,
    fontWeight: F1.t?,
    fontStyle: F1.p_2?,
    fontSynthesis: F1.q_2?,
    fontFamily: F1.j_2?,
    fontFeatureSettings: String?,
    letterSpacing: Long,
    baselineShift: M1.a_2?,
    textGeometricTransform: M1.p_2?,
    localeList: I1.b_2?,
    background: Long,
    textDecoration: M1.l?,
    shadow: Y0.N_2?,
    platformStyle: PlatformStyle?,
    drawStyle: a1.c_2?
): SpanStyle {

    // nothing would change, so the base style is returned as is
    if (
        (
            (fontSize and 0xff00000000L) == 0L
                || N1.o_2.a(fontSize, base.fontSize)
            ) && (
            spanBrush != null
                || spanColor == 16L
                || Y0.t.c(spanColor, base.color.b())
            ) && (
            fontStyle == null
                || fontStyle == base.fontStyle
            ) && (
            fontWeight == null
                || fontWeight == base.fontWeight
            ) && (
            fontFamily == null
                || fontFamily === base.fontFamily
            ) && (
            (letterSpacing and 0xff00000000L) == 0L
                || N1.o_2.a(letterSpacing, base.letterSpacing)
            ) && (
            textDecoration == null
                || textDecoration == base.textDecoration
            ) && (
            spanBrush == base.color.c()
            ) && (
            spanBrush == null
                || alpha == base.color.a()
            ) && (
            fontSynthesis == null
                || fontSynthesis == base.fontSynthesis
            ) && (
            fontFeatureSettings == null
                || fontFeatureSettings == base.fontFeatureSettings
            ) && (
            baselineShift == null
                || baselineShift == base.baselineShift
            ) && (
            textGeometricTransform == null
                || textGeometricTransform == base.textGeometricTransform
            ) && (
            localeList == null || localeList == base.localeList
            ) && (
            background == 16L
                || Y0.t.c(background, base.background)
            ) && (
            shadow == null
                || shadow == base.shadow
            ) && (
            drawStyle == null
                || drawStyle == base.drawStyle
            )
    ) return base

    val unspecified = M1.n_2.a
    // spanBrush wins over spanColor, and spanColor 16L with no brush gives the M1.n_2.a
    // placeholder.
    var color: M1.o_2 = when {
        spanBrush != null -> {
            when (spanBrush) {
                is Y0.Q_2 -> {
                    // dk.w_2.f combines the brush's e with alpha; a 16L result falls back to the
                    // placeholder.
                    val modulated = dk.w_2.f(spanBrush.e, alpha)
                    if (modulated != 16L) M1.c_2(modulated) else unspecified
                }

                is Y0.M_2 -> {
                    M1.b_2(spanBrush, alpha)
                }

                else -> {
                    // A brush that is neither Y0.Q_2 nor Y0.M_2 throws.
                    throw NoWhenBranchMatchedException()
                }
            }
        }

        spanColor != 16L -> {
            M1.c_2(spanColor)
        }

        else -> {
            unspecified
        }
    }

    val baseColor = base.color
    // When both colors are M1.b_2, the new a is kept and its b is taken from the base when it is
    // NaN.
    if (color is M1.b_2 && baseColor is M1.b_2) {
        color = M1.b_2(
            color.a,
            if (color.b.isNaN()) baseColor.b else color.b
        )
    } else if (color !is M1.b_2 && (baseColor is M1.b_2 || color == unspecified)) {
        // A base that is M1.b_2, or a result still at the placeholder, wins over a non-M1.b_2
        // result; for example, spanColor 16L with no brush yields base.color.
        color = baseColor
    }

    // platformStyle is passed straight through with no fallback to the base, and SpanStyle does
    // not keep it.
    return SpanStyle(
        color = color,
        fontSize = if ((fontSize and 0xff00000000L) == 0L) base.fontSize else fontSize,
        fontWeight = fontWeight ?: base.fontWeight,
        fontStyle = fontStyle ?: base.fontStyle,
        fontSynthesis = fontSynthesis ?: base.fontSynthesis,
        fontFamily = fontFamily ?: base.fontFamily,
        fontFeatureSettings = fontFeatureSettings ?: base.fontFeatureSettings,
        letterSpacing = if ((letterSpacing and 0xff00000000L) == 0L) base.letterSpacing else letterSpacing,
        baselineShift = baselineShift ?: base.baselineShift,
        textGeometricTransform = textGeometricTransform ?: base.textGeometricTransform,
        localeList = localeList ?: base.localeList,
        background = if (background == 16L) base.background else background,
        textDecoration = textDecoration ?: base.textDecoration,
        shadow = shadow ?: base.shadow,
        platformStyle = platformStyle,
        drawStyle = drawStyle ?: base.drawStyle
    )
}
