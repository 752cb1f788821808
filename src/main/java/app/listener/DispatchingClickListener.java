/*
 * Routes clicks from several screens through one listener. Each instance keeps a target object, an
 * action number and a kind number. onClick switches first on kind, which casts the target to the
 * matching binding or handler, and then on action, which picks the clicked element. Kinds 0, 1, 3,
 * 5, 6 and 7 read the activity or sheet held by the binding and do nothing when it is null or the
 * action has no branch. Kinds 2, 4 and every other value pass the action and the view straight to
 * a ViewActionHandler. Nothing is stored between clicks, so one instance can fire any number of
 * times.
 */
package app.listener;

import app.splash.binding.SplashAgreementBindingBase;
import app.splash.binding.SplashAgreementBindingImpl;

import app.feedback.binding.FeedbackMainBinding;
import app.feedback.binding.FeedbackMainBindingImpl;

import app.dispatch2.DispatchHolder;

import app.backup.CropRatioKind;
import app.backup.CropRatioType;

import android.app.Activity;

import app.cleanup.CleanupAction;
import app.cleanup.binding.CleanupHolder;
import app.cleanup.binding.CleanupMainBinding;

import app.adapters.CleanupFinishTask2;

import app.crash.binding.CrashHolder;
import app.crash.binding.CrashMainBinding;

import app.callanix.CropMainBindingBase;
import app.callanix.CropMainBindingImpl;

import app.cropanimation.CropRotationUpdater;

import app.croppicker.CropRatioPicker;

import app.ui.share.ShareItemsBinding;
import app.ui.share.ShareItemsBindingImpl;

import share.QuotaCallback;

import app.common.PreferenceStore;
import app.common.MiscUtils;

import app.encoding.ToastHelper;

import app.view.UiUtils;

import app.listeners2.DialogClickHandler;

import app.dialog.DialogBuilder;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import app.premium3.EduPromoAuth;
import app.premium3.EventType;
import app.premium3.SettingsScreenTracker;
import app.premium3.FragmentHolder;
import app.premium3.CropEvent;

import app.ui.animation.TaggedAnimatorListener;

import listeners.ViewActionHandler;

import listeners.ViewActionHandler;

import listeners.ViewActionHandler;

import kotlin.Pair;

import app.stroke.Stroke;

import app.prefs.AppPrefs;

import kotlin.math.MathKt;

import app.background.BackgroundTask;

