/*
 * Runs the page cleanup screen. onCreate reads the source and target Uris and the screen source
 * from the launching Intent, binds the layout, makes this activity the CleanupView's callback and
 * restores the saved stroke thickness. The view then reports undo and redo availability back
 * through setButtonsEnabled. The thickness moves between the seek bar's 0..1000 progress and a
 * 12..48 value, and every change is stored in Prefs. saveResultBitmap writes the view's composited
 * result as a JPEG to the target path. The Hilt component manager is created lazily under a lock,
 * and onDestroy hands the Paper's release to its own executor.
 */
package com.valnotix.elvedex.cleanup;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.databinding.DataBindingUtil;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import org.apache.commons.io.FileUtils;

import analytics.GestureType;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.valnotix.livedewarp.system.EventLogger;
import com.valnotix.livedewarp.system.ScreenTracker;
import com.valnotix.elvedex.cleanup.system.Paper;

import databinding.CleanupActivityMainBinding;

import editor.CleanupCallback;

import androidx.appcompat.app.AppCompatActivity;

import services.Analytics;
import services.ScreenSettings;

import prefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;

public final class CleanupMainActivity extends AppCompatActivity implements CleanupCallback, GeneratedComponentManagerHolder {
    public static final int DEFAULT_VALUE;

    /**
     * Set in onCreate only when both Uris are present. onBackPressed, setButtonsEnabled,
     * getThickness, setThickness and saveResultBitmap all read it, so they need onCreate to have
     * finished.
     */
    public CleanupActivityMainBinding binding;
    public String screenSource;
    /**
     * Once its release task is queued in onDestroy, the field is nulled so later code sees no
     * Paper.
     */
    public Paper paper;

    public Analytics analytics;
    public Analytics metrics;
    public ScreenSettings preferences;
    public Analytics eventLogger;

