/*
 * Resolves every img tag passed to Html.fromHtml into the same drawable, loaded through the owning
 * fragment's context; the src value is ignored. OnboardingFragment uses it to put an inline icon
 * after page text.
 */
package app.onboarding.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.camera3.UiHelpers;

import java.util.Objects;

public final class HtmlImageGetter implements Html.ImageGetter {
    public final OnboardingFragment fragment;

    public HtmlImageGetter(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.Html.ImageGetter
    public final Drawable getDrawable(String str) {
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // text is parsed.
        Drawable loadDrawable = UiHelpers.loadDrawable(this.fragment.requireContext(), 2131231783);
        Objects.requireNonNull(loadDrawable);
        // Html image spans need explicit bounds; without setBounds the drawable keeps empty bounds
        // and is not drawn.
        loadDrawable.setBounds(0, 0, loadDrawable.getIntrinsicWidth(), loadDrawable.getIntrinsicHeight());
        return loadDrawable;
    }
}
