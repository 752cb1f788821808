// Loads what the UI-translation tool's welcome screen shows: how many suggestions the user has collected so far (_suggestions_temp.json).
package loaders;

import android.content.Context;

import com.valnotix.elvedex.translate.data.Suggestion;

import java.io.File;
import java.util.ArrayList;

import overlay.ViewUtils;

public final class ResourceLoader {

    /** The number of saved suggestions; 0 when there are none or the file can't be read. */
    public int loadSuggestionCount(Context context) {
        try {
            ArrayList<Suggestion> saved = ViewUtils.readSuggestions(new File(context.getFilesDir(), "_suggestions_temp.json"));
            return saved == null ? 0 : saved.size();
        } catch (Exception e) {
            return 0;
        }
    }
}
