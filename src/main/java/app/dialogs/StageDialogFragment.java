/*
 * Fragment that fills a shared card layout with the title, image, texts and button for one of four
 * stages, chosen by the integer under KEY_STAGE in its arguments. Back presses go to a
 * BackPressHandler registered against this fragment's lifecycle. A progress value set before the
 * view exists is copied to the bar once the view is bound.
 */
package app.dialogs;

import androidx.transition.Fade;

import app.ssg.StageBinding;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class StageDialogFragment extends Fragment {
    public StageBinding binding;
    public float progress;

    public StageDialogFragment() {
        super(R.layout.ssg_fragment_card);
        setExitTransition(new Fade(Fade.OUT));
        setReturnTransition(new Fade());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Passing this fragment as the lifecycle owner makes the dispatcher drop the callback when
        // the fragment is destroyed.
        BackPressHandler backPressHandler = new BackPressHandler(this, 0);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressHandler);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        StageBinding stageBinding = (StageBinding) androidx.databinding.DataBindingUtil.bind(view);
        this.binding = stageBinding;
        if (stageBinding != null) {
            stageBinding.setFragment(this);
            // Lets the body text scroll inside its own view when it is longer than the space it is
            // given.
            this.binding.bodyText.setMovementMethod(new ScrollingMovementMethod());
            // requireArguments throws if no arguments were set. A missing key reads as 0, which
            // matches no stage and leaves the layout's default content.
            int stage = requireArguments().getInt("KEY_STAGE");
            if (stage != 1) {
                if (stage != 2) {
                    if (stage != 3) {
                        // Stage 4 differs from the others: no body text is set, the title and
                        // description are centred horizontally (gravity 1), the footer is hidden
                        // (visibility 8 is GONE) and the button gets its own label.
                        if (stage == 4) {
                            this.binding.titleText.setText(R.string.stage_dialog_title_4);
                            this.binding.imageView.setImageResource(R.drawable.stage_4);
                            this.binding.subtitleText.setText((CharSequence) null);
                            this.binding.descriptionText.setText(R.string.stage_dialog_description_4);
                            this.binding.titleText.setGravity(1);
                            this.binding.descriptionText.setGravity(1);
                            // Copies the right padding into the left so the centred description
                            // sits evenly between both edges.
                            this.binding.descriptionText.setPadding(this.binding.descriptionText.getPaddingRight(), this.binding.descriptionText.getPaddingTop(), this.binding.descriptionText.getPaddingRight(), this.binding.descriptionText.getPaddingBottom());
                            this.binding.footer.setVisibility(8);
                            this.binding.actionButton.setText(R.string.stage_dialog_action_button_4);
                        }
                    } else {
                        this.binding.titleText.setText(R.string.stage_dialog_title_3);
                        this.binding.imageView.setImageResource(R.drawable.stage_3);
                        // Only stage 3 has a subtitle; stages 1, 2 and 4 clear it with null.
                        this.binding.subtitleText.setText(R.string.stage_dialog_subtitle_3);
                        this.binding.descriptionText.setText(R.string.stage_dialog_description_3);
                        this.binding.bodyText.setText(R.string.stage_dialog_body_3);
                    }
                } else {
                    this.binding.titleText.setText(R.string.stage_dialog_title_2);
                    this.binding.imageView.setImageResource(R.drawable.stage_2);
                    this.binding.subtitleText.setText((CharSequence) null);
                    this.binding.descriptionText.setText(R.string.stage_dialog_description_2);
                    this.binding.bodyText.setText(R.string.stage_dialog_body_2);
                }
            } else {
                this.binding.titleText.setText(R.string.stage_dialog_title_1);
                this.binding.imageView.setImageResource(R.drawable.stage_1);
                this.binding.subtitleText.setText((CharSequence) null);
                this.binding.descriptionText.setText(R.string.stage_dialog_description_1);
                this.binding.bodyText.setText(R.string.stage_dialog_body_1);
            }
            // Restores a progress set before the view existed; zero or a negative value keeps the
            // bar's default.
            float savedProgress = this.progress;
            if (savedProgress > 0.0f) {
                this.binding.progressBar.setProgress(savedProgress);
                return;
            }
            return;
        }
        throw new IllegalStateException("Layout not found.".toString());
    }
}
