/*
 * Builds a PDF from the pages handed in, shows the build's progress and opens the finished file in
 * a PDF viewer. Pages arrive as a parcelable list inside the KEY_BUNDLE extra, and name, quality
 * and grayscale come as separate extras. PdfCreateTask gets the page files, target file and cache
 * dir, and reports back through progressListener, which writes a percentage into the binding. That
 * percentage also gates the back button and decides whether the output path survives recreation.
 */
package com.valnotix.livedewarp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.scanner.core.databinding.PdfExportFinishBinding;
import app.scanner.core.model.PageItem;
import app.scanner.core.pdf.PdfCreateTask;
import app.scanner.core.pdf.ProgressListener;
import app.scanner.core.util.helper.PdfFileHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valnotix.livedewarp.data.PdfQuality;
import com.valnotix.scanner.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import n.b.k.e;
import n.l.f;

import s.q.c.h;

public final class PdfExportFinishActivity
	extends e {
	
	public PdfExportFinishBinding binding;
	/**
	 * The PDF that is being built or already exists. It is null until onCreate creates it or
	 * restores it from the saved path.
	 */
	public File outputFile;
	
	public ProgressListener progressListener = new ProgressListener() {
		@Override
		public void onProgress(float currentProgress) {
			// The task reports a fraction, which is scaled to a whole percent and truncated: 0.456
			// becomes 45.
			PdfExportFinishActivity.this.binding.setProgress((int) (currentProgress * 100));
		}
	};
	
	@Override
	public void onBackPressed() {
		// Back presses are ignored until progress reaches 100, so the screen cannot be left while
		// the PDF is still being written.
		if (binding.progress >= 100) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (PdfExportFinishBinding) f.a(this, R.layout.activity_pdf_export_finish);
		binding.setActivity(this);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getBundleExtra("KEY_BUNDLE");
		String pdfName = intent.getStringExtra("KEY_PDF_NAME");
		// newIntent below sets only KEY_BUNDLE. Unless a caller adds the other extras, the name is
		// null, quality falls back to MAXIMUM's value and the output is in colour.
		int quality = intent.getIntExtra("KEY_PDF_QUALITY", PdfQuality.MAXIMUM.getValue());
		boolean isGrayscale = intent.getBooleanExtra("KEY_PDF_IS_GRAYSCALE", false);
		
		if (bundle != null) {
			ArrayList<PageItem> pages = bundle.getParcelableArrayList("KEY_PAGES");
			ArrayList<File> pageFiles = new ArrayList<File>();
			
			// A missing or empty page list ends the activity with no PDF built.
			boolean b = pages != null && pages.size() != 0;
			if (b) {
				// After recreation, the saved path of a finished PDF is reused. If that file still
				// exists, the PDF is not built again and progress is set straight to 100.
				if (savedInstanceState != null) {
					String filePath = savedInstanceState.getString("KEY_PDF_FILE");
					this.outputFile = null;
					if (filePath != null) {
						this.outputFile = new File(filePath);
					}
				}
				
				File outputFile = this.outputFile;
				boolean flag = false;
				if (outputFile != null) {
					flag = outputFile.exists();
				}
				
				if (flag) {
					binding.setProgress(100);
				} else {
					try {
						
						// If creating the target file throws IOException, the activity finishes
						// and nothing is bound or logged.
						File pdfFile = PdfFileHelper.createPdfFile(pdfName);
						this.outputFile = pdfFile;
						// Only each page's file is passed on to the task.
						pageFiles.addAll(c.d.a.a.c(pages).a(PageItem::getFile).a());
						File cacheDir = this.getCacheDir();
						File targetFile = this.outputFile;
						ProgressListener progressListener = this.progressListener;
						if (targetFile == null) {
							h.a("outputFile");
							throw null;
						}
						if (cacheDir == null) {
							h.a("cacheDir");
							throw null;
						}
						if (progressListener == null) {
							h.a("onStatusListener");
							throw null;
						}
						
						// Passes the page files, target, cache dir, quality value and grayscale
						// flag, in that order.
						new PdfCreateTask(progressListener).execute(pageFiles, targetFile, cacheDir, quality, isGrayscale);
					} catch (IOException e) {
						this.finish();
						return;
					}
				}
				binding.setOutputFile(this.outputFile);
				// A reused finished file returns here, so the analytics event below is logged only
				// when a new build starts.
				if (flag) {
					return;
				}
				FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
				// Finds the oldest page file's modification time, never later than now, and logs
				// its age in whole seconds. A page last written 90,500 ms ago gives a timeDiff of
				// 90.
				long lastModified = System.currentTimeMillis();
				File temp;
				for (Iterator iterator = pageFiles.iterator(); iterator.hasNext(); ) {
					temp = (File) iterator.next();
					lastModified = Math.min(lastModified, temp.lastModified());
				}
				int timeDiff = (int) ((System.currentTimeMillis() - lastModified) / 1000);
				int size = pageFiles.size();
				Bundle eventBundle = new Bundle();
				eventBundle.putInt("pageFilesCount", size);
				eventBundle.putInt("timeDiff", timeDiff);
				analytics.logEvent("pdfExport", eventBundle);
				
			} else {
				this.finish();
			}
		} else {
			// Without KEY_BUNDLE the activity fails at once instead of finishing.
			throw new IllegalArgumentException("Can't find the bundle");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		File file = this.outputFile;
		// Saves the path only once the PDF is finished: one still being written reports to this
		// instance's binding, so a recreated activity builds it again.
		outState.putString("KEY_PDF_FILE", file == null || binding.progress < 100 ? null : file.getPath());
	}
	
	public static Intent newIntent(Context context,
	                               ArrayList<PageItem> pages) {
		// Unlike PdfExportActivity, this screen receives its pages inside the intent, as a
		// parcelable list in a nested bundle.
		Bundle arguments = new Bundle();
		arguments.putParcelableArrayList("KEY_PAGES", pages);
		Intent intent = new Intent(context, PdfExportFinishActivity.class);
		intent.putExtra("KEY_BUNDLE", arguments);
		return intent;
	}
	
	/**
	 * Opens the PDF with a VIEW intent rather than a send intent, so outputFile must already be
	 * set when this runs.
	 */
	public void shareFile() {
		try {
			// The authority must match a FileProvider declared as package name plus ".provider".
			// The read grant lets the viewing app open the content URI. Any failure, such as no
			// app that can view PDFs, is reported in a toast.
			Uri uri = FileProvider.getUriForFile(
				this.getApplicationContext(),
				getApplicationContext().getPackageName() + ".provider",
				outputFile);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(uri, "application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (Exception ignored) {
			Toast.makeText(this, "Unable to open the PDF file", Toast.LENGTH_SHORT).show();
		}
	}
}
