/*
 * Sends one activity or sign-in result to the objects captured at construction. The kind value
 * picks how first and second are cast and what o must be. Kind 0 brings a SuggestionOverlay's list
 * in line with what the submit screen returned, then saves or deletes the temp file. Kind 1
 * updates a ShareLinkManageActivity's list and adapter. Any other kind routes a response to one of
 * two callbacks.
 */
package app.translate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.view.AppLog;
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;
import com.valnotix.elvedex.translate.data.Suggestion;

import java.io.File;
import java.util.Objects;

import app.files.FileItem2;

public final class ResultCallback implements g.b_2 {

    /**
     * Selects the branch in a; first and second must have the types that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultCallback(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void a(final Object o) {
        switch (this.kind) {
            case 0:
                // Suggestions handed back by the submit screen.
                final SuggestionOverlay suggestionOverlay = (SuggestionOverlay) first;
                final View view = (View)second;
                final androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult)o;
                // When result.a is 0, the returned intent must be present, because requireNonNull
                // throws otherwise. The class loader is set before reading so the Suggestion
                // parcelables can be unmarshalled.
                if (result.a == 0) {
                    final Intent b = result.b;
                    Objects.requireNonNull(b);
                    b.setExtrasClassLoader(Suggestion.class.getClassLoader());
                    suggestionOverlay.suggestions = b.getParcelableArrayListExtra("KEY_SUGGESTIONS");
                    // After the list is replaced, the count is refreshed and the list is written
                    // to the temp file that SuggestionManager reads when it first creates its
                    // overlay.
                    suggestionOverlay.updateCount();
                    suggestionOverlay.saveSuggestions(view.getContext());
                }
                // When result.a is -1, both the in-memory list and the saved copy are dropped, so
                // a later fresh start also begins empty; a failed delete is ignored.
                if (result.a == -1) {
                    suggestionOverlay.suggestions = null;
                    suggestionOverlay.updateCount();
                    final Context context = view.getContext();
                    try {
                        new File(context.getFilesDir(), "_suggestions_temp.json").delete();
                    }
                    catch (Exception ex) {
                    }
                    break;
                }
                break;
            case 1:
                // Result code 2 removes the share link, 3 replaces it with the edited one.
                final ShareLinkManageActivity shareLinkManageActivity = (ShareLinkManageActivity) first;
                final FileItem2 fileItem2 = (FileItem2)second;
                final androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult)o;
                final RecyclerView.Adapter adapter = shareLinkManageActivity.adapter;
                final int resultCode = activityResult.a;
                if (resultCode == 2) {
                    // The position is looked up by equality when the callback runs instead of
                    // being stored earlier, so earlier changes to the list do not shift the
                    // target; the item must still be in shareLinks.
                    final int index = shareLinkManageActivity.shareLinks.indexOf(fileItem2);
                    shareLinkManageActivity.shareLinks.remove(index);
                    adapter.notifyItemRemoved(index);
                    break;
                }
                if (resultCode != 3) {
                    break;
                }
                final Intent b2 = activityResult.b;
                if (b2 == null) {
                    break;
                }
                // The edited item from the intent takes the original's place at the same position;
                // when no intent comes back, nothing changes.
                final FileItem2 editedItem = (FileItem2)b2.getParcelableExtra("KEY_SHARE_LINK");
                final int index2 = shareLinkManageActivity.shareLinks.indexOf(fileItem2);
                shareLinkManageActivity.shareLinks.set(index2, editedItem);
                adapter.notifyItemChanged(index2);
                break;
            default:
                // Sign-in result: anything but -1 is reported as an error.
                final wf.k onError = (wf.k) first;
                final wf.a_2 onSuccess = (wf.a_2) second;
                final T5.b_2 response = (T5.b_2) o;
                // A null response counts as success; a non-null one succeeds only when its b code
                // is non-null and equals -1.
                if (response != null) {
                    final Integer code = response.b;
                    if (code == null || code.intValue() != -1) {
                        final S5.e_2 authResponse = response.a;
                        Exception error;
                        // The error carried by the response is used when there is one, else a
                        // generic UNKNOWN exception, so onError always gets a non-null argument.
                        if (authResponse == null || (error = authResponse.f) == null) {
                            error = new Exception("UNKNOWN");
                        }
                        AppLog.log("auth_response = " + authResponse);
                        onError.invoke(error);
                        break;
                    }
                }
                onSuccess.invoke();
                break;
        }
    }
}
