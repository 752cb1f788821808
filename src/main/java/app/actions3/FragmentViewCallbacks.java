package app.actions3;

import android.view.View;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.insets.EdgeToEdge;

public final class FragmentViewCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle savedInstanceState) {
        // Only dialog fragments are styled; all other fragments are ignored.
        if (!(fragment instanceof DialogFragment)) {
            return;
        }
        // Any failure, such as a fragment without a view, is printed and swallowed here.
        try {
            DialogFragment styledFragment = (DialogFragment) fragment;
            // Fragments whose view sits in this container keep their styling
            if (((View) styledFragment.getView().getParent()).getId() != 2131362824) {
                EdgeToEdge.applyDialogInsets(styledFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
