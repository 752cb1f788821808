/*
 * A welcome screen driven by a mode value on its binding. The suggest switch moves mode 0 to 1 and
 * tints the system bars, and the hello button moves mode 1 to 2. The dialog buttons set mode 1 or
 * 3 and close the screen with an animation. onCreate binds the layout, starts any animated icons
 * and posts a loading task to the main thread.
 */
package com.valnotix.elvedex.translate;

import callbacks.StateCallback;

import androidx.databinding.DataBindingUtil;

import tasks.LoadTask;

import app.translate.binding.WelcomeBinding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import systembars.SystemBarColors;

import uiutils.ActivityHelper;

import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatActivity;

import loaders.ResourceLoader;

public final class WelcomeActivity extends AppCompatActivity {

    public WelcomeBinding viewBinding;
    public int accentColor;

    /**
     * getCompoundDrawables returns four slots, any of which may be null. The instanceof test skips
     * nulls and static drawables.
     */
    public static void startIconAnimations(MaterialTextView view) {
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).start();
            }
        }
    }

    public void onClickDialogCancel(View view) {
        viewBinding.setMode(1);
        ActivityHelper.finishWithAnimation(this);
    }

    public void onClickDialogSuggest(View view) {
        viewBinding.setMode(3);
        SystemBarColors.setStatusBarColor(this, Color.TRANSPARENT);
        SystemBarColors.setNavigationBarColor(this, Color.TRANSPARENT);
        ActivityHelper.finishWithAnimation(this);

        CharSequence text = viewBinding.inputEdit.getText();
        // An empty or missing input falls back to the binding's title as the target text.
        if (text != null && text.length() > 0) {
            viewBinding.setTargetText(text.toString());
        } else {
            viewBinding.setTargetText(viewBinding.title);
        }
    }

    public void onClickHello(View view) {
        if (viewBinding.mode == 1) {
            viewBinding.setMode(2);
        }
    }

    public void onClickStart(View view) {
        // The result is set before onBackPressed, which normally finishes the screen, so the
        // caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    public void onClickSuggestMode(View view) {
        if (viewBinding.mode == 0) {
            viewBinding.setMode(1);
            SystemBarColors.setStatusBarColor(this, accentColor);
            SystemBarColors.setNavigationBarColor(this, accentColor);
            viewBinding.modeSwitch.setChecked(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = DataBindingUtil.setContentView(this, R.layout.translate_activity_welcome);
        viewBinding.setActivity(this);
        viewBinding.setTitle(getString(2132019059));
        viewBinding.setSourceText(getString(2132019066));

        startIconAnimations(viewBinding.helloLabel);
        startIconAnimations(viewBinding.titleLabel);
        startIconAnimations(viewBinding.suggestLabel);
        startIconAnimations(viewBinding.hintLabel);

        // Read here because onClickSuggestMode later paints both system bars with it.
        accentColor = getColor(2131101367);

        ResourceLoader resourceLoader = new ResourceLoader();
        Runnable r = new LoadTask(resourceLoader, this, new StateCallback(this, 11));

        Handler handler = new Handler(getMainLooper());
        // Posting runs the load after onCreate returns, not during it.
        handler.post(r);
    }
}
