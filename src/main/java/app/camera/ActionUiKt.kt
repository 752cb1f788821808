/*
 * Builds Compose toolbar buttons and provides arithmetic on matrices of shorts, where addition is
 * XOR and products come from GaloisTables.mulTable. It also answers, for each ColorTagEvent,
 * whether an action is hidden, available, selectable or enabled. The per-action lookups
 * (getActionId, getIconRes, getLabelRes, isProFeature) switch on the enum ordinal, so they stay
 * correct only while ColorTagEvent keeps its entry order. findActionById finds an entry by its id
 * string. The three availability checks all first return false for a pro feature when isProMode is
 * true.
 */
package app.camera

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.galois.GaloisTables
import app.model.ColorTagEvent
import app.model.OffFlag
import app.model.ProcessingState
import app.model.ToggleMode
import app.reflection.getMslObject
import app.shape.FolderSelectionDefault
import app.tool.Tool
import app.toolbar.LocalToolbarColors
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.OcrState
import kotlin.NoWhenBranchMatchedException

/**
 * Draws the icon centred in a Box padded by 4dp, clickable with an unbounded 20dp ripple. The tint
 * checks enabled before checked, so enabled=false with checked=true gives disabledColor. A null
 * onLongClick becomes a no-op through the safe call, so a long press never throws.
 */
@Composable
public fun ToolbarItem(
  modifier: Modifier,
  checked: Boolean,
  enabled: Boolean = true,
  badge: Int? = null,
  label: String? = null,
  @DrawableRes iconRes: Int,
  color: Color = LocalToolbarColors.current.icon,
  checkedColor: Color = LocalToolbarColors.current.iconChecked,
  disabledColor: Color = LocalToolbarColors.current.iconDisabled,
  rippleColor: Color = LocalToolbarColors.current.ripple,
  onClick: () -> Unit,
  onLongClick: (() -> Unit)? = {},
) {
  Box(
    modifier =
      androidx.compose.foundation.layout.c_2.o(modifier.background(Color.Transparent).padding(4.dp))
        .combinedClickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = ripple(bounded = false, radius = 20.dp, color = rippleColor),
          enabled = enabled,
          onLongClick = { onLongClick?.invoke() },
          onClick = { onClick() },
        ),
    contentAlignment = Alignment.Center,
  ) {
    Icon(
      painter = painterResource(iconRes),
      contentDescription = label,
      modifier = Modifier,
      tint = if (!enabled) disabledColor else if (checked) checkedColor else color,
    )

    // The badge goes to painterResource, so it must be a drawable resource id. It is drawn 10dp
    // right of and 10dp above the icon's centre.
    if (badge != null) {
      Image(
        painter = painterResource(badge),
        contentDescription = null,
        modifier = Modifier.offset(10.dp, (-10).dp),
      )
    }
  }
}

@Composable
public fun FlashModeItem(
  modifier: Modifier,
  flashMode: OffFlag,
  checked: Boolean,
  onClick: () -> Unit,
) {
  // The icon is chosen by ordinal, so it depends on OffFlag's entry order, and an ordinal above 3
  // throws NoWhenBranchMatchedException.
  val iconRes =
    when (flashMode.ordinal) {
      0 -> 2131231355
      1 -> 2131231356
      2 -> 2131231354
      3 -> 2131231353
      else -> throw NoWhenBranchMatchedException()
    }
  // The button shows as checked whenever the flash mode is anything but OFF. No long-click handler
  // is passed, so the default empty one applies.
  ToolbarItem(
    modifier = modifier,
    checked = flashMode != OffFlag.OFF,
    enabled = true,
    label = stringResource(2132018027),
    iconRes = iconRes,
    onClick = onClick,
  )
}

@Composable
public fun BadgedItem(
  modifier: Modifier,
  @DrawableRes iconRes: Int,
  enabled: Boolean,
  badge: Int?,
  onClick: () -> Unit,
) {
  // Never shows the checked tint and passes no label, so the icon's content description is null.
  ToolbarItem(
    modifier = modifier,
    checked = false,
    enabled = enabled,
    badge = badge,
    iconRes = iconRes,
    onClick = onClick,
  )
}

