/*
 * Binding for the keyword history list footer that turns a click on its clear button into a
 * clear-all action on the search screen. The constructor maps two views, clears their tags and
 * calls invalidateAll, so the first executeBindings attaches the click listener. onAction then
 * reads the callbacks set through setCallbacks. Through the adapter held in the callbacks, the
 * click reaches the SearchActivity, records a screen tracker event and an analytics event, and
 * runs a BookshelfQueryRunner on the keyword history database.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.backup.HomeTab;
import app.common.DatabaseAndThreadUtils;
import app.db.page.BookshelfQueryRunner;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.premium3.DialogEvent;
import app.premium3.SettingsScreenTracker;
import app.camera3.UiHelpers;
import app.ui.adapter.KeywordHistoryCallbacks;

import com.valnotix.livedewarp.activity.SearchActivity;
import com.valnotix.livedewarp.fragment.SearchKeywordHistoryFragment$keywordHistoryListFooterAdapter$1;
import com.valnotix.livedewarp.system.Analytics2;

import java.util.Arrays;

public final class SearchKeywordFooterBinding extends ViewDataBinding implements ViewActionHandler {
  public static final int bindingIndex;
  public final DispatchingClickListener clickListener;
  public final AppCompatTextView clearButton;
  /**
   * All bits stay set until the constructor's invalidateAll leaves only 0x2.
   */
  public long dirtyFlags = -1L;
  public KeywordHistoryCallbacks callbacks;
  static {
    bindingIndex = 0;
  }
  public SearchKeywordFooterBinding(View root) {
    // Two slots are mapped: index 0 is the root ConstraintLayout and index 1 the clear button, so
    // no id table is needed.
    this(root, mapBindings(null, root, 2, null, null));
  }
  private SearchKeywordFooterBinding(View root, Object[] bindings) {
    super(null, root, 0);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.clearButton = (AppCompatTextView) bindings[1];
    this.clearButton.setTag(null);
    setRootTag(root);
    // Request id 1 is the only one; onAction ignores requestId, so every click takes the same
    // path.
    this.clickListener = new DispatchingClickListener(this, 1, 4);
    invalidateAll();
  }
  @Override
  public final void onAction(int requestId, View view) {
    // Logs the action and clears the whole keyword history of the search screen.
    KeywordHistoryCallbacks cb = callbacks;
    if (cb != null) {
      // The callbacks must be the footer adapter object, or the cast throws ClassCastException.
      // Its outer fragment supplies the activity, which is null while the fragment is detached.
      FragmentActivity activity = ((SearchKeywordHistoryFragment$keywordHistoryListFooterAdapter$1) cb).this$0
          .getActivity();
      SearchActivity searchActivity;
      if (activity instanceof SearchActivity) {
        searchActivity = (SearchActivity) activity;
      } else {
        searchActivity = null;
      }
      // Any other host activity, or none, makes the click a no-op.
      if (searchActivity != null) {
        SettingsScreenTracker tracker = searchActivity.getScreenTracker();
        kotlin.Pair[] noParams = new kotlin.Pair[0];
        // Arrays.copyOf on an empty array yields another empty array, so the event is tracked with
        // no extra pairs.
        tracker.track(DialogEvent.SEARCH_CLEAR_KEYWORD_HISTORY, Arrays.copyOf(noParams, 0));
        kotlin.Pair[] params = new kotlin.Pair[2];
        HomeTab tab = HomeTab.HISTORY;
        params[0] = new kotlin.Pair("action", "delete_all");
        // The screen name always comes from the history tab, whichever tab is showing.
        String screenName = UiHelpers.getScreenName(tab);
        params[1] = new kotlin.Pair("screen", screenName);
        Analytics2.logEvent(androidx.core.os.BundleKt.bundleOf(params), "search");
        DatabaseAndThreadUtils.execute(searchActivity.getViewModel().keywordHistory.database, false, true,
            new BookshelfQueryRunner(14));
      }
    }
  }
  public final void setCallbacks(KeywordHistoryCallbacks callbacks) {
      this.callbacks = callbacks;
      synchronized (this) {
          // Bit 0x1 is not checked in executeBindings, because the callbacks are read only when a
          // click arrives.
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
    // Only a full rebind attaches the listener, so setCallbacks never reattaches it.
    if ((dirtyFlags & 0x2L) != 0) {
      {
        this.clearButton.setOnClickListener(this.clickListener);
      }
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
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      case 28 :
        setCallbacks((KeywordHistoryCallbacks) variable);
        return true;
    }
    return false;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public KeywordHistoryCallbacks getCallbacks() {
        return callbacks;
    }

    public static SearchKeywordFooterBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_keyword_history_list_footer, null, false);
    }

    public static SearchKeywordFooterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.item_keyword_history_list_footer, root, attachToRoot);
    }

    public static SearchKeywordFooterBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
