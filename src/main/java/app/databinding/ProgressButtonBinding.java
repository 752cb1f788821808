/*
 * Binds a button row to a FileSize item and four strings stored in the inherited ButtonTextBinding
 * fields. A KnownSize item with a size above zero enables the action button. The size, or 0 when
 * it is missing, is formatted with UiUtils.formatBytes into secondLabel. The KnownSize and
 * UnknownSize tests decide the two setInvisible calls. Setters mark bits, and executeBindings()
 * takes and clears them under the lock and updates only the guarded views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bookshelf.FileSize;
import app.bookshelf.KnownSize;
import app.bookshelf.UnknownSize;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.camera.ActionUiKt;
import app.view.UiUtils;

import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

/**
 * One bit per variable: item 1, buttonText 2, clickListener 4, subtitle 8, title 16. Bit 32 marks
 * a full pass from invalidateAll(). Each view update is guarded by its variable's bit ORed with 32; for
 * example, 0x24 = 4 | 32 guards the click listener.
 */
public final class ProgressButtonBinding extends ButtonTextBinding {
  /**
   * Maps one view id to binding slot 6, so mapBindings puts that view at index 6 although it has
   * no binding tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public final ProgressBar progressBar;

  /**
   * Base fields
   */
  public long dirtyFlags = -1;

  static {
    sViewsWithIds.put(2131362761,6);
  }

  public ProgressButtonBinding(final View view) {
      // Seven slots: index 0 is the root ConstraintLayout, and indexes 1 to 6 are the child views.
      this(view, mapBindings(null, view,7,null,sViewsWithIds));
  }

  private ProgressButtonBinding(final View view, final Object[] bindings) {
      super(
        null, view, ((MaterialButton) bindings[5]), (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]
    );
    final MaterialButton actionButton = (MaterialButton) bindings[5];
    final RoundedConstraintLayout progressContainer = (RoundedConstraintLayout) bindings[6];
    this.actionButton.setTag(null);
    this.thirdLabel.setTag(null);
    final ConstraintLayout root = (ConstraintLayout) bindings[0];
    root.setTag(null);
    this.progressBar = (ProgressBar) bindings[3];
    this.progressBar.setTag(null);
    this.secondLabel.setTag(null);
    this.thirdLabelTake3.setTag(null);
    this.setRootTag(view);
    // Sets bit 32, so the first executeBindings() updates every view.
    this.invalidateAll();
  }

  @Override
  public final void setButtonText(final String buttonText) {
    // The number passed to notifyPropertyChanged() equals this variable's id in setVariable().
    this.buttonText = buttonText;
    synchronized(this) {
      this.dirtyFlags |= 2L;
    }
    this.notifyPropertyChanged(9);
    this.requestRebind();
  }

  @Override
  public final void setSubtitle(final String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      this.dirtyFlags |= 8L;
    }
    this.notifyPropertyChanged(16);
    this.requestRebind();
  }

  @Override
  public final void setItem(final FileSize item) {
    this.item = item;
    synchronized(this) {
      this.dirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(81);
    this.requestRebind();
  }

  @Override
  public final void setTitle(final String title) {
    this.title = title;
    synchronized(this) {
      this.dirtyFlags |= 16L;
    }
    this.notifyPropertyChanged(97);
    this.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final FileSize item = this.item;
    final String buttonText = this.buttonText;
    final View.OnClickListener clickListener = this.clickListener;
    final String subtitle = this.subtitle;
    final String title = this.title;
    boolean known = false;
    boolean unknown = false;
    boolean enabled = false;
    long fileSize = 0L;
    String size = null;
    // 33 is the item bit 1 with 32. Outside this branch known and unknown stay false and size
    // stays null.
    if ((dirtyFlags & 33L) != 0) {
      known = item instanceof KnownSize;
      unknown = item instanceof UnknownSize;
      if ((dirtyFlags & 33L) != 0) {
        if (known) {
          // Marks 128 for KnownSize and 64 otherwise on the local copy. The 128 is tested again
          // below for enabling.
          dirtyFlags |= 128L;
        } else {
          dirtyFlags |= 64L;
        }
      }
      final Long itemSize;
      if (item != null) {
        itemSize = item.getSize();
      } else {
        itemSize = null;
      }
      // A null item or a null size both become 0. Example: KnownSize with size 2048 gives fileSize
      // 2048, which is then formatted. Null gives formatBytes(0).
      if (itemSize == null) {
        fileSize = 0L;
      } else {
        fileSize = itemSize;
      }
      size = UiUtils.formatBytes(fileSize);
    }
    // Each mask is one variable bit with 32: 0x22 buttonText, 0x24 click listener, 0x28 subtitle,
    // 0x30 title.
    final long dirtyFlags2 = dirtyFlags & 0x22L;
    final long dirtyFlags3 = dirtyFlags & 0x24L;
    final long dirtyFlags4 = dirtyFlags & 0x28L;
    final long dirtyFlags5 = dirtyFlags & 0x30L;
    if ((dirtyFlags & 0x21L) != 0L) {
      if (known) {
        // Example: KnownSize with size 0 leaves the button disabled. UnknownSize or null never
        // enters this branch, so the button is disabled too.
        if ((dirtyFlags & 128L) != 0 && fileSize > 0L) {
          enabled = true;
        } else {
          enabled = false;
        }
      }
    }
    if ((dirtyFlags & 0x21L) != 0) {
      // All four item-driven updates share the 0x21 guard, so the button state, progress bar and
      // size label always change together.
      this.actionButton.setEnabled(enabled);
      UiUtils.setInvisible(this.progressBar,unknown);
      TextViewBindingAdapter.setText(this.secondLabel,size);
      UiUtils.setInvisible(this.secondLabel,known);
    }
    if (dirtyFlags2 != 0) {
      TextViewBindingAdapter.setText(this.actionButton, buttonText);
    }
    if (dirtyFlags3 != 0) {
      // Passes a null tag, unlike ActionButtonBinding, which passes "action".
      ActionUiKt.setClickListenerWithTag(this.actionButton,null,clickListener);
    }
    if (dirtyFlags4 != 0) {
      TextViewBindingAdapter.setText(this.thirdLabel, subtitle);
    }
    if (dirtyFlags5 != 0) {
      TextViewBindingAdapter.setText(this.thirdLabelTake3, title);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId,
      final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigns 32, so any variable bits already pending are replaced by the full-pass bit.
      this.dirtyFlags = 32L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Ids must match the notifyPropertyChanged ids in the setters. An unknown id returns false.
    if (81 == variableId) {
      this.setItem((FileSize) variable);
    } else if (9 == variableId) {
      this.setButtonText((String) variable);
    } else if (8 == variableId) {
      this.setClickListener((View.OnClickListener) variable);
    } else if (16 == variableId) {
      this.setSubtitle((String) variable);
    } else if (97 == variableId) {
      this.setTitle((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setClickListener(final View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      // Bit 4 is tested only through mask 0x24, so the new listener reaches the button on the next
      // pass.
      this.dirtyFlags |= 0x4L;
    }
    this.notifyPropertyChanged(8);
    this.requestRebind();
  }
}
