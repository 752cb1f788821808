/*
 * Holds the views and variables of the image import screen: check boxes, layouts, a ViewPager2, a
 * badge, a progress bar and a toolbar, plus the activity, the view model and three nullable
 * counts. The constructor binds views by position, and several parameter names differ from the
 * field they fill, so argument order is what matters. Variables arrive through abstract setters
 * and are read back through getters.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.activity.ImportImageActivity;
import com.valnotix.livedewarp.activity.ImportImageViewModel;
import com.valnotix.elvedex.common.widget.RoundedTextView;

public abstract class ImportImageBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkAll;
    public final AppCompatCheckBox checkBox;
    public final AppCompatCheckBox checkOne;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout emptyLayout;
    public final AppCompatCheckBox checkTwo;
    public final RoundedTextView badge;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout rootLayout;
    public final ViewPager2 pager;
    /** The same pager under the name the Impl's click code reads. */
    public final ViewPager2 viewPager;
    public final AppCompatTextView label;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaterialToolbar toolbar;
    public ImportImageActivity activity;
    public ImportImageViewModel viewModel;
    /**
     * These are boxed Integers, so each stays null until its setter runs and needs care before
     * unboxing.
     */
    public Integer selectedCount;
    public Integer totalCount;
    public Integer maxCount;

    public ImportImageBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout rootLayout, AppCompatCheckBox acbThumbnail, AppCompatCheckBox acbTwo, ConstraintLayout clBottom, AppCompatCheckBox acbThree, ViewPager2 vpImage, RoundedTextView rtvSelectedCount, ConstraintLayout emptyLayout, AppCompatCheckBox acbCheckBox, AppCompatTextView actvCheckBox, ProgressBar progressBar, ConstraintLayout clEmpty, TextView titleText, TextView subtitleText, MaterialToolbar tbImportImage) {
        // 5 is the number of observable fields this binding can watch.
        super(bindingComponent, view, 5);
        this.rootLayout = rootLayout;
        // acbThumbnail fills checkAll, acbTwo fills checkOne and acbThree fills checkTwo.
        this.checkAll = acbThumbnail;
        this.checkOne = acbTwo;
        this.bottomLayout = clBottom;
        this.checkTwo = acbThree;
        this.pager = vpImage;
        // pager and viewPager are set to the same object.
        this.viewPager = vpImage;
        this.badge = rtvSelectedCount;
        // The parameter named emptyLayout goes to footerLayout, while the later clEmpty parameter
        // goes to emptyLayout.
        this.footerLayout = emptyLayout;
        this.checkBox = acbCheckBox;
        this.label = actvCheckBox;
        this.progressBar = progressBar;
        this.emptyLayout = clEmpty;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = tbImportImage;
    }

    public abstract void setSelectedCount(Integer num);

    public abstract void setTotalCount(Integer integer);

    public abstract void setMaxCount(Integer integer);

    public abstract void setViewModel(ImportImageViewModel importImageViewModel);

    public abstract void setActivity(ImportImageActivity importImageActivity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Integer getSelectedCount() {
        return selectedCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public ImportImageViewModel getViewModel() {
        return viewModel;
    }

    public ImportImageActivity getActivity() {
        return activity;
    }
}
