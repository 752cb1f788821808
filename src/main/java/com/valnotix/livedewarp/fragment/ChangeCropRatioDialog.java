/*
 * Bottom-sheet dialog for choosing a crop ratio. The constructor inflates the layout, binds itself
 * into it and colors the label that matches the current ratio. notifyCropRatioChanged then saves a
 * chosen ratio in AppPreferences and pushes it to the CropActivity held by the callback.
 */
package com.valnotix.livedewarp.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.modules.main.crop.CropRatioCallback;
import app.modules.main.databinding.DialogChangeCropRatioBinding;
import app.modules.main.system.preferences.AppPreferences;
import c.h.a.c.g.d;

import com.valnotix.livedewarp.activity.CropActivity;
import com.valnotix.scanner.R;

import java.util.Locale;

import o.l.e;

public final class ChangeCropRatioDialog extends d {
    public Callback callback;
    public DialogChangeCropRatioBinding binding;
    public interface Callback {
    }
    public ChangeCropRatioDialog(Context context, Callback callback, float cropRatio) {
        super(context, R.style.AppTheme_BottomSheet);
        this.callback = callback;
        binding = (DialogChangeCropRatioBinding) e.c(LayoutInflater.from(context), R.layout.dialog_change_crop_ratio, null, false);
        binding.setDialog(this);
        this.setContentView(binding.f);
        // The extra ratio label is made visible only when the device language is Korean; otherwise
        // it keeps the layout's visibility.
        if (Locale.KOREA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            binding.textRatioKorean.setVisibility(View.VISIBLE);
        }
        // Exact float comparison: the ratio must equal one of these constants bit for bit, so
        // 0.70707f highlights nothing. A value matching none leaves every label in its default
        // color.
        if (cropRatio == -2.0f)
            binding.textRatioNegativeTwo.setTextColor(0xFF30BFA5);
        else if (cropRatio == -1.0f)
            binding.textRatioNegativeOne.setTextColor(0xFF30BFA5);
        else if (cropRatio == 0.0f)
            binding.textRatioZero.setTextColor(0xFF30BFA5);
        else if (cropRatio == 0.6755555f)
            binding.textRatioKorean.setTextColor(0xFF30BFA5);
        else if (cropRatio == 0.7070707f)
            binding.textRatioA4.setTextColor(0xFF30BFA5);
        else if (cropRatio == 0.7741935f)
            binding.textRatio24By31.setTextColor(0xFF30BFA5);
    }
    public final void notifyCropRatioChanged(float crop) {
        // Callback declares no methods, so the activity is reached by casting to
        // CropRatioCallback; any other implementation throws ClassCastException, and a null
        // callback makes this a no-op. The ratio is saved before the activity is updated.
        if (callback != null) {
            CropActivity activity = ((CropRatioCallback) callback).activity;
            AppPreferences.INSTANCE.setCropRatio(activity, crop);
            activity.updateCropRatio(crop);
        }
    }
}
