/*
 * Holds the two views of a search history row, a delete image and a keyword text. It also holds
 * the SearchPageHistory item and the ItemViewModel the row is bound to, which are set through
 * abstract setters and read back through getters.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.adapter.ItemViewModel;
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory;

public abstract class ListItemBinding extends ViewDataBinding {
    public static final int FLAG_NONE = 0;
    public final AppCompatImageView deleteButton;
    public final AppCompatTextView keywordText;
    /**
     * Both variables are null until they are set.
     */
    public SearchPageHistory item;
    public ItemViewModel viewModel;

    public ListItemBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView imageView, AppCompatTextView actvTitle) {
        // The 0 means no observable fields are watched.
        super(dataBindingComponent, view, 0);
        this.deleteButton = imageView;
        this.keywordText = actvTitle;
    }

    public abstract void setItem(SearchPageHistory searchPageHistory);

    public abstract void setViewModel(ItemViewModel itemViewModel);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SearchPageHistory getItem() {
        return item;
    }

    public ItemViewModel getViewModel() {
        return viewModel;
    }
}
