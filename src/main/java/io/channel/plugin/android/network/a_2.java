// The program's part of the R8-merged class io.channel.plugin.android.network.a_2 (decompiled as
// CallbackRouter.java, which stays out: its other kinds are Firestore, transport-runtime, CameraX
// and chat-SDK callbacks). Callers name it a_2. Kept: the crop screen's result (kind 13, reached
// through crop.BitmapResultRunnable when the single-crop task ends) and the share-link edit
// screen's content-panel toggle f(visible).
package io.channel.plugin.android.network;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import app.backup.CropRatioKind;
import app.premium3.EduPromoAuth;

import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.elvedex.crop.widget.CropView;
import com.valnotix.elvedex.sharelink.ShareLinkEditActivity;
import com.valnotix.livedewarp.system.Analytics2;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Pair;

public final class a_2 {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 13: the single crop is done. The crop is logged twice (a Firebase "crop" bundle with
     * rounded values, and the crop tracker with the raw ones), then the source and target URIs,
     * whether the image changed and the rotation go back to the caller and the screen finishes.
     */
    public void finishCrop(Bitmap bitmap, boolean dirty) {
        CropMainActivity activity = (CropMainActivity) this.target;
        CropView cropView = activity.binding.cropView;
        Drawable drawable = cropView.getDrawable();
        // Float division: a zero height gives Infinity or NaN, not an exception.
        float originalRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        float cropRatio = cropView.getCropRatio();
        int cropRatioMode = cropView.getCropRatioMode();
        float degrees = cropView.getDegrees();
        float[] points = cropView.getNormalizedPoints(1, 1);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float aspectRatio = (float) width / height;
        CropRatioKind method = methodOf(cropRatioMode);

        Bundle bundle = new Bundle();
        bundle.putDouble("original_ratio", originalRatio);
        bundle.putDouble("aspect_ratio", aspectRatio);
        bundle.putDouble("degree", degrees);
        bundle.putString("method", method.name().toLowerCase(Locale.ROOT));
        bundle.putInt("output_width", width);
        bundle.putInt("output_height", height);
        // Four decimals, e.g. 0.123456 becomes 0.1235.
        bundle.putDouble("crop_area_ratio", round4(polygonArea(points)));
        if (points.length == 8) {
            for (int i = 0; i < 4; i++) {
                bundle.putDouble("crop_points_" + (i + 1) + "_x", round4(points[2 * i]));
                bundle.putDouble("crop_points_" + (i + 1) + "_y", round4(points[2 * i + 1]));
            }
        }
        Analytics2.logEvent(bundle, "crop");
        EduPromoAuth.logCropGesture("done");

        ArrayList<Pair<String, Object>> pairs = new ArrayList<>();
        pairs.add(new Pair<>("original_ratio", originalRatio));
        pairs.add(new Pair<>("aspect_ratio", aspectRatio));
        pairs.add(new Pair<>("degree", degrees));
        pairs.add(new Pair<>("method", method));
        pairs.add(new Pair<>("crop_area_ratio", polygonArea(points)));
        pairs.add(new Pair<>("output_width", width));
        pairs.add(new Pair<>("output_height", height));
        if (points.length == 8) {
            for (int i = 0; i < 4; i++) {
                pairs.add(new Pair<>("crop_points_" + (i + 1) + "_x", points[2 * i]));
                pairs.add(new Pair<>("crop_points_" + (i + 1) + "_y", points[2 * i + 1]));
            }
        }
        @SuppressWarnings("unchecked")
        Pair<String, Object>[] pairArray = pairs.toArray(new Pair[0]);
        EduPromoAuth.logCropComplete(pairArray);

        Intent intent = new Intent();
        intent.putExtra("KEY_SOURCE_URI", (android.os.Parcelable) activity.getIntent().getParcelableExtra("KEY_SOURCE_URI"));
        intent.putExtra("KEY_TARGET_URI", (android.os.Parcelable) activity.getIntent().getParcelableExtra("KEY_TARGET_URI"));
        intent.putExtra("KEY_IS_CROP_DIRTY", dirty);
        intent.putExtra("KEY_ROTATED_DEGREE", degrees);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }

    /**
     * The share-link edit screen hides its content while the keyboard is up (visible = true) and
     * shows it again when the keyboard goes, fading over 300 ms.
     */
    public void f(boolean visible) {
        ShareLinkEditActivity activity = (ShareLinkEditActivity) this.target;
        Fade fade = new Fade();
        fade.setDuration(300L);
        fade.addTarget(activity.getBinding().contentGroup);
        TransitionManager.beginDelayedTransition(activity.getBinding().rootLayout, fade);
        activity.getBinding().contentGroup.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /** -1 original, 1 standard, 2 A4, 3 letter, -2 rectangle; any other mode is custom. */
    static CropRatioKind methodOf(int mode) {
        switch (mode) {
            case -1:
                return CropRatioKind.CROP_RATIO_ORIGINAL;
            case 1:
                return CropRatioKind.CROP_RATIO_STANDARD;
            case 2:
                return CropRatioKind.CROP_RATIO_A4;
            case 3:
                return CropRatioKind.CROP_RATIO_LETTER;
            case -2:
                return CropRatioKind.CROP_RATIO_RECTANGLE;
            default:
                return CropRatioKind.CROP_RATIO_CUSTOM;
        }
    }

    static double round4(double value) {
        return Math.round(value * 10000.0d) / 10000.0d;
    }

    /** Shoelace area of the polygon given as x,y pairs (normalized points give a 0..1 ratio). */
    static double polygonArea(float[] points) {
        double sum = 0;
        int n = points.length / 2;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            sum += (double) points[2 * i] * points[2 * j + 1] - (double) points[2 * j] * points[2 * i + 1];
        }
        return Math.abs(sum) / 2.0d;
    }
}
