/*
 * Concrete search result row binding that shows the book title and a keyword excerpt of the result
 * text, and forwards row clicks to the item. Each setter marks its own dirty bit: 0x1 for item,
 * 0x2 for query and 0x4 for callbacks; invalidateAll sets 0x8. executeBindings recomputes only the
 * texts whose inputs changed. The click listener is attached once, through the constructor's
 * invalidateAll, and onAction reads item and callbacks at click time.
 */
package app.databinding;

import android.text.SpannableString;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import model.Book;
import app.search.SearchCallbacks;
import app.ui.adapter.SearchResultItem;
import app.ui6.AppUtilsKt;

public final class SearchResultItemViewBinding extends SearchResultItemBinding implements ViewActionHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final DispatchingClickListener clickListener;
  public final ConstraintLayout container;
  public long dirtyFlags = -1L;
  static {
    sViewsWithIds.put(2131363698, 3);
    sViewsWithIds.put(2131363695, 4);
  }
  public SearchResultItemViewBinding(View root) {
    // Five slots are mapped: indices 0 to 2 come from binding tags and 3 and 4 from the id table,
    // so the icon is found by id.
    this(root, mapBindings(null, root, 5, null, sViewsWithIds));
  }
  private SearchResultItemViewBinding(View root, Object[] bindings) {
    super(null, root, (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[1]);
    // The frame view is only type-checked.
    FrameLayout frame = (FrameLayout) bindings[3];
    this.titleView.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    this.clickListener = new DispatchingClickListener(this, 1, 4);
    invalidateAll();
  }
  @Override
  public final void onAction(int requestId, View view) {
    SearchCallbacks cb = callbacks;
    SearchResultItem item = this.item;
    // With no item set the click does nothing; the callbacks are passed on even when null.
    if (item != null) {
      item.onSearchItemClick(cb);
    }
  }
  @Override
  public final void setItem(SearchResultItem item) {
      this.item = item;
      synchronized (this) {
          // The item bit updates no view, since the item is used only in onAction.
          dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(28);
      requestRebind();
  }
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    String query = this.query;
    SearchCallbacks callbacks = this.callbacks;
    // Bit 1: query, bit 2: callbacks, bit 3: full rebind.
    long subtitleFlags = 0xeL & dirtyFlags;
    String title = null;
    SpannableString subtitle;
    if (subtitleFlags != 0L) {
      // The title depends only on callbacks, so a change to the query alone skips this lookup and
      // leaves the title view as it was.
      if ((dirtyFlags & 0xcL) != 0L) {
        Book book;
        if (callbacks != null) {
          book = callbacks.book;
        } else {
          book = null;
        }
        if (book != null) {
          // If callbacks or its book is null, title stays null, which clears the title view on the
          // next title update.
          title = book.title;
        }
      }
      String text = null;
      if (callbacks != null) {
        text = callbacks.text;
      }
      // For example, after setQuery alone dirtyFlags is 0x2, so subtitleFlags is 2. The excerpt is
      // rebuilt from the current callbacks text and the new query, and the 0xc title test fails,
      // so only the subtitle is written.
      subtitle = AppUtilsKt.buildKeywordExcerpt(getColorFromResource(this.subtitleView, 2131101296), text, query);
    } else {
      subtitle = null;
    }
    if ((0xcL & dirtyFlags) != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x8L) != 0L) {
      {
        this.container.setOnClickListener(this.clickListener);
      }
    }
    if (subtitleFlags != 0L) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
    }
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Ids other than 28, 47 and 74 return false.
    switch(variableId) {
      case 28 :
        setItem((SearchResultItem) variable);
        return true;
      case 47 :
        setQuery((String) variable);
        return true;
      case 74 :
        setCallbacks((SearchCallbacks) variable);
        return true;
    }
    return false;
  }
  @Override
  public final void setCallbacks(SearchCallbacks callbacks) {
    this.callbacks = callbacks;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(74);
    requestRebind();
  }
  @Override
  public final void setQuery(String query) {
    this.query = query;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(47);
    requestRebind();
  }
}
