/*
 * Owns two overlay windows added through the activity's WindowManager, together with the shared
 * suggestion list and the scan timer. showTranslateWindow adds a full-size view and showFinder
 * adds a wrap-size one that shows the suggestion count. Each first removes its previous view, so
 * calling it again for a new activity replaces that view. updateCount pushes the list size into
 * the finder binding, and saveSuggestions writes the list as JSON to the temp file that
 * SuggestionManager reads and ResultCallback deletes.
 */
package app.translate;

import binding.TranslateWindowControllerBinding;
import binding.TranslateWindowFinderBinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Timer;

import overlay.OverlayContext;
import overlay.ViewUtils;
import app.adapter.DataBindingInflater;

public final class SuggestionOverlay {
    public TranslateWindowFinderBinding translateView;
    public TranslateWindowControllerBinding finderView;
    /**
     * Null means there are no suggestions: updateCount treats it as zero and saveSuggestions
     * writes it as JSON null.
     */
    public ArrayList suggestions;
    public Timer timer;

    public final void showFinder(Activity activity) {
        TranslateWindowControllerBinding previous = this.finderView;
        if (previous != null && previous != null) {
            try {
                // Any removal error is ignored and the field is cleared, so a fresh view is
                // inflated either way.
                ViewUtils.getWindowManager(activity).removeViewImmediate(this.finderView.getRoot());
            } catch (Exception e) {
            }
            this.finderView = null;
        }
        // The finder is inflated through an OverlayContext that wraps the activity, while
        // showTranslateWindow inflates with the activity directly.
        LayoutInflater inflater = LayoutInflater.from(new OverlayContext(activity));
        this.finderView = (TranslateWindowControllerBinding) DataBindingInflater.inflate(inflater, 2131558916, null, false);
        this.finderView.setPresenter(this);
        // updateCount runs only after finderView is set, because called any earlier it would do
        // nothing.
        updateCount();
        // Application window that neither takes focus nor blocks touches outside it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2, 40, -3);
        params.gravity = 8388659;
        params.width = -2;
        params.height = -2;
        ViewUtils.getWindowManager(activity).addView(this.finderView.getRoot(), params);
    }

    public final void showTranslateWindow(Activity activity) {
        TranslateWindowFinderBinding previous = this.translateView;
        if (previous != null && previous != null) {
            try {
                ViewUtils.getWindowManager(activity).removeViewImmediate(this.translateView.getRoot());
            } catch (Exception e) {
            }
            this.translateView = null;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        this.translateView = (TranslateWindowFinderBinding) DataBindingInflater.inflate(inflater, 2131558917, null, false);
        this.translateView.setPresenter(this);
        if (activity != null) {
            // Keep the activity's system UI flags and lay out behind the system bars.
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.translateView.getRoot().setSystemUiVisibility(systemUiVisibility | 0x700);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2, -2147483616, -3);
        params.gravity = 8388659;
        // A width and height of -1 (MATCH_PARENT) make this window fill the screen, while the
        // finder uses -2 to wrap its content.
        params.width = -1;
        params.height = -1;
        ViewUtils.getWindowManager(activity).addView(this.translateView.getRoot(), params);
    }

    public final void saveSuggestions(Context context) {
        try {
            File file = new File(context.getFilesDir(), "_suggestions_temp.json");
            ArrayList suggestions = this.suggestions;
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with Gson's Expose annotation are written to the JSON.
            builder.excludeFieldsWithoutExposeAnnotation();
            // A null list is written as the JSON literal null.
            String json = builder.create().toJson(suggestions);
            try (Writer writer = new FileWriter(file)) {
                writer.write(json);
            }
        } catch (Exception e) {
        }
    }

    public final void updateCount() {
        TranslateWindowControllerBinding binding = this.finderView;
        // Does nothing until showFinder has created the binding.
        if (binding != null) {
            ArrayList suggestions = this.suggestions;
            binding.setCount(suggestions == null ? 0 : suggestions.size());
        }
    }
}
