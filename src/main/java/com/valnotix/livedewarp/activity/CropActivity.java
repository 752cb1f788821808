/*
 * Shows a crop screen for one image file given as the intent extra KEY_SOURCE_FILE, with the
 * result meant for the file given as KEY_TARGET_FILE. onCreate checks both extras before any
 * layout is inflated and throws IllegalArgumentException when either is missing. It then binds
 * both files to the layout, registers itself for rotation callbacks, applies the stored crop ratio
 * and observes whether the current crop is valid.
 */
package com.valnotix.livedewarp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.common.android.ext.Extensions;
import app.scan.core.activity.BackNavigationListener;
import app.scan.core.activity.CropRatioCallback;
import app.scan.core.activity.CropValidObserver;
import app.scan.core.databinding.CallaNix;
import app.scan.core.util.prefs.CropRatioStore;

import com.valnotix.livedewarp.fragment.ChangeCropRatioDialog;
import com.valnotix.livedewarp.widget.RotationDegreeView;
import com.valnotix.scanner.R;

import java.io.File;

public final class CropActivity extends AppCompatActivity implements RotationDegreeView.RotationCallback {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Handler for the ratio-change dialog, built once from this activity.
     */
    public final ChangeCropRatioDialog.Callback cropRatioCallback = new CropRatioCallback(this);
    public CallaNix binding;

    // A ratio of 0 means the original page ratio; other known ratios get a readable label.
    public final void updateCropRatio(float f) {
        // The ratios are compared exactly, so only these literal floats get a label; a value such
        // as 0.70707f, which is close to but not equal to 0.7070707f, falls through to a null
        // label.
        String label = f == 0.0f ? getString(R.string.crop_ratio_original) : f == 0.6755555f ? getString(R.string.crop_ratio_standard) : f == 0.7070707f ? getString(R.string.crop_ratio_a4) : f == 0.7741935f ? getString(R.string.crop_ratio_letter) : null;
        this.binding.cropView.setCropRatio(f, label);
    }

    @Override
    public void onCreate(Bundle bundle) {
        File file;
        super.onCreate(bundle);
        File file2 = null;
        Intent intent = getIntent();
        if (intent != null) {
            File sourceFile = Extensions.getFileExtra(getIntent(), "KEY_SOURCE_FILE");
            file = Extensions.getFileExtra(getIntent(), "KEY_TARGET_FILE");
            file2 = sourceFile;
        } else {
            file = null;
        }
        // The source check runs first, so a null intent (both files null) reports the source error
        // rather than the target one; a path that exists but is a directory also fails here.
        if (file2 == null || !file2.isFile()) {
            throw new IllegalArgumentException("KEY_SOURCE_FILE does not exist or the file does not exist.");
        } else if (file != null) {
            this.binding = (CallaNix) DataBindingUtil.setContentView(this, R.layout.activity_crop);
            this.binding.setActivity(this);
            this.binding.setSourceFile(file2);
            this.binding.setTargetFile(file);
            this.binding.rotationDegreeView.setCallback(this);
            this.binding.toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
            // This must come after the binding is assigned, because updateCropRatio dereferences
            // binding.cropView.
            updateCropRatio(CropRatioStore.instance.getCropRatio(this));
            // The observer is tied to this activity's lifecycle, so it stops receiving validity
            // changes once the activity is destroyed.
            this.binding.cropView.getIsCropValid().observe(this, new CropValidObserver(this));
        } else {
            throw new IllegalArgumentException("KEY_TARGET_FILE does not exist.");
        }
    }
}
