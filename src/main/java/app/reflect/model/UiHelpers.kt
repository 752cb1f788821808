package app.reflect.model

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.backup.ConfirmAction
import app.backup.DocumentKind
import app.backup.EditMode
import app.backup.EmptyListener
import app.backup.FilenameScreen
import app.backup.HomeTab
import app.backup.ImportSource
import app.backup.ItemList
import app.backup.ItemSource
import app.backup.KeyAction
import app.backup.OnboardingStep
import app.backup.OpenAction
import app.backup.ShareTarget
import app.bookshelf.BookshelfSection
import app.dispatch2.Request
import app.export.SaveMode
import app.graphics.ColorScheme
import app.graphics.FontLoader
import app.graphics.themeColor
import app.image.ImageLoader
import app.jvm.jvmClass
import app.jvm.jvmObjectClass
import app.model.PlanDetails
import app.modifier.outlineBorder
import app.plan.PlanOptionItem
import app.share.getPrimaryTextColor
import app.share.getSecondaryTextColor
import app.style.Colors
import app.style.HeadlineStyles
import app.style.TextStyles
import app.style.TextStyles2
import app.types.ImageUtils
import app.ui.content.PageScaffold
import app.widget.StyledText
import app.widget.StyledTextDefaults
import app.widget.TextColors
import app.widget.rippleIndication
import com.valnotix.elvedex.R
import com.valnotix.elvedex.data.type.CameraLens
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.PdfQuality
import drawing.Size2
import java.lang.reflect.Type
import java.util.concurrent.Executor

/**
 * Renders one selectable plan card: a rounded row with a selection marker, title and optional
 * description on the left, and the price block on the right. Selection changes only the look
 * (thicker border, tinted background); the click itself is passed up through onClick, so the
 * caller owns the selected state and must recompose with the new isSelected.
 */
@Composable
internal fun ClickableItemCard(
    modifier: Modifier,
    details: PlanDetails,
    isSelected: Boolean,
    onClick: () -> Unit,
)
{
    val price = details.price
    val shape = RoundedCornerShape(16.dp)

    // The selected card gets a 2dp outline and the unselected one a 1dp outline, both drawn with
    // the same rounded shape so the border follows the clipped corners.
    val borderModifier =
        if (isSelected) {
            outlineBorder(2.dp, themeColor(Colors.shade02, Colors.shade03), Modifier, shape)
        } else {
            outlineBorder(1.dp, themeColor(Colors.shade16, Colors.shade20), Modifier, shape)
        }

    // Only the selected card gets a translucent fill; an unselected card adds an empty Modifier,
    // so nothing is drawn behind it.
    val backgroundModifier =
        if (isSelected) {
            Modifier
                .background(
                    color = themeColor(Colors.shade01.copy(alpha = 0.2f), Colors.shade05.copy(alpha = 0.1f)),
                    shape = shape
                )
        } else {
            Modifier
        }

    // Remembered so the same interaction source survives recomposition; a new one on each pass
    // would drop the ripple state in progress.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters: background and border are drawn first, clip comes before clickable
    // so the ripple stays inside the rounded corners, and padding is last so the whole card,
    // padding included, reacts to taps.
    Row(
        modifier = modifier
            .then(backgroundModifier)
            .then(borderModifier)
            .heightIn(min = 80.dp)
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = rippleIndication(),
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // onClick is null because the whole row already handles the click; a second handler here
        // would split the tap target.
        PlanOptionItem(isSelected = isSelected, onClick = null)

        Spacer(
            modifier = Modifier.width(12.dp)
        )

        // weight(1f) gives the text column all width left over, so the price column on the right
        // keeps its natural width and is pushed to the end.
        Column(
            modifier = Modifier.weight(1f)
        ) {

            StyledText(
                text = details.title,
                color = getPrimaryTextColor(),
                style = TextStyles.textStyle(HeadlineStyles.headline)
            )

            details.description?.let { description ->
                StyledText(
                    text = description,
                    color = getSecondaryTextColor(),
                    style = TextStyles.subtitleStyle
                )
            }
        }

        Spacer(
            modifier = Modifier.width(4.dp)
        )

        Column(
            horizontalAlignment = Alignment.End
        ) {

            // The discount line, with the struck-through original price, appears only when a
            // discount exists; with a null discount only the current price is shown.
            if (price.discount != null) {

                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    PageScaffold.drawPage(
                        null,
                        Color.Transparent,
                        themeColor(Colors.shade10, Colors.shade11),
                        PaddingValues(4.dp, 2.dp, 2.dp, 1.dp),
                        null,
                        null
                    ) {
                        StyledText(
                            text = details.price.discount.toString(),
                            color = getSecondaryTextColor(),
                            style = TextStyles.subtitleStyle
                        )
                    }

                    StyledText(
                        text = price.originalPrice.formatted as String,
                        color = getSecondaryTextColor(),
                        textDecoration = TextDecoration.LineThrough,
                        style = TextStyles.subtitleStyle
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                StyledText(
                    text = price.currentPrice.formatted as String,
                    color = getPrimaryTextColor(),
                    style = TextStyles.textStyle(TextStyles2.bodyStyle)
                )

                // An empty suffix adds no text, so no stray 4dp gap is left after the price.
                if (details.priceSuffix.isNotEmpty()) {

                    StyledText(
                        text = details.priceSuffix,
                        color = getPrimaryTextColor(),
                        style = TextStyles.textStyle(TextStyles.subtitleStyle)
                    )

                }
            }
        }
    }
}

/**
 * Builds a readable Java type name; for array classes it walks componentType until it reaches
 * null, so the last element is the innermost element class and the count minus one is the number
 * of dimensions. For example, int[][] gives the sequence int[][], int[], int, so the result is
 * "int" plus "[]" twice, i.e. "int[][]", instead of the JVM form Class.getName returns for arrays.
 */
internal fun typeName(type: Type): String =
    when (type) {
        is Class<*> -> {
            if (type.isArray) {
                generateSequence(type) { it.componentType }
                    .let { sequence -> sequence.last().name + "[]".repeat(sequence.count() - 1) }
            } else {
                type.name
            }
        }
        else -> type.toString()
    }

/**
 * Maps the flag to the literal "on" or "off"; true gives "on".
 */
fun toggleLabel(isSelected: Boolean): String =
    if (isSelected) "on" else "off"

/**
 * Returns a Boolean state that is true while the given interaction source reports focus and false
 * after it reports unfocus; it starts as false and every other interaction leaves it unchanged.
 */
@Composable
internal fun rememberVisibility(
    interactionSource: MutableInteractionSource,
): MutableState<Boolean> {
    val outerState = remember { mutableStateOf(false) }

    // Keyed on interactionSource, so passing a different source cancels the old collector and
    // starts collecting from the new one; the state object itself is kept.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> outerState.value = true
                is FocusInteraction.Unfocus -> outerState.value = false
            }
        }
    }
    // The same MutableState is returned on every recomposition, so a caller that writes to it is
    // overwritten by the next focus event.
    return outerState
}

