/*
 * Declares the abstract binding for the activity_search layout. It holds eight views and three
 * variables: the query shown on the chip, the activity that receives clicks, and the view model
 * whose two flows drive the search text and group visibility. The subclass implements the setters
 * and rebinds from them. The static helpers inflate or bind through DataBindingUtil, which returns
 * the registered subclass.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.valnotix.livedewarp.activity.SearchActivity;

import app.bookshelf.SearchViewModel;

public abstract class SearchBinding extends ViewDataBinding {
  public final AppCompatImageView navButton;

  public final ViewPager2 pager;

  public final AppCompatImageButton clearButton;

  public final Chip chip;

  public final AppCompatEditText searchInput;

  public final FragmentContainerView resultsContainer;

  public final TabLayout tabLayout;

  public final AppCompatImageView voiceButton;

  /**
   * A null query hides the chip in the subclass (View.GONE), while an empty string keeps it
   * visible.
   */
  public String query;

  /**
   * The subclass's click handlers do nothing while this is null.
   */
  public SearchActivity activity;

  /**
   * When replaced, the subclass re-registers its observation of searchText and queryFlow against
   * the new instance.
   */
  public SearchViewModel viewModel;

  public SearchBinding(DataBindingComponent bindingComponent, View root,
      AppCompatImageView navButton, ViewPager2 pager, AppCompatImageButton clearButton, Chip chip,
      AppCompatEditText searchInput, FragmentContainerView resultsContainer, TabLayout tabLayout,
      AppCompatImageView voiceButton) {
    // Two local fields: slot 0 follows viewModel.searchText and slot 1 follows
    // viewModel.queryFlow, matching the cases in the subclass's onFieldChange().
    super(bindingComponent, root, 2);
    this.navButton = navButton;
    this.pager = pager;
    this.clearButton = clearButton;
    this.chip = chip;
    this.searchInput = searchInput;
    this.resultsContainer = resultsContainer;
    this.tabLayout = tabLayout;
    this.voiceButton = voiceButton;
  }

  public abstract void setQuery(String query);

  public abstract void setActivity(SearchActivity activity);

  public abstract void setViewModel(SearchViewModel viewModel);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getQuery() {
        return query;
    }

    public SearchActivity getActivity() {
        return activity;
    }

    public SearchViewModel getViewModel() {
        return viewModel;
    }

    public static SearchBinding inflate(android.view.LayoutInflater inflater) {
        // The view is built without a parent and not attached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_search, null, false);
    }

    public static SearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.activity_search, root, attachToRoot);
    }

    public static SearchBinding bind(android.view.View view) {
        // Returns null if the view was not inflated from a data-binding layout.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
