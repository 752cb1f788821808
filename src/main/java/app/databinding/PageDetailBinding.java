/*
 * Binds a page detail screen to five variables: text, fragment, folder, page and an OCR error
 * code. The screen combines two included bindings, a view stub and plain views. Each setter stores
 * its value, ORs one dirty bit (text 0x4, fragment 0x8, folder 0x10, page 0x20, error code 0x40)
 * and requests a rebind; invalidateAll() sets 0x80 and also invalidates both included bindings.
 * executeBindings() snapshots and clears the word under the lock, derives visibility from the
 * values, updates only the views whose masks match, then runs the children. The frame's click
 * listener is built with this binding as its handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import bookshelf.FolderType;
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment;
import com.valnotix.livedewarp.fragment.PageDetailFragment;
import com.valnotix.livedewarp.widget.NonFocusMoveScrollView;
import com.valnotix.livedewarp.widget.ScaleTextView;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;
import com.valnotix.elvedex.data.type.OcrState;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.ocr.OcrErrorCode;
import app.view.UiUtils;

public final class PageDetailBinding
  extends ImageTextPageDetailBindingBase
  implements ViewActionHandler
{
  /**
   * Eight binding slots; setIncludes in the static block places the two layouts included under
   * slot 0 at slots 4 and 5.
   */
  public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
  /**
   * Maps ids of views that have no binding expression to slots 3, 6 and 7, which mapBindings fills
   * and the private constructor casts.
   */
  public static final SparseIntArray viewIds;
  /**
   * Starts with every bit set. The constructor's call to invalidateAll() then replaces this with 0x80, which
   * every mask in executeBindings() includes.
   */
  public long dirtyFlags = -1L;
  public final DispatchingClickListener callback;
  
  static
  {
    includedLayouts.setIncludes(0, new String[] { "fragment_page_detail", "inc_ocr_error_code_viewer" }, new int[] { 4, 5 }, new int[] { 2131558682, 2131558724 });
    viewIds = new SparseIntArray();
    viewIds.put(2131363377, 3);
    viewIds.put(2131363687, 6);
    viewIds.put(2131363422, 7);
  }
  
  public PageDetailBinding(View paramView)
  {
    this(paramView, mapBindings(null, paramView, 8, includedLayouts, viewIds));
  }

  private PageDetailBinding(View paramView, Object[] bindings)
  {
    // Slot order is fixed by the tables above. Slots 4 and 5 are the included bindings, 3 is
    // wrapped in a ViewStubProxy, 0 to 2 are views with expressions, and 6 and 7 come from
    // viewIds.
    super(null, paramView, (PageDetailBinding2)bindings[4], (ConstraintLayout)bindings[0], (ScaleTextView)bindings[2], (FrameLayout)bindings[1], (ImageTextPageDetailBinding)bindings[5], new androidx.databinding.ViewStubProxy((ViewStub)bindings[3]), (NonFocusMoveScrollView)bindings[7], (RoundedTextView)bindings[6]);
    ViewDataBinding rootBinding = this.root;
    // Registering the included binding makes this binding its container, so the child's rebind
    // requests are routed through here.
    if (rootBinding != null) {
      setContainedBinding(rootBinding);
    }
    this.container.setTag(null);
    this.textView.setTag(null);
    this.frame.setTag(null);
    ViewDataBinding layoutBinding = this.layout;
    if (layoutBinding != null) {
      setContainedBinding(layoutBinding);
    }
    this.toolbar.setContainingBinding(this);
    setRootTag(paramView);
    // Created before invalidateAll(), so the first pass, which always carries bit 0x80, can attach
    // it to the frame.
    this.callback = new DispatchingClickListener(this, 1, 4);
    invalidateAll();
  }

  /**
   * Stores into the pageTitle field. Only the 0x40 mask in executeBindings() reads it, passing it
   * to the included layout's setOcrState().
   */
  @Override
  public final void setState(OcrErrorCode paramOcrErrorCode)
  {
    this.pageTitle = paramOcrErrorCode;
    synchronized (this) {
      this.dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(53);
    requestRebind();
  }

  /**
   * Bit 0x20 falls under both the page mask 0xa0 and the folder mask 0xb0, so a new page re-checks
   * the OCR state as well as reaching the root include.
   */
  @Override
  public final void setPage(Page paramPage)
  {
    this.page = paramPage;
    synchronized (this) {
      this.dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(58);
    requestRebind();
  }

  @Override
  public final void setText(String text)
  {
    this.text = text;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(94);
    requestRebind();
  }

  /**
   * Bit 0x10 only falls under the 0xb0 mask, which decides whether the OCR result and error views
   * may show.
   */
  @Override
  public final void setFolder(FolderType folderType)
  {
    this.folder = folderType;
    synchronized (this) {
      this.dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(103);
    requestRebind();
  }

  /**
   * Both arguments are ignored: every call runs onClick() on the current fragment, and nothing
   * happens while the fragment is null.
   */
  @Override
  public final void onAction(int paramInt, View paramView)
  {
    PageDetailFragment localPageDetailFragment = this.fragment;
    if (localPageDetailFragment != null) {
      localPageDetailFragment.onClick();
    }
  }

  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this) {
      // Taking and clearing the word in one locked step means a setter racing this pass leaves its
      // bit for the next pass instead of losing it.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String text = this.text;
    ImageTextPageDetailFragment fragment = this.fragment;
    FolderType folderType = this.folder;
    Page page = this.page;
    OcrErrorCode pageTitle = this.pageTitle;

    long textFlags = dirtyFlags & 0x84L;
    boolean notEmptyText;
    int visibleText;
    if (textFlags != 0L) {
      // A null text counts as not empty, so the text view is shown and the stub hidden.
      boolean isEmpty = text != null ? text.isEmpty() : false;
      if (textFlags != 0L) {
        dirtyFlags |= isEmpty ? 8192L : 4096L;
      }
      notEmptyText = !isEmpty;
      // the stub is hidden while there is text
      visibleText = !isEmpty ? 8 : 0;
    } else {
      notEmptyText = false;
      visibleText = 0;
    }

    // The root include gets the fragment only when bit 0x8 or 0x80 is set; otherwise this is null,
    // but then the 0x88 branch that uses it does not run.
    ImageTextPageDetailFragment rootFragment = (dirtyFlags & 0x88L) != 0L && fragment != null ? fragment : null;

    long folderFlags = dirtyFlags & 0xb0L;
    boolean isTextFolder;
    if (folderFlags != 0L) {
      // Worked case: setFolder(TEXT) sets 0x10, and 0x10 & 0xb0 is nonzero. isTextFolder is
      // therefore true, so 0xa00 is ORed in and both OCR checks below are enabled.
      isTextFolder = folderType == FolderType.TEXT;
      if (folderFlags != 0L) {
        if (isTextFolder) {
          dirtyFlags |= 0xa00L;
        } else {
          // 0x500 contains neither 0x200 nor 0x800, so for any other folder, including null, both
          // OCR flags stay false.
          dirtyFlags |= 0x500L;
        }
      }
    } else {
      isTextFolder = false;
    }

    long l4 = dirtyFlags & 0xa0L;
    long l5 = dirtyFlags & 0xc0L;

    boolean ocrDone;
    boolean ocrError;
    if ((dirtyFlags & 0xa00L) != 0L) {
      OcrState ocrState = page != null ? page.getOcrState() : null;
      ocrDone = (dirtyFlags & 0x200L) != 0L && ocrState == OcrState.DONE;
      ocrError = (dirtyFlags & 0x800L) != 0L && ocrState == OcrState.ERROR;
    } else {
      ocrDone = false;
      ocrError = false;
    }

    // OCR result and error views are only shown for text folders
    long l6 = dirtyFlags & 0xb0L;
    boolean showError;
    if (l6 != 0L) {
      if (!isTextFolder) ocrDone = false;
      showError = isTextFolder ? ocrError : false;
    } else {
      showError = false;
      ocrDone = false;
    }

    if ((dirtyFlags & 0x88L) != 0L) {
      this.root.setFragment(rootFragment);
      this.layout.setFragment(fragment);
      androidx.databinding.ViewStubProxy stub = this.toolbar;
      if (stub.getRoot() != null) {
        stub.getBinding().setVariable(28, fragment);
      }
    }

    if (l4 != 0L) {
      this.root.setPage(page);
    }

    if ((dirtyFlags & 0x84L) != 0L) {
      UiUtils.setVisible(this.textView, notEmptyText);
      androidx.databinding.ViewStubProxy stub = this.toolbar;
      // Before inflation only the ViewStub's own visibility can be set: 8 (View.GONE) when there
      // is text, 0 (View.VISIBLE) when it is empty.
      if (stub.getRoot() == null) {
        stub.getViewStub().setVisibility(visibleText);
      }
      androidx.databinding.ViewStubProxy stub1 = this.toolbar;
      if (stub1.getRoot() != null) {
        stub1.getBinding().setVariable(94, text);
      }
    }

    if ((dirtyFlags & 0x80L) != 0L) {
      this.frame.setOnClickListener(this.callback);
    }

    if (l6 != 0L) {
      // Example: a text folder with an ERROR page hides the frame and shows the error include's
      // root.
      UiUtils.setVisible(this.frame, ocrDone);
      UiUtils.setVisible(this.layout.getRoot(), showError);
    }

    if (l5 != 0L) this.layout.setOcrState(pageTitle);

    // Included bindings run executeBindingsOn() on every pass, whatever bits were set.
    executeBindingsOn(this.root);
    executeBindingsOn(this.layout);
    ViewDataBinding stubBinding = (ViewDataBinding) this.toolbar.getBinding();
    if (stubBinding != null) {
      executeBindingsOn(stubBinding);
    }
  }
  
  /**
   * Checks this word first, then the two included bindings, so work queued only in a child still
   * counts as pending.
   */
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    if (this.root.hasPendingBindings()) {
      return true;
    }
    if (this.layout.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this) {
      // This replaces the flags rather than OR-ing them. 0x80 alone drives every branch in executeBindings().
      this.dirtyFlags = 128L;
    }
    this.root.invalidateAll();
    this.layout.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Index 0 is the ImageTextPageDetailBinding and 1 the PageDetailBinding2. Bits 0x1 and 0x2 are
    // tested by no branch in executeBindings(); they only make hasPendingBindings() report pending work.
    if (paramInt1 != 0) {
      if (paramInt1 == 1) {
        PageDetailBinding2 pageDetailBinding2 = (PageDetailBinding2)paramObject;
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
          }
        }
      }
    } else {
      ImageTextPageDetailBinding sub = (ImageTextPageDetailBinding)paramObject;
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
  public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner paramLifecycleOwner)
  {
    super.setLifecycleOwner(paramLifecycleOwner);
    this.root.setLifecycleOwner(paramLifecycleOwner);
    this.layout.setLifecycleOwner(paramLifecycleOwner);
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    // These ids match the ones each setter passes to notifyPropertyChanged(). An unknown id returns false and changes
    // nothing.
    if (94 == paramInt) {
      setText((String)paramObject);
      return true;
    }
    if (28 == paramInt) {
      setFragment((ImageTextPageDetailFragment)paramObject);
      return true;
    }
    if (103 == paramInt) {
      setFolder((FolderType)paramObject);
      return true;
    }
    if (58 == paramInt) {
      setPage((Page)paramObject);
      return true;
    }
    if (53 == paramInt) {
      setState((OcrErrorCode)paramObject);
      return true;
    }
    return false;
  }

  @Override
  public final void setFragment(ImageTextPageDetailFragment paramImageTextPageDetailFragment)
  {
    this.fragment = paramImageTextPageDetailFragment;
    synchronized (this) {
      this.dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }
}
