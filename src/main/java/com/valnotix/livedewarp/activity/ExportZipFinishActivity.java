/*
 * Writes the pages passed in the intent bundle into a ZIP file at the path named by
 * KEY_OUTPUTNAME, showing progress and then a done panel. onCreate validates the bundle, the path
 * and the page list in that order, then starts a ZipExportTask that reports through
 * statusListener. The listener stores the percent on the binding and, at completion, fades the
 * progress panel into the done panel; that percent also gates the back button. onCreate never
 * reads saved state, so each creation starts the task again, and shareZip sends the result through
 * a FileProvider URI.
 */
package com.valnotix.livedewarp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import app.common.android.ext.Extensions;
import app.scan.core.activity.ZipStatusCallback;
import app.scan.core.databinding.ExportZipFinishBinding;
import app.scan.core.export.ProgressListener;
import app.scan.core.util.common.ViewAnimUtils;
import app.scan.core.util.common.ZipExportTask;

import com.valnotix.scanner.R;

import java.io.File;
import java.util.ArrayList;

public final class ExportZipFinishActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public ExportZipFinishBinding binding;
    public File zipFile;
    /**
     * The fraction is truncated to a percent, for example 0.999 becomes 99, so only a full 1.0 or
     * more triggers the 300 ms delayed fade to the done panel.
     */
    public final ProgressListener statusListener = new ProgressListener() {
        @Override // app.scan.core.export.ProgressListener
        public void onProgress(float f) {
            ExportZipFinishActivity.this.binding.setProgress((int) (100.0f * f));
            if (f >= 1.0f) {
                ObjectAnimator createAlphaAnimator = ViewAnimUtils.createAlphaAnimator(ExportZipFinishActivity.this.binding.progressLayout, false);
                createAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter
                    public void onAnimationEnd(Animator animator) {
                        Extensions.setViewVisible(ExportZipFinishActivity.this.binding.doneLayout, true);
                    }
                });
                createAlphaAnimator.setStartDelay(300L);
                createAlphaAnimator.start();
            }
        }
    };

    public void shareZip() {
        try {
            // Any failure building the URI or starting the chooser is caught and shown as a toast.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", this.zipFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setDataAndType(uri, "application/zip");
            // SEND receivers read the file from EXTRA_STREAM, and flag 1
            // (FLAG_GRANT_READ_URI_PERMISSION) lets them open it.
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.addFlags(1);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.share_action)), 788);
        } catch (Exception unused) {
            Toast.makeText(this, "Unable to share the ZIP file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until progress reaches 100, and then only n.b() runs.
        if (this.binding.progress >= 100) {
            n.b();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = (ExportZipFinishBinding) DataBindingUtil.setContentView(this, R.layout.activity_export_zip_finish);
        this.binding.setActivity(this);
        this.binding.doneLayout.setVisibility(8);
        this.binding.progressLayout.setVisibility(0);
        Intent intent = getIntent();
        Bundle bundleExtra = intent.getBundleExtra("KEY_BUNDLE");
        String stringExtra = intent.getStringExtra("KEY_OUTPUTNAME");
        intent.getStringExtra("KEY_MODE_FROM");
        if (bundleExtra == null) {
            throw new IllegalArgumentException("Can't find the bundle");
        } else if (stringExtra != null) {
            // The extra is used as a complete path; unlike the PDF screen, no export directory is
            // prepended.
            this.zipFile = new File(stringExtra);
            ArrayList parcelableArrayList = bundleExtra.getParcelableArrayList("KEY_PAGES");
            // A null or empty page list closes the screen before any task is started.
            if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                finish();
                return;
            }
            File file = this.zipFile;
            ProgressListener progressListener = this.statusListener;
            // The task receives the pages, the target file and DEFAULT_INDEX (0) as its three
            // parameters.
            new ZipExportTask(progressListener, new ZipStatusCallback(this)).execute(parcelableArrayList, file, Integer.valueOf((int) DEFAULT_INDEX));
            this.binding.setFile(this.zipFile);
            // The message shows the raw output path, formatted with the same string resource as
            // the PDF screen.
            this.binding.messageText.setText(HtmlCompat.fromHtml(getString(R.string.pdf_export_file_saved, stringExtra), 0));
        } else {
            throw new IllegalArgumentException("Output file name cannot be null");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The path is saved whatever the progress, unlike the PDF screen, which saves only a
        // finished file.
        bundle.putString("KEY_ZIP_FILE", this.zipFile == null ? null : this.zipFile.getPath());
    }
}
