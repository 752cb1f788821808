/*
 * Holds the values and view references for the restore summary layout. The layout shows a file
 * count, a page count, a name and a byte size, each in its own text view, next to a divider.
 * Subclasses implement the four setters, which keep the public fields current, and the getters
 * read those fields back. The static inflate and bind methods get an instance through
 * DataBindingUtil. The fields stay at zero or null until a setter runs.
 */
package app.restore.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

public abstract class ProgressDetailsBaseBinding extends ViewDataBinding {
    public int fileCount;
    public int pageCount;
    public String name;
    public long size;
    public final MaterialTextView nameView;
    public final MaterialTextView sizeView;
    public final MaterialTextView fileCountView;
    public final MaterialTextView pageCountView;
    public final View dividerView;
    public ProgressDetailsBaseBinding(DataBindingComponent _bindingComponent, View _root, MaterialTextView nameView, MaterialTextView sizeView, MaterialTextView fileCountView, MaterialTextView pageCountView, View dividerView) {
        // The trailing 0 registers no observable fields with ViewDataBinding, so change callbacks
        // come only from the setters.
        super(_bindingComponent, _root, 0);
        this.nameView = nameView;
        this.sizeView = sizeView;
        this.fileCountView = fileCountView;
        this.pageCountView = pageCountView;
        this.dividerView = dividerView;
    }
    /**
     * An implementation must store the value in the matching public field, because the getters
     * below return only those fields.
     */
    public abstract void setPageCount(int pageCount);
    public abstract void setName(String bindingName);
    public abstract void setSize(long bindingSize);
    public abstract void setFileCount(int bindingFileCount);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public int getPageCount() {
        return pageCount;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getFileCount() {
        return fileCount;
    }

    public static ProgressDetailsBaseBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated view is attached nowhere, and
        // the caller adds getRoot() itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_inc_restore_summary, null, false);
    }

    public static ProgressDetailsBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.bak_inc_restore_summary, root, attachToRoot);
    }

    /**
     * Returns the binding for a view that was already inflated from this layout, rather than
     * inflating a new one.
     */
    public static ProgressDetailsBaseBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
