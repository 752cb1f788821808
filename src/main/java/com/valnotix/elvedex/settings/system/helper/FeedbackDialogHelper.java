/*
 * Builds and runs the in-app feedback dialog. The constructor inflates the form, fills the
 * category spinner and the device-info text, and prepares an AlertDialog. The static show methods
 * then display it, fill up to three attachment slots and load their previews. The attachments
 * array is state shared by pickImage, clearAttachment, getAttachedUris and refreshAttachCount, and
 * refreshAttachCount keeps the count label in step with it. Sending happens in UploadTask, which
 * uploads each attachment to Firebase Storage, collects the download URLs and then writes the
 * Feedback object to the database.
 */
package com.valnotix.elvedex.settings.system.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask.TaskSnapshot;
import com.valnotix.scanner.R;
import com.valnotix.elvedex.settings.data.Feedback;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;

import settingsbinding.DialogFeedbackBinding;

import feedbackdialog.AttachedUriFilter;
import feedbackdialog.DialogShowListener;
import feedbackdialog.ImagePickCallback;
import feedbackdialog.KeyListener;
import feedbackdialog.PickImageContract;
import feedbackdialog.SendClickListener;

import util.DeviceUtils;
import preferences.AppPreferences;
import toast.ToastUtils;

public class FeedbackDialogHelper implements LifecycleEventObserver {

    /**
     * Performs the blocking upload off the main thread. doInBackground returns null on success or
     * the caught Exception, and onPostExecute turns either one into a toast.
     */
    public static final class UploadTask extends AsyncTask<Void, Void, Object> {
        /**
         * A weak reference, so a finished task does not keep a closed activity alive; if the
         * reference has been cleared, no toast is shown.
         */
        public final WeakReference<Context> contextRef;
        public final Feedback feedback;
        public final List<Uri> attachmentUris;

