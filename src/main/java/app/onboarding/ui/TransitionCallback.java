/*
 * SharedElementCallback for PreviewFragment that holds the fragment and overrides nothing, so
 * default behaviour applies.
 */
package app.onboarding.ui;

import androidx.core.app.SharedElementCallback;

public final class TransitionCallback extends SharedElementCallback {
    public final PreviewFragment fragment;

    public TransitionCallback(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
