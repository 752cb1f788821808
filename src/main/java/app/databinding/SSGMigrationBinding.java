/*
 * Declares the migration screen binding: eight typed views and three variables (the activity, a
 * float progress and an error). Each variable has an abstract setter that the implementations
 * store into the m fields returned by the getters. The static inflate and bind methods create or
 * fetch the binding for the ssg_activity_migration layout through DataBindingUtil, which returns
 * this abstract type to callers.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.ssg.SSGMigrationActivity;

public abstract class SSGMigrationBinding extends ViewDataBinding {

    /**
     * Receives the retry and filter button clicks in the implementations. Both clicks do nothing
     * while it is null.
     */
    public SSGMigrationActivity mActivity;
    /**
     * Stays 0.0f until setProgress runs. The implementations show it as a percentage by
     * multiplying it by 100.
     */
    public float mProgress;
    /**
     * Stays null until setError runs. It is passed unchanged to the activity when the retry button
     * is clicked.
     */
    public Throwable mError;

    public final ImageFilterButton filterButton;
    public final MaterialTextView messageText;
    public final MaterialTextView subtitleText;
    public final AppCompatImageView iconView;
    public final MotionLayout motionLayout;
    public final MaterialTextView percentText;
    public final MaterialButton retryButton;
    public final MaterialTextView titleText;

    public SSGMigrationBinding(DataBindingComponent _bindingComponent, View _root, ImageFilterButton filterButton, MaterialTextView messageText, MaterialTextView subtitleText, AppCompatImageView iconView, MotionLayout motionLayout, MaterialTextView percentText, MaterialButton retryButton, MaterialTextView titleText) {
        // Zero observable fields are tracked, so every update comes through the three setters.
        super(_bindingComponent, _root, 0);
        this.filterButton = filterButton;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.motionLayout = motionLayout;
        this.percentText = percentText;
        this.retryButton = retryButton;
        this.titleText = titleText;
    }

    public abstract void setProgress(float progress);

    public abstract void setError(Throwable error);

    public abstract void setActivity(SSGMigrationActivity activity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public float getProgress() {
        return mProgress;
    }

    public Throwable getError() {
        return mError;
    }

    public SSGMigrationActivity getActivity() {
        return mActivity;
    }

    public static SSGMigrationBinding inflate(android.view.LayoutInflater inflater) {
        // Inflating with a null parent and no attachment means the root's layout parameters are
        // not resolved against any parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.ssg_activity_migration, null, false);
    }

    public static SSGMigrationBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root as well as being bound.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.ssg_activity_migration, root, attachToRoot);
    }

    public static SSGMigrationBinding bind(android.view.View view) {
        // If the view already has a binding, DataBindingUtil returns that binding instead of
        // creating a new one.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
