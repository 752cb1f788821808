package app.actions3;

import android.view.View;

import androidx.fragment.app.I_2;
import androidx.fragment.app.f0_2;

import app.view.StatusBarStyler;

public final class FragmentViewCallbacks extends f0_2 {
    @Override
    public final void e(I_2 fragment) {
        // Only w_2 fragments are styled; all other fragments are ignored.
        if (!(fragment instanceof androidx.fragment.app.w_2)) {
            return;
        }
        // Any failure, such as a fragment without a view, is printed and swallowed here.
        try {
            androidx.fragment.app.w_2 styledFragment = (androidx.fragment.app.w_2) fragment;
            // Fragments whose view sits in this container keep their styling
            if (((View) styledFragment.getView().getParent()).getId() != 2131362824) {
                StatusBarStyler.applyFragmentStyle(styledFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
