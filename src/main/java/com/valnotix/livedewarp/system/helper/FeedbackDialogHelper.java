/*
 * Builds and runs the in-app feedback dialog, with a category picker, a device summary and up to
 * three image attachments. show constructs the helper, displays the dialog, wires the send button
 * and binds the three attachment slots. removeAttachment, launchImagePicker and
 * updateAttachmentLabel keep the slots and their label in step, with "." marking an empty slot.
 * SendFeedbackTask runs in the background, uploads each attachment under a fresh UUID, records
 * their download URLs on the Feedback and hands it on under that id, then reports success or the
 * error as a toast.
 */
package com.valnotix.livedewarp.system.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import app.modules.camera.legacy.CameraHelper;
import app.modules.main.databinding.DialogFeedbackBinding;
import app.modules.main.system.helper.DialogKeyListener;
import app.modules.main.system.helper.ImportResultCallback;
import app.modules.main.system.helper.SendClickListener;
import app.modules.main.system.importer.ImportContract;
import app.modules.main.system.preferences.AppPreferences;
import c.h.a.b.m.i0;
import c.h.c.e0.a0;
import c.h.c.e0.c0;
import c.h.c.e0.g0;
import c.h.c.e0.i;

import com.valnotix.livedewarp.data.Feedback;
import com.valnotix.scanner.R;
import com.valnotix.elvedex.camera.CameraX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import o.b.c.d;
import o.n.b.o_2;
import o.q.h;
import o.q.l_2;
import o.q.n_2;

public class FeedbackDialogHelper implements l_2 {

    /**
     * Static, so it is shared by every helper: the constructor copies it into the checkbox, and h
     * resets it to true whenever the observed lifecycle pauses.
     */
    public static boolean attachChecked = true;

    public o_2 activity;
    public d dialog;
    public DialogFeedbackBinding binding;

    /**
     * Three fixed slots in which "." means empty, so getAttachmentList drops those entries; show
     * and removeAttachment assume exactly three.
     */
    public final Uri[] attachmentUris = new Uri[] { Uri.parse("."), Uri.parse("."), Uri.parse(".") };

    /**
     * LinkedHashMap keeps insertion order, so the dropdown lists categories in the order they are
     * added. Keys are localized labels and values are codes; the default entry maps to an empty
     * code.
     */
    public HashMap<String, String> categoryMap = new LinkedHashMap<>();

