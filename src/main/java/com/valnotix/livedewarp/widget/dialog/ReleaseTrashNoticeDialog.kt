/*
 * Builds a bottom-sheet notice from a data-bound layout, decides whether the screen counts as a
 * tablet, and dismisses on an outside touch through the caller's listener. Everything is set up in
 * the constructor, so the dialog is ready once created.
 */
package com.valnotix.livedewarp.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valnotix.scanner.R
import databinding.DialogIntroduceTrashBinding
import util.DensityUtils
import util.ScreenUtils

class ReleaseTrashNoticeDialog(context: Context, listener: DialogInterface.OnDismissListener): BottomSheetDialog(context, R.style.LBAppTheme_Dialog_BottomSheet){
    var isTablet = true
    init{
        val inflater = LayoutInflater.from(context)
        val binding = ViewDataBinding.inflateInternal<DialogIntroduceTrashBinding>(
            inflater,
            R.layout.dialog_introduce_trash,
            null,
            false,
            null
        )
        val dialogWindow = window
        // Tall screens count as tablets only when the aspect ratio is at most 1.6
        isTablet = dialogWindow != null &&
            (ScreenUtils.isTablet(dialogWindow.windowManager) ||
                DensityUtils.screenHeight.toFloat() / DensityUtils.screenWidth <= 1.6f)
        setContentView(binding.getRoot())
        setCanceledOnTouchOutside(true)
        setOnDismissListener(listener)

        // Hands this dialog to the binding so the layout's expressions can reach it.
        binding.setDialog(this@ReleaseTrashNoticeDialog)
        e().D(DensityUtils.dpToPx(512))

    }

    companion object

}
