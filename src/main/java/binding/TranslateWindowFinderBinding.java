// Binding of the UI-translation tool's full-screen finder window (layout translate_window_finder, root com.valnotix.elvedex.translate.TranslateFinder): a tap picks the text under it and asks for a better wording, which is added to the overlay's suggestions and saved.
package binding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valnotix.elvedex.translate.TranslateFinder;
import com.valnotix.elvedex.translate.data.Suggestion;

import java.util.ArrayList;

import app.translate.SuggestionOverlay;

public final class TranslateWindowFinderBinding extends androidx.databinding.ViewDataBinding {
    public final TranslateFinder finder;
    public SuggestionOverlay presenter;

    public TranslateWindowFinderBinding(View root) {
        super(null, root, 0);
        finder = (TranslateFinder) mapBindings(null, root, 1, null, null)[0];
        finder.setTag(null);
        setRootTag(root);
        finder.setOnClickListener(this::onFinderClick);
    }

    public void setPresenter(SuggestionOverlay presenter) {
        this.presenter = presenter;
    }

    private static String resourceNameOf(TextView textView) {
        if (textView.getId() == View.NO_ID) {
            return null;
        }
        try {
            return textView.getResources().getResourceName(textView.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private void onFinderClick(View view) {
        Object widget = finder.getTextWidget();
        Activity activity = TranslateWindowControllerBinding.activityOf(view.getContext());
        if (!(widget instanceof TextView) || activity == null || presenter == null) {
            return;
        }
        TextView textView = (TextView) widget;
        String original = textView.getText().toString();
        String viewId = resourceNameOf(textView);
        EditText input = new EditText(activity);
        input.setText(original);
        new AlertDialog.Builder(activity)
                .setTitle(original)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String suggested = input.getText().toString().trim();
                    if (suggested.isEmpty() || suggested.equals(original)) {
                        return;
                    }
                    SuggestionOverlay overlay = presenter;
                    if (overlay.suggestions == null) {
                        overlay.suggestions = new ArrayList<>();
                    }
                    overlay.suggestions.add(new Suggestion(original, suggested, viewId));
                    overlay.saveSuggestions(activity);
                    overlay.updateCount();
                })
                .show();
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
