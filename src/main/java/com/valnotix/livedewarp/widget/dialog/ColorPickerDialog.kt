// The colour-tag picker the dialog_color_picker binding
// (app.databinding.ColorPickerBinding) belongs to: six colour buttons; a tap picks that tag (the
// default button = no tag), hands it to [onColorPicked] and closes the sheet.
package com.valnotix.livedewarp.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ColorPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.livedewarp.R

class ColorPickerDialog(
    context: Context,
    private val onColorPicked: (ColorTag) -> Unit,
) : BottomSheetDialog(context) {

    val binding: ColorPickerBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_color_picker, null, false)

    init {
        binding.setDialog(this)
        setContentView(binding.root)
    }

    /** A colour button of the binding was tapped. */
    fun onColorClick(view: View) {
        val tag = when (view) {
            binding.defaultButton -> ColorTag.NONE
            binding.redButton -> ColorTag.RED
            binding.yellowButton -> ColorTag.YELLOW
            binding.greenButton -> ColorTag.GREEN
            binding.blueButton -> ColorTag.BLUE
            binding.purpleButton -> ColorTag.PURPLE
            else -> return
        }
        onColorPicked(tag)
        dismiss()
    }
}