@Composable
public fun TimerModeItem(
  modifier: Modifier,
  timerMode: ToggleMode,
  enabled: Boolean,
  onClick: () -> Unit,
  onLongClick: (() -> Unit)?,
) {
  // Ordinals 0 and 4 map to the same icon, and an ordinal above 4 throws.
  val iconRes =
    when (timerMode.ordinal) {
      0 -> 2131231367
      1 -> 2131231364
      2 -> 2131231365
      3 -> 2131231366
      4 -> 2131231367
      else -> throw NoWhenBranchMatchedException()
    }
  // The button shows as checked for every timer mode except OFF.
  ToolbarItem(
    modifier = modifier,
    checked = timerMode != ToggleMode.OFF,
    enabled = enabled,
    label = stringResource(2132017302),
    iconRes = iconRes,
    onClick = onClick,
    onLongClick = onLongClick,
  )
}

// Addition of field elements is a bitwise XOR.
public operator fun Array<ShortArray>.plus(other: Array<ShortArray>): Array<ShortArray> {
  // Only the row count and the width of row 0 are compared, and an empty outer array fails at
  // this[0] with an index exception before either check.
  if (size != other.size || this[0].size != other[0].size) throw RuntimeException("Addition is not possible!")

  // Each entry is the XOR of the two entries at the same position, for example 5 and 3 give 6.
  val result = Array(size) { i -> ShortArray(this[0].size) { j -> (this[i][j].toInt().xor(other[i][j].toInt())).toShort() } }
  return result
}

public fun Array<ShortArray>.transpose(): Array<ShortArray> {
  // The result has this[0].size rows and size columns, and entry [r][c] is this[c][r], so a 2x3
  // input gives a 3x2 output.
  val result = Array(this[0].size) { ShortArray(size) { i -> this[i][it.toInt()] } }
  return result
}

public fun Array<ShortArray>.addTranspose(): Array<ShortArray> {
  // Requires a square matrix and returns A + Aᵀ. Because x xor x is 0, the diagonal always comes
  // out zero.
  if (size != this[0].size) throw RuntimeException("Addition is not possible!")
  return this + transpose()
}

public fun View.setClickListenerWithTag(text: String, onClickListener: View.OnClickListener) {
  setOnClickListener { view -> onClickListener.onClick(view) }
}

// Products are looked up in the multiplication table, sums are XOR.
public operator fun Array<ShortArray>.times(other: Array<ShortArray>): Array<ShortArray> {
  // The inner dimensions must match. Products are masked to 0..255, and since entries are used as
  // table indices, a negative short throws. For example, result[0][0] is mul(a00, b00) xor
  // mul(a01, b10).
  if (this[0].size != other.size) throw RuntimeException("Multiplication is not possible!")

  val result = Array(size) { ShortArray(other[0].size) }
  for (i in indices) {
    for (k in other.indices) {
      // The k-before-j loop order XORs each partial product straight into result[i][j], which
      // starts at zero.
      for (j in other[0].indices) {
        val product = (GaloisTables.mulTable[this[i][k].toInt()][other[k][j].toInt()].toInt() and 0xff).toShort()
        result[i][j] = (product.toInt().xor(result[i][j].toInt())).toShort()
      }
    }
  }
  return result
}

// Computes this * tensor + addend, slice by slice.
public fun Array<ShortArray>.multiplyAndAdd(
  tensor: Array<Array<ShortArray>>,
  addend: Array<Array<ShortArray>>,
): Array<Array<ShortArray>> {
  // Expects this as m×n, tensor as n×p×q and addend as m×p×q, and produces an m×p×q result.
  if (tensor[0].size != addend[0].size ||
    tensor[0][0].size != addend[0][0].size ||
    tensor.size != this[0].size ||
    addend.size != size
  ) {
    throw RuntimeException("Multiplication not possible!")
  }

  val result = Array(addend.size) { Array(addend[0].size) { ShortArray(addend[0][0].size) } }
  for (j in tensor[0].indices) {
    for (k in tensor[0][0].indices) {
      for (i in indices) {
        for (l in this[0].indices) {
          // Accumulates the XOR over l of mul(this[i][l], tensor[l][j][k]) into one cell.
          val product = (GaloisTables.mulTable[this[i][l].toInt()][tensor[l][j][k].toInt()].toInt() and 0xff).toShort()
          result[i][j][k] = (product.toInt().xor(result[i][j][k].toInt())).toShort()
        }
        // The addend is XORed in once, after the whole sum for that cell is done, so it is not
        // repeated for each l.
        result[i][j][k] = (addend[i][j][k].toInt().xor(result[i][j][k].toInt())).toShort()
      }
    }
  }
  return result
}