        public UploadTask(Context context, Feedback feedback, List<Uri> attachmentUris) {
            this.contextRef = new WeakReference<>(context);
            this.feedback = feedback;
            this.attachmentUris = attachmentUris;
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final void onPostExecute(Object result) {
            // The toast is shown once the background work has finished.
            Context context = this.contextRef.get();
            if (context == null) {
                return;
            }
            if (result == null) {
                ToastUtils.show(context, R.string.feedback_dialog_success);
            } else {
                Toast.makeText(context, String.valueOf(((Exception) result).getLocalizedMessage()), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public final Object doInBackground(Void[] objects) {
            try {
                // A single UUID names both the storage folder for the attachments and the database
                // child for the record, which links the files to their report.
                String random = UUID.randomUUID().toString();
                HashMap<String, String> uris = new HashMap<>();

                for (int i = 0; i < attachmentUris.size(); i++) {
                    Uri uri = attachmentUris.get(i);

                    StorageReference reference = FirebaseStorage.getInstance("gs://uploads-bucket.example/").getReference()
                            .child(random).child(i + ".jpg");
                    Task<TaskSnapshot> task = reference.putFile(uri);
                    // Tasks.await blocks until the upload ends and throws if it failed, so a
                    // failure skips to the catch block and is returned as the result.
                    Tasks.await(task);

                    // Request the download URL of the uploaded file and wait for it
                    Task<Uri> urlTask = reference.getDownloadUrl();
                    Tasks.await(urlTask);

                    if (urlTask.isSuccessful()) {
                        // The URL is keyed by the list index as a string, so the second file is
                        // stored under "1".
                        uris.put(i + "", urlTask.getResult().toString());
                    }
                }

                // With no attachments the attached field is left untouched instead of being set to
                // an empty map.
                if (attachmentUris.size() > 0) {
                    feedback.setAttached(uris);
                }

                // FIXME "feedback/" 스트링을 매직 넘버로 쓰면 안 됨.
                Tasks.await(FirebaseDatabase.getInstance().getReference("feedback").child(random).setValue(feedback));
            } catch (Exception e) {
                return e;
            }

            return null;
        }
    }

    /**
     * Maps each localized label to the category code that is stored; insertion order is the
     * spinner order. If two labels are equal, the later put replaces the code but keeps the first
     * position.
     */
    public LinkedHashMap<String, String> categories = new LinkedHashMap<>();
    public DialogFeedbackBinding binding;
    public AlertDialog dialog;
    public FragmentActivity activity;
    /**
     * Three slots, one per preview image; Uri.parse(".") is the empty-slot value, used again by
     * clearAttachment.
     */
    public final Uri[] attachments = new Uri[]{Uri.parse("."), Uri.parse("."), Uri.parse(".")};

    public FeedbackDialogHelper(FragmentActivity activity) {
        this.activity = activity;

        this.categories.put(this.activity.getString(R.string.feedback_category_default), "");
        this.categories.put(this.activity.getString(R.string.feedback_category_bug), "bug");
        this.categories.put(this.activity.getString(R.string.feedback_category_performance), "performance");
        this.categories.put(this.activity.getString(R.string.feedback_category_compatibility), "compatibility");
        this.categories.put(this.activity.getString(R.string.feedback_category_feature), "feature");
        this.categories.put(this.activity.getString(R.string.feedback_category_uiux), "uiux");
        this.categories.put(this.activity.getString(R.string.feedback_category_suggestion), "suggestion");
        this.categories.put(this.activity.getString(R.string.etc), "etc");

        // The theme is set before inflating so that the dialog's views pick it up.
        this.activity.setTheme(R.style.LBAppTheme);

        String[] items = this.categories.keySet().toArray(new String[0]);

        this.binding = (DialogFeedbackBinding) DataBindingUtil.inflate(LayoutInflater.from(this.activity),
                R.layout.dialog_feedback, null, false);
        this.binding.categorySpinner.setAdapter(new ArrayAdapter<>(this.activity, android.R.layout.simple_list_item_1, items));
        this.binding.systemInfoText.setText(this.buildDeviceInfo());
        this.binding.setHelper(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, 0);
        builder.setView(this.binding.getRoot());
        // Not cancelable, so touching outside the dialog does not close it; key presses go to
        // KeyListener.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.close, null);
        // Both buttons get null listeners here; the send button receives its real listener only
        // after the dialog is shown.
        builder.setPositiveButton(R.string.send, null);

        this.dialog = builder.create();
        this.dialog.setOnShowListener(new DialogShowListener(this));
        this.dialog.setOnKeyListener(new KeyListener(this));

        Locale locale = DeviceUtils.getLocale(this.activity);
        // The notice is shown only when the app locale's language is Korean and is hidden for
        // every other language.
        if (Locale.KOREAN.getLanguage().equals(locale.getLanguage())) {
            this.binding.koreanNotice.setVisibility(View.VISIBLE);
        } else {
            this.binding.koreanNotice.setVisibility(View.GONE);
        }

        String email = AppPreferences.INSTANCE.getPreferences(this.activity).getString("KEY_FEEDBACK_EMAIL", "");
        // A saved address is prefilled; an empty saved value leaves the field blank.
        if (!TextUtils.isEmpty(email)) {
            this.binding.emailInput.setText(email);
        }
    }

    public static void showFeedbackDialog(FragmentActivity activity) {
        // Both public entry points pass -1 and null, which showFeedbackDialogInternal reads as
        // "keep the defaults".
        FeedbackDialogHelper.showFeedbackDialogInternal(activity, null, null, -1);
    }

    public static void showFeedbackDialogWithUris(FragmentActivity activity, List<Uri> attachmentUris) {
        FeedbackDialogHelper.showFeedbackDialogInternal(activity, attachmentUris, null, -1);
    }

    public static void showFeedbackDialogInternal(FragmentActivity activity,
                                                  List<Uri> attachmentUris,
                                                  String initialBodyText,
                                                  int initialCategorySelection) {
        FeedbackDialogHelper helper = new FeedbackDialogHelper(activity);

        // Initialize image preview
        if (attachmentUris != null) {
            for (int i = 0; i < attachmentUris.size(); i++) {
                // Each URI i fills attachments[i], so list order decides which preview shows which
                // file.
                helper.attachments[i] = attachmentUris.get(i);
            }
        }

        // The dialog must be shown before getButton(-1), the positive button, is used. Setting the
        // click listener directly on that button, instead of through the builder, means a click
        // does not dismiss the dialog automatically.
        helper.dialog.show();
        helper.dialog.getButton(-1).setOnClickListener(new SendClickListener(helper));
        Glide.with(helper.activity).load(helper.attachments[0]).into(helper.binding.attachmentImage0);
        Glide.with(helper.activity).load(helper.attachments[1]).into(helper.binding.attachmentImage1);
        Glide.with(helper.activity).load(helper.attachments[2]).into(helper.binding.attachmentImage2);
        helper.refreshAttachCount();
        // -1 keeps the spinner's first entry, the default category.
        if (initialCategorySelection != -1) {
            helper.binding.categorySpinner.setSelection(initialCategorySelection);
        }
        if (initialBodyText != null) {
            helper.binding.contentInput.setText(initialBodyText);
        }
    }

    /**
     * Static, so the value is shared by every helper instance; this class only ever sets it to
     * true.
     */
    public static boolean paused = true;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            paused = true;
        }
    }

    public final String buildDeviceInfo() {
        ActivityManager activityManager = (ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE);
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        String manufacturer = Build.MANUFACTURER;
        String device = String.format("%s %s (%s)", manufacturer, product, model);
        Locale appLocale = DeviceUtils.getLocale(this.activity);
        String locale = appLocale.toLanguageTag() + "|" + Locale.getDefault();
        int android = Build.VERSION.SDK_INT;
        String appVersion = DeviceUtils.getAppVersion(this.activity);
        int openglMajor = -1;
        int openglMinor = -1;
        int ram = -1;
        // Without an ActivityManager, RAM and OpenGL keep their -1 defaults, giving "Ram=-1G" and
        // "OpenGL_ES=-1.-1".
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Total memory in whole GiB, truncated toward zero; 3.8 GiB of RAM reports 3.
            ram = (int) (memoryInfo.totalMem / Math.pow(1024, 3));

            int reqGlEsVersion = activityManager.getDeviceConfigurationInfo().reqGlEsVersion;
            // The major version is in the high 16 bits and the minor in the low 16; 0x00030002
            // gives 3 and 2, shown as "3.2".
            openglMajor = (0xffff0000 & reqGlEsVersion) >> 16;
            openglMinor = reqGlEsVersion & 0xffff;
        }
        String opengl = String.format("%s.%s", openglMajor, openglMinor);

        boolean disableShutterSound = AppPreferences.INSTANCE.getPreferences(this.activity).getBoolean("KEY_DISABLE_SHUTTER_SOUND", false);
        String shutterSound = disableShutterSound ? "true" : "false";
        boolean useCamera2 = AppPreferences.INSTANCE.getPreferences(this.activity).getBoolean("KEY_USE_SCAN_GUIDE", true);
        // The preference named KEY_USE_SCAN_GUIDE defaults to true and is reported as PreviewMode
        // BORDER, or NONE when false.
        String scanGuide = useCamera2 ? "BORDER" : "NONE";
        int inferenceTime = AppPreferences.INSTANCE.getInferenceTime(this.activity);
        boolean canCamera2 = AppPreferences.INSTANCE.isCamera2Supported(this.activity);
        boolean isForceCamera1 = AppPreferences.INSTANCE.isCamera1Forced(this.activity);
        // API 2 is reported only when Camera2 is supported and Camera1 is not forced; any other
        // combination reports 1.
        int cameraApi = (canCamera2 && !isForceCamera1) ? 2 : 1;
        String uid = AppPreferences.INSTANCE.getPreferences(this.activity).getString("KEY_USER_ID", "");
        // Locale.US keeps the separators and digits the same whatever the device language; the
        // numbered placeholders match the twelve arguments in order.
        return String.format(Locale.US,
                "Device=%1$s, " +
                        "Ram=%2$sG, " +
                        "Locale=%3$s, " +
                        "Android=%4$s, " +
                        "AppVersion=%5$s, " +
                        "OpenGL_ES=%6$s, " +
                        "InferenceTime=%7$s, " +
                        "PreviewMode=%8$s, " +
                        "CanDisableShutterSound=%9$s, " +
                        "CanUseCamera2API=%10$s, " +
                        "CameraAPI=%11$s, " +
                        "UID=%12$s",
                device,
                ram,
                locale,
                android,
                appVersion,
                opengl,
                inferenceTime,
                scanGuide,
                shutterSound,
                canCamera2 && !isForceCamera1,
                cameraApi,
                uid);
    }

