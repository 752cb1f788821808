/*
 * Binds one search result row to three variables: a label, a list item and a book. setLabel() ORs
 * 0x1, setItem() 0x2 and setDetail() 0x4, while invalidateAll() sets 0x8. executeBindings()
 * rebuilds the row text when the label, book or full invalidation changed, and attaches the row
 * click listener on a full invalidation. That listener is built with this binding as its handler,
 * and onAction() hands the current book to the current item.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.ListItem;
import model.Book;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.ui6.AppUtilsKt;

public final class TextItemBinding
  extends TextItemBindingBase
  implements ViewActionHandler
{
  public static final SparseIntArray viewIds = new SparseIntArray();
  /**
   * All bits stay set until the constructor's invalidateAll() replaces them with 0x8.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout root;
  public final DispatchingClickListener callback;

  static
  {
    viewIds.put(2131362952, 2);
    viewIds.put(2131363151, 3);
  }
  
  public TextItemBinding(View paramView)
  {
    // Four slots: 0 and 1 are the root and text view, and 2 and 3 come from viewIds.
    this(paramView, mapBindings(null, paramView, 4, null, viewIds));
  }

  private TextItemBinding(View paramView, Object[] arrayOfObject)
  {
    super(null, paramView, (AppCompatTextView)arrayOfObject[1]);
    AppCompatImageView startImage = (AppCompatImageView)arrayOfObject[2];
    AppCompatImageView endImage = (AppCompatImageView)arrayOfObject[3];
    this.textView.setTag(null);
    this.root = ((ConstraintLayout)arrayOfObject[0]);
    this.root.setTag(null);
    setRootTag(paramView);
    // Created before invalidateAll(), so the first pass, whose bit 0x8 attaches the listener, has
    // it ready.
    this.callback = new DispatchingClickListener(this, 1, 4);
    invalidateAll();
  }
  
  @Override
  public final void setItem(ListItem paramListItem)
  {
    this.item = paramListItem;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    }
	notifyPropertyChanged(28);
    requestRebind();
  }
  
  @Override
  public final void setLabel(String paramString)
  {
    this.label = paramString;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }
	notifyPropertyChanged(47);
    requestRebind();
  }
  
  @Override
  public final void onAction(int paramInt, View paramView)
  {
    // Both are read at click time, so the latest item and book are used even though an item change
    // triggers no view update. A null item makes the click a no-op, while a null book is passed
    // through.
    ListItem localListItem = this.item;
    Book localBook = this.detail;
    if (localListItem != null) {
      localListItem.onItemClick(localBook);
    }
  }
  
  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String str1 = this.label;
    Book localBook = this.detail;
    // 0xD is 0x1 | 0x4 | 0x8; bit 0x2 (item) is left out because the item does not affect the
    // text.
    long dirtyFlags2 = dirtyFlags & 0xDL;
    String str2 = null;
    CharSequence localCharSequence1 = null;
    if (dirtyFlags2 != 0L)
    {
      if (localBook != null) {
        str2 = localBook.title;
        localCharSequence1 = str2;
      }
      // The excerpt is built from a resource color, the book title (null when there is no book)
      // and the label.
      localCharSequence1 = AppUtilsKt.buildKeywordExcerpt(getColorFromResource(this.textView, 2131101296), str2, str1);
    }

    if (dirtyFlags2 != 0L)
    {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, localCharSequence1);
    }

    if ((dirtyFlags & 0x8L) != 0L) {
      this.root.setOnClickListener(this.callback);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this) {
      if (this.dirtyFlags == 0L)
      {
        return false;
      }
    }

    return true;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this) {
      this.dirtyFlags = 0x8L;
    }
      requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // There are no observed fields, so changes are never claimed.
    return false;
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    // These ids match what each setter passes to notifyPropertyChanged(): 47 label, 28 item, 25 detail.
    if (47 == paramInt) {
      setLabel((String)paramObject);
      return true;
    }
    if (28 == paramInt) {
      setItem((ListItem)paramObject);
      return true;
    }
    if (25 == paramInt) {
      setDetail((Book)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public final void setDetail(Book paramBook)
  {
    this.detail = paramBook;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    }
	notifyPropertyChanged(25);
    requestRebind();
  }

}