public fun ImageView.setImageTintRes(@ColorRes colorRes: Int) {
  // A resource id of 0 means no colour, so the tint is cleared instead of looked up.
  if (colorRes == 0) {
    imageTintList = null
    return
  }
  // Resolves the colour with a null theme and applies it to every view state.
  imageTintList = ColorStateList.valueOf(resources.getColor(colorRes, null))
}

/**
 * The high 32 bits hold the x radius as float bits and the low 32 bits hold y. Float equality
 * follows IEEE rules, so a NaN pair formats as elliptical and 0.0 with -0.0 formats as circular.
 */
public fun cornerRadiusToString(packedValue: Long): String {
  val xBits = (packedValue shr 32).toInt()
  val yBits = (packedValue and 0xffffffffL).toInt()
  if (Float.fromBits(xBits) == Float.fromBits(yBits)) {
    return "CornerRadius.circular(" + formatFloat(Float.fromBits(xBits)) + ")"
  }
  return "CornerRadius.elliptical(" + formatFloat(Float.fromBits(xBits)) + ", " + formatFloat(Float.fromBits(yBits)) + ")"
}

public fun ColorTagEvent.isHiddenAction(
  isSelecting: Boolean,
  items: Int,
  selectedCount: Int,
  screen: FolderSelectionDefault?,
): Boolean {
  // Ordinal 1 ("ocr") is hidden when there are no items. Ordinal 3 is hidden only when not
  // selecting and nothing is selected. Ordinals 9, 15 and 16 are hidden outside selection. A null
  // screen never equals FOLDER_VIEW, so ordinal 18 then stays visible. An ordinal above 21 throws.
  return when (ordinal) {
    0, 2, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 17, 19, 20, 21 -> false
    1 -> items <= 0
    3 -> !isSelecting && selectedCount <= 0
    9, 15, 16 -> !isSelecting
    18 -> screen == FolderSelectionDefault.FOLDER_VIEW && !isSelecting
    else -> throw NoWhenBranchMatchedException()
  }
}

public fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
  // The range is half-open, so fromIndex equal to toIndex is allowed as an empty range. Bounds are
  // checked before order, so from=5, to=3, size=2 throws IndexOutOfBoundsException.
  if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
  if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
}

public fun Long.isEqual(other: Long): Boolean {
  return this == other
}

public fun Tool.Companion.findActionById(id: String): ColorTagEvent? {
  // Scans every entry linearly and returns the first whose id matches, or null for an unknown id.
  return ColorTagEvent.entries.find { it.getActionId() == id }
}

public fun ColorTagEvent.isActionAvailable(
  items: Int,
  isSelecting: Boolean,
  selectedCount: Int,
  isFromManyImages: Boolean,
  isProMode: Boolean,
  isDragged: Boolean,
): Boolean {
  // This gate comes before every other argument, so in pro mode each pro feature is reported
  // unavailable.
  if (isProMode && isProFeature()) return false

  return when (ordinal) {
    0 -> !isSelecting && !isFromManyImages
    // Needs items, and while selecting at least one selection: items=3, isSelecting=true,
    // selectedCount=0 gives false.
    1, 2, 3, 4, 5, 6, 8, 9, 10, 19, 20 -> items > 0 && (!isSelecting || selectedCount > 0)
    // While selecting, ordinal 7 needs exactly one selection that did not come from many images.
    7 -> items > 0 && (!isSelecting || (selectedCount == 1 && !isFromManyImages))
    18 -> items > 0 && (!isSelecting || selectedCount > 0) && !isDragged
    // Ordinal 21 ignores the item count, and every unlisted ordinal, including 11 to 17, is
    // unavailable.
    21 -> !isSelecting || selectedCount > 0
    else -> false
  }
}

public fun ColorTagEvent.isSelectionAvailable(
  selectAll: Boolean,
  selectedCount: Int,
  isProMode: Boolean,
): Boolean {
  if (isProMode && isProFeature()) return false

  return when (ordinal) {
    // True when selectAll is off or exactly one item is selected.
    0, 3, 8, 9, 17 -> !selectAll || selectedCount == 1
    // True when selectAll is off or at least one item is selected.
    5, 21 -> !selectAll || selectedCount > 0
    else -> false
  }
}

