// Binding of the UI-translation tool's floating controller window (layout translate_window_controller, root com.valnotix.elvedex.translate.TranslateController): the number of collected suggestions, a switch that shows or hides the text finder, a submit button (opens SubmitActivity with the suggestions) and a close button (ends the tool's overlay).
package binding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valnotix.elvedex.translate.SubmitActivity;
import com.valnotix.elvedex.translate.TranslateController;
import com.valnotix.livedewarp.R;

import app.translate.SuggestionManager;
import app.translate.SuggestionOverlay;
import overlay.ViewUtils;

public final class TranslateWindowControllerBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.translate_controller_count, 1);
        sViewsWithIds.put(R.id.translate_controller_switch, 2);
        sViewsWithIds.put(R.id.translate_controller_submit, 3);
        sViewsWithIds.put(R.id.translate_controller_close, 4);
    }

    public final TranslateController controller;
    public final TextView countView;
    public final SwitchCompat finderSwitch;
    public final View submitButton;
    public final View closeButton;
    public SuggestionOverlay presenter;
    public int count;

    public TranslateWindowControllerBinding(View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private TranslateWindowControllerBinding(View root, Object[] views) {
        super(null, root, 0);
        controller = (TranslateController) views[0];
        countView = (TextView) views[1];
        finderSwitch = (SwitchCompat) views[2];
        submitButton = (View) views[3];
        closeButton = (View) views[4];
        controller.setTag(null);
        setRootTag(root);
        finderSwitch.setChecked(true);
        finderSwitch.setOnCheckedChangeListener((button, checked) -> {
            SuggestionOverlay overlay = presenter;
            if (overlay != null && overlay.translateView != null) {
                overlay.translateView.finder.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        submitButton.setOnClickListener(this::submit);
        closeButton.setOnClickListener(this::close);
    }

    public void setPresenter(SuggestionOverlay presenter) {
        this.presenter = presenter;
    }

    public void setCount(int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
    }

    /** Opens the submit screen with the collected suggestions (nothing to submit: nothing happens). */
    private void submit(View view) {
        SuggestionOverlay overlay = presenter;
        Activity activity = activityOf(view.getContext());
        if (overlay == null || activity == null || overlay.suggestions == null || overlay.suggestions.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity.getApplicationContext(), SubmitActivity.class);
        intent.putParcelableArrayListExtra("KEY_SUGGESTIONS", overlay.suggestions);
        activity.startActivity(intent);
    }

    /** Removes both overlay windows and stops the scan; the tool stays off until started again. */
    private void close(View view) {
        SuggestionOverlay overlay = presenter;
        Activity activity = activityOf(view.getContext());
        if (overlay == null || activity == null) {
            return;
        }
        if (overlay.translateView != null) {
            try {
                ViewUtils.getWindowManager(activity).removeViewImmediate(overlay.translateView.getRoot());
            } catch (Exception ignored) {
            }
            overlay.translateView = null;
        }
        if (overlay.finderView != null) {
            try {
                ViewUtils.getWindowManager(activity).removeViewImmediate(overlay.finderView.getRoot());
            } catch (Exception ignored) {
            }
            overlay.finderView = null;
        }
        if (overlay.timer != null) {
            overlay.timer.cancel();
            overlay.timer = null;
        }
        SuggestionManager.INSTANCE.started = false;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
