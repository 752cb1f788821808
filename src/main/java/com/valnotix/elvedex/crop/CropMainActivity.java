/*
 * Hosts the crop screen. It reads a required source Uri and target Uri from the launching intent,
 * binds them into the crop layout, restores the stored crop ratio and sizes the option items for
 * phone or tablet width. When a list of multi-crop targets is passed, it also shows a horizontal
 * thumbnail list and slides its panel in. Hilt injection runs through a lazily created
 * ActivityComponentManager and a saved-state holder, which onCreate sets up and onDestroy clears.
 * Ratio changes go through setCropRatio, which stores the code and pushes it to the crop view and
 * binding. rotateAndCrop turns the crop view's matrices and points into the final bitmap through
 * CropTask.
 */
package com.valnotix.elvedex.crop;

import Ab.ThumbnailCallback;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.databinding.DataBindingUtil;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.motion.widget.MotionScene;

import app.common.PreferenceStore;
import ck.ScreenDimens;

import com.valnotix.livedewarp.system.ImportEvent;
import com.valnotix.livedewarp.system.ImportLogger;
import com.valnotix.elvedex.crop.system.CropTask;
import com.valnotix.elvedex.crop.widget.CropView;

import Cd.ContextListener;
import Pc.TransitionListenerAdapter;
import tc.ThumbnailAdapter;
import fb.Analytics;
import app.prefs.CropSettings;
import Vg.Logger;
import rc.CropMainBinding;
import rc.CropMainBindingImpl;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Receives callbacks from both the crop view and the preview view, which onCreate registers with
 * this activity.
 */
public final class CropMainActivity extends AppCompatActivity implements CropViewCallback, GeneratedComponentManagerHolder {
    public static final int REQUEST_CODE = 0;

    public SavedStateHandleHolder savedStateHelper;
    /**
     * Volatile so that the double-checked creation in componentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public CropMainBinding binding;

    public Analytics tracker;
    public Analytics backTracker;
    public Analytics importTracker;

    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Direction of the next motion layout transition
     */
    public boolean panelVisible;

    public boolean processing;
    /**
     * Stays null unless onCreate received a multi-crop target list.
     */
    public ThumbnailAdapter thumbnailAdapter;

    // Added for the crop pieces of other versions that share this screen: the shared crop
    // mode (read by the generated binding), flags of the screen, whether the saved crop changed
    // the picture (set by the crop-and-save task), the multi-crop target picker, and the holders
    // the injector (ActivityInjector kind 18) fills.
    public static int cropMode = 0;
    public static int flags = 0;
    public boolean isCropDirty = false;
    public app.croppicker.CropRatioPicker picker = new app.croppicker.CropRatioPicker(new ArrayList<>());
    public Object firstDependency;
    public Object secondDependency;
    public Object thirdDependency;

    /** setCropRatio under the name the ratio buttons call. */
    public final void setCropRatioMode(int mode) {
        setCropRatio(mode);
    }

    public CropMainActivity() {
        // Registered in the constructor so the listener is in place before the first onCreate.
        addOnContextAvailableListener(new ContextListener(this, 18));
        this.panelVisible = true;
        processing = false;
        thumbnailAdapter = null;
    }

