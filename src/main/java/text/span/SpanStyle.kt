/*
 * Holds one immutable text style: fourteen stored style values plus a draw style, with color kept
 * as an M1.o_2 value. The secondary constructors take a raw Long color and wrap it, turning 16L
 * into M1.n_2.a, and they always leave drawStyle null. Equality is split into hasSameFields and
 * hasSameDecorationFields, which together cover every stored field. merge hands the other style's
 * values to mergeSpanStyle in SpanStyleKt, where values that are set override this style.
 * platformStyle is accepted but never stored, so equals, hashCode and toString never depend on it.
 */
package text.span

class SpanStyle(
    val color: M1.o_2,
    val fontSize: Long,
    val fontWeight: F1.t?,
    val fontStyle: F1.p_2?,
    val fontSynthesis: F1.q_2?,
    val fontFamily: F1.j_2?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: M1.a_2?,
    val textGeometricTransform: M1.p_2?,
    val localeList: I1.b_2?,
    val background: Long,
    val textDecoration: M1.l?,
    val shadow: Y0.N_2?,
    // accepted but not kept
    platformStyle: PlatformStyle?,
    val drawStyle: a1.c_2?
) : CameraActions {

    /**
     * Every parameter has a default, and the call forwards to the 15-argument constructor below
     * with a null platformStyle.
     */
    constructor(
        color: Long = Y0.t.g,
        fontSize: Long = N1.o_2.c,
        fontWeight: F1.t? = null,
        fontStyle: F1.p_2? = null,
        fontSynthesis: F1.q_2? = null,
        fontFamily: F1.j_2? = null,
        fontFeatureSettings: String? = null,
        letterSpacing: Long = N1.o_2.c,
        baselineShift: M1.a_2? = null,
        textGeometricTransform: M1.p_2? = null,
        localeList: I1.b_2? = null,
        background: Long = Y0.t.g,
        textDecoration: M1.l? = null,
        shadow: Y0.N_2? = null
    ) : this(
        color,
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        null as PlatformStyle?
    )

    /**
     * A color of 16L becomes M1.n_2.a, and any other Long is wrapped with M1.c_2; drawStyle is
     * always null on this path.
     */
    constructor(
        color: Long,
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
        platformStyle: PlatformStyle?
    ) : this(
        color = if (color != 16L) M1.c_2(color) else M1.n_2.a,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSynthesis = fontSynthesis,
        fontFamily = fontFamily,
        fontFeatureSettings = fontFeatureSettings,
        letterSpacing = letterSpacing,
        baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform,
        localeList = localeList,
        background = background,
        textDecoration = textDecoration,
        shadow = shadow,
        platformStyle = platformStyle,
        drawStyle = null
    )

    /** Checks if two SpanStyle instances have the same non span specific style fields. */
    internal fun hasSameFields(other: SpanStyle): Boolean {
        // Color, textDecoration, shadow and drawStyle are left to hasSameDecorationFields.
        if (this === other) return true
        // fontSize and letterSpacing are compared through N1.o_2.a, and background through Y0.t.c,
        // instead of with ==.
        if (!N1.o_2.a(fontSize, other.fontSize)) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (fontFamily != other.fontFamily) return false
        if (fontFeatureSettings != other.fontFeatureSettings) return false
        if (!N1.o_2.a(letterSpacing, other.letterSpacing)) return false
        if (baselineShift != other.baselineShift) return false
        if (textGeometricTransform != other.textGeometricTransform) return false
        if (localeList != other.localeList) return false
        if (!Y0.t.c(background, other.background)) return false
        return true
    }

    /** Checks if two SpanStyle instances have the same span specific style fields. */
    internal fun hasSameDecorationFields(other: SpanStyle): Boolean {
        // Color is compared as the whole M1.o_2 value here, while hashCode hashes its three parts
        // separately.
        if (color != other.color) return false
        if (textDecoration != other.textDecoration) return false
        if (shadow != other.shadow) return false
        if (drawStyle != other.drawStyle) return false
        return true
    }

    /**
     * Returns a new span style that is a combination of this span style and the given [other]
     * span style.
     *
     * If the given span style is null, returns this span style.
     */
    fun merge(other: SpanStyle?): SpanStyle {
        // A null argument returns this same instance, not a copy.
        if (other == null) return this
        // The other style's color is split into b(), c() and a() for mergeSpanStyle, and
        // platformStyle is passed as null. mergeSpanStyle returns this instance itself when none
        // of the passed values would change it.
        return mergeSpanStyle(
            this,
            other.color.b(),
            other.color.c(),
            other.color.a(),
            other.fontSize,
            other.fontWeight,
            other.fontStyle,
            other.fontSynthesis,
            other.fontFamily,
            other.fontFeatureSettings,
            other.letterSpacing,
            other.baselineShift,
            other.textGeometricTransform,
            other.localeList,
            other.background,
            other.textDecoration,
            other.shadow,
            null,
            other.drawStyle
        )
    }

    /**
     * Both helper checks must pass, so a difference in either the plain or the decoration fields
     * makes the styles unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is SpanStyle &&
            hasSameFields(other) &&
            hasSameDecorationFields(other))
    }

    /**
     * Uses the usual multiply-by-31 accumulation, and a null field adds 0. Several fields are
     * hashed through their a member rather than as whole objects.
     */
    override fun hashCode(): Int {
        var result = color.b().hashCode()
        result = 31 * result + (color.c()?.hashCode() ?: 0)
        result = 31 * result + java.lang.Float.hashCode(color.a())
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + (fontWeight?.a?.hashCode() ?: 0)
        result = 31 * result + (fontStyle?.let { Integer.hashCode(it.a) } ?: 0)
        result = 31 * result + (fontSynthesis?.let { Integer.hashCode(it.a) } ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontFeatureSettings?.hashCode() ?: 0)
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + (baselineShift?.let { value -> java.lang.Float.hashCode(value.a) } ?: 0)
        result = 31 * result + (textGeometricTransform?.hashCode() ?: 0)
        result = 31 * result + (localeList?.a?.hashCode() ?: 0)
        result = 31 * result + background.hashCode()
        result = 31 * result + (textDecoration?.a ?: 0).hashCode()
        result = 31 * result + (shadow?.hashCode() ?: 0)
        // A fixed 0 takes platformStyle's place, so the hash ignores it just as equals does.
        result = 31 * result + 0
        result = 31 * result + (drawStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * Sizes are printed through N1.o_2.d and colors through Y0.t.i. platformStyle always prints as
     * null because it is not stored.
     */
    override fun toString(): String {
        return "SpanStyle(" +
            "color=${Y0.t.i(color.b())}, " +
            "brush=${color.c()}, " +
            "alpha=${color.a()}, " +
            "fontSize=${N1.o_2.d(fontSize)}, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=$fontStyle, " +
            "fontSynthesis=$fontSynthesis, " +
            "fontFamily=$fontFamily, " +
            "fontFeatureSettings=$fontFeatureSettings, " +
            "letterSpacing=${N1.o_2.d(letterSpacing)}, " +
            "baselineShift=$baselineShift, " +
            "textGeometricTransform=$textGeometricTransform, " +
            "localeList=$localeList, " +
            "background=${Y0.t.i(background)}, " +
            "textDecoration=$textDecoration, " +
            "shadow=$shadow, " +
            "platformStyle=${null as Any?}, " +
            "drawStyle=$drawStyle" +
            ")"
    }
}