/**
 * Converts a type model into a java.lang.reflect.Type: type parameters become TypeParameterImpl,
 * classes without arguments stay raw classes, classes with arguments become parameterized types,
 * and arrays become either a plain array class or a GenericArrayTypeImpl. Any other classifier
 * throws UnsupportedOperationException.
 */
internal fun toJavaType(
    type: TypeModel,
    boxPrimitives: Boolean,
): Type {
    val proto = type as ImageUtils
    val classifier = proto.classifier

    if (classifier is ImageSize) {
        return TypeParameterImpl(classifier)
    }

    if (classifier !is NamedClassifier) {
        throw UnsupportedOperationException("Unsupported type classifier: $proto")
    }

    // boxPrimitives picks the object class over the primitive class; toWildcardType always passes
    // true because Java type arguments cannot be primitives.
    val javaType = if (boxPrimitives) classifier.jvmObjectClass else classifier.jvmClass

    val arguments = proto.arguments
    // Without type arguments the class itself is the full type, so no wrapper is built.
    if (arguments.isEmpty()) return javaType

    if (!javaType.isArray) return javaType.createParameterizedType(arguments)

    // Arrays of primitives keep their plain class.
    if (javaType.componentType.isPrimitive) return javaType

    // An object array must have exactly one argument, its element type; zero or several throw
    // IllegalArgumentException.
    val component = arguments.singleOrNull()
    if (component == null) {
        throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $proto")
    }

    // A null variance or IN gives no usable element type, so the erased array class is returned.
    // For INVARIANT and OUT the element is converted again without boxing: if it comes back as a
    // plain Class the array class already describes it, and only an element that comes back as a
    // parameterized or variable type is wrapped in GenericArrayTypeImpl.
    return when (component.variance) {
        null,
        ChoreographerExecutor.IN,
        -> javaType

        ChoreographerExecutor.INVARIANT,
        ChoreographerExecutor.OUT,
        -> {
            val elementType = toJavaType(component.type!!, false)
            if (elementType is Class<*>) javaType else GenericArrayTypeImpl(elementType)
        }
    }
}

/**
 * Builds the parameterized type for this class, choosing the owner by nesting: no owner for a
 * top-level class, the raw declaring class for a static nested class, and a recursively
 * parameterized owner for an inner class.
 */
