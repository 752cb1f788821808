// The names that the preset row's holder (PresetViewHolder) gives the two image views of app.databinding.ColorSwatchBinding.
package app.ui.adapter

import androidx.appcompat.widget.AppCompatImageView
import app.databinding.ColorSwatchBinding

/** The pencil icon that opens the preset's editor. */
val ColorSwatchBinding.editPresetButton: AppCompatImageView get() = firstSwatch

/** The handle that starts a drag to reorder the presets. */
val ColorSwatchBinding.dragHandle: AppCompatImageView get() = secondSwatch
