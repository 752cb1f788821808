package com.valnotix.livedewarp.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotix.livedewarp.R
import databinding.SmartSurveyBinding

/**
 * Bottom sheet in the shared BottomSheetDialog style. The smart_survey layout is inflated once at
 * construction with no parent and set as the sheet's content.
 */
class SmartSurveyDialog(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialog) {

    private val binding: SmartSurveyBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.smart_survey, null, false)

    init {
        setContentView(binding.root)
    }

    companion object
}