internal fun Class<*>.createParameterizedType(
    arguments: List<BillingConstants>,
): ParameterizedTypeImpl {
    val owner = this.declaringClass
    if (owner == null) {
        // Simple case - this is a top-level class.
        return ParameterizedTypeImpl(
            this,
            null,
            arguments.map { it.toWildcardType() },
        )
    }

    if (java.lang.reflect.Modifier.isStatic(this.modifiers)) {
        // This is a static nested class, so the owner is used as it is.
        return ParameterizedTypeImpl(
            this,
            owner,
            arguments.map { it.toWildcardType() },
        )
    }

    // Else: This is a non-static nested class. Its own type arguments come first,
    // the remaining ones belong to the owner.

    val ownerSizeDelta = this.typeParameters.size

    val ownerType = owner.createParameterizedType(arguments.subList(ownerSizeDelta, arguments.size))

    return ParameterizedTypeImpl(
        this@createParameterizedType,
        ownerType,
        arguments.subList(0, ownerSizeDelta).map { it.toWildcardType() },
    )
}

/**
 * Builds TextColors through StyledTextDefaults.colors; this set differs from the others only in
 * onToggle and styledTextColor.
 */
@Composable
internal fun lightColorScheme(): TextColors =
    StyledTextDefaults.colors(
        onToggle = themeColor(Colors.shade02, Colors.shade03),
        styledTextColor = themeColor(Colors.shade27, Colors.shade12),
        styledTextColorActive = themeColor(Colors.shade15, Colors.shade17),
        styledTextColorInactive = themeColor(Colors.shade17, Colors.shade19),
    )

/**
 * Same active and inactive colors as the other two schemes; only onToggle and styledTextColor
 * change.
 */
@Composable
internal fun darkColorScheme(): TextColors =
    StyledTextDefaults.colors(
        onToggle = themeColor(Colors.shade01, Colors.shade06),
        styledTextColor = themeColor(Colors.shade02, Colors.shade03),
        styledTextColorActive = themeColor(Colors.shade15, Colors.shade17),
        styledTextColorInactive = themeColor(Colors.shade17, Colors.shade19),
    )


/**
 * Third variant with its own onToggle and styledTextColor; the active and inactive entries match
 * the other two schemes.
 */
@Composable
internal fun accentColorScheme(): TextColors = StyledTextDefaults.colors(
    onToggle = themeColor(Colors.shade14, Colors.shade22),
    styledTextColor = themeColor(Colors.shade21, Colors.shade16),
    styledTextColorActive = themeColor(Colors.shade15, Colors.shade17),
    styledTextColorInactive = themeColor(Colors.shade17, Colors.shade19)
)

/**
 * Turns one type argument into the Type used inside a parameterized type: no variance becomes the
 * shared STAR wildcard, INVARIANT becomes the boxed type itself with no wildcard, and IN and OUT
 * become wildcards holding the boxed type in opposite constructor slots.
 */
internal fun BillingConstants.toWildcardType(): Type {
    when (this.variance) {
        null -> {
            // Star projection.
            return WildcardTypeImpl.STAR
        }

        // The non-null assertion relies on every argument that has a variance also carrying a
        // type; a missing type here throws NullPointerException.
        ChoreographerExecutor.INVARIANT -> return toJavaType(
            this.type!!,
            boxPrimitives = true,
        )

        ChoreographerExecutor.IN -> {
            return WildcardTypeImpl(
                null,
                toJavaType(
                    this.type!!,
                    boxPrimitives = true,
                ),
            )
        }

        ChoreographerExecutor.OUT -> {
            return WildcardTypeImpl(
                toJavaType(
                    this.type!!,
                    boxPrimitives = true,
                ),
                null,
            )
        }
    }
}

/**
 * Each mapper below is a when expression over an enum or sealed type with no else branch, so
 * adding a constant stops compilation until it gets its own string; the returned strings are
 * literal keys, and renaming one changes what every caller receives.
 */
internal fun getSaveModeKey(mode: SaveMode): String {
    return when (mode) {
        SaveMode.OVERWRITE -> "overwrite"
        SaveMode.SAVE_AS_NEW -> "save_as_new"
    }
}

internal fun getEnterActionName(action: KeyAction): String =
    when (action) {
        KeyAction.ENTER -> "enter"
        KeyAction.SAVE -> "save"
        KeyAction.VIEW_ORIGINAL -> "view_original"
    }

internal fun getStateName(action: ConfirmAction): String =
    when (action) {
        ConfirmAction.ACTIVATE -> "activate"
        ConfirmAction.CANCEL -> "cancel"
        ConfirmAction.APPLY -> "apply"
        ConfirmAction.VIEW_ORIGINAL -> "view_original"
    }

