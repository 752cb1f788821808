/*
 * Declares the abstract binding for a page row inflated from item_pdf_edit_page. It holds six
 * views from that layout and three bound variables, page, position and adapter, which a subclass
 * fills through the abstract setters. The static inflate and bind helpers go through
 * DataBindingUtil, which returns the concrete subclass registered for the layout. The constructor
 * reserves no local-field slots, so nothing is observed and views change only when a setter runs.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

import app.ui.adapter.PageListAdapter;

public abstract class PageItemBinding3 extends ViewDataBinding {
  public static final int DEFAULT_INDEX;

  public final View rootView;

  public final ImageView thumbnail;

  public final TextView pageNumber;

  public final ConstraintLayout content;

  public final ImageView ocrIcon;

  public final FrameLayout selectionFrame;

  /**
   * Written only by setPage; may be null, and the subclass then treats the page as not
   * OCR-finished.
   */
  public Page page;

  /**
   * Zero-based row index; the subclass shows it one higher, so 0 displays as "1".
   */
  public int position;

  /**
   * Read only when the row is tapped, not during binding.
   */
  public PageListAdapter adapter;

  static {
    DEFAULT_INDEX = 0;
  }

  public PageItemBinding3(DataBindingComponent bindingComponent, View root,
      View rootView, ImageView thumbnail, TextView pageNumber, ConstraintLayout content,
      ImageView ocrIcon, FrameLayout selectionFrame) {
    // No local fields here, and the subclass's onFieldChange() always returns false.
    super(bindingComponent, root, 0);
    // Views are stored in the order the constructor receives them; the subclass passes them from
    // fixed slots of its mapped-views array.
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.pageNumber = pageNumber;
    this.content = content;
    this.ocrIcon = ocrIcon;
    this.selectionFrame = selectionFrame;
  }

  public abstract void setPage(Page page);

  public abstract void setPosition(int position);

  public abstract void setAdapter(PageListAdapter adapter);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Page getPage() {
        return page;
    }

    public int getPosition() {
        return position;
    }

    public PageListAdapter getAdapter() {
        return adapter;
    }

    /**
     * With a null parent and attachToRoot false, the row is not added to any ViewGroup and its
     * root layout params are not resolved against one.
     */
    public static PageItemBinding3 inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_pdf_edit_page, null, false);
    }

    public static PageItemBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_pdf_edit_page, root, attachToRoot);
    }

    public static PageItemBinding3 bind(android.view.View view) {
        // Returns null if the view was not inflated from a layout that data binding knows.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
