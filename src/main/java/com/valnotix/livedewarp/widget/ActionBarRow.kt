package com.valnotix.livedewarp.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.ColorTagEvent
import com.valnotix.livedewarp.R

// The bottom action bars of the library and of a folder: one button per action, the rest behind
// "more" (ACTION_MORE). A tap reports the action to [onAction].

/** The label of a bottom-bar action. */
fun actionLabelRes(action: ColorTagEvent): Int = when (action) {
    ColorTagEvent.ACTION_IMPORT -> R.string.bottom_action_import
    ColorTagEvent.ACTION_OCR -> R.string.bottom_action_ocr
    ColorTagEvent.ACTION_SHARE -> R.string.bottom_action_share
    ColorTagEvent.ACTION_EXPORT_PDF -> R.string.bottom_action_export_pdf
    ColorTagEvent.ACTION_MOVE -> R.string.bottom_action_move
    ColorTagEvent.ACTION_DELETE -> R.string.bottom_action_delete
    ColorTagEvent.ACTION_SAVE_TO_GALLERY -> R.string.bottom_action_save_to_gallery
    ColorTagEvent.ACTION_SET_AS_COVER -> R.string.bottom_action_set_as_cover
    ColorTagEvent.ACTION_EXPORT_TXT -> R.string.bottom_action_export_txt
    ColorTagEvent.ACTION_EXPORT_ZIP -> R.string.bottom_action_export_zip
    ColorTagEvent.ACTION_CROP -> R.string.bottom_action_crop
    ColorTagEvent.ACTION_RESCAN -> R.string.bottom_action_rescan
    ColorTagEvent.ACTION_CLEANUP -> R.string.bottom_action_cleanup
    ColorTagEvent.ACTION_COPY_ALL -> R.string.bottom_action_copy_all
    ColorTagEvent.ACTION_TRANSLATE -> R.string.bottom_action_translate
    ColorTagEvent.ACTION_EDIT_OCR_TEXT -> R.string.bottom_action_edit_ocr_text
    ColorTagEvent.ACTION_TTS -> R.string.bottom_action_tts
    ColorTagEvent.ACTION_RENAME -> R.string.bottom_action_rename
    ColorTagEvent.ACTION_HANDWRITING_REMOVAL -> R.string.bottom_action_handwriting_removal
    ColorTagEvent.ACTION_ROTATE_LEFT -> R.string.bottom_action_rotate_left
    ColorTagEvent.ACTION_ROTATE_RIGHT -> R.string.bottom_action_rotate_right
    ColorTagEvent.ACTION_MORE -> R.string.bottom_action_more
}

/**
 * The bar: [actions] as buttons (enabled when [isEnabled] says so), [moreActions] in a drop-down
 * opened by ACTION_MORE when [expandMoreInPlace] (otherwise ACTION_MORE goes to [onAction] too).
 */
@Composable
fun ActionBarRow(
    actions: List<ColorTagEvent>,
    moreActions: List<ColorTagEvent>,
    isEnabled: (ColorTagEvent) -> Boolean,
    onAction: (ColorTagEvent) -> Unit,
    expandMoreInPlace: Boolean = false,
) {
    var moreOpen by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(MaterialTheme.colorScheme.surface),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (action in actions) {
            Box {
                TextButton(
                    enabled = isEnabled(action),
                    onClick = {
                        if (action == ColorTagEvent.ACTION_MORE && expandMoreInPlace) moreOpen = true else onAction(action)
                    },
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = stringResource(actionLabelRes(action)),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = 2.dp),
                        )
                    }
                }
                if (action == ColorTagEvent.ACTION_MORE && expandMoreInPlace) {
                    DropdownMenu(expanded = moreOpen, onDismissRequest = { moreOpen = false }) {
                        for (more in moreActions) {
                            DropdownMenuItem(
                                text = { Text(stringResource(actionLabelRes(more))) },
                                enabled = isEnabled(more),
                                onClick = {
                                    moreOpen = false
                                    onAction(more)
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Runs a composable from decompiled code that holds the composer itself (a Function2<Composer,
 * Int, Unit> body): a composable lambda is compiled to exactly that function type.
 */
@Suppress("UNCHECKED_CAST")
fun invokeComposable(content: @Composable () -> Unit, composer: Composer) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
