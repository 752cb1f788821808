/*
 * Hosts a fragment container that starts with an onboarding fragment and can swap to a preview
 * fragment through a shared-element transition. The navigation bar colour follows what is showing:
 * showPreview sets the preview colour, and onBackPressed restores the default blend after the back
 * stack pops.
 */
package com.valnotix.elvedex.wg;

import app.onboarding.ui.BackPressHandler;
import app.onboarding.ui.EditorHandler;
import app.onboarding.ui.MainNavigator;
import app.onboarding.ui.OnboardingFragment;
import app.onboarding.ui.PreviewFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import app.view.UiUtils;

public final class WGMainActivity extends AppCompatActivity implements BackPressHandler, MainNavigator, EditorHandler {
    /**
     * preview is stored under KEY_PREVIEW in the fragment's arguments, and view is the shared
     * element, matched by its transition name.
     */
    public final void showPreview(int preview, View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PREVIEW", preview);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Shared-element transitions between fragments need reordering allowed.
        transaction.setReorderingAllowed(true);
        transaction.addSharedElement(view, view.getTransitionName());
        transaction.replace(R.id.container, PreviewFragment.class, bundle);
        // Putting the replace on the back stack lets Back return to the previous fragment, where
        // onBackPressed resets the bar colour.
        transaction.addToBackStack(null);
        transaction.commit();
        updateNavigationBar(true);
    }

    public final void updateNavigationBar(boolean previewShown) {
        if (previewShown) {
            UiUtils.setNavigationBarColor(this, getColor(R.color.gray_140));
            return;
        }
        // The non-preview colour is a blend of two palette colours, set directly on the window.
        getWindow().setNavigationBarColor(UiUtils.blendColors(getColor(R.color.gray_186), getColor(R.color.gray_180)));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        updateNavigationBar(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wg_activity_main);
        // On recreation the fragment manager restores the existing fragment, so adding it only
        // when there is no saved state avoids a duplicate.
        if (bundle == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.container, OnboardingFragment.class, null);
            transaction.commit();
        }
        // This runs on every create, so a recreated activity gets the default colour even if a
        // preview is on screen.
        updateNavigationBar(false);
    }
}