internal fun getEntryPointName(step: OnboardingStep): String =
    when (step) {
        OnboardingStep.ONBOARDING -> "onboarding"
        OnboardingStep.CAMERA -> "camera"
        OnboardingStep.IMPORT -> "import"
    }

internal fun getStatusName(action: OpenAction): String =
    when (action) {
        OpenAction.OPEN -> "open"
        OpenAction.TRY -> "try"
        OpenAction.CLOSE -> "close"
    }

/**
 * Returns a string resource id, not text; the caller must resolve it against resources.
 */
internal fun getStringResId(section: BookshelfSection): Int =
    when (section) {
        BookshelfSection.MY_DOCUMENTS -> R.string.title_my_documents
        BookshelfSection.SAMPLE_DOCUMENTS -> R.string.title_sample_documents
        BookshelfSection.GENERATE -> R.string.title_generate
    }

internal fun getLensName(lens: CameraLens): String =
    when (lens) {
        CameraLens.NORMAL -> "normal_lens"
        CameraLens.ULTRA_WIDE -> "ultra_wide_angle_lens"
    }

internal fun getColorName(tag: ColorTag): String =
    when (tag) {
        ColorTag.NONE -> "none"
        ColorTag.RED -> "red"
        ColorTag.YELLOW -> "yellow"
        ColorTag.GREEN -> "green"
        ColorTag.BLUE -> "blue"
        ColorTag.PURPLE -> "purple"
    }

internal fun getEditActionName(mode: EditMode): String =
    when (mode) {
        EditMode.EDIT_ORDER -> "edit_order"
        EditMode.SAVE -> "save"
        EditMode.EDIT -> "edit"
        EditMode.DELETE -> "delete"
        EditMode.CANCEL -> "cancel"
        EditMode.DONE -> "done"
        EditMode.ADD -> "add"
    }

internal fun getSettingKey(screen: FilenameScreen): String =
    when (screen) {
        FilenameScreen.NAME_SETTING -> "name_setting"
        FilenameScreen.COMMONLY_USED_FILENAME -> "commonly_used_filename"
        FilenameScreen.PRESET_EDIT -> "preset_edit"
        FilenameScreen.PRESET_ADD -> "preset_add"
    }

internal fun getTabName(tab: HomeTab): String =
    when (tab) {
        HomeTab.OVERVIEW -> "overview"
        HomeTab.FOLDER -> "folder"
        HomeTab.TEXT -> "text"
        HomeTab.HISTORY -> "history"
    }

internal fun getSourceName(target: ShareTarget): String =
    when (target) {
        ShareTarget.EXPORT_SETTING -> "export_setting"
        ShareTarget.SETTING -> "setting"
        ShareTarget.APP_DATA -> "app_data"
        ShareTarget.FOLDER -> "folder"
        ShareTarget.LIBRARY -> "library"
        ShareTarget.CAMERA -> "camera"
        ShareTarget.OCR -> "ocr"
        ShareTarget.DEVICE -> "device"
        ShareTarget.CUSTOM_MENU -> "custom_menu"
    }

/**
 * An ItemList is rendered as its items' toString values joined by commas with no spaces, so an
 * empty list yields an empty string; an EmptyListener always yields "default".
 */
internal fun getFilterLabel(source: ItemSource): String =
    when (source) {
        is ItemList ->
            source.items.joinToString(",") { it.toString() }
        is EmptyListener -> "default"
    }

internal fun getBannerTypeName(kind: DocumentKind): String =
    when (kind) {
        DocumentKind.POPUP -> "popup"
        DocumentKind.BANNER -> "banner"
        DocumentKind.SETTING -> "setting"
    }

internal fun getPresetModeName(mode: ImportSource): String =
    when (mode) {
        ImportSource.PRESET -> "preset"
        ImportSource.DEFAULT -> "default"
        ImportSource.NONE -> "none"
    }

internal fun getQualityName(quality: PdfQuality): String =
    when (quality) {
        PdfQuality.MIN -> "min"
        PdfQuality.LOW -> "low"
        PdfQuality.MID -> "mid"
        PdfQuality.HIGH -> "high"
        PdfQuality.MAX -> "max"
    }

// Maps 0..14 and 16 to the next number; everything else, 15 included, maps to 0.
internal fun mapIndex(index: Int): Int =
    when (index) {
        in 0..14, 16 -> index + 1
        else -> 0
    }

/**
 * Process-wide lateinit references shared by all code in this module; each must be assigned before
 * its first read, otherwise Kotlin throws UninitializedPropertyAccessException.
 */
internal lateinit var appScope: Request
internal lateinit var mainScope: Request
internal lateinit var imageLoader: ImageLoader
internal lateinit var executor: Executor
internal lateinit var fontLoader: FontLoader
internal lateinit var colorScheme: ColorScheme
internal lateinit var layoutProvider: Size2