    public static void show(final o_2 activity) {
        final FeedbackDialogHelper helper = new FeedbackDialogHelper(activity);
        helper.dialog.show();
        // The builder is given a null listener for Send, and the real SendClickListener is
        // attached here after show.
        Button button = helper.dialog.c(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new SendClickListener(helper));
        c.e.a.b.g(helper.activity).p(helper.attachmentUris[0]).x(helper.binding.attachmentImage1);
        c.e.a.b.g(helper.activity).p(helper.attachmentUris[1]).x(helper.binding.attachmentImage2);
        c.e.a.b.g(helper.activity).p(helper.attachmentUris[2]).x(helper.binding.attachmentImage3);
        helper.updateAttachmentLabel();
    }
    public FeedbackDialogHelper(o_2 activity) {
        this.activity = activity;

        // If two labels translate to the same string, the later put replaces the code while the
        // key keeps its first position, leaving one fewer dropdown item.
        categoryMap.put(this.activity.getString(R.string.feedback_category_default), "");
        categoryMap.put(this.activity.getString(R.string.feedback_category_bug), "bug");
        categoryMap.put(this.activity.getString(R.string.feedback_category_performance), "performance");
        categoryMap.put(this.activity.getString(R.string.feedback_category_compatibility), "compatibility");
        categoryMap.put(this.activity.getString(R.string.feedback_category_feature), "feature");
        categoryMap.put(this.activity.getString(R.string.feedback_category_uiux), "uiux");
        categoryMap.put(this.activity.getString(R.string.feedback_category_suggestion), "suggestion");
        categoryMap.put(this.activity.getString(R.string.feedback_category_etc), "etc");

        // The theme is set before inflation so that the dialog views created below use it.
        this.activity.setTheme(R.style.LBAppTheme);

        String[] items = categoryMap.keySet().toArray(new String[0]);

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        binding = (DialogFeedbackBinding) ViewDataBinding.l(inflater, R.layout.dialog_feedback, null, false, null);
        binding.attachCheckBox.setChecked(attachChecked);
        binding.categoryInput.setAdapter(new ArrayAdapter<>(this.activity, android.R.layout.simple_list_item_1, items));
        binding.systemInfoText.setText(buildDeviceInfo());
        binding.setHelper(this);

        c.h.a.c.n.b builder = new c.h.a.c.n.b(activity);
        builder.j(binding.f);
        builder.a_4.m = false;
        builder.g(R.string.close, null);
        builder.h(R.string.send, null);
        dialog = builder.a();
        dialog.setOnKeyListener(new DialogKeyListener(this));

        if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
            binding.koreanNotice.setVisibility(View.VISIBLE);
        } else {
            binding.koreanNotice.setVisibility(View.GONE);
        }
    }
    public final String buildDeviceInfo() {
        int ram = -1;
        int glesMajor = -1;
        int glesMinor = -1;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // RAM is whole GiB, truncated: a totalMem of about 4080218931 bytes (3.8 GiB) divided
            // by 1073741824 gives 3.
            long gb = (long) Math.pow(1024, 3);
            ram = (int) (info.totalMem / gb);
            // reqGlEsVersion packs the major version in the high 16 bits and the minor in the low
            // 16, so 0x00030002 prints as "3.2". Without an ActivityManager, RAM stays -1 and the
            // version is "-1.-1".
            int version = am.getDeviceConfigurationInfo().reqGlEsVersion;
            glesMajor = (version & 0xFFFF0000) >> 16;
            glesMinor = (version & 0x0000FFFF);
        }
        String device = Build.MANUFACTURER + " " + Build.PRODUCT + " (" + Build.MODEL + ")";
        String locale = Locale.getDefault().toString();
        int android = Build.VERSION.SDK_INT;
        String app = "0.9.36";
        String gles = glesMajor + "." + glesMinor;
        AppPreferences settings = AppPreferences.INSTANCE;
        int inference = settings.getInferenceTime(activity);
        String preview = settings.isPreviewBorder(activity) ? "BORDER" : "NONE";
        boolean canDisableShutterSound = false;
        // Any failure while reading the camera info leaves canDisableShutterSound false instead of
        // aborting the report.
        try {
            int id = CameraHelper.getCameraId();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            canDisableShutterSound = info.canDisableShutterSound;
        } catch (Exception ignored) {

        }
        // Reports "2" only when CameraX is supported and the legacy camera is not selected;
        // otherwise it reports "1".
        String camera = (CameraX.isSupported(activity) && !settings.useLegacyCamera(activity)) ? "2" : "1";
        // Shared preferences are loaded here if AppPreferences has not loaded them yet, and a
        // missing user id is reported as empty.
        if (settings.preferences == null) {
            settings.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        }
        String uid = settings.preferences.getString("KEY_USER_ID", "");
        // Locale.US keeps the number formatting independent of the device locale.
        return String.format(Locale.US,
                "Device=%1$s, Ram=%2$sG, Locale=%3$s, Android=%4$s, AppVersion=%5$s, OpenGL_ES=%6$s, InferenceTime=%7$s, PreviewMode=%8$s, CanDisableShutterSound=%9$s, CameraAPI=%10$s, UID=%11$s",
                device, ram, locale, android, app, gles, inference, preview, canDisableShutterSound, camera, uid);
    }

    /**
     * index must be 0 to 2; any other value clears no image and then throws
     * ArrayIndexOutOfBoundsException at the slot write. Resetting the slot to "." drops it from
     * getAttachmentList before the label is refreshed.
     */
    public void removeAttachment(int index) {
        if (index == 0) {
            binding.attachmentImage1.setImageDrawable(null);
        }
        if (index == 1) {
            binding.attachmentImage2.setImageDrawable(null);
        }
        if (index == 2) {
            binding.attachmentImage3.setImageDrawable(null);
        }
        attachmentUris[index] = Uri.parse(".");
        updateAttachmentLabel();
    }

    /**
     * Receives every lifecycle event of the observed owner; only ON_PAUSE is acted on, restoring
     * the checked default for the next dialog.
     */
    @Override
    public void h(n_2 source, h.a event) {
        if (event == h.a.ON_PAUSE) {
            attachChecked = true;
        }
    }

    /**
     * The context is held weakly so a finished activity is not kept alive. The result is null on
     * success or the caught Exception, which onPostExecute turns into a toast.
     */
    public static class SendFeedbackTask extends AsyncTask<Void, Void, Object> {
        public final WeakReference<Context> contextRef;
        public final Feedback feedback;
        public final List<Uri> attachments;
        public SendFeedbackTask(Context context, Feedback feedback, List<Uri> attachments) {
            this.contextRef = new WeakReference<>(context);
            this.feedback = feedback;
            this.attachments = attachments;
        }
        @Override
        public void onPreExecute() {
        }
        @Override
        public void onPostExecute(Object result) {
            Context context = contextRef.get();
            // If the context has been collected, no toast is shown.
            if (context != null) {
                Toast toast = result == null
                        ? Toast.makeText(context, R.string.feedback_dialog_success, Toast.LENGTH_SHORT)
                        : Toast.makeText(context, String.valueOf(((Exception) result).getLocalizedMessage()), Toast.LENGTH_LONG);
                toast.show();
            }
        }
        @Override
        public Object doInBackground(Void... params) {
            try {
                String id = UUID.randomUUID().toString();
                HashMap<String, String> attached = new HashMap<>();
                // The chain receives the submission UUID and the name index + ".jpg", for example
                // "1.jpg" for the second attachment, so all files of one submission share the
                // UUID.
                for (int index = 0; index < attachments.size(); ++index) {
                    Uri uri = attachments.get(index);
                    a0 task = c.h.c.e0.c_2.b("gs://feedback-bucket.example/").d().e(id).e(index + ".jpg").h(uri);
                    c.h.a.b.d.p.f.a(task);
                    // Request the download URL of the uploaded file and wait for it
                    i reference = ((g0.b) task.A()).this$0.x();
                    c.h.a.b.m.i completionSource = new c.h.a.b.m.i<>();
                    c.h.c.e0.e downloadUrlCommand = new c.h.c.e0.e(reference, completionSource);
                    c0.c_4.execute(downloadUrlCommand);
                    i0 downloadUrlTask = completionSource.a_4;
                    c.h.a.b.d.p.f.a(downloadUrlTask);
                    // A URL is recorded only when q() passes, under its index as a string ("0",
                    // "1", ...), so an index can be missing from the map.
                    if (downloadUrlTask.q()) {
                        Uri download = (Uri) downloadUrlTask.m();
                        String downloadUrl = download.toString();
                        attached.put(index + "", downloadUrl);
                    }
                }
                // With no attachments the attached field stays null rather than becoming an empty
                // map.
                if (attachments.size() > 0) {
                    feedback.setAttached(attached);
                }
                // The same UUID is passed as the entry's id, which ties the feedback to its
                // uploaded files.
                c.h.a.b.d.p.f.a(c.h.c.p.h.a().b("feedback").d(id).f(feedback));
                return null;
            } catch (Exception e) {
                return e;
            }
        }
    }

    public void launchImagePicker(int index) {
        // The activity must be an o.b.c.e, otherwise this cast throws; the callback carries the
        // slot index that the picked image belongs to.
        o.b.c.e activity = (o.b.c.e) this.activity;
        ImportResultCallback callback = new ImportResultCallback(this, index);

        o.a.g.c_2 launcher = activity.o_3.b(
                "import_prepare",
                new ImportContract(),
                callback
        );
        launcher.a(null);
    }

    /**
     * Keeps slot order and drops "." entries, so slots [a, ".", c] give [a, c].
     */
    public final List<Uri> getAttachmentList() {
        c.d.a.d<Uri> uris = c.d.a.d.c(attachmentUris);
        Iterator<Uri> iterator = new c.d.a.g.b<>(uris.h, new c.d.a.e.b<Uri>() {
            @Override
            public boolean a(Uri v) {
                return !".".equals(v.toString());
            }
        });
        ArrayList<Uri> result = new ArrayList<>();
        for (; iterator.hasNext(); ) {
            result.add(iterator.next());
        }
        return result;
    }
    /**
     * With zero attachments the plain title is shown; otherwise the count goes into the format
     * string, for example 2 when two slots are filled.
     */
    public final void updateAttachmentLabel() {
        List<Uri> list = getAttachmentList();
        long count = list.size();
        String label;
        if (count == 0)
            label = activity.getString(R.string.feedback_attach_file_title);
        else
            label = activity.getString(R.string.feedback_attach_file_count, count);
        binding.attachTitleText.setText(label);
        // The flag follows the current attachment count.
        binding.setHasAttachment(count > 0);
    }
}