import android.animation.ValueAnimator;
import android.app.ApplicationErrorReport;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valnotix.elvedex.settings.data.Feedback;
import com.valnotix.livedewarp.system.Analytics2;
import com.valnotix.livedewarp.system.SystemUtils;
import com.valnotix.elvedex.settings.system.helper.FeedbackDialogHelper;
import com.valnotix.elvedex.cleanup.CleanupMainActivity;
import com.valnotix.elvedex.cleanup.widget.CleanupView;
import com.valnotix.elvedex.common.CommonWebActivity;
import com.valnotix.elvedex.crash.CrashMainActivity;
import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.elvedex.crop.widget.CropView;
import com.valnotix.elvedex.crop.widget.RotationDegreesView;
import com.valnotix.elvedex.feedback.FeedbackMainActivity;
import com.valnotix.elvedex.splash.SplashAgreementActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The three constructor arguments alone decide what a click does. If kind and target type don't
 * match, the cast inside onClick throws ClassCastException on the first click, not when the
 * listener is built.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Must match kind: SplashAgreementBindingImpl for 0, FeedbackMainBindingImpl for 1,
     * CleanupHolder for 3, CrashHolder for 5, CropMainBindingImpl for 6, ShareItemsBindingImpl for
     * 7, and a ViewActionHandler for 2, 4 and any other kind.
     */
    public final Object target;
    /**
     * Identifies the clicked element within the screen that kind selects. In the binding kinds,
     * numbers with no branch make the click a no-op. The forwarding kinds hand any value on
     * unchanged.
     */
    public final int action;
    public final int kind;

    /**
     * Stores the arguments without checking them, so an unknown kind or action only shows up when
     * the click arrives.
     */
    public DispatchingClickListener(Object target, int action, int kind) {
        this.kind = kind;
        this.target = target;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        // Only the feedback submit path assigns this. It stays null when the system-info checkbox
        // is unchecked, and that null is what Feedback.create receives.
        String systemInfo = null;
        int action = this.action;
        Object target = this.target;
        // kind selects the screen binding, action the clicked element within it
        switch (kind) {
            // Splash actions are 1 and 2, which open a web page, and 3, which returns the
            // agreement. Every other action falls through to a plain return.
            case 0:
                SplashAgreementBindingBase splashAgreementBinding = (SplashAgreementBindingImpl) target;
                // The negated tests work as a chain: action 3 is handled innermost, action 2 after
                // the first closing brace, and action 1 in the block that starts after the outer
                // if.
                if (action != 1) {
                    if (action != 2) {
                        if (action == 3) {
                            SplashAgreementActivity splashAgreementActivity = splashAgreementBinding.activity;
                            if (splashAgreementActivity != null) {
                                // The caller of the splash screen gets the activity's agreement
                                // object under KEY_AGREEMENT. The result code -1 is
                                // Activity.RESULT_OK.
                                Intent intent = new Intent();
                                intent.putExtra("KEY_AGREEMENT", splashAgreementActivity.agreement);
                                splashAgreementActivity.setResult(-1, intent);
                                splashAgreementActivity.finish();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Action 2 opens a web page on top of the splash screen and leaves the splash
                    // screen open.
                    SplashAgreementActivity splashAgreementActivity2 = splashAgreementBinding.activity;
                    if (splashAgreementActivity2 != null) {
                        // Both bits of 4097 (0x1001) must be set to pick the second page address.
                        // Flags 0x1001 give the second address, while 0x0001 or 0x1000 keep the first.
                        int flags = splashAgreementActivity2.agreement.flags & 4097;
                        int titleRes = 2132018983;
                        if (flags == 4097) {
                            titleRes = 2132018982;
                        }
                        // Only the second argument to createIntent depends on the flag test. The
                        // third argument is the same string resource whichever way the test goes.
                        splashAgreementActivity2.startActivity(CommonWebActivity.createIntent(splashAgreementActivity2, splashAgreementActivity2.getString(titleRes), splashAgreementActivity2.getString(2132018981)));
                        return;
                    }
                    return;
                }
                // Action 1 takes the same path as action 2, with its own pair of string resources.
                SplashAgreementActivity splashAgreementActivity3 = splashAgreementBinding.activity;
                if (splashAgreementActivity3 != null) {
                    // Uses the same two-bit test as the branch above, applied to a different pair
                    // of page addresses.
                    int flags2 = splashAgreementActivity3.agreement.flags & 4097;
                    int titleRes2 = 2132018987;
                    if (flags2 == 4097) {
                        titleRes2 = 2132018986;
                    }
                    // As in action 2, the flags change only the second string argument, and the
                    // splash activity is not finished.
                    splashAgreementActivity3.startActivity(CommonWebActivity.createIntent(splashAgreementActivity3, splashAgreementActivity3.getString(titleRes2), splashAgreementActivity3.getString(2132018985)));
                    return;
                }
                return;
            // Feedback actions: 1 goes back, 2 asks for confirmation in a dialog, 5 toggles the
            // expanded state, 6, 8 and 10 select types 0, 1 and 2, 12 forwards to the system-info
            // checkbox handler, and 13 submits.
            case 1:
                FeedbackMainBinding feedbackMainBinding = (FeedbackMainBindingImpl) target;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 5) {
                            if (action != 6) {
                                if (action != 8) {
                                    if (action != 10) {
                                        if (action != 12) {
                                            if (action == 13) {
                                                FeedbackMainActivity feedbackMainActivity = feedbackMainBinding.activity;
                                                if (feedbackMainActivity != null) {
                                                    // While the keyboard is showing, a submit click only
                                                    // hides it and clears focus and sends nothing. The
                                                    // user has to click again to submit.
                                                    if (feedbackMainActivity.keyboardState.isVisible) {
                                                        MiscUtils.hideKeyboard(feedbackMainActivity);
                                                        View currentFocus = feedbackMainActivity.getCurrentFocus();
                                                        if (currentFocus != null) {
                                                            currentFocus.clearFocus();
                                                            return;
                                                        }
                                                        return;
                                                    }
                                                    CharSequence text = feedbackMainActivity.binding.contentInput.getText();
                                                    // Trimming makes whitespace-only input count as
                                                    // empty. For example, "   " becomes "", the toast is
                                                    // shown and focus returns to the content field.
                                                    String content = text == null ? "" : text.toString().trim();
                                                    if (TextUtils.isEmpty(content)) {
                                                        ToastHelper.show(feedbackMainActivity, 2132017824);
                                                        feedbackMainActivity.binding.contentInput.requestFocus();
                                                        return;
                                                    }
                                                    CharSequence emailText = feedbackMainActivity.binding.emailInput.getText();
                                                    String email = emailText == null ? "" : emailText.toString().trim();
                                                    // The email field is optional. An empty field skips
                                                    // both the format check and the saving step, and the
                                                    // empty string is passed to Feedback.create.
                                                    if (!TextUtils.isEmpty(email)) {
                                                        // A value such as "name@" fails the pattern, so the
                                                        // toast is shown, focus moves to the email field and
                                                        // nothing is uploaded.
                                                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                                            ToastHelper.show(feedbackMainActivity, 2132017823);
                                                            feedbackMainActivity.binding.emailInput.requestFocus();
                                                            return;
                                                        }
                                                        // remember the address only when none was given in advance
                                                        if (TextUtils.isEmpty(feedbackMainActivity.presetEmail)) {
                                                            PreferenceStore.getPreferences().edit()
                                                                    .putString("KEY_FEEDBACK_EMAIL", email)
                                                                    .apply();
                                                        }
                                                    }
                                                    // The checkbox state is written to a static field on
                                                    // EduPromoAuth, so it outlives this activity and any
                                                    // code reading that field sees the last submitted
                                                    // choice.
                                                    boolean checked = feedbackMainActivity.binding.systemInfoCheckBox.isChecked();
                                                    EduPromoAuth.includeSystemInfo = checked;
                                                    if (checked) {
                                                        CharSequence text2 = feedbackMainActivity.binding.systemInfoText.getText();
                                                        // A null TextView text becomes the empty string, so
                                                        // a checked box always produces a non-null value,
                                                        // possibly "".
                                                        systemInfo = text2 != null ? text2.toString().trim() : "";
                                                    }
                                                    Collection collection = feedbackMainActivity.attachments.values();
                                                    // Copying the map's values into a new list gives the
                                                    // upload task a list that later changes to the
                                                    // attachments map don't affect. The attachment
                                                    // objects themselves are shared.
                                                    ArrayList attachments = new ArrayList<>(collection);
                                                    // The timestamp is taken in milliseconds at the
                                                    // moment of submission, and the platform string is
                                                    // the literal "android".
                                                    Feedback feedbackData = Feedback.create(System.currentTimeMillis(), "android", content, email, systemInfo);
                                                    // The upload task starts with an empty Void array.
                                                    // The toast and finish() that follow run at once,
                                                    // without waiting for the upload to finish.
                                                    new FeedbackDialogHelper.UploadTask(feedbackMainActivity, feedbackData, attachments).execute(new Void[0]);
                                                    ToastHelper.show(feedbackMainActivity, 2132017830);
                                                    feedbackMainActivity.finish();
                                                    return;
                                                }
                                                return;
                                            }
                                            return;
                                        }
                                        // Action 12 passes the clicked view on to the activity's
                                        // own checkbox handler.
                                        FeedbackMainActivity feedbackMainActivity2 = feedbackMainBinding.activity;
                                        if (feedbackMainActivity2 != null) {
                                            feedbackMainActivity2.onClickCheckSystemInfo(view);
                                            return;
                                        }
                                        return;
                                    }
                                    // Actions 6, 8 and 10 each pick one feedback type, 0, 1 and 2
                                    // in that order.
                                    FeedbackMainActivity feedbackMainActivity3 = feedbackMainBinding.activity;
                                    if (feedbackMainActivity3 != null) {
                                        feedbackMainActivity3.selectType(2);
                                        return;
                                    }
                                    return;
                                }
                                FeedbackMainActivity feedbackMainActivity4 = feedbackMainBinding.activity;
                                if (feedbackMainActivity4 != null) {
                                    feedbackMainActivity4.selectType(1);
                                    return;
                                }
                                return;
                            }
                            FeedbackMainActivity feedbackMainActivity5 = feedbackMainBinding.activity;
                            if (feedbackMainActivity5 != null) {
                                feedbackMainActivity5.selectType(0);
                                return;
                            }
                            return;
                        }
                        // Action 5 reads the current isExpanded flag from the binding and passes
                        // its negation, so each click flips the state. The keyboard is hidden
                        // either way.
                        FeedbackMainActivity feedbackMainActivity6 = feedbackMainBinding.activity;
                        if (feedbackMainActivity6 != null) {
                            feedbackMainActivity6.setExpanded(!feedbackMainActivity6.binding.isExpanded);
                            MiscUtils.hideKeyboard(feedbackMainActivity6);
                            return;
                        }
                        return;
                    }
                    FeedbackMainActivity feedbackMainActivity7 = feedbackMainBinding.activity;
                    if (feedbackMainActivity7 != null) {
                        // Only the positive button gets a handler, built from the activity and the
                        // number 4. The negative button is registered with a null listener.
                        DialogClickHandler dialogClickHandler = new DialogClickHandler(feedbackMainActivity7, 4);
                        new DialogBuilder(feedbackMainActivity7, 2132083017).setTitle(2132017825).setMessage(2132017826)
                                .setNegativeButton(2132017736, null).setPositiveButton(2132017827, dialogClickHandler).show();
                        return;
                    }
                    return;
                }
                // The activity is held as a plain Activity here, because only onBackPressed is
                // needed.
                Activity backPressOwner = feedbackMainBinding.activity;
                if (backPressOwner != null) {
                    backPressOwner.onBackPressed();
                    return;
                }
                return;
            case 2:
                ((ViewActionHandler) target).onAction(action, view);
                return;
            case 3:
                // Cleanup actions: 1 goes back, 2 resets the mask, 3 finishes in the background, 7
                // undoes and 8 redoes. Others do nothing.
                CleanupMainBinding cleanupBinding = (CleanupHolder) target;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            if (action != 7) {
                                if (action == 8) {
                                    CleanupMainActivity cleanupMainActivity = cleanupBinding.activity;
                                    if (cleanupMainActivity != null) {
                                        cleanupMainActivity.logClick("redo");
                                        SettingsScreenTracker settingsScreenTracker = cleanupMainActivity.tracker;
                                        // An empty Pair array sends the event with no parameters.
                                        settingsScreenTracker.track(EventType.CLEANUP_REDO, new Pair[0]);
                                        CleanupView cleanupView = cleanupMainActivity.binding.cleanupView;
                                        DispatchHolder dispatchHolder = cleanupView.history;
                                        Bitmap bitmap = cleanupView.maskBitmap;
                                        // Nothing is redone when the undone list is empty. The
                                        // mask is then left as it is, but the history notification
                                        // and invalidate below still run.
                                        if (!((LinkedList) dispatchHolder.undoneStrokes).isEmpty()) {
                                            LinkedList linkedList = (LinkedList) dispatchHolder.strokes;
                                            // The front of undoneStrokes holds the most recently
                                            // undone stroke. Starting from strokes [A, B] and
                                            // undone [C, D], a redo gives strokes [A, B, C] and
                                            // undone [D].
                                            linkedList.addLast((Stroke) ((LinkedList) dispatchHolder.undoneStrokes).removeFirst());
                                            // redraw the mask from the remaining strokes
                                            bitmap.eraseColor(255);
                                            // The canvas wraps the mask bitmap itself, so
                                            // replaying the strokes writes straight into the mask
                                            // the view draws.
                                            Canvas canvas = new Canvas(bitmap);
                                            Iterator iterator = linkedList.iterator();
                                            while (iterator.hasNext()) {
                                                Stroke stroke = (Stroke) iterator.next();
                                                // setMatrix replaces the canvas matrix instead of
                                                // combining with it, so each stroke is drawn with
                                                // exactly its own stored matrix, whatever the
                                                // previous stroke used.
                                                canvas.setMatrix(stroke.matrix);
                                                stroke.command.draw(canvas, stroke.buffer);
                                            }
                                        }
                                        // Listeners are told the history changed even when the
                                        // guard above skipped the redo.
                                        cleanupView.notifyHistoryChanged();
                                        cleanupView.invalidate();
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            // Action 7 undoes the last stroke and then rebuilds the mask by
                            // replaying the strokes that are left.
                            CleanupMainActivity cleanupMainActivity2 = cleanupBinding.activity;
                            if (cleanupMainActivity2 != null) {
                                cleanupMainActivity2.logClick("undo");
                                SettingsScreenTracker settingsScreenTracker2 = cleanupMainActivity2.tracker;
                                settingsScreenTracker2.track(EventType.CLEANUP_UNDO, new Pair[0]);
                                CleanupView cleanupView2 = cleanupMainActivity2.binding.cleanupView;
                                DispatchHolder dispatchHolder2 = cleanupView2.history;
                                Bitmap bitmap2 = cleanupView2.maskBitmap;
                                // With no strokes recorded, undo changes nothing, but the view is
                                // still notified and invalidated.
                                if (!((LinkedList) dispatchHolder2.strokes).isEmpty()) {
                                    LinkedList linkedList2 = (LinkedList) dispatchHolder2.strokes;
                                    Stroke stroke2 = (Stroke) linkedList2.removeLast();
                                    ((LinkedList) dispatchHolder2.undoneStrokes).addFirst(stroke2);
                                    // redraw the mask from the remaining strokes
                                    bitmap2.eraseColor(255);
                                    Canvas canvas2 = new Canvas(bitmap2);
                                    Iterator iterator2 = linkedList2.iterator();
                                    while (iterator2.hasNext()) {
                                        Stroke stroke3 = (Stroke) iterator2.next();
                                        canvas2.setMatrix(stroke3.matrix);
                                        stroke3.command.draw(canvas2, stroke3.buffer);
                                    }
                                }
                                // The notification comes after the mask is rebuilt, so listeners
                                // see the updated stroke lists.
                                cleanupView2.notifyHistoryChanged();
                                cleanupView2.invalidate();
                                return;
                            }
                            return;
                        } else if (cleanupBinding.activity != null) {
                            cleanupBinding.activity.logClick("done");
                            // The loading state and the two bar colours are set on the main thread
                            // before the background work is queued.
                            cleanupBinding.activity.binding.setLoading(true);
                            UiUtils.setStatusBarColor(cleanupBinding.activity, cleanupBinding.activity.getColor(2131099953));
                            UiUtils.setNavigationBarColor(cleanupBinding.activity, cleanupBinding.activity.getColor(2131099953));
                            // The two CleanupAction objects differ only in their second argument,
                            // 0 or 1. Both go into the finishing task together with the activity.
                            CleanupAction cleanupAction = new CleanupAction(cleanupBinding.activity, 0);
                            CleanupAction cleanupAction2 = new CleanupAction(cleanupBinding.activity, 1);
                            // Each click creates its own single-thread executor. Calling shutdown
                            // right after execute lets the queued task run to completion and then
                            // lets the thread end.
                            ExecutorService cleanupExecutor = Executors.newSingleThreadExecutor();
                            cleanupExecutor.execute(new CleanupFinishTask2(cleanupBinding.activity, cleanupAction, cleanupAction2, 27));
                            cleanupExecutor.shutdown();
                            SettingsScreenTracker settingsScreenTracker3 = cleanupBinding.activity.tracker;
                            // The completion event is recorded right after the task is queued, on
                            // the click thread, so it does not wait for the background work. It
                            // carries the activity's source as its only parameter.
                            settingsScreenTracker3.track(EventType.CLEANUP_COMPLETE, new Pair[]{new Pair("source", cleanupBinding.activity.source)});
                            return;
                        } else {
                            return;
                        }
                    } else if (cleanupBinding.activity != null) {
                        // Reset clears the mask and both stroke lists, so afterwards neither undo
                        // nor redo has anything to act on.
                        cleanupBinding.activity.logClick("reset");
                        SettingsScreenTracker settingsScreenTracker4 = cleanupBinding.activity.tracker;
                        settingsScreenTracker4.track(EventType.CLEANUP_RESET, new Pair[0]);
                        CleanupView cleanupView3 = cleanupBinding.activity.binding.cleanupView;
                        DispatchHolder dispatchHolder3 = cleanupView3.history;
                        Bitmap bitmap3 = cleanupView3.maskBitmap;
                        // The mask is filled with the same value 255 that undo and redo use before
                        // replaying, so a reset mask looks like one rebuilt from zero strokes.
                        bitmap3.eraseColor(255);
                        ((LinkedList) dispatchHolder3.strokes).clear();
                        ((LinkedList) dispatchHolder3.undoneStrokes).clear();
                        cleanupView3.notifyHistoryChanged();
                        cleanupView3.invalidate();
                        return;
                    } else {
                        return;
                    }
                } else if (cleanupBinding.activity != null) {
                    cleanupBinding.activity.onBackPressed();
                    return;
                } else {
                    return;
                }
            case 4:
                ((ViewActionHandler) target).onAction(action, view);
                return;
            case 5:
                // Crash actions: 1 goes back, and 2 opens feedback with the crash's stack trace.
                // Others do nothing.
                CrashMainBinding crashBinding = (CrashHolder) target;
                if (action != 1) {
                    if (action == 2 && crashBinding.activity != null) {
                        CrashMainActivity crashMainActivity = crashBinding.activity;
                        FragmentHolder fragmentHolder = crashMainActivity.holder;
                        ApplicationErrorReport.CrashInfo crashInfo = crashMainActivity.crashInfo;
                        // The host comes from the activity's FragmentHolder, and the stack trace
                        // text comes from the CrashInfo stored on the activity.
                        SystemUtils.openFeedback(fragmentHolder.host, crashInfo.stackTrace);
                        return;
                    }
                    return;
                } else if (crashBinding.activity != null) {
                    crashBinding.activity.onBackPressed();
                    return;
                } else {
                    return;
                }
            case 6:
                // Crop actions: 1 back, 2 reset, 3 done, 4 and 5 step the ratio picker, 6 ratio
                // menu, 7 and 8 rotate, 9 to 14 set ratio modes -3, -2, -1, 1, 2 and 3.
                CropMainBindingBase cropMainBinding = (CropMainBindingImpl) target;
                switch (action) {
                    case 1:
                        CropMainActivity cropMainActivity = cropMainBinding.activity;
                        if (cropMainActivity != null) {
                            cropMainActivity.onBackPressed();
                            return;
                        }
                        return;
                    case 2:
                        CropMainActivity cropMainActivity2 = cropMainBinding.activity;
                        if (cropMainActivity2 != null) {
                            EduPromoAuth.logCropGesture("reset");
                            CropView cropView = cropMainActivity2.binding.cropView;
                            // Sets four corners as x, y pairs: (0,0), (1,0), (1,1), (0,1). They
                            // cover the full normalized unit square.
                            cropView.cropPoints = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
                            cropView.invalidate();
                            RotationDegreesView rotationDegreesView = cropMainActivity2.binding.rotationView;
                            ValueAnimator valueAnimator = rotationDegreesView.resetAnimator;
                            // A reset animation that is still running is cancelled and cleared
                            // first, so only one animator drives the rotation view at a time.
                            if (valueAnimator != null) {
                                valueAnimator.cancel();
                                rotationDegreesView.resetAnimator = null;
                            }
                            // The angle is read before the new animator starts. The updater
                            // receives this starting angle, while the animator's value falls from
                            // 1 to 0 over 400 ms.
                            float degrees = rotationDegreesView.degrees;
                            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                            rotationDegreesView.resetAnimator = animator;
                            animator.addListener(new TaggedAnimatorListener(rotationDegreesView, 17));
                            rotationDegreesView.resetAnimator.addUpdateListener(new CropRotationUpdater(rotationDegreesView, degrees));
                            rotationDegreesView.resetAnimator.setDuration(400L);
                            rotationDegreesView.resetAnimator.start();
                            AppPrefs appPreferences = AppPrefs.INSTANCE;
                            // Reset stores -2.0 under KEY_CROP_RATIO and then applies mode -2.
                            // Action 10 applies the same mode without storing it.
                            PreferenceStore.getPreferences().edit().putFloat("KEY_CROP_RATIO", -2.0f).apply();
                            cropMainActivity2.setCropRatioMode(-2);
                            return;
                        }
                        return;
                    case 3:
                        CropMainActivity cropMainActivity3 = cropMainBinding.activity;
                        if (cropMainActivity3 != null) {
                            // In single-crop mode the work moves to a BackgroundTask on a one-off
                            // executor. The multi-crop branch below instead reports analytics and
                            // returns a result straight away.
                            if (!cropMainActivity3.binding.isMultiCrop) {
                                cropMainActivity3.binding.setLoading(true);
                                UiUtils.setStatusBarColor(cropMainActivity3, cropMainActivity3.getColor(2131099976));
                                UiUtils.setNavigationBarColor(cropMainActivity3, cropMainActivity3.getColor(2131099976));
                                // Both callbacks are built from the activity, with the numbers 13
                                // and 20, and are handed to BackgroundTask together with the
                                // activity.
                                io.channel.plugin.android.network.a_2 firstCallback = new io.channel.plugin.android.network.a_2(cropMainActivity3, 13);
                                com.dordavel.com.google.android.exoplayer2.source.ads.a_2 secondCallback = new com.dordavel.com.google.android.exoplayer2.source.ads.a_2(cropMainActivity3, 20);
                                ExecutorService cropExecutor = Executors.newSingleThreadExecutor();
                                cropExecutor.execute(new BackgroundTask(cropMainActivity3, firstCallback, secondCallback, 6));
                                // shutdown does not cancel the queued task; it only stops the
                                // executor from taking more tasks once this one ends.
                                cropExecutor.shutdown();
                                return;
                            }
                            float cropRatio = cropMainActivity3.binding.cropView.getCropRatio();
                            int cropRatioMode = cropMainActivity3.binding.cropView.getCropRatioMode();
                            float degrees2 = cropMainActivity3.binding.cropView.getDegrees();
                            // The corner points are read once and used for the area, both
                            // analytics events and the result intent, so all of them describe the
                            // same shape.
                            float[] cornerPoints = cropMainActivity3.binding.cropView.getNormalizedPoints(1, 1);
                            CropRatioPicker cropRatioPicker = cropMainActivity3.picker;
                            // Each selected index is mapped to its item through getOrNull, so
                            // indices outside the list are dropped. With items ["a", "b"] and
                            // selected indices [0, 5], targets is ["a"].
                            Iterable iterable = cropRatioPicker.selectedIndices;
                            ArrayList arrayList = new ArrayList();
                            Iterator iterator3 = iterable.iterator();
                            while (iterator3.hasNext()) {
                                String item = (String) CollectionsKt.getOrNull(cropRatioPicker.items, ((Number) iterator3.next()).intValue());
                                if (item != null) {
                                    arrayList.add(item);
                                }
                            }
                            ArrayList targets = new ArrayList<>(arrayList);
                            // The count is the number of items actually resolved, not the number
                            // of selected indices.
                            int size = targets.size();
                            // Mode mapping: -1 original, 2 A4, 3 letter, 1 standard, -2 rectangle.
                            // Any other mode, such as the -3 that action 9 sets, stays custom.
                            CropRatioType cropRatioType = CropRatioType.CROP_RATIO_CUSTOM;
                            if (cropRatioMode == -1) {
                                cropRatioType = CropRatioType.CROP_RATIO_ORIGINAL;
                            } else if (cropRatioMode == 2) {
                                cropRatioType = CropRatioType.CROP_RATIO_A4;
                            } else if (cropRatioMode == 3) {
                                cropRatioType = CropRatioType.CROP_RATIO_LETTER;
                            } else if (cropRatioMode == 1) {
                                cropRatioType = CropRatioType.CROP_RATIO_STANDARD;
                            } else if (cropRatioMode == -2) {
                                cropRatioType = CropRatioType.CROP_RATIO_RECTANGLE;
                            }
                            // The area is computed from the same normalized corner points, before
                            // any rounding.
                            float area = SystemUtils.polygonArea(cornerPoints);
                            double rotation = degrees2;
                            double scale = 10000;
                            // values are rounded to four decimal places
                            double areaRatio = MathKt.roundToLong(area * scale) / 10000.0;
                            // Each coordinate is rounded the same way as the area. For example,
                            // 0.33333 times 10000 gives 3333.3, which rounds to 3333, giving
                            // 0.3333. roundToLong throws on NaN, so a NaN coordinate stops the
                            // click here.
                            ArrayList roundedPoints = new ArrayList<>(8);
                            for (int index = 0; index < 8; index++) {
                                roundedPoints.add(Double.valueOf(MathKt.roundToLong(cornerPoints[index] * scale) / 10000.0));
                            }
                            double[] points = CollectionsKt.toDoubleArray(roundedPoints);
                            FirebaseAnalytics firebaseAnalytics = Analytics2.firebase;
                            Bundle bundle = new Bundle();
                            // The count is stored as a double, like the angle, the area and every
                            // coordinate in this bundle.
                            bundle.putDouble("count", size);
                            bundle.putDouble("degree", rotation);
                            // Locale.ROOT keeps the lowercase name the same on every device
                            // locale. For example, CROP_RATIO_A4 becomes "crop_ratio_a4".
                            bundle.putString("method", cropRatioType.name().toLowerCase(Locale.ROOT));
                            // This event reports the polygon area of the corner points, rounded; the
                            // second event below carries the same values unrounded.
                            bundle.putDouble("crop_area_ratio", areaRatio);
                            // The loop above always adds exactly eight values, so whenever
                            // execution gets this far this check holds and all eight point keys
                            // are written.
                            if (points.length == 8) {
                                bundle.putDouble("crop_points_1_x", points[0]);
                                bundle.putDouble("crop_points_1_y", points[1]);
                                bundle.putDouble("crop_points_2_x", points[2]);
                                bundle.putDouble("crop_points_2_y", points[3]);
                                bundle.putDouble("crop_points_3_x", points[4]);
                                bundle.putDouble("crop_points_3_y", points[5]);
                                bundle.putDouble("crop_points_4_x", points[6]);
                                bundle.putDouble("crop_points_4_y", points[7]);
                            }
                            // Logged under the event name "multiCrop", directly through the shared
                            // FirebaseAnalytics instance.
                            firebaseAnalytics.logEvent("multiCrop", bundle);
                            EduPromoAuth.logCropGesture("done");
                            int size2 = targets.size();
                            // This repeats the mode mapping above for a second enum. A change to
                            // one mapping has to be copied to the other, or the two events will
                            // disagree.
                            CropRatioKind cropRatioKind = CropRatioKind.CROP_RATIO_CUSTOM;
                            if (cropRatioMode == -1) {
                                cropRatioKind = CropRatioKind.CROP_RATIO_ORIGINAL;
                            } else if (cropRatioMode == 2) {
                                cropRatioKind = CropRatioKind.CROP_RATIO_A4;
                            } else if (cropRatioMode == 3) {
                                cropRatioKind = CropRatioKind.CROP_RATIO_LETTER;
                            } else if (cropRatioMode == 1) {
                                cropRatioKind = CropRatioKind.CROP_RATIO_STANDARD;
                            } else if (cropRatioMode == -2) {
                                cropRatioKind = CropRatioKind.CROP_RATIO_RECTANGLE;
                            }
                            // The linked map keeps insertion order: method, crop_area_ratio and
                            // count come first. The method value is the enum constant itself, the
                            // area is the unrounded float, and count is an Integer.
                            LinkedHashMap map = MapsKt.linkedMapOf(new Pair[]{new Pair("method", cropRatioKind), new Pair("crop_area_ratio", Float.valueOf(area)), new Pair("count", Integer.valueOf(size2))});
                            // The eight unrounded corner coordinates are appended after the first
                            // three entries. This reads cornerPoints[0] to [7], so the array must
                            // have at least eight values.
                            map.putAll(MapsKt.mapOf(new Pair[]{new Pair("crop_points_1_x", Float.valueOf(cornerPoints[0])), new Pair("crop_points_1_y", Float.valueOf(cornerPoints[1])), new Pair("crop_points_2_x", Float.valueOf(cornerPoints[2])), new Pair("crop_points_2_y", Float.valueOf(cornerPoints[3])), new Pair("crop_points_3_x", Float.valueOf(cornerPoints[4])), new Pair("crop_points_3_y", Float.valueOf(cornerPoints[5])), new Pair("crop_points_4_x", Float.valueOf(cornerPoints[6])), new Pair("crop_points_4_y", Float.valueOf(cornerPoints[7]))}));
                            CropEvent cropEvent = CropEvent.CROP_COMPLETE;
                            ArrayList pairs = new ArrayList<>(map.size());
                            // The entries are copied into Pairs in the map's iteration order,
                            // which is the order of the event's parameters.
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                pairs.add(new Pair(entry.getKey(), entry.getValue()));
                            }
                            Pair[] eventPairs = (Pair[]) pairs.toArray(new Pair[0]);
                            // Arrays.copyOf hands logCropComplete its own copy of the pair array
                            // as the varargs argument.
                            EduPromoAuth.logCropComplete(Arrays.copyOf(eventPairs, eventPairs.length));
                            // The result carries both URIs, the dirty flag, the float angle, the
                            // unrounded corner array and the resolved target list. It is returned
                            // with RESULT_OK (-1) just before finishing.
                            Intent intent2 = new Intent();
                            intent2.putExtra("KEY_SOURCE_URI", cropMainActivity3.binding.sourceUri);
                            intent2.putExtra("KEY_TARGET_URI", cropMainActivity3.binding.targetUri);
                            intent2.putExtra("KEY_IS_CROP_DIRTY", cropMainActivity3.isCropDirty);
                            intent2.putExtra("KEY_ROTATED_DEGREE", degrees2);
                            intent2.putExtra("KEY_CORNER_POINTS", cornerPoints);
                            intent2.putExtra("KEY_MULTI_CROP_CONFIRMED_TARGET", targets);
                            cropMainActivity3.setResult(-1, intent2);
                            cropMainActivity3.finish();
                            return;
                        }
                        return;
                    case 4:
                        CropMainActivity cropMainActivity4 = cropMainBinding.activity;
                        if (cropMainActivity4 != null) {
                            CropRatioPicker cropRatioPicker2 = cropMainActivity4.picker;
                            // The previous index is checked against both ends of the list. At
                            // index 0 it becomes -1, which fails the check, so the click does
                            // nothing.
                            int previousIndex = cropRatioPicker2.currentIndex - 1;
                            if (previousIndex >= 0 && previousIndex < cropRatioPicker2.items.size()) {
                                cropRatioPicker2.select(previousIndex);
                                return;
                            }
                            return;
                        }
                        return;
                    case 5:
                        CropMainActivity cropMainActivity5 = cropMainBinding.activity;
                        if (cropMainActivity5 != null) {
                            CropRatioPicker cropRatioPicker3 = cropMainActivity5.picker;
                            // Stepping past the end is ignored. With five items and a current
                            // index of 4, nextIndex is 5, which is not less than 5, so nothing is
                            // selected.
                            int nextIndex = cropRatioPicker3.currentIndex + 1;
                            if (nextIndex >= 0 && nextIndex < cropRatioPicker3.items.size()) {
                                cropRatioPicker3.select(nextIndex);
                                return;
                            }
                            return;
                        }
                        return;
                    case 6:
                        CropMainActivity cropMainActivity6 = cropMainBinding.activity;
                        if (cropMainActivity6 != null) {
                            // The gesture is logged even in multi-crop mode, where the ratio menu
                            // is not shown.
                            EduPromoAuth.logCropGesture("change_ratio");
                            if (!cropMainActivity6.binding.isMultiCrop) {
                                cropMainActivity6.showRatioMenu();
                                return;
                            }
                            return;
                        }
                        return;
                    case 7:
                        CropMainActivity cropMainActivity7 = cropMainBinding.activity;
                        if (cropMainActivity7 != null) {
                            EduPromoAuth.logCropGesture("rotate_right");
                            // Right rotation passes +90 and left rotation passes -90 to the same
                            // rotate call.
                            cropMainActivity7.binding.cropView.rotate(90);
                            return;
                        }
                        return;
                    case 8:
                        CropMainActivity cropMainActivity8 = cropMainBinding.activity;
                        if (cropMainActivity8 != null) {
                            EduPromoAuth.logCropGesture("rotate_left");
                            cropMainActivity8.binding.cropView.rotate(-90);
                            return;
                        }
                        return;
                    case 9:
                        CropMainActivity cropMainActivity9 = cropMainBinding.activity;
                        if (cropMainActivity9 != null) {
                            // Actions 9 to 14 only switch the mode on the activity. Unlike reset,
                            // none of them writes KEY_CROP_RATIO.
                            cropMainActivity9.setCropRatioMode(-3);
                            return;
                        }
                        return;
                    case 10:
                        CropMainActivity cropMainActivity10 = cropMainBinding.activity;
                        if (cropMainActivity10 != null) {
                            cropMainActivity10.setCropRatioMode(-2);
                            return;
                        }
                        return;
                    case 11:
                        CropMainActivity cropMainActivity11 = cropMainBinding.activity;
                        if (cropMainActivity11 != null) {
                            cropMainActivity11.setCropRatioMode(-1);
                            return;
                        }
                        return;
                    case 12:
                        CropMainActivity cropMainActivity12 = cropMainBinding.activity;
                        if (cropMainActivity12 != null) {
                            cropMainActivity12.setCropRatioMode(1);
                            return;
                        }
                        return;
                    case 13:
                        CropMainActivity cropMainActivity13 = cropMainBinding.activity;
                        if (cropMainActivity13 != null) {
                            cropMainActivity13.setCropRatioMode(2);
                            return;
                        }
                        return;
                    case 14:
                        CropMainActivity cropMainActivity14 = cropMainBinding.activity;
                        if (cropMainActivity14 != null) {
                            cropMainActivity14.setCropRatioMode(3);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 7:
                // Actions 1 to 8 each call dismiss() on the sheet and then the matching option on the
                // sheet's QuotaCallback. The dismiss() call still happens when no callback is found.
                ShareItemsBinding shareItemsBinding = (ShareItemsBindingImpl) target;
                switch (action) {
                    case 1:
                        // The sheet is dismissed before the callback is looked up, and the lookup
                        // takes the sheet and QuotaCallback.class as its arguments.
                        BottomSheetDialogFragment sheet = shareItemsBinding.sheet;
                        if (sheet != null) {
                            sheet.dismiss();
                            QuotaCallback quotaCallback = (QuotaCallback) UiUtils.findListener(sheet, QuotaCallback.class);
                            if (quotaCallback != null) {
                                quotaCallback.onFirstOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    case 2:
                        BottomSheetDialogFragment sheet2 = shareItemsBinding.sheet;
                        if (sheet2 != null) {
                            sheet2.dismiss();
                            QuotaCallback quotaCallback2 = (QuotaCallback) UiUtils.findListener(sheet2, QuotaCallback.class);
                            if (quotaCallback2 != null) {
                                quotaCallback2.onSecondOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    case 3:
                        BottomSheetDialogFragment sheet3 = shareItemsBinding.sheet;
                        if (sheet3 != null) {
                            sheet3.dismiss();
                            QuotaCallback quotaCallback3 = (QuotaCallback) UiUtils.findListener(sheet3, QuotaCallback.class);
                            if (quotaCallback3 != null) {
                                quotaCallback3.onThirdOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    case 4:
                        BottomSheetDialogFragment sheet4 = shareItemsBinding.sheet;
                        if (sheet4 != null) {
                            sheet4.dismiss();
                            QuotaCallback quotaCallback4 = (QuotaCallback) UiUtils.findListener(sheet4, QuotaCallback.class);
                            if (quotaCallback4 != null) {
                                quotaCallback4.onFourthOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    case 5:
                        BottomSheetDialogFragment sheet5 = shareItemsBinding.sheet;
                        if (sheet5 != null) {
                            sheet5.dismiss();
                            QuotaCallback quotaCallback5 = (QuotaCallback) UiUtils.findListener(sheet5, QuotaCallback.class);
                            if (quotaCallback5 != null) {
                                quotaCallback5.onFifthOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    case 6:
                        BottomSheetDialogFragment sheet6 = shareItemsBinding.sheet;
                        if (sheet6 != null) {
                            sheet6.dismiss();
                            QuotaCallback quotaCallback6 = (QuotaCallback) UiUtils.findListener(sheet6, QuotaCallback.class);
                            if (quotaCallback6 != null) {
                                quotaCallback6.onSixthOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    case 7:
                        BottomSheetDialogFragment sheet7 = shareItemsBinding.sheet;
                        if (sheet7 != null) {
                            sheet7.dismiss();
                            QuotaCallback quotaCallback7 = (QuotaCallback) UiUtils.findListener(sheet7, QuotaCallback.class);
                            if (quotaCallback7 != null) {
                                quotaCallback7.onSeventhOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    case 8:
                        BottomSheetDialogFragment sheet8 = shareItemsBinding.sheet;
                        if (sheet8 != null) {
                            sheet8.dismiss();
                            QuotaCallback quotaCallback8 = (QuotaCallback) UiUtils.findListener(sheet8, QuotaCallback.class);
                            if (quotaCallback8 != null) {
                                quotaCallback8.onEighthOptionClick();
                                return;
                            }
                            return;
                        }
                        return;
                    // Actions outside 1 to 8 leave the sheet open and call nothing.
                    default:
                        return;
                }
            default:
                ((ViewActionHandler) target).onAction(action, view);
                return;
        }
    }
}
