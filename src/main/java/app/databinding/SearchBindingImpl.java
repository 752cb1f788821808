/*
 * Implements the search screen binding. Variable setters set dirty bits 0x4 (query), 0x8
 * (activity) and 0x10 (view model), and changes from the two observed StateFlows set 0x1
 * (searchText) and 0x2 (queryFlow). invalidateAll sets 0x20, and every mask in executeBindings
 * includes 0x20. executeBindings derives blank or empty states and sets text and visibility on the
 * input, chip, buttons, results container and group. Clicks arrive in onAction by source id and
 * are forwarded to the activity.
 */
package app.databinding;

import android.content.Intent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.speech.RecognizerIntent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.valnotix.livedewarp.activity.SearchActivity;

import java.util.Arrays;

import app.holder.ViewRefreshCallback;
import app.bookshelf.SearchViewModel;
import app.common.TextSpanUtils;
import app.listener.DispatchingClickListener;
import app.premium3.DialogEvent;
import analytics.AmplitudeLogger;
import app.view.UiUtils;
import listeners.ViewActionHandler;

public final class SearchBindingImpl extends SearchBinding implements ViewActionHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps five view ids to slots 8 through 12, which mapBindings fills for views that have no
    // binding expression, such as the pager in slot 12.
    sViewsWithIds.put(2131363429, 8);
    sViewsWithIds.put(2131363042, 9);
    sViewsWithIds.put(2131362042, 12);
    sViewsWithIds.put(2131363657, 11);
    sViewsWithIds.put(2131363659, 10);
  }

  /**
   * Passed to setTextWatcher as the text-changed listener, so it runs on every edit of the search
   * input.
   */
  public final ViewRefreshCallback searchCallback;
  /**
   * Source id 3; onAction treats it as "clear text".
   */
  public final DispatchingClickListener clearTextCallback;
  /**
   * Source id 1; onAction treats it as "navigate back".
   */
  public final DispatchingClickListener navCallback;
  /**
   * Source id 2; onAction treats it as "start voice search".
   */
  public final DispatchingClickListener voiceCallback;
  /**
   * The Group in slot 7; its visibility depends only on queryFlow.
   */
  public final Group mboundView7;

  /**
   * Source id 4, attached to the chip; onAction clears the query and filter and navigates.
   */
  public final DispatchingClickListener closeCallback;

  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work before invalidateAll() narrows it to the
   * full-rebind bit.
   */
  public long mDirtyFlags = -1;

  public SearchBindingImpl(View root) {
    // The 13-slot array matches the highest slot used, 12.
    this(root, mapBindings(null, root, 13, null, sViewsWithIds));
  }

  private SearchBindingImpl(View root, Object[] roots) {
    super(null, root
        , (AppCompatImageView) roots[1]
        , (ViewPager2) roots[12]
        , (AppCompatImageButton) roots[3]
        , (Chip) roots[4]
        , (AppCompatEditText) roots[5]
        , (FragmentContainerView) roots[6]
        , (TabLayout) roots[11]
        , (AppCompatImageView) roots[2]
        );
    this.clearButton.setTag(null);
    ((ConstraintLayout) roots[0]).setTag(null);
    this.mboundView7 = (Group) roots[7];
    this.mboundView7.setTag(null);
    this.navButton.setTag(null);
    this.chip.setTag(null);
    this.resultsContainer.setTag(null);
    this.searchInput.setTag(null);
    this.voiceButton.setTag(null);
    setRootTag(root);
    // listeners
    searchCallback = new ViewRefreshCallback(this, 25);
    clearTextCallback = new DispatchingClickListener(this, 3, 4);
    navCallback = new DispatchingClickListener(this, 1, 4);
    closeCallback = new DispatchingClickListener(this, 4, 4);
    voiceCallback = new DispatchingClickListener(this, 2, 4);
    // Runs last, so all listeners exist before the first full pass attaches them.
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
        // Replaces any pending bits with 0x20, which every mask in executeBindings() includes.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 26, 28 and 104 map to query, activity and viewModel; any other id returns false.
    if (26 == variableId) {
      setQuery((java.lang.String) variable);
    }
    else if (28 == variableId) {
      setActivity((com.valnotix.livedewarp.activity.SearchActivity) variable);
    }
    else if (104 == variableId) {
      setViewModel((app.bookshelf.SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setQuery(java.lang.String Query) {
    this.query = Query;
    synchronized(this) {
        // Only masks 0x24 test this bit, so a new query touches only the chip.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(26);
    requestRebind();
  }

  @Override
  public final void setActivity(com.valnotix.livedewarp.activity.SearchActivity Activity) {
    this.activity = Activity;
    synchronized(this) {
        // No mask in executeBindings() includes 0x8, because the activity is read only when a click arrives.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }

  @Override
  public final void setViewModel(app.bookshelf.SearchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 0x10 is part of both 0x31 and 0x32, so a new view model re-reads and re-registers
        // both flows.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(104);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot numbers here must match the indexes given to updateStateFlowRegistration in
            // executeBindings.
            return onChangeViewModelSearchText((kotlinx.coroutines.flow.MutableStateFlow) object, fieldId);
        case 1 :
            return onChangeViewModelQueryFlow((kotlinx.coroutines.flow.StateFlow) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSearchText(kotlinx.coroutines.flow.MutableStateFlow ViewModelSearchText, int fieldId) {
    switch (fieldId) {
        // Returning true makes ViewDataBinding schedule a rebind; the set bit restricts that
        // rebind to the search-text views.
        case 0: {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  private boolean onChangeViewModelQueryFlow(kotlinx.coroutines.flow.StateFlow ViewModelQueryFlow, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized (this) {
                    // Bit 0x2 limits the rebind to the branch that updates the group.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String query = this.query;
    app.bookshelf.SearchViewModel viewModel = this.viewModel;

    java.lang.String viewModelSearchText = null;
    int queryEmptyViewVgoneViewVISIBLE = 0;
    boolean queryEmpty = false;
    boolean searchBlank = false;
    boolean searchNotBlank = false;
    boolean queryFlowNotBlank = false;

    // 0x24 is the query bit plus the full-pass bit.
    if ((dirtyFlags & 0x24) != 0) {
        queryEmpty = (query) == (null);
        if ((dirtyFlags & 0x24) != 0) {
            if (queryEmpty) {
                    dirtyFlags |= 0x80;
            }
            else {
                    dirtyFlags |= 0x40;
            }
        }
        // Only null counts as empty: null gives GONE, and "" gives VISIBLE.
        queryEmptyViewVgoneViewVISIBLE = ((queryEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // 0x33 covers both flow bits, the view-model bit and the full-pass bit.
    if ((dirtyFlags & 0x33) != 0) {

        // 0x31 is the searchText bit, the view-model bit and the full-pass bit.
        if ((dirtyFlags & 0x31) != 0) {
            kotlinx.coroutines.flow.MutableStateFlow viewModelSearchText1 = null;
            if (viewModel != null) {
                // read viewModel.searchText
                viewModelSearchText1 = viewModel.searchText;
            }
            // Slot 0 must match case 0 in onFieldChange(), which handles the search-text field.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSearchText1);

            // With a null view model or flow the text stays null, searchBlank stays false and
            // searchNotBlank becomes true.
            if (viewModelSearchText1 != null) {
                viewModelSearchText = (java.lang.String) viewModelSearchText1.getValue();
            }
            // blank means non-null and made only of whitespace
            if (viewModelSearchText != null) {
                searchBlank = true;
                int index = 0;
                // Steps by code point, so a surrogate pair is tested as one character. For "  "
                // the result is blank, and for " a" it stops at 'a' and is not blank.
                while (index < viewModelSearchText.length()) {
                    int codePoint = viewModelSearchText.codePointAt(index);
                    if (!Character.isWhitespace(codePoint)) {
                        searchBlank = false;
                        break;
                    }
                    index += Character.charCount(codePoint);
                }
            }
            searchNotBlank = !searchBlank;
        }

        // 0x32 is the queryFlow bit, the view-model bit and the full-pass bit.
        if ((dirtyFlags & 0x32) != 0) {
            kotlinx.coroutines.flow.StateFlow viewModelQueryFlow1 = null;
            if (viewModel != null) {
                // read viewModel.queryFlow
                viewModelQueryFlow1 = viewModel.queryFlow;
            }
            // Slot 1 must match case 1 in onFieldChange().
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelQueryFlow1);

            java.lang.String viewModelQueryFlow = null;
            if (viewModelQueryFlow1 != null) {
                // The flow's value is cast to String, so the flow must hold strings or null.
                viewModelQueryFlow = (java.lang.String) viewModelQueryFlow1.getValue();
            }
            boolean queryFlowBlank = false;
            if (viewModelQueryFlow != null) {
                queryFlowBlank = true;
                int index = 0;
                while (index < viewModelQueryFlow.length()) {
                    int codePoint = viewModelQueryFlow.codePointAt(index);
                    if (!Character.isWhitespace(codePoint)) {
                        queryFlowBlank = false;
                        break;
                    }
                    index += Character.charCount(codePoint);
                }
            }
            // Same rule as for searchText: a null value counts as not blank, so queryFlowNotBlank
            // is true.
            queryFlowNotBlank = !queryFlowBlank;
        }
    }
    // batch finished
    if ((dirtyFlags & 0x20) != 0) {
        // Listeners and text size are set only on a full pass, because they never depend on
        // variables.
        this.navButton.setOnClickListener(navCallback);
        this.clearButton.setOnClickListener(clearTextCallback);
        this.chip.setOnClickListener(closeCallback);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. The pixel size is 12 times TextSpanUtils.density,
        // truncated, so a density of 2.75 gives 33.
        this.chip.setTextSize(0, (int) (12 * TextSpanUtils.density));
        TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchCallback);
        this.voiceButton.setOnClickListener(voiceCallback);
    }
    if ((dirtyFlags & 0x31) != 0) {
        UiUtils.setInvisible(this.clearButton, searchNotBlank);
        // TextViewBindingAdapter.setText skips the write when the content is unchanged, so an edit
        // echoed back through searchText does not reset the cursor.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelSearchText);
        UiUtils.setInvisible(this.resultsContainer, searchBlank);
        UiUtils.setInvisible(this.voiceButton, searchBlank);
    }
    if ((dirtyFlags & 0x24) != 0) {
        // Text and visibility both come from query, so they always change together.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chip, query);
        this.chip.setVisibility(queryEmptyViewVgoneViewVISIBLE);
    }
    if ((dirtyFlags & 0x32) != 0) {
        // The group receives queryFlowNotBlank, which is true for a null flow value as well as for
        // real text.
        UiUtils.setInvisible(this.mboundView7, queryFlowNotBlank);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onAction(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.valnotix.livedewarp.activity.SearchActivity activity = this.activity;

    // The case values are the source ids given to the listeners in the constructor; other ids fall
    // through.
    switch(sourceId) {
      case 1: {
        if (activity != null) {
            activity.navigateBack();
        }
        break;
      }
      case 3: {
        if (activity != null) {
            // Clearing goes through the activity, not the view: the new text reaches the input
            // only through searchText and the next pass.
            activity.setSearchText("");
            AmplitudeLogger tracker = activity.getTracker();
            kotlin.Pair[] params = new kotlin.Pair[0];
            // Arrays.copyOf with length 0 passes an empty parameter list to the event.
            tracker.logEvent(DialogEvent.SEARCH_CLEAR_TEXT, Arrays.copyOf(params, 0));
        }
        break;
      }
      case 2: {
        if (activity != null) {
            AmplitudeLogger tracker = activity.getTracker();
            kotlin.Pair[] params = new kotlin.Pair[0];
            tracker.logEvent(DialogEvent.SEARCH_VOICE_SEARCH, Arrays.copyOf(params, 0));

            // Requests free-form speech recognition with request code 0; the result comes back to
            // the activity.
            final Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
                activity.startActivityForResult(i, 0);
            } catch (Throwable e) {
                // Any Throwable from starting the recognizer is wrapped in a failure value that is
                // then dropped, so the click has no visible effect.
                kotlin.ResultKt.createFailure(e);
            }
        }
        break;
      }
      case 4: {
        if (activity != null) {
            ((SearchBinding) activity.getBinding()).setQuery(null);
            activity.getViewModel().selectedFilter.setValue(null);
            activity.getNavigator().navigate(SearchActivity.destination(false));
        }
        break;
      }
    }
  }
}
