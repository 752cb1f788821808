/*
 * Gathers top-level helpers for the UI layer: Compose functions that switch between contents or
 * show a dialog, color math, date and chip text, and keyword excerpts with highlighting.
 * animatedContent builds a transition from its target state and passes it, with remapped change
 * flags, to animatedTransitionContent. That function keeps the visible states and their content
 * across calls and lays them out in one container. blendColors mixes channels in linear light
 * through srgbToLinear and linearToSrgb. buildKeywordExcerpt cuts a window around the first match,
 * then highlightKeyword marks every match in it, and getSchemaTypeLoader fills schemaLoaderRef
 * lazily under a lock.
 */
package app.ui6

import android.content.Context
import android.icu.text.BreakIterator
import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.text.SearchIterator
import android.icu.text.StringSearch
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import app.auth.view.ResourcePainters
import app.bridge2.ModalDialog
import app.camera.menu.ScanModeMenuContent
import app.common.Dimensions
import app.model.ModeLockState
import app.pattern.ChipType
import app.pattern.Segment
import app.pattern.SegmentedText
import app.text.ChipSpan
import app.ui.compose.ScanModeDialogRestart
import java.lang.ref.SoftReference
import java.text.StringCharacterIterator
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.pow
import kotlin.math.roundToInt
import org.apache.xmlbeans.SchemaTypeLoader
import org.apache.xmlbeans.XmlBeans

/**
 * Cached SchemaTypeLoader.
 */
@JvmField
var schemaLoaderRef: SoftReference<SchemaTypeLoader>? = null

/**
 * Hosts the content of every state that is currently visible in [transition] and lays them out together,
 * sizing the container through the transform produced by [transitionSpec].
 */
