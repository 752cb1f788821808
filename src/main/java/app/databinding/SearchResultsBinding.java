/*
 * Binds a search result screen to one variable, loading, while driving an included no-results
 * binding. setLoading() ORs bit 0x2, and invalidateAll() sets 0x4 and invalidates the child.
 * executeBindings() snapshots and clears the word, adjusts the content, progress bar and
 * no-results text for whichever bits were set, and always runs the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view.UiUtils;

public final class SearchResultsBinding
  extends SearchResultsBindingBase
{
  /**
   * Five slots; setIncludes puts the no-results layout included under slot 1 into slot 3.
   */
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
  public static final SparseIntArray viewIds;
  /**
   * Starts at 0, and this constructor does not call invalidateAll(), so nothing is pending until invalidateAll() or
   * setLoading runs.
   */
  public long dirtyFlags;
  
  static
  {
    includedLayouts.setIncludes(1, new String[] { "inc_no_search_results" }, new int[] { 3 }, new int[] { 2131558723 });
    viewIds = new SparseIntArray();
    viewIds.put(2131363063, 4);
  }

  public SearchResultsBinding(DataBindingComponent paramDataBindingComponent, View paramView, ConstraintLayout paramConstraintLayout, RecyclerView paramRecyclerView, TextBinding2 paramNoSearchResultsBinding, ProgressBar paramProgressBar)
  {
    super(paramDataBindingComponent, paramView, paramConstraintLayout, paramRecyclerView, paramNoSearchResultsBinding, paramProgressBar);
  }

  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    boolean value = this.loading;

    long l3 = dirtyFlags & 6L;
    float f;
    boolean bool2;

    // Worked case: setLoading(true) sets 0x2, and 0x2 & 6 is nonzero. The root gets alpha 0.5
    // (subject to the SDK check below), is disabled, and the progress bar is shown; false gives
    // alpha 1.0, enabled, bar hidden.
    if (l3 != 0L) {
      if (l3 != 0L) {
        dirtyFlags |= value ? 16L : 8L;
      }
      bool2 = !value;
      // dim the content while loading
      f = value ? 0.5F : 1.0F;
    } else {
      bool2 = false;
      f = 0.0F;
    }

    if ((6L & dirtyFlags) != 0L) {
      // setAlpha is gated on the build SDK level reported by ViewDataBinding.
      if (getBuildSdkInt() >= 11)
        this.root.setAlpha(f);

      this.root.setEnabled(bool2);
      UiUtils.setVisible(this.progressBar, value);
    }

    if ((dirtyFlags & 0x4L) != 0L) {
      // Only a full invalidation sets the no-results text, read from a fixed string resource
      // through the root view's resources.
      this.noResultsView.setText(this.getRoot().getResources().getString(2132018225));
    }

    executeBindingsOn(this.noResultsView);
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    }
    // Work pending in the included binding also counts.
    if (this.noResultsView.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
        this.dirtyFlags = 4L;
    }
    this.noResultsView.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
	if (paramInt1 == 0) {
		TextBinding2 binding = (TextBinding2)paramObject;
		// Bit 0x1 is tested by no branch in executeBindings(); it only makes hasPendingBindings() report pending work.
		if (paramInt2 == 0) {
        	synchronized (this) {
          	this.dirtyFlags |= 0x1L;
          	return true;
			}
		}
      }
      return false;
  }
  
  @Override
  public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner paramLifecycleOwner) {
    // Forwards the owner to the included binding as well.
    super.setLifecycleOwner(paramLifecycleOwner);
    this.noResultsView.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
    // paramObject must be a non-null Boolean here, since it is unboxed for setLoading(boolean).
    if (43 == paramInt) {
      setLoading((Boolean)paramObject);
      return true;
    }
	return false;
  }
  
  @Override
  public final void setLoading(boolean paramBoolean) {
    this.loading = paramBoolean;
    synchronized (this) {
        this.dirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(43);
    requestRebind();
  }
}
