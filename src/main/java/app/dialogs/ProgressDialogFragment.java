/*
 * Fragment that shows a progress bar from a data-bound layout and fades out on exit and on return.
 * Back presses go to a BackPressHandler tied to this fragment. A caller may set progress before
 * the view exists, and onViewCreated then copies any positive value onto the bar.
 */
package app.dialogs;

import androidx.transition.Fade;

import app.ssg.DataBindingBase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class ProgressDialogFragment extends Fragment {
    public DataBindingBase binding;
    /**
     * Read only in onViewCreated, so a value set after the view is bound is not pushed to the bar
     * by this class.
     */
    public float progress;

    public ProgressDialogFragment() {
        super(R.layout.ssg_fragment_main);
        setExitTransition(new Fade(Fade.OUT));
        setReturnTransition(new Fade());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        BackPressHandler backPressHandler = new BackPressHandler(this, 1);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressHandler);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        DataBindingBase dataBindingBase = (DataBindingBase) androidx.databinding.DataBindingUtil.bind(view);
        this.binding = dataBindingBase;
        if (dataBindingBase != null) {
            dataBindingBase.setFragment(this);
            float savedProgress = this.progress;
            if (savedProgress > 0.0f) {
                this.binding.progressBar.setProgress(savedProgress);
                return;
            }
            return;
        }
        // DataBindingUtil.bind returns null when the view does not come from a data-binding
        // layout, so the fragment cannot run without it.
        throw new IllegalStateException("Layout not found.".toString());
    }
}