    public boolean componentInjected;
    /**
     * Volatile so that the unlocked first check in componentManager() sees a fully built instance.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock;
    public SavedStateHandleHolder activityDelegate;

    // Added for the cleanup pieces of other versions that share this screen: the holders the
    // injector (ActivityInjector kind 11) fills, the screen's injected error reporter and event
    // tracker (set by ContextAvailableInjector kind 11), where the screen was opened from, and flags of the screen.
    public static int flags = 0;
    public boolean injected;
    public Object firstDependency;
    public Object secondDependency;
    public Object thirdDependency;
    public Object cleanupAction;
    public Analytics errorReporter;
    public app.premium3.SettingsScreenTracker tracker;
    public String source;

    /** trackGesture under the name the buttons call. */
    public final void logClick(String source) {
        trackGesture(source);
    }

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * saveResultBitmap treats the target Uri's getPath() as a filesystem path, which a file Uri
     * built here satisfies.
     */
    public static Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // super.onCreate and the SavedStateHandleHolder setup run before any Intent reading or
        // setContentView.
        performCreate(bundle);
        Uri uri = null;
        Uri uri2 = null;
        // Without an Intent both Uris stay null, so the source check below throws.
        if (getIntent() != null) {
            Uri uri3 = (Uri) getIntent().getParcelableExtra("KEY_SOURCE_URI");
            uri = (Uri) getIntent().getParcelableExtra("KEY_TARGET_URI");
            this.screenSource = getIntent().getStringExtra("KEY_SCREEN_SOURCE");
            uri2 = uri3;
        }
        // The source is checked first, so when both extras are missing the message names
        // KEY_SOURCE_URI.
        if (uri2 == null) {
            throw new IllegalArgumentException("KEY_SOURCE_URI does not exist.");
        } else if (uri != null) {
            CleanupActivityMainBinding mainBinding = (CleanupActivityMainBinding) DataBindingUtil.setContentView(this, R.layout.cleanup_activity_main);
            this.binding = mainBinding;
            mainBinding.setActivity(this);
            this.binding.setSourceUri(uri2);
            this.binding.targetUri = uri;
            // preferences must already be non-null here, because its screenName is read directly.
            ScreenTracker.setScreen(this.preferences.screenName);
            // Calling this with (false, false) also disables reset and done, since both depend on
            // the undo or redo flags.
            setButtonsEnabled(false, false);
            this.binding.cleanupView.setCallback(this);
            // Passing false moves the seek bar to match. The default 24 gives progress
            // (24-12)/36*1000 = 333.33, truncated to 333.
            setThickness(Prefs.INSTANCE.get().getFloat("KEY_CLEANUP_THICKNESS", 24.0f), false);
        } else {
            throw new IllegalArgumentException("KEY_TARGET_URI does not exist.");
        }
    }

    @Override
    public final void onDestroy() {
        Paper paper2 = this.paper;
        if (paper2 != null) {
            // The release task is queued behind any work already on Paper's single-thread
            // executor. shutdown then lets queued tasks finish but refuses new ones.
            paper2.executor.execute(new PaperReleaseTask(paper2, 25));
            paper2.executor.shutdown();
            this.paper = null;
        }
        performDestroy();
    }

    @Override
    public final void onBackPressed() {
        // While the binding is busy, back is swallowed and no back gesture is logged.
        if (this.binding.isBusy) {
            return;
        }
        trackGesture("back");
        super.onBackPressed();
    }

    /**
     * z means undo is available and z2 means redo is available. Reset needs either one, and done
     * needs undo. Example: after undoing every stroke, (false, true) enables reset, disables done,
     * dims undo to 0.3 and leaves redo fully opaque and enabled.
     */
    public final void setButtonsEnabled(boolean z, boolean z2) {
        CleanupActivityMainBinding mainBinding = this.binding;
        mainBinding.resetButton.setEnabled(z || z2);
        this.binding.doneButton.setEnabled(z);
        mainBinding.undoButton.setAlpha(z ? 1.0f : 0.3f);
        this.binding.undoButton.setEnabled(z);
        mainBinding.redoButton.setAlpha(z2 ? 1.0f : 0.3f);
        this.binding.redoButton.setEnabled(z2);
    }

    // Maps the seek bar progress (0..1000) to a stroke thickness of 12..48.
    public final float getThickness() {
        // Example: progress 500 gives 0.5*36+12 = 30. Progress 0 gives 12, and 1000 gives 48.
        return (((float) this.binding.thicknessSeekBar.getProgress()) / 1000.0f) * 36.0f + 12.0f;
    }

    public CleanupMainActivity() {
        this.lock = new Object();
        this.componentInjected = false;
        // The injector is registered in the constructor so it runs once a context is available,
        // which comes before onCreate.
        addOnContextAvailableListener(new ContextAvailableInjector(this, 11));
    }

    public final void performCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activityDelegate = componentManager().getSavedStateHandleHolder();
        // A holder with no valid extras gets the activity's default ViewModel creation extras.
        if (this.activityDelegate.isInvalid()) {
            this.activityDelegate.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public final void performDestroy() {
        super.onDestroy();
        SavedStateHandleHolder delegate = this.activityDelegate;
        if (delegate != null) {
            delegate.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's own factory with Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the field is
        // checked again inside it.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    /**
     * A "gesture" event is logged on every call. Only "back" and "done" also log a "cleanup" event
     * carrying the seek bar's current thickness. str must not be null, because equals is called on
     * it.
     */
    public final void trackGesture(String str) {
        Bundle gestureBundle = new Bundle();
        gestureBundle.putString("type", GestureType.CLICK.toString());
        gestureBundle.putString("source", str);
        gestureBundle.putString("screen", "page.cleanup");
        EventLogger.log(gestureBundle, "gesture");
        if (str.equals("back") || str.equals("done")) {
            float thickness = getThickness();
            Bundle bundle = new Bundle();
            bundle.putString("action", str);
            bundle.putDouble("thickness", (double) thickness);
            EventLogger.log(bundle, "cleanup");
        }
    }

    /**
     * Renders the view's result and writes it as a JPEG to the target path. The stream is closed
     * on both the normal and the failure path, a failure while closing is attached as suppressed,
     * and any throwable leaves unchecked through sneakyThrow.
     */
    public final void saveResultBitmap() {
        try {
            Bitmap resultBitmap = this.binding.cleanupView.getResultBitmap();
            File file = new File(this.binding.targetUri.getPath());
            // The old file is deleted and a new one opened without append before the quality extra
            // is checked. If that extra is missing, the target is left as an empty file.
            FileUtils.deleteQuietly(file);
            FileOutputStream outputStream = FileUtils.openOutputStream(file, false);
            try {
                if (getIntent() == null || !getIntent().hasExtra("KEY_JPEG_QUALITY")) {
                    throw new IllegalStateException("This activity was not started using an Intent created with createIntent.");
                }
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra("KEY_JPEG_QUALITY", 80), outputStream);
            } catch (Throwable th) {
                try {
                    outputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            outputStream.close();
        } catch (Throwable throwable) {
            // sneakyThrow always throws. Its return type only lets this statement compile as a
            // throw.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * z true skips moving the seek bar. Examples: 48 maps to progress 1000 and 12 maps to 0. Each
     * call also saves the value with apply, which writes asynchronously.
     */
    public final void setThickness(float f10, boolean z) {
        if (!z) {
            this.binding.thicknessSeekBar.setProgress((int) (((f10 - 12.0f) / 36.0f) * 1000.0f));
        }
        this.binding.cleanupView.setThickness(f10);
        Prefs.INSTANCE.get().edit().putFloat("KEY_CLEANUP_THICKNESS", f10).apply();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, and T is inferred as RuntimeException at the call
        // site, so checked exceptions pass through undeclared.
        throw (T) throwable;
    }

    /** The file's Uri, as the page viewer hands it in KEY_SOURCE_URI / KEY_TARGET_URI (like CropMainActivity.toUri). */
    public static android.net.Uri toUri(java.io.File file) {
        return android.net.Uri.fromFile(file);
    }
}
