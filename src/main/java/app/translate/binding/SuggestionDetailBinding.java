/*
 * Abstract binding for a suggestion detail item, with an icon view and title and subtitle text
 * views, bound to a Suggestion and a SuggestionAdapter presenter. Both setters are abstract, so a
 * concrete subclass decides how setting either variable updates the views. The getters just return
 * the fields.
 */
package app.translate.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.translate.data.Suggestion;

import app.translate.SuggestionAdapter;

public abstract class SuggestionDetailBinding extends ViewDataBinding {

    public static final int DEFAULT_POSITION = 0;

    public final AppCompatImageView iconView;

    public final MaterialTextView titleView;

    public final MaterialTextView subtitleView;

    public Suggestion suggestion;

    public SuggestionAdapter presenter;

    public SuggestionDetailBinding(DataBindingComponent _bindingComponent, View _root, AppCompatImageView iconView, MaterialTextView titleView, MaterialTextView subtitleView) {
        // Passing 0 registers no observable fields, so the views change only through explicit
        // setter calls.
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setPresenter(SuggestionAdapter presenter);

    public abstract void setSuggestion(Suggestion suggestion);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SuggestionAdapter getPresenter() {
        return presenter;
    }

    public Suggestion getSuggestion() {
        return suggestion;
    }
}
