package com.valnotix.elvedex.wg;

import wgscreens.PreviewFragment;
import wgscreens.PreviewHost;
import wgscreens.StartFragment;
import wgscreens.StartHost;
import wgscreens.WindowHost;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import compat.BaseActivity;

import display.BarColors;

public final class WGMainActivity extends BaseActivity implements PreviewHost, StartHost, WindowHost {
    /**
     * Shows PreviewFragment in the container and passes the preview value under KEY_PREVIEW. The
     * tapped view is registered as a shared element under its own transition name.
     */
    public final void openPreview(int preview, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PREVIEW", preview);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        transaction.r = true;
        transaction.addSharedElement(view, view.getTransitionName());
        transaction.n(R.id.container, transaction.i(bundle, PreviewFragment.class), null);
        transaction.d(null);
        transaction.g();
        // Switches the navigation bar to the preview colour right after the transaction.
        updateNavigationBar(true);
    }

    /**
     * True uses gray_140; false sets a blend of gray_186 and gray_180 directly on the window.
     */
    public final void updateNavigationBar(boolean previewShown) {
        if (previewShown) {
            BarColors.setNavigationBarColor(this, getColor(R.color.gray_140));
            return;
        }
        getWindow().setNavigationBarColor(BarColors.blend(getColor(R.color.gray_186), getColor(R.color.gray_180)));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the non-preview colour is applied on every back press, whatever
        // screen was shown.
        updateNavigationBar(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wg_activity_main);
        // Only on first creation. After recreation the fragment manager restores its fragments,
        // and adding the start fragment again would stack a second copy.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            transaction.doAddOp(R.id.container, transaction.i(null, StartFragment.class), null, 1);
            transaction.g();
        }
        // Every creation, including recreation, starts with the non-preview colour.
        updateNavigationBar(false);
    }
}
