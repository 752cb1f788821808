// The app's part of ActionUiKt.kt, which stays out of the build (its other functions are the
// toolbar composables of another version, a QR code library's Galois-field matrix operations,
// Compose's CornerRadius.toString and a reflection field accessor, plus ColorTagEvent rules that
// name types existing nowhere: FolderSelectionDefault, Tool, ProcessingState). The Java bindings
// call these as statics of ActionUiKt. Kept: the view helpers and the toolbar-action facts.
@file:JvmName("ActionUiKt")

package app.camera

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.model.ColorTagEvent
import kotlin.NoWhenBranchMatchedException

public fun View.setClickListenerWithTag(text: String?, onClickListener: View.OnClickListener?) {
  // A null listener (the bindings pass one before their callback is set) clears the click.
  if (onClickListener == null) setOnClickListener(null) else setOnClickListener { view -> onClickListener.onClick(view) }
}

@JvmName("setTintColor")
public fun View.setImageTintRes(@ColorRes colorRes: Int) {
  // Resource id 0 is never a valid Android resource, so it is used to clear the tint.
  val tint = if (colorRes == 0) null else ColorStateList.valueOf(resources.getColor(colorRes, null))
  // The bindings pass image views (the icon is tinted), icon buttons and plain views (background).
  when (this) {
    is ImageView -> imageTintList = tint
    is com.google.android.material.button.MaterialButton -> iconTint = tint
    else -> backgroundTintList = tint
  }
}

public fun ColorTagEvent.isActionAvailable(
  items: Int,
  isSelecting: Boolean,
  selectedCount: Int,
  isFromManyImages: Boolean,
  isProMode: Boolean,
  isDragged: Boolean,
): Boolean {
  // Pro features are rejected before any per-action rule is checked.
  if (isProMode && isProFeature()) return false

  return when (ordinal) {
    0 -> !isSelecting && !isFromManyImages
    // Items must exist, and while selecting, at least one must be selected.
    1, 2, 3, 4, 5, 6, 8, 9, 10, 19, 20 -> items > 0 && (!isSelecting || selectedCount > 0)
    // While selecting, this needs exactly one selected item that is not from many images.
    7 -> items > 0 && (!isSelecting || (selectedCount == 1 && !isFromManyImages))
    18 -> items > 0 && (!isSelecting || selectedCount > 0) && !isDragged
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
    // Under select-all, these actions stay available only when exactly one item is selected.
    0, 3, 8, 9, 17 -> !selectAll || selectedCount == 1
    5, 21 -> !selectAll || selectedCount > 0
    else -> false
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
