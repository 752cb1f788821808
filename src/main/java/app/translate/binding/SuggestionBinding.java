/*
 * Abstract binding for one suggestion row. It holds the row's source text view, root layout and
 * edit text, plus a single bound Suggestion. setSuggestion is left to the implementation, which
 * marks it dirty and schedules the text update, while getSuggestion only reads the field.
 */
package app.translate.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.translate.data.Suggestion;

public abstract class SuggestionBinding extends ViewDataBinding {

    public static final int DEFAULT_POSITION = 0;

    public final RoundedTextView sourceView;

    public final ConstraintLayout rootLayout;

    public final AppCompatEditText editText;

    public Suggestion suggestion;

    public SuggestionBinding(DataBindingComponent _bindingComponent, View _root, RoundedTextView sourceView, ConstraintLayout rootLayout, AppCompatEditText editText) {
        // The 0 tells ViewDataBinding that no observable fields are tracked for this layout.
        super(_bindingComponent, _root, 0);
        this.sourceView = sourceView;
        this.rootLayout = rootLayout;
        this.editText = editText;
    }

    public abstract void setSuggestion(Suggestion suggestion);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Suggestion getSuggestion() {
        return suggestion;
    }
}