    public static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so ViewModels requested from this activity go through
        // Hilt's activity-level factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check keeps later calls lock-free, and the inner check
        // stops two threads that both saw null from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager;
    }

    public final void onCreateInternal(Bundle bundle) {
        // super.onCreate must run before the holder is fetched; a holder that reports itself
        // invalid is given this activity's default creation extras.
        super.onCreate(bundle);
        savedStateHelper = componentManager().getSavedStateHandleHolder();
        if (savedStateHelper.isInvalid()) {
            savedStateHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs first so that the superclass and the saved-state holder are ready before any view
        // is bound.
        onCreateInternal(savedInstanceState);
        Uri srcUri = null;
        Uri dstUri = null;
        ArrayList<String> multiCropTargets = null;

        if (getIntent() != null) {
            srcUri = getIntent().getParcelableExtra("KEY_SOURCE_URI");
            dstUri = getIntent().getParcelableExtra("KEY_TARGET_URI");
            multiCropTargets = getIntent().getStringArrayListExtra("KEY_MULTI_CROP_TARGETS");
        }
        // Both Uris are required; a launch missing either one ends here with
        // IllegalArgumentException, before the layout is inflated.
        if (srcUri == null) throw new IllegalArgumentException("KEY_SOURCE_URI does not exist.");
        if (dstUri == null) throw new IllegalArgumentException("KEY_TARGET_URI does not exist.");
        binding = (CropMainBinding) DataBindingUtil.setContentView(this, R.layout.crop_activity_main);
        binding.z(this);

        binding.setSourceUri(srcUri);
        ((CropMainBindingImpl) binding).targetUri = dstUri;
        binding.cropView.setCallback(this);
        binding.previewView.setCallback(this);
        binding.setLoading(false);

        // getClass() on the injected tracker throws NullPointerException if it is still null, so
        // the ratio code below does not run without it.
        tracker.getClass();
        CropSettings settings = CropSettings.INSTANCE;
        // Reads the stored ratio code and defaults to -3 (letter) when none is stored.
        // setCropRatio then normalizes unknown values; for example, a stored 5.0 becomes code -2
        // and is written back.
        setCropRatio((int) PreferenceStore.getPreferences().getFloat("KEY_CROP_RATIO", -3.0F));

        // The first child of the thumbnail container holds the option items whose widths are set
        // below.
        ViewGroup vg = (ViewGroup) binding.thumbnailContainer.getChildAt(0);
        int size = vg.getChildCount();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        boolean forTablet = false;
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            float width = metrics.widthPixels / metrics.density;
            float height = metrics.heightPixels / metrics.density;
            // A smallest side of at least 600 density-independent pixels counts as a tablet. For
            // example, 1200x1920 px at density 2.0 gives 600x960 dp, so the minimum is 600 and the
            // tablet branch is taken.
            if (Math.min(width, height) >= 600)
                forTablet = true;
        }
        if (forTablet) {
            // On a tablet the screen width is split evenly over the items, and the rotate buttons
            // are hidden.
            int itemSize = ScreenDimens.screenWidth / size;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                View child = vg.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                lp.width = itemSize;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                child.setLayoutParams(lp);
            }
            binding.rotateLeftButton.setVisibility(View.GONE);
            binding.rotateRightButton.setVisibility(View.GONE);
        } else {
            // On a phone each item gets a fifth of the width plus half of a fifth of that, in
            // integer steps. A width of 1080 gives 216, then 216/5 = 43 and 43/2 = 21, so each
            // item is 237 pixels wide.
            int itemSize = ScreenDimens.screenWidth / 5;
            int expandedSize = itemSize + (itemSize / 5) / 2;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                View child = vg.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                lp.width = expandedSize;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                child.setLayoutParams(lp);
            }
            binding.rotateLeftButton.setVisibility(View.VISIBLE);
            binding.rotateRightButton.setVisibility(View.VISIBLE);
        }
        binding.motionLayout.setTransitionListener(new TransitionListenerAdapter(this, 3));

        // A target list switches the screen into multi-crop mode: the thumbnails are wired to a
        // ThumbnailCallback over the same list and navigation is hidden. Because panelVisible
        // starts true, the single toggle plays the motion transition to its end.
        if (multiCropTargets != null) {
            RecyclerView rv = binding.thumbnailList;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            thumbnailAdapter = new ThumbnailAdapter(this, rv, multiCropTargets, new ThumbnailCallback(11, this, multiCropTargets));
            rv.setAdapter(thumbnailAdapter);
            rv.addItemDecoration(new ThumbnailItemDecoration());
            binding.setMultiCropVisible(true);
            binding.setNavigationVisible(false);
            binding.setThumbnailListVisible(true);
            toggleMotionLayout();
        } else {
            // Without targets, the multi-crop, navigation and thumbnail-list flags are all false.
            binding.setMultiCropVisible(false);
            binding.setNavigationVisible(false);
            binding.setThumbnailListVisible(false);
        }

        boolean optionsVisible = binding.optionsVisible;
        // Same null check as above, this time for the import tracker, before the import-options
        // event is logged.
        importTracker.getClass();
        Logger logger = ImportLogger.defaultLogger;
        ImportLogger.log(ImportEvent.IMPORT_OPTIONS);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate never assigned the holder.
        if (savedStateHelper != null) {
            savedStateHelper.clear();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back presses are ignored while the binding reports busy, so the screen cannot be closed
        // during that state.
        if (binding.busy) {
            return;
        }
        backTracker.getClass();
        Analytics.log("back");
        super.onBackPressed();
    }

    /**
     * Walks the defined transitions until it finds the one whose id equals the thumbnail list id,
     * and enables it. It then flips panelVisible: true plays the transition to its end state,
     * false plays it back to the start.
     */
    public final void toggleMotionLayout() {
        MotionLayout motionLayout = findViewById(R.id.motionLayout);
        // find the transition of the thumbnail list in the motion scene
        Iterator iterator = motionLayout.getDefinedTransitions().iterator();
        MotionScene.Transition transition;
        do {
            if (!iterator.hasNext()) {
                transition = null;
                break;
            }
            transition = (MotionScene.Transition) iterator.next();
        } while (transition.getId() != R.id.thumbnailList);
        transition.setEnabled(true);
        if (panelVisible) {
            panelVisible = false;
            motionLayout.transitionToEnd();
        } else {
            panelVisible = true;
            motionLayout.transitionToStart();
        }
    }

    /**
     * The ratio menu of the ratio button (not shown in multi-crop mode): the six known ratio codes;
     * picking one applies and stores it through setCropRatio.
     */
    public final void showRatioMenu() {
        // codes and names are parallel by index. checked stays -1, which leaves no item selected,
        // when the stored code matches none of them; a stored -3 marks index 2.
        final int[] codes = {2, -2, -3, -1, 1, 3};
        int[] names = {R.string.crop_ratio_free, R.string.crop_ratio_a4, R.string.crop_ratio_letter,
                R.string.crop_ratio_portrait, R.string.crop_ratio_landscape, R.string.crop_ratio_book};
        CharSequence[] labels = new CharSequence[codes.length];
        int checked = -1;
        int current = (int) PreferenceStore.getPreferences().getFloat("KEY_CROP_RATIO", -3.0F);
        for (int i = 0; i < codes.length; i++) {
            labels[i] = getString(names[i]);
            if (codes[i] == current) {
                checked = i;
            }
        }
        new android.app.AlertDialog.Builder(this)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    // which is the tapped index, so codes[which] is the matching ratio code.
                    setCropRatio(codes[which]);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Maps each known ratio code to its label; any other code falls back to -2 with the A4 label.
     * The resulting code is stored as a float under KEY_CROP_RATIO and then pushed to the crop
     * view and the binding, which keeps the preference, the view and the labels in step.
     */
    public final void setCropRatio(int ratio) {
        String ratioText;
        if (ratio == -1) {
            ratioText = getString(R.string.crop_ratio_portrait);
        } else if (ratio == 1) {
            ratioText = getString(R.string.crop_ratio_landscape);
        } else if (ratio == 2) {
            ratioText = getString(R.string.crop_ratio_free);
        } else if (ratio == 3) {
            ratioText = getString(R.string.crop_ratio_book);
        } else if (ratio == -2) {
            ratioText = getString(R.string.crop_ratio_a4);
        } else if (ratio == -3) {
            ratioText = getString(R.string.crop_ratio_letter);
        } else {
            ratio = -2;
            ratioText = getString(R.string.crop_ratio_a4);
        }

        tracker.getClass();
        CropSettings settings = CropSettings.INSTANCE;
        // apply() writes asynchronously; onCreate and showRatioMenu read this value back.
        PreferenceStore.getPreferences().edit().putFloat("KEY_CROP_RATIO", (float) ratio).apply();

        binding.cropView.setCropRatioMode(ratio, ratioText);
        binding.setRatioIndex(ratio);
        binding.setRatioText(ratioText);
    }

    /**
     * Rotates src by rotation degrees unless rotation is a multiple of 360. It then builds a
     * matrix that reproduces the crop view's rotation, zoom and pan in bitmap coordinates, and
     * hands it, with the crop points scaled to the bitmap size, to CropTask.cropPerspective.
     */
    public final Bitmap rotateAndCrop(Bitmap src, int rotation) {
        if (rotation % 360 != 0) {
            Matrix m = new Matrix();
            m.setRotate(rotation);
            // Filtering is on only for angles off the 90-degree grid: a turn of 90 or 180 copies
            // pixels exactly, while 45 smooths them.
            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, rotation % 90 != 0);
        }

        // Width and height are taken after rotation, so turning a 400x300 bitmap by 90 degrees
        // gives w = 300 and h = 400.
        final int w = src.getWidth();
        final int h = src.getHeight();

        {
            /*
             * calculate position & scale of original
             */
            float scale = CropView.getMatrixScale(-binding.cropView.rotationDegrees, binding.cropView.displayMatrix);
            float scale2 = CropView.getMatrixScale(-binding.cropView.rotationDegrees - binding.cropView.imageRotation, binding.cropView.getImageMatrix());
            Matrix displayMatrix = new Matrix();
            float xRot = (float) w / 2;
            float yRot = (float) h / 2;
            displayMatrix.postRotate(binding.cropView.imageRotation, xRot, yRot);
            // Rotation and scale both pivot on the bitmap center. The scale is the ratio of the
            // image-matrix scale to the display-matrix scale, both reported by getMatrixScale.
            displayMatrix.postScale(scale2 / scale, scale2 / scale, xRot, yRot);

            /*
             * calculate original translation
             */
            if (scale2 > 0.001) {
                float srcPerView = binding.cropView.getDrawable().getIntrinsicWidth() / (float) w;
                displayMatrix.preTranslate(binding.cropView.translation.x / (srcPerView * scale2), binding.cropView.translation.y / (srcPerView * scale2));
            }
            // The crop points are requested already scaled to w by h, and the view's 90-degree
            // matrix is applied as the last step inside cropPerspective.
            Bitmap bitmap = CropTask.cropPerspective(src, displayMatrix, binding.cropView.getScaledCropPoints(w, h), binding.cropView.getDegrees90Matrix());
            return bitmap;
        }
    }
}