fun animatedTransitionContent(
    transition: f0.f0_2,
    modifier: androidx.compose.ui.Modifier,
    transitionSpec: (Any?) -> Any?,
    contentKey: (Any?) -> Any?,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: E0.p_2,
    changed: Int
) {
    // The content is always aligned top-start here; alignment is not a parameter, yet it still
    // takes its own change-flag slot (0xc00).
    val contentAlignment: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.TopStart
    composer.Y(-114689412)
    // Each parameter has a flag slot in dirty, and a slot is only filled when changed leaves it
    // zero. The slot gets the high value when composer.f or composer.h returns true, else the low
    // one. Example: changed = 0 and composer.f(transition) false gives dirty = 2.
    var dirty = if ((changed and 6) == 0) (if (composer.f(transition)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(transitionSpec)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(contentAlignment)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(contentKey)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(content)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 and bits 1, 4, 7, 10, 13 and 16, and 74898 is 0x12492. So the body is
    // bypassed through composer.Q() only when every slot holds its low value, bit 0 is clear and
    // composer.z() is true.
    if ((0x12493 and dirty) == 74898 && composer.z()) {
        composer.Q()
    } else {
        composer.j(r1.h0_2.n) as N1.m_2
        // Bits 1 to 3 equal 4 only when the transition slot took its high value. That forces the
        // scope, list and map below to be rebuilt rather than reused.
        val transitionChanged = (dirty and 0xe) == 4
        val empty = androidx.compose.runtime.Composer.Empty

        // The value from composer.K() is reused unless it is Composer.Empty or the transition flag
        // is set; a new value is stored with composer.h0. Every remembered value below follows
        // this pattern.
        var rememberedScope = composer.K()
        if (transitionChanged || rememberedScope === empty) {
            rememberedScope = e0.m_2(transition)
            composer.h0(rememberedScope)
        }
        val rootScope = rememberedScope as e0.m_2

        var rememberedList = composer.K()
        if (transitionChanged || rememberedList === empty) {
            val initialList = P0.r_2()
            rememberedList = initialList
            initialList.addAll(arrayOf<Any?>(transition.c()).asList())
            composer.h0(rememberedList)
        }
        val visibleContents = rememberedList as P0.r_2

        var rememberedMap = composer.K()
        if (transitionChanged || rememberedMap === empty) {
            rememberedMap = androidx.collection.F_2()
            composer.h0(rememberedMap)
        }
        val contentMap = rememberedMap as androidx.collection.F_2

        val currentState = transition.c()
        val targetState = transition.d
        // The list must always contain the current state, so a list that has lost it restarts as
        // just that state.
        if (!visibleContents.contains(currentState)) {
            visibleContents.clear()
            visibleContents.add(transition.c())
        }
        // Once current and target agree, the list collapses to the single current state, so
        // finished contents stop being hosted.
        if (transition.c() == targetState.value) {
            if (visibleContents.size != 1 || visibleContents[0] != transition.c()) {
                visibleContents.clear()
                visibleContents.add(transition.c())
            }
            if (contentMap.e != 1 || contentMap.c(transition.c())) {
                contentMap.a()
            }
        }
        if (transition.c() != targetState.value && !visibleContents.contains(targetState.value)) {
            // replace the entry with the same key as the new target, or append the target
            val iterator = visibleContents.listIterator()
            // index ends as -1 when no entry's key matches. Example: list [A] and target B with
            // contentKey(A) == contentKey(B) gives [B]; with different keys it gives [A, B].
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if (contentKey(iterator.next()) == contentKey(targetState.value)) {
                    break
                }
                index++
            }
            if (index == -1) {
                visibleContents.add(targetState.value)
            } else {
                visibleContents[index] = targetState.value
            }
        }
        // The content map is rebuilt only when it lacks the target or the current state. Every
        // visible state then gets a fresh entry built from e0.g_2 with the shared scope and the
        // visible list.
        if (contentMap.c(targetState.value) && contentMap.c(transition.c())) {
            composer.W(915535767)
            composer.p(false)
        } else {
            composer.W(912931457)
            contentMap.a()
            val size = visibleContents.size
            var i = 0
            while (i < size) {
                val stateForContent = visibleContents[i]
                contentMap.m(
                    stateForContent,
                    M0.d_2.e(
                        885640742,
                        e0.g_2(transition, stateForContent, transitionSpec, rootScope, visibleContents, content, 0),
                        composer
                    )
                )
                i++
            }
            composer.p(false)
        }

        val segment: f0.c0_2 = transition.f()
        // The transform from transitionSpec is recomputed when either the scope or the segment
        // from transition.f() reports a change.
        val scopeChanged = composer.f(rootScope)
        val specChanged = composer.f(segment) or scopeChanged
        var rememberedTransform = composer.K()
        if (specChanged || rememberedTransform === empty) {
            rememberedTransform = transitionSpec(rootScope) as e0.z_2
            composer.h0(rememberedTransform)
        }
        val contentTransform = rememberedTransform as e0.z_2

        val innerTransition: f0.f0_2 = rootScope.a
        val scopeChangedForSize = composer.f(rootScope)
        var rememberedFlag = composer.K()
        if (scopeChangedForSize || rememberedFlag === empty) {
            rememberedFlag = E0.w_2.w(false)
            composer.h0(rememberedFlag)
        }
        val shouldAnimateSize = rememberedFlag as E0.Z
        val sizeTransform: E0.Z = E0.w_2.z(contentTransform.d, composer)
        // The flag drops to false when the inner transition has settled. It turns true only while
        // a size transform value exists, and otherwise keeps its previous value.
        if (innerTransition.c() == innerTransition.d.value) {
            shouldAnimateSize.value = false
        } else if (sizeTransform.value != null) {
            shouldAnimateSize.value = true
        }
        val animateSize = shouldAnimateSize.value as Boolean
        var sizeModifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier
        if (animateSize) {
            composer.W(249037309)
            val sizeAnimation: f0.b0_2 = f0.i0_2.a(rootScope.a, f0.l0_2.h, null, composer, 0, 2)
            val animationChanged = composer.f(sizeAnimation)
            var rememberedModifier = composer.K()
            if (animationChanged || rememberedModifier === empty) {
                val value = sizeTransform.value as e0.X_2?
                if (value == null || value.a) {
                    sizeModifier = u5.b_2.g(sizeModifier)
                }
                rememberedModifier = sizeModifier.k(e0.l(rootScope, sizeAnimation, sizeTransform))
                composer.h0(rememberedModifier)
            }
            sizeModifier = rememberedModifier as androidx.compose.ui.Modifier
            composer.p(false)
        } else {
            composer.W(249353726)
            composer.p(false)
        }

        val combinedModifier = modifier.k(sizeModifier)
        var rememberedPolicy = composer.K()
        // Unlike the other remembered values, this policy has no key check, so it is created once
        // per composer slot and kept.
        if (rememberedPolicy === empty) {
            rememberedPolicy = e0.i_2(rootScope)
            composer.h0(rememberedPolicy)
        }
        val measurePolicy = rememberedPolicy as e0.i_2
        val hashCode = composer.T.hashCode()
        val localMap: E0.n0_2 = composer.l()
        val materialized = R0.a_2.c(composer, combinedModifier)
        val constructor: Function0<*> = q1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.k0()
        }
        E0.w_2.B(composer, measurePolicy, q1.i_2.f)
        E0.w_2.B(composer, localMap, q1.i_2.e)
        val setCompositeKeyHash: Function2<*, *, Unit> = q1.i_2.i
        // The hash step runs when composer.S is set or the stored value differs from the hash of
        // composer.T.
        if (composer.S || composer.K() != hashCode) {
            com.google.android.gms.internal.mlkit_vision_barcode.b_2.s(hashCode, composer, hashCode, setCompositeKeyHash)
        }
        E0.w_2.B(composer, materialized, q1.i_2.c)

        composer.W(-1491001814)
        val count = visibleContents.size
        // Contents are emitted in list order, each under a group keyed by contentKey. A state with
        // no map entry emits nothing, and every iteration closes its two groups with two
        // composer.p(false) calls.
        for (i in 0 until count) {
            val key = visibleContents[i]
            composer.U(1908315325, contentKey(key))
            @Suppress("UNCHECKED_CAST")
            val itemContent = contentMap.g(key) as ((Any?, Any?) -> Any?)?
            if (itemContent == null) {
                composer.W(-971711888)
            } else {
                composer.W(1908317105)
                itemContent(composer, 0)
            }
            composer.p(false)
            composer.p(false)
        }
        composer.p(false)
        composer.p(true)
    }
    val restartScope: E0.t0_2? = composer.r()
    // When composer.r() returns a scope, it receives e0.h_2 with the original arguments and
    // changed, so later runs repeat this call.
    if (restartScope != null) {
        restartScope.d = e0.h_2(transition, modifier, transitionSpec, contentKey, content, changed, 0)
    }
}

