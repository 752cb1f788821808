/*
 * Exports the pages passed in the intent bundle as one PDF file and shows its progress, then a
 * done panel with the saved location. onCreate reads the pages, file name, quality and grayscale
 * flag from the intent, creates the output file and starts PdfExporter with progressListener. The
 * listener turns each fraction into a percent on the binding; at 1.0 it fades out the progress
 * panel and reveals the done panel. The percent kept on the binding also gates the back button and
 * decides whether onSaveInstanceState records the file, which lets a recreated activity skip a
 * second export. openPdf hands the finished file to a viewer through a FileProvider URI.
 */
package com.valnotix.livedewarp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import app.common.android.ext.Extensions;
import app.scan.core.activity.PdfExportCallback;
import app.scan.core.data.Page;
import app.scan.core.databinding.ExportPdfFinishBinding;
import app.scan.core.export.PdfExporter;
import app.scan.core.export.ProgressListener;
import app.scan.core.util.common.FileStorage;
import app.scan.core.util.common.ViewAnimUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.iterator.LazyIterator;
import com.annimon.stream.operator.ObjMap;
import com.valnotix.livedewarp.data.PdfQuality;
import com.valnotix.scanner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ExportPdfFinishActivity extends AppCompatActivity {
    public ExportPdfFinishBinding binding;
    public File pdfFile;
    /**
     * The fraction is truncated to a whole percent, for example 0.456 becomes 45, and any value at
     * or above 1.0 starts the finish animation; a repeated 1.0 would start it again.
     */
    public final ProgressListener progressListener = new ProgressListener() {
        @Override // app.scan.core.export.ProgressListener
        public void onProgress(float f) {
            ExportPdfFinishActivity.this.binding.setProgress((int) (100.0f * f));
            if (f >= 1.0f) {
                ObjectAnimator createAlphaAnimator = ViewAnimUtils.createAlphaAnimator(ExportPdfFinishActivity.this.binding.progressLayout, false);
                createAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override // android.animation.AnimatorListenerAdapter
                    public void onAnimationEnd(Animator animator) {
                        Extensions.setViewVisible(ExportPdfFinishActivity.this.binding.doneLayout, true);
                    }
                });
                // The fade starts 300 ms after the final progress so that 100% is visible briefly;
                // the done panel appears only when the fade ends.
                createAlphaAnimator.setStartDelay(300L);
                createAlphaAnimator.start();
            }
        }
    };

    public void openPdf() {
        try {
            // The authority is the package name plus ".provider"; any failure here, such as a file
            // outside the provider's configured paths, lands in the catch and shows a toast
            // instead of crashing.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", this.pdfFile);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/pdf");
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen viewer read
            // the content URI.
            intent.addFlags(1);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.open_file_chooser)), 787);
        } catch (Exception unused) {
            Toast.makeText(this, "Unable to open the PDF file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the export is running; once progress reaches 100 only
        // n.b() is called, and super.onBackPressed is never called here.
        if (this.binding.progress >= 100) {
            n.b();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = (ExportPdfFinishBinding) DataBindingUtil.setContentView(this, R.layout.activity_export_pdf_finish);
        this.binding.setActivity(this);
        // 8 is View.GONE and 0 is View.VISIBLE: the screen always starts in the progress state.
        this.binding.doneLayout.setVisibility(8);
        this.binding.progressLayout.setVisibility(0);
        Intent intent = getIntent();
        Bundle bundleExtra = intent.getBundleExtra("KEY_BUNDLE");
        String stringExtra = intent.getStringExtra("KEY_PDF_FILENAME");
        // When the quality extra is absent, the export uses the value of PdfQuality.MAXIMUM.
        int intExtra = intent.getIntExtra("KEY_PDF_QUALITY", PdfQuality.MAXIMUM.getValue());
        boolean booleanExtra = intent.getBooleanExtra("KEY_PDF_IS_GRAYSCALE", false);
        intent.getStringExtra("KEY_MODE_FROM");
        if (bundleExtra != null) {
            ArrayList<Page> parcelableArrayList = bundleExtra.getParcelableArrayList("KEY_PAGES");
            ArrayList<File> arrayList = new ArrayList<>();
            // A null or empty page list ends the activity without creating a file.
            if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
                finish();
                return;
            }
            // Restores the path saved in onSaveInstanceState (only a finished PDF's), so recreation
            // can detect an already written PDF.
            if (bundle != null) {
                String string = bundle.getString("KEY_PDF_FILE");
                File file = string == null ? null : new File(string);
                this.pdfFile = file;
            }
            File file2 = this.pdfFile;
            // A PDF already written before a restart is reused instead of exporting again.
            if (file2 == null || !file2.exists()) {
                try {
                    // pdfFile is assigned before the export starts, so the path is available for
                    // the message below and for onSaveInstanceState once progress reaches 100.
                    this.pdfFile = FileStorage.createFile(stringExtra, "pdf", FileStorage.getExportDirectory());
                    LazyIterator<Page> pages = new LazyIterator<>(parcelableArrayList);
                    Function<Page, File> toFile = Page::getFile;
                    // Maps each page to its file lazily, keeping page order, which becomes the
                    // page order of the PDF.
                    Iterator<File> iterator = new ObjMap<>(pages, toFile);
                    ArrayList<File> arrayList2 = new ArrayList<>();
                    while (iterator.hasNext()) {
                        arrayList2.add(iterator.next());
                    }
                    arrayList.addAll(arrayList2);
                    File cacheDir = getCacheDir();
                    File file3 = this.pdfFile;
                    // The cache directory is passed as the exporter's working directory, and
                    // progress comes back through progressListener.
                    PdfExporter.export(arrayList, file3, cacheDir, intExtra, booleanExtra, progressListener, new PdfExportCallback(this));
                } catch (Exception unused) {
                    finish();
                    return;
                }
            } else {
                // Reporting completion directly shows the done panel (after the usual fade)
                // without exporting again.
                this.progressListener.onProgress(1.0f);
            }
            // Show the path relative to the shared Documents folder.
            String str2 = this.pdfFile.getAbsolutePath().replace(FileStorage.getRootDirectory().getPath(), "/Documents/elveDex");
            this.binding.setFile(this.pdfFile);
            // Mode 0 is HtmlCompat.FROM_HTML_MODE_LEGACY; the string resource is formatted with
            // the display path before the HTML is parsed.
            this.binding.messageText.setText(HtmlCompat.fromHtml(getString(R.string.pdf_export_file_saved, str2), 0));
        } else {
            // A missing bundle is a caller error, so it throws instead of finishing quietly.
            throw new IllegalArgumentException("Can't find the bundle");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saving the path of a finished PDF is what lets a recreated activity skip a second export;
        // one still being written reports to this instance's binding, so it is exported again.
        bundle.putString("KEY_PDF_FILE", this.pdfFile == null || this.binding.progress < 100 ? null : this.pdfFile.getPath());
    }
}
