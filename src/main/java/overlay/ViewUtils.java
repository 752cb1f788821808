// Window and file helpers of the UI-translation tool's overlay: window manager, the windows' root views, and the saved suggestions (_suggestions_temp.json, written by SuggestionOverlay.saveSuggestions).
package overlay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnotix.elvedex.translate.data.Suggestion;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import windows.WindowManagerHelper;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static WindowManager getWindowManager(Context context) {
        return WindowManagerHelper.getWindowManager(context);
    }

    public static ArrayList<View> getRootViews() {
        return WindowManagerHelper.getWindowViews();
    }

    /** The suggestions saved in [file]; null when the file is missing. */
    public static ArrayList<Suggestion> readSuggestions(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<Suggestion>>() {}.getType());
        }
    }
}