public fun ColorTagEvent.isActionEnabledForState(
  briderioState: BriderioState,
  ocrState: OcrState,
  processingState: ProcessingState?,
  isProMode: Boolean,
): Boolean {
  if (isProMode && isProFeature()) return false

  return when (ordinal) {
    // Most actions need BriderioState.Processed. Ordinal 5 is always enabled because it is not a
    // pro feature.
    2, 3, 4, 6, 8, 9, 11, 12, 13, 14, 15, 16, 19, 20, 21 -> briderioState == BriderioState.Processed
    5 -> true
    // Briderio must be processed, OCR must not be dispatched, and processing must not be running. A
    // null processingState passes the last check.
    10, 18 ->
      briderioState == BriderioState.Processed &&
        ocrState != OcrState.DISPATCHED &&
        processingState != ProcessingState.PROCESSING
    else -> false
  }
}

/**
 * getDeclaredField looks only at fields declared on this class, not inherited ones. The field is
 * made accessible and stored as the accessor's target, and a missing field is rethrown as an
 * AssertionError wrapping the cause.
 */
public fun Class<*>.getFieldAccessor(text: String): getMslObject {
  try {
    val declaredField = getDeclaredField(text)
    val accessor = getMslObject()
    accessor.target = declaredField
    declaredField.isAccessible = true
    return accessor
  } catch (e: NoSuchFieldException) {
    throw AssertionError(e)
  }
}

@DrawableRes
public fun ColorTagEvent.getIconRes(): Int =
  when (ordinal) {
    0 -> 2131231420
    1 -> 2131231426
    2 -> 2131231436
    3 -> 2131231414
    4 -> 2131231425
    5 -> 2131231376
    6 -> 2131231431
    7 -> 2131231494
    8 -> 2131231415
    9 -> 2131231416
    10 -> 2131231407
    11 -> 2131231471
    12 -> 2131231531
    13 -> 2131231406
    14 -> 2131231511
    15 -> 2131231379
    16 -> 2131231513
    17 -> 2131231430
    18 -> 2131231303
    19 -> 2131231475
    20 -> 2131231476
    21 -> 2131231424
    else -> throw NoWhenBranchMatchedException()
  }

public fun ColorTagEvent.getActionId(): String =
  when (ordinal) {
    0 -> "import"
    1 -> "ocr"
    2 -> "share"
    3 -> "export_pdf"
    4 -> "move"
    5 -> "delete"
    6 -> "save_to_gallery"
    7 -> "set_as_cover"
    8 -> "export_txt"
    9 -> "export_zip"
    10 -> "crop"
    11 -> "rescan"
    12 -> "cleanup"
    13 -> "copy_all"
    14 -> "translate"
    15 -> "edit_ocr_text"
    16 -> "tts"
    17 -> "rename"
    18 -> "handwriting_removal"
    19 -> "rotate_left"
    20 -> "rotate_right"
    21 -> "more"
    else -> throw NoWhenBranchMatchedException()
  }

public fun ColorTagEvent.isProFeature(): Boolean =
  when (ordinal) {
    0, 1 -> true
    2 -> false
    3 -> true
    4, 5 -> false
    6 -> true
    7 -> false
    8, 9, 10, 11, 12 -> true
    13, 14, 15, 16, 17 -> false
    18 -> true
    19, 20, 21 -> false
    else -> throw NoWhenBranchMatchedException()
  }

@StringRes
public fun ColorTagEvent.getLabelRes(): Int =
  when (ordinal) {
    0 -> 2132018000
    1 -> 2132018239
    2 -> 2132018869
    3 -> 2132018366
    4 -> 2132018137
    5 -> 2132017719
    6 -> 2132018889
    7 -> 2132017279
    8 -> 2132019080
    9 -> 2132019136
    10 -> 2132017696
    11 -> 2132018659
    12 -> 2132017630
    13 -> 2132018243
    14 -> 2132017977
    15 -> 2132017741
    16 -> 2132019073
    17 -> 2132018641
    18 -> 2132017987
    19 -> 2132018669
    20 -> 2132018670
    21 -> 2132018135
    else -> throw NoWhenBranchMatchedException()
  }
