/*
 * Implements the page row binding. Setters record one dirty bit per variable (0x1 adapter, 0x2
 * position, 0x4 page) and invalidateAll records 0x8 for a full pass. executeBindings copies and
 * clears those bits, then updates only the views whose mask matches: page-number text, thumbnail
 * visibility, and on a full pass the touch and click listeners. Each listener calls back into
 * onAction, which passes the current adapter and position to a delayed runnable.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity;
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity$adapter$1;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;
import com.valnotix.elvedex.data.type.OcrState;

import app.billing.DispatchRunnable;
import app.feedback.focus.TouchListener;
import app.listener.DispatchingClickListener;
import app.ui.adapter.PageListAdapter;
import app.ui.listeners.DelayedRunOnce;
import app.view.UiUtils;
import listeners.ViewActionHandler;

public final class PageItemBindingImpl2 extends PageItemBinding3 implements ViewActionHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps one view id to slot 5, so mapBindings can place the view that has no binding expression
    // (ocrIcon) in the array.
    sViewsWithIds.put(2131363695, 5);
  }

  /**
   * Both listeners are built once with this binding as their handler and are attached only on a
   * full pass.
   */
  public final TouchListener touchListener;
  public final DispatchingClickListener selectListener;

  /**
   * All bits are set until invalidateAll() narrows them to 0x8.
   */
  public long mDirtyFlags = -1;

  public PageItemBindingImpl2(View root) {
    // mapBindings fills a six-slot array by binding slot, and roots[0] becomes content.
    this(root, mapBindings(null, root, 6, null, sViewsWithIds));
  }

  private PageItemBindingImpl2(View root, Object[] roots) {
    super(null, root
        , (View) roots[2]
        , (ImageView) roots[3]
        , (TextView) roots[4]
        , (ConstraintLayout) roots[0]
        , (ImageView) roots[5]
        , (FrameLayout) roots[1]
        );
    this.content.setTag(null);
    this.pageNumber.setTag(null);
    this.rootView.setTag(null);
    this.selectionFrame.setTag(null);
    this.thumbnail.setTag(null);
    setRootTag(root);
    touchListener = new TouchListener(this, 2);
    selectListener = new DispatchingClickListener(this, 1, 4);
    // Sets only bit 0x8, and every mask in executeBindings includes 0x8, so the first pass binds
    // all views.
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than 28, 63 or 58, so the caller can tell that the variable
    // is not part of this layout. A null position is unboxed by the cast and throws.
    if (28 == variableId) {
      setAdapter((app.ui.adapter.PageListAdapter) variable);
    }
    else if (63 == variableId) {
      setPosition((java.lang.Integer) variable);
    }
    else if (58 == variableId) {
      setPage((com.valnotix.elvedex.data.db.bookshelf.entity.Page) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setPage(com.valnotix.elvedex.data.db.bookshelf.entity.Page Page) {
    this.page = Page;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(58);
    requestRebind();
  }

  @Override
  public final void setPosition(int Position) {
    this.position = Position;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(63);
    requestRebind();
  }

  @Override
  public final void setAdapter(app.ui.adapter.PageListAdapter Adapter) {
    this.adapter = Adapter;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The bits are read and cleared under the same lock the setters take, so a setter that
        // runs during a pass sets bits for the next pass rather than losing them.
        mDirtyFlags = 0;
    }
    int position = this.position;
    Page page = this.page;
    java.lang.String pageTypeInt = null;
    boolean pageOcrStateOCRResultDONE = false;

    // 0xa is the position bit 0x2 plus the full-pass bit 0x8. Position 4 becomes the text "5".
    if ((dirtyFlags & 0xaL) != 0) {
        pageTypeInt = String.valueOf(position + 1);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // A null page and any OCR state other than DONE both give false.
        pageOcrStateOCRResultDONE = (((page) != null) ? (page.getOcrState()) : (null)) == OcrState.DONE;
    }
    // batch finished
    if ((dirtyFlags & 0x8L) != 0) {
        this.rootView.setOnTouchListener(touchListener);
        this.selectionFrame.setOnClickListener(selectListener);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        UiUtils.setVisible(this.thumbnail, pageOcrStateOCRResultDONE);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pageNumber, pageTypeInt);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onAction(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    PageListAdapter adapter = this.adapter;
    // The fields are copied to locals first, so a setter that runs during the callback cannot
    // change them halfway through.
    int position = this.position;

    if (adapter != null) {
        // The cast requires the adapter to be ExportPdfPrepareActivity's anonymous adapter; any
        // other PageListAdapter throws ClassCastException. The source id is ignored, so touch and
        // click run the same action.
        ExportPdfPrepareActivity$adapter$1 pdfAdapter = (ExportPdfPrepareActivity$adapter$1) adapter;
        ExportPdfPrepareActivity activity = pdfAdapter.this$0;
        // When the adapter is null the tap does nothing. Otherwise the key "pdf_item" and a 500 ms
        // delay go to DelayedRunOnce, together with a runnable that carries the adapter, the
        // position and the owning activity.
        DelayedRunOnce.runOnce("pdf_item", 500L, new DispatchRunnable(pdfAdapter, position, 1, activity));
    }
  }
}
