/*
 * Runs one of two jobs against a FeedbackMainActivity, chosen by the mode given at construction.
 * Mode 0 smooth-scrolls the activity's scroll view to a shared vertical offset. Every other mode
 * reads device, locale, memory, OpenGL ES, camera, preference, subscription and experiment values.
 * It formats them into one comma-separated line with a fixed field order and posts that line to
 * the activity's UI thread, wrapped in an ActivityTask. The variant lookup blocks the running
 * thread until it completes.
 */
package feedback;

import camera.CameraSupport;

import premium.CustomUser;
import premium.FreeTrialUser;
import premium.FreeUser;
import premium.PremiumRepository;
import premium.SubscribedUser;
import premium.UserState;

import android.app.ActivityManager;
import android.os.Build;

import app.common.PreferenceStore;
import common.ScrollTarget;

import com.valnotix.livedewarp.viewmodel.VoteVariant;
import com.valnotix.elvedex.feedback.FeedbackMainActivity;

import experiment.VariantTask;

import app.prefs.AppPrefs;
import prefs.CameraPrefs;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import tasks.ActivityTask;

import text.StringBuilders;

import vote.VoteVariantStore;

public final class FeedbackTask implements Runnable {

    /**
     * 0 selects the scroll; any other value builds the feedback report.
     */
    public final int mode;

    public final FeedbackMainActivity activity;

