/*
 * Declares the data binding for the custom menu screen. It holds the bound views (two lists, each
 * with a text view, a positive and a negative button, and a toolbar) plus one bound activity
 * variable. Subclasses must supply setActivity, and getActivity reads back whatever the setter
 * stored.
 */
package app.bindings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.zz.cm.CustomMenuActivity;

public abstract class CustomMenuBinding extends ViewDataBinding
{
    public final RecyclerView list;
    public final MaterialTextView emptyText;
    public final RecyclerView secondaryList;
    public final MaterialTextView secondaryText;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final MaterialToolbar toolbar;
    /**
     * Stays null until setActivity assigns it; getActivity returns this field unchanged.
     */
    public CustomMenuActivity activity;

    public CustomMenuBinding( DataBindingComponent component, View root, RecyclerView list, MaterialTextView emptyText, RecyclerView secondaryList, MaterialTextView secondaryText, MaterialButton positiveButton, MaterialButton negativeButton, MaterialToolbar toolbar )
    {
        // The count of 0 means no observable fields are tracked, so only explicit variable setters
        // can mark this binding for a rebind.
        super( component, root, 0 );
        this.list = list;
        this.emptyText = emptyText;
        this.secondaryList = secondaryList;
        this.secondaryText = secondaryText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.toolbar = toolbar;
    }

    /**
     * Each concrete binding decides how storing the activity triggers a rebind.
     */
    public abstract void setActivity( CustomMenuActivity activity );

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public CustomMenuActivity getActivity() {
        return activity;
    }
}