/**
 * Animates between contents keyed by [targetState] using a transition labelled "AnimatedContent".
 */
fun animatedContent(
    targetState: Int?,
    modifier: androidx.compose.ui.Modifier?,
    transitionSpec: (Any?) -> Any?,
    contentAlignment: R0.e_2?,
    label: String?,
    contentKey: ((Any?) -> Any?)?,
    content: androidx.compose.runtime.internal.ComposableLambda,
    composer: E0.p_2,
    changed: Int,
    defaults: Int
) {
    composer.Y(2132720749)
    // Bit 8 of changed chooses composer.h over composer.f for the target state. The | 0x30 fills
    // the modifier slot as unchanged, because the modifier argument is not read in the body.
    var dirty = (if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer.f(targetState) else composer.h(targetState)) 4 else 2) or changed
    } else {
        changed
    }) or 0x30
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(transitionSpec)) 256 else 128)
    }
    // 0x6c00 fills the alignment and label slots. When defaults has bit 0x20, 0x36c00 also fills
    // the contentKey slot and the default key e0.c_2.b is used.
    var dirtyWithDefaults = dirty or 0x6c00
    val contentKeyDefault = defaults and 0x20
    if (contentKeyDefault != 0) {
        dirtyWithDefaults = 0x36c00 or dirty
    } else if ((0x30000 and changed) == 0) {
        dirtyWithDefaults = dirtyWithDefaults or (if (composer.h(contentKey)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirtyWithDefaults = dirtyWithDefaults or (if (composer.h(content)) 1048576 else 524288)
    }
    var alignment = contentAlignment
    val resultModifier: androidx.compose.ui.Modifier?
    val resultLabel: String?
    val resultContentKey: ((Any?) -> Any?)?
    if ((0x92493 and dirtyWithDefaults) == 599186 && composer.z()) {
        composer.Q()
        resultModifier = modifier
        resultLabel = label
        resultContentKey = contentKey
    } else {
        // In this branch the alignment argument is replaced by TopStart, the label by
        // "AnimatedContent" and the modifier by the Modifier companion.
        alignment = androidx.compose.ui.Alignment.TopStart
        @Suppress("UNCHECKED_CAST")
        resultContentKey = if (contentKeyDefault != 0) e0.c_2.b as (Any?) -> Any? else contentKey
        val transition: f0.f0_2 = f0.i0_2.d(
            targetState,
            "AnimatedContent",
            composer,
            (dirtyWithDefaults and 0xe) or ((dirtyWithDefaults shr 9) and 0x70)
        )
        // Shifting by 3 moves the contentKey slot (bits 16-18) into bits 13-15 and the content
        // slot (bits 19-21) into bits 16-18, matching the inner function's 0x6000 and 0x30000
        // checks. Example: 131072 shr 3 = 16384, the inner "changed" value for contentKey.
        val shifted = dirtyWithDefaults shr 3
        val companion = androidx.compose.ui.Modifier
        animatedTransitionContent(
            transition,
            companion,
            transitionSpec,
            resultContentKey!!,
            content,
            composer,
            (dirtyWithDefaults and 0x1ff0) or (0xe000 and shifted) or (shifted and 0x70000)
        )
        resultModifier = companion
        resultLabel = "AnimatedContent"
    }
    val finalAlignment = alignment
    val restartScope: E0.t0_2? = composer.r()
    if (restartScope != null) {
        restartScope.d = e0.d_2(
            targetState, resultModifier, transitionSpec, finalAlignment, resultLabel, resultContentKey, content,
            changed, defaults
        )
    }
}

/**
 * Converts one sRGB channel in 0 to 1 to linear light with the piecewise sRGB curve. Example: 0.5
 * gives about 0.214, and 0.04 stays on the linear part as about 0.0031.
 */
fun srgbToLinear(value: Float): Float =
    if (value <= 0.04045f) value / 12.92f else ((value + 0.055f) / 1.055f).pow(2.4f)

/**
 * Inverse of srgbToLinear; the cut-off 0.0031308 is the first curve's 0.04045 divided by 12.92.
 * Example: 0.214 maps back to about 0.5.
 */
fun linearToSrgb(value: Float): Float =
    if (value <= 0.0031308f) value * 12.92f
    else (value.toDouble().pow((1f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()

fun scanModeDialog(
    show: Boolean,
    twoPageModeLockState: ModeLockState,
    optpModeLockState: ModeLockState,
    onChangeUIScanMode: (Any?) -> Unit,
    onDismissRequest: () -> Unit,
    composer: E0.p_2,
    changed: Int
) {
    composer.Y(765226783)
    // Unlike the functions above, every slot is ORed in without checking changed first. 0x2493
    // against 9362 (0x2492) requires bit 0 clear and the low value in all five slots for the body
    // to be replaced by composer.Q().
    val dirty = (changed or (if (composer.g(show)) 4 else 2)
            or (if (composer.f(twoPageModeLockState)) 32 else 16)
            or (if (composer.f(optpModeLockState)) 256 else 128)
            or (if (composer.h(onChangeUIScanMode)) 2048 else 1024)
            or (if (composer.h(onDismissRequest)) 16384 else 8192))
    if ((dirty and 0x2493) == 9362 && composer.z()) {
        composer.Q()
    } else {
        // The flags keep the show slot (bits 0-3), add 0x6000, and shift the onDismissRequest slot
        // from bits 13-15 to 10-12. Example: 16384 becomes 2048.
        ModalDialog.show(
            show,
            null,
            0L,
            onDismissRequest,
            M0.d_2.e(
                -227030765,
                ScanModeMenuContent(onChangeUIScanMode, twoPageModeLockState, optpModeLockState, 1),
                composer
            ),
            composer,
            (dirty and 0xe) or 0x6000 or ((dirty shr 3) and 0x1c00),
            6
        )
    }
    val restartScope: E0.t0_2? = composer.r()
    if (restartScope != null) {
        restartScope.d = ScanModeDialogRestart(
            show, twoPageModeLockState, optpModeLockState, onChangeUIScanMode, onDismissRequest, changed
        )
    }
}

/**
 * Chooses by ordinal, so the result depends on ChipType's declaration order, and every date part
 * is read from the current local clock. Ordinal 1 drops the year string's first two characters,
 * and month or day 3 becomes "03".
 */
fun formatDatePattern(chipType: ChipType, bookTitle: String): String = when (chipType.ordinal) {
    0 -> java.time.LocalDateTime.now().year.toString()
    1 -> java.time.LocalDateTime.now().year.toString().substring(2)
    2 -> String.format(Locale.US, "%02d", java.time.LocalDateTime.now().monthValue)
    3 -> String.format(Locale.US, "%02d", java.time.LocalDateTime.now().dayOfMonth)
    4 -> "_"
    5 -> bookTitle
    else -> "undefined"
}

/**
 * Equal colors and factors outside the open range 0 to 1 return an endpoint without any math.
 */
fun blendColors(blendFactor: Float, colorStart: Int, colorEnd: Int): Int {
    if (colorStart == colorEnd) return colorStart
    if (blendFactor <= 0f) return colorStart
    if (blendFactor >= 1f) return colorEnd

    // Alpha is blended directly, while red, green and blue are blended in linear light. Example:
    // opaque black to opaque white at 0.5 gives linear 0.5, converted back to 0.7354, times 255 =
    // 187.5, rounded to 188 (0xFFBCBCBC).
    val fa0 = ((colorStart shr 24) and 0xFF) / 255.0f
    val fr0 = srgbToLinear(((colorStart shr 16) and 0xFF) / 255.0f)
    val fg0 = srgbToLinear(((colorStart shr 8) and 0xFF) / 255.0f)
    val fb0 = srgbToLinear((colorStart and 0xFF) / 255.0f)

    val fr1 = srgbToLinear(((colorEnd shr 16) and 0xFF) / 255.0f)
    val fg1 = srgbToLinear(((colorEnd shr 8) and 0xFF) / 255.0f)
    val fb1 = srgbToLinear((colorEnd and 0xFF) / 255.0f)
    val fa1 = ((colorEnd shr 24) and 0xFF) / 255.0f

    val f_a = fa0 + blendFactor * (fa1 - fa0)
    val f_r = fr0 + blendFactor * (fr1 - fr0)
    val f_g = fg0 + blendFactor * (fg1 - fg0)
    val f_b = fb0 + blendFactor * (fb1 - fb0)

    val r = (linearToSrgb(f_r) * 255.0f).roundToInt()
    val g = (linearToSrgb(f_g) * 255.0f).roundToInt()
    val b = (linearToSrgb(f_b) * 255.0f).roundToInt()
    val a = (f_a * 255.0f).roundToInt()

    // An alpha of 128 or more sets the sign bit, so opaque results are negative Ints.
    return (a shl 24) or (r shl 16) or (g shl 8) or b
}

/**
 * Picks the icon drawable that matches the current layout direction.
 */
fun directionalIconPainter(composer: E0.p_2): androidx.compose.ui.graphics.vector.ImageVector {
    // The value from composer.j is read as N1.m_2, and its ordinal picks the resource. Ordinal 0
    // selects 2131230923, ordinal 1 selects 2131230924, and any other ordinal throws
    // NoWhenBranchMatchedException after closing its group.
    composer.W(214528650)
    val ordinal = (composer.j(r1.h0_2.n) as N1.m_2).ordinal
    val painter: androidx.compose.ui.graphics.vector.ImageVector
    if (ordinal != 0) {
        if (ordinal != 1) {
            composer.W(245432791)
            composer.p(false)
            throw NoWhenBranchMatchedException()
        }
        composer.W(245436683)
        composer.W(1924123188)
        painter = ResourcePainters.painter(2131230924, 6, composer)
        composer.p(false)
        composer.p(false)
    } else {
        composer.W(245435114)
        composer.W(-2017758134)
        painter = ResourcePainters.painter(2131230923, 6, composer)
        composer.p(false)
        composer.p(false)
    }
    composer.p(false)
    return painter
}

/**
 * Names are joined in the fixed order 4, 1, 2, whatever the bit order. Example: flags 5 gives
 * "IMAGE_CAPTURE|PREVIEW", and 0 or unknown bits alone give an empty string.
 */
fun captureFlagsToString(flags: Int): String {
    val flagNames = mutableListOf<String>()

    if (flags and 4 != 0) {
        flagNames.add("IMAGE_CAPTURE")
    }
    if (flags and 1 != 0) {
        flagNames.add("PREVIEW")
    }
    if (flags and 2 != 0) {
        flagNames.add("VIDEO_CAPTURE")
    }

    return java.lang.String.join("|", flagNames)
}

fun buildKeywordExcerpt(color: Int, text: String, keyword: String): SpannableString? {
    // Primary strength with canonical decomposition makes the search ignore case and accents.
    val collator = Collator.getInstance().apply {
        strength = Collator.PRIMARY
        decomposition = Collator.CANONICAL_DECOMPOSITION
    } as RuleBasedCollator

    val strsrch = StringSearch(keyword, StringCharacterIterator(text), collator)
    val startHighlight = strsrch.first()
    // No match returns null instead of an excerpt.
    if (startHighlight == SearchIterator.DONE) return null

    var startBefore = startHighlight
    var wordCount = 0
    val biter = BreakIterator.getWordInstance()
    biter.setText(text)

    // if the match is not at the beginning of a word, start at the word boundary projecting backwards
    if (!biter.isBoundary(startBefore)) {
        startBefore = biter.preceding(startBefore)
    }
    // include maximum 5 words before the match
    while (wordCount != 5) {
        // Each step moves to the previous word boundary. A boundary counts as a word only if the
        // character there is neither whitespace nor punctuation, so gaps and commas do not use up
        // the five-word budget.
        startBefore = biter.preceding(startBefore)
        if (startBefore == BreakIterator.DONE) {
            // preceding returns DONE (-1) before the text start, so adding 1 clamps the excerpt
            // start to index 0.
            startBefore += 1
            break
        }
        // skip whitespace and punctuation chars
        if (!Character.isWhitespace(text.codePointAt(startBefore))
            && !Pattern.matches("\\p{Punct}", text[startBefore].toString())
        ) {
            wordCount++
        }
    }

    val sizeFragment = 150
    // The excerpt spans at most 150 characters from the chosen start. Any text past that is
    // dropped without a trailing ellipsis.
    val endIdx = Integer.min(text.length, startBefore + sizeFragment)

    // if this is not the start of the text, prepend with ellipsis
    val keywordExcerpt = if (startBefore == 0)
        text.substring(startBefore, endIdx)
    else
        "..." + text.substring(startBefore, endIdx)

    // The search runs again on the excerpt, so every match inside the window is highlighted, not
    // only the first one.
    return highlightKeyword(color, keywordExcerpt, keyword)
}

/**
 * The lock covers the read and refill, so concurrent callers do not build separate loaders.
 * Because the reference is soft, the loader can be reclaimed under memory pressure and is rebuilt
 * on the next call.
 */
@Synchronized
fun getSchemaTypeLoader(): SchemaTypeLoader {
    var loader = schemaLoaderRef?.get()
    if (loader == null) {
        loader = XmlBeans.typeLoaderForClassLoader(XmlSchemaTypes::class.java.classLoader)
        schemaLoaderRef = SoftReference(loader)
    }
    return loader
}

fun highlightKeyword(color: Int, namedExpressionText: String, keyword: String): SpannableString {
    val normalizedSearchTerm = keyword
    // One span object is shared, so each match wraps it with CharacterStyle.wrap to get a distinct
    // span, since a single span instance can only be attached at one place.
    val backgroundSpan = BackgroundColorSpan(color)
    val spannableNamedExpressionText = SpannableString(namedExpressionText)

    // match without diacritical marks
    val collator = Collator.getInstance().apply {
        strength = Collator.PRIMARY
        decomposition = Collator.CANONICAL_DECOMPOSITION
    } as RuleBasedCollator

    val searchIterator: SearchIterator =
        StringSearch(normalizedSearchTerm, StringCharacterIterator(namedExpressionText), collator)

    var startHighlight = searchIterator.first()
    var endHighlight = 0
    while (startHighlight != SearchIterator.DONE) {
        // The end uses matchLength rather than the keyword length, because a collation match can
        // cover a different number of characters. An example is a decomposed accent.
        endHighlight = startHighlight + searchIterator.matchLength
        spannableNamedExpressionText.setSpan(
            CharacterStyle.wrap(backgroundSpan),
            startHighlight,
            endHighlight,
            0
        )

        startHighlight = searchIterator.next()
    }

    // Text without any match is returned with no spans.
    return spannableNamedExpressionText
}

fun isInlineTypeChain(x: Bg.x_2): Boolean {
    val h = x.r0().h()
    // A true result needs a non-null h. The call ng.f_2.h(x) is only reached when h exists and the
    // combined three-way check before it fails.
    if (h != null && ((ng.f_2.b(h) && ng.f_2.f(h) && rg.d_2.g(h as Lf.e_2) != If.p_2.h) || ng.f_2.h(x))) {
        return true
    }

    // a type parameter is followed through its representative upper bound
    val simpleElem = x.r0().h()
    // The chain stops with false as soon as the element is not an Lf.T_2, so recursion ends at the
    // first other kind of element.
    return simpleElem is Lf.T_2 && isInlineTypeChain(dk.T_2.j(simpleElem))
}

fun buildSegmentedText(context: Context, schemaSegmentedText: SegmentedText?): SpannableStringBuilder {
    val segmentedTextSb = SpannableStringBuilder()
    // A null input yields an empty builder.
    if (schemaSegmentedText != null) {
        schemaSegmentedText.segmentsList.forEachIndexed { index, e ->
            when (e.`object`) {
                Segment.ObjectCase.CHIP -> {
                    val chip = e.chip
                    // The margin depends on the position among all segments. A chip at index 0
                    // gets 0 px, and any later chip gets 2 dp, even right after plain text.
                    val startMargin = if (index == 0) Dimensions.dpToPx(0) else Dimensions.dpToPx(2)

                    // Each chip occupies one placeholder character carrying a ChipSpan. The
                    // exclusive flags keep text appended next to it from joining the span.
                    segmentedTextSb.append(
                        "?",
                        ChipSpan(context, startMargin, chip),
                        SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Segments of any other case add nothing to the text.
                Segment.ObjectCase.PLAINTEXT -> {
                    segmentedTextSb.append(e.plaintext)
                }

                else -> {}
            }
        }
    }

    return segmentedTextSb
}