    public FeedbackTask(FeedbackMainActivity feedbackMainActivity, int mode) {
        this.mode = mode;
        this.activity = feedbackMainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FeedbackMainActivity feedbackMainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Scrolls to x 0 and the y held in ScrollTarget.y when the task runs, not when it
                // was created.
                feedbackMainActivity.binding.scrollView.smoothScrollTo(0, ScrollTarget.y);
                return;
            default:
                // Collects device and app state for the feedback report
                ActivityManager activityManager = (ActivityManager) feedbackMainActivity.environment.context.getSystemService("activity");
                String model = Build.MODEL;
                String product = Build.PRODUCT;
                String manufacturer = Build.MANUFACTURER;
                // get(0) is null when no per-app locale is set, so the field reads, for example,
                // system|en_US; with a German app locale it reads de|en_US.
                Locale appLocale = AppCompatDelegate.getApplicationLocales().get(0);
                String locales = StringBuilders.of(appLocale == null ? "system" : appLocale.toLanguageTag(), "|")
                        .append(Locale.getDefault()).toString();
                int sdkInt = Build.VERSION.SDK_INT;
                int ramGb;
                int glMajor;
                int glMinor;
                // Without an ActivityManager all three values stay -1, which prints as Ram=-1G and
                // OpenGL_ES=-1.-1.
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // totalMem is in bytes and the cast truncates: 4,000,000,000 bytes /
                    // 1,073,741,824 is about 3.73, which is reported as 3.
                    ramGb = (int) (memoryInfo.totalMem / Math.pow(1024.0, 3.0));
                    int glVersion = activityManager.getDeviceConfigurationInfo().reqGlEsVersion;
                    // reqGlEsVersion packs the major version in the high 16 bits and the minor
                    // version in the low 16, so 0x00030002 yields 3 and 2.
                    glMajor = (glVersion & 0xFFFF0000) >> 16;
                    glMinor = glVersion & 0xFFFF;
                } else {
                    glMinor = -1;
                    ramGb = -1;
                    glMajor = -1;
                }
                boolean shutterSoundDisabled = PreferenceStore.get().getBoolean("KEY_DISABLE_SHUTTER_SOUND", false);
                AppPrefs appPrefs = AppPrefs.INSTANCE;
                boolean useScanGuide = PreferenceStore.get().getBoolean("KEY_USE_SCAN_GUIDE", true);
                int inferenceTime = PreferenceStore.get().getInt("KEY_INFERENCE_TIME", -1);
                boolean supportsApi2 = PreferenceStore.get().getBoolean("KEY_SUPPORT_API2", false) && !CameraSupport.isCamera2Unsupported();
                boolean camera2Unsupported = CameraSupport.isCamera2Unsupported();
                CameraPrefs cameraPrefs = CameraPrefs.INSTANCE;
                // CameraAPI reflects only CameraPrefs.useCamera2(): 2 when it returns true,
                // otherwise 1.
                int cameraApi = CameraPrefs.useCamera2() ? 2 : 1;
                String userId = PreferenceStore.get().getString("KEY_USER_ID", "");
                UserState userState = (UserState) PremiumRepository.userState.getValue();
                String userVariant;
                try {
                    // runBlocking holds this thread until VariantTask(7) finishes; any exception
                    // leaves UserVariant empty, so the report is still built.
                    userVariant = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new VariantTask(7));
                } catch (Exception e) {
                    userVariant = "";
                }
                VoteVariant voteVariant = (VoteVariant) VoteVariantStore.getInstance().variant;
                Locale locale = Locale.US;
                String device = manufacturer + " " + product + " (" + model + ")";
                String openGl = glMajor + "." + glMinor;
                String previewMode = useScanGuide ? "BORDER" : "NONE";
                // True only when the KEY_SUPPORT_API2 preference is set and CameraSupport does not
                // report Camera2 as unsupported.
                boolean canUseCamera2 = supportsApi2 && !camera2Unsupported;
                String premiumState;
                // A null state or an unlisted subtype falls through every instanceof test to
                // unknown. For subscribers the plan's ordinal picks the label: 0 is monthly, 1 is
                // yearly, and any later constant is also unknown.
                if (userState instanceof FreeUser) {
                    premiumState = "free";
                } else if (userState instanceof FreeTrialUser) {
                    premiumState = "free_trial";
                } else if (userState instanceof CustomUser) {
                    premiumState = "custom";
                } else if (userState instanceof SubscribedUser) {
                    int ordinal = ((SubscribedUser) userState).plan.ordinal();
                    if (ordinal == 0) {
                        premiumState = "monthly_plan";
                    } else if (ordinal == 1) {
                        premiumState = "yearly_plan";
                    } else {
                        premiumState = "unknown";
                    }
                } else {
                    premiumState = "unknown";
                }
                // Slot i fills the placeholder %(i+1)$s in the pattern below, so adding or
                // reordering fields means changing both together.
                Object[] args = new Object[15];
                args[0] = device;
                args[1] = Integer.valueOf(ramGb);
                args[2] = locales;
                args[3] = Integer.valueOf(sdkInt);
                args[4] = "1.16.3.260723.158380f97";
                args[5] = openGl;
                args[6] = Integer.valueOf(inferenceTime);
                args[7] = previewMode;
                args[8] = Boolean.valueOf(shutterSoundDisabled);
                args[9] = Boolean.valueOf(canUseCamera2);
                args[10] = Integer.valueOf(cameraApi);
                args[11] = userId;
                args[12] = premiumState;
                args[13] = userVariant;
                args[14] = voteVariant;
                // Locale.US keeps the formatting independent of the device language; the line ends
                // with a trailing comma and space.
                String report = String.format(locale, "Device=%1$s, Ram=%2$sG, Locale=%3$s, Android=%4$s, AppVersion=%5$s, OpenGL_ES=%6$s, InferenceTime=%7$s, PreviewMode=%8$s, CanDisableShutterSound=%9$s, CanUseCamera2API=%10$s, CameraAPI=%11$s, UID=%12$s, PremiumState=%13$s, UserVariant=%14$s, VoteVariant=%15$s, ", args);
                // The report is handed to the activity through ActivityTask(29, ...) on the UI
                // thread; this branch touches no views itself.
                feedbackMainActivity.runOnUiThread(new ActivityTask(29, feedbackMainActivity, report));
                return;
        }
    }
}