    public final void pickImage(int index) {
        // Each call registers a contract under the key "import_prepare" and launches it right
        // away. ImagePickCallback receives this helper and the slot index to fill.
        this.activity.getActivityResultRegistry().register("import_prepare",
                new PickImageContract(),
                new ImagePickCallback(this, index))
                .launch(null);
    }

    /**
     * index must be 0, 1 or 2; the preview is cleared first, then the slot is reset and the count
     * label refreshed.
     */
    public final void clearAttachment(int index) {
        if (index == 0) {
            this.binding.attachmentImage0.setImageDrawable(null);
        }
        if (index == 1) {
            this.binding.attachmentImage1.setImageDrawable(null);
        }
        if (index == 2) {
            this.binding.attachmentImage2.setImageDrawable(null);
        }
        this.attachments[index] = Uri.parse(".");
        this.refreshAttachCount();
    }

    public final List<Uri> getAttachedUris() {
        // Only the slots that AttachedUriFilter keeps are returned, in slot order.
        return Arrays.stream(this.attachments)
                .filter(AttachedUriFilter.INSTANCE)
                .collect(Collectors.toList());
    }

    public final void refreshAttachCount() {
        long length = this.getAttachedUris().size();
        // With no attachments the plain title is shown; otherwise the count is formatted into
        // feedback_attach_file_count.
        this.binding.attachCountText
                .setText(length == 0 ? this.activity.getString(R.string.feedback_attach_file_title) :
                        this.activity.getString(R.string.feedback_attach_file_count, length));
        // The flag follows the current attachment count.
        this.binding.setHasAttachment(length > 0);
    }
}
