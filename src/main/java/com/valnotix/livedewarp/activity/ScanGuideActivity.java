/*
 * Lets the user pick a scan overlay mode, stores it in ScanGuidePrefs and plays a matching demo
 * video from the raw resources. The radio group listener does all of the saving and video
 * swapping. onCreate only checks one button, and that check fires the listener, so the start
 * selection is saved and played the same way as a tap. Playback stops in onPause and starts again
 * in onResume.
 */
package com.valnotix.livedewarp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.scanner.core.databinding.DialogScanGuideBinding;
import app.scanner.core.databinding.ScanGuideBinding;
import app.scanner.core.listener.GuideDismissListener;
import app.scanner.core.listener.GuideOkListener;
import app.scanner.core.listener.VideoPreparedListener;
import app.scanner.core.scan.ScanOverlayMode;
import app.scanner.core.util.prefs.ScanGuidePrefs;

import com.valnotix.scanner.R;

import n.b.k.d;
import n.b.k.e;
import n.l.f;

public final class ScanGuideActivity
	extends e {
	
	/**
	 * Read from KEY_IS_FIRST in onCreate. It decides whether the start choice comes from the page
	 * count or from the stored mode.
	 */
	public boolean isFirst = false;
	public ScanGuideBinding binding;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (ScanGuideBinding) f.a(this, R.layout.activity_scan_guide);
		isFirst = getIntent().getBooleanExtra("KEY_IS_FIRST", false);
		// Exactly 100 stored pages still counts as few; only 101 or more sets this.
		boolean hasManyPages = (ScanGuidePrefs.instance.getStoredCount(this)) > 100;
		
		binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				k_2.a();
			}
		});
		
		// Each choice saves the mode and swaps the video. Border and briderio also show the info
		// dialog, but only when there are many pages.
		binding.modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				
				ScanGuideActivity activity = ScanGuideActivity.this;
				switch (checkedId) {
					case R.id.show_border:
						ScanGuidePrefs.instance.setOverlayMode(activity, ScanOverlayMode.BORDER);
						setVideoSource(
							ScanGuideActivity.this,
							Uri.parse(
								"android.resource://"
									+ ScanGuideActivity.this.getPackageName()
									+ "/"
									+ R.raw.border)
						);
						if (hasManyPages) {
							showInfoDialog(ScanGuideActivity.this, activity);
						} else {
							return;
						}
						break;
					case R.id.show_briderio:
						ScanGuidePrefs.instance.setOverlayMode(activity, ScanOverlayMode.BRIDERIO);
						setVideoSource(
							ScanGuideActivity.this,
							Uri.parse(
								"android.resource://" + ScanGuideActivity.this.getPackageName()
									+ "/" + R.raw.briderio));
						if (hasManyPages) {
							showInfoDialog(ScanGuideActivity.this, activity);
						} else {
							return;
						}
						break;
					case R.id.show_none:
						ScanGuidePrefs.instance.setOverlayMode(activity, ScanOverlayMode.NONE);
						setVideoSource(
							ScanGuideActivity.this,
							Uri.parse(
								"android.resource://"
									+ ScanGuideActivity.this
									.getPackageName()
									+ "/"
									+ R.raw.none)
						);
						break;
					// Any other id does nothing, including -1, which RadioGroup passes when the
					// check is cleared.
					default:
						return;
				}
			}
		});
		
		RadioButton selectedRadioButton;
		// On first launch the default is none when there are many pages, otherwise border. Later
		// launches use the stored mode's ordinal, which must follow the ScanOverlayMode order: 0
		// none, 1 border, 2 briderio. Any other ordinal leaves nothing checked.
		if (isFirst) {
			// First time
			if (hasManyPages) {
				selectedRadioButton = binding.showNone;
			} else {
				selectedRadioButton = binding.showBorder;
			}
		} else {
			int overlayMode = ScanGuidePrefs.instance.getOverlayMode(this).ordinal();
			switch (overlayMode) {
				case 0:
					selectedRadioButton = binding.showNone;
					break;
				case 1:
					selectedRadioButton = binding.showBorder;
					break;
				case 2:
					selectedRadioButton = binding.showBriderio;
					break;
				default:
					return;
			}
		}
		// Checking the button fires the group listener above. The start mode is therefore written
		// back to the prefs and its video starts without a tap, and a stored border or briderio
		// with many pages also opens the info dialog here.
		selectedRadioButton.setChecked(true);
	}
	
	@Override
	public void onPause() {
		// Playback stops before the base pause, and onResume starts the URI that is already set on
		// the view.
		binding.videoView.stopPlayback();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		binding.videoView.start();
	}
	
	public static void setVideoSource(ScanGuideActivity activity, Uri source) {
		// Any running video is stopped before the new URI is set. The prepared listener receives
		// the activity, and start is called at once rather than waiting for it.
		activity.binding.videoView.stopPlayback();
		activity.binding.videoView.setVideoURI(source);
		activity.binding.videoView.setOnPreparedListener(new VideoPreparedListener(activity));
		activity.binding.videoView.start();
	}
	
	public static void showInfoDialog(ScanGuideActivity activity, Context context) {
		// The dialog is built from the inflated layout. The ok and dismiss buttons each get a
		// listener that holds the activity and that dialog.
		DialogScanGuideBinding binding = DialogScanGuideBinding.inflate(LayoutInflater.from(context), null, false);
		d.a dialogBuilder = new d.a(context);
		dialogBuilder.a(binding.f_3);
		d dialog = dialogBuilder.b();
		binding.okButton.setOnClickListener(new GuideOkListener(activity, dialog));
		binding.dismissButton.setOnClickListener(new GuideDismissListener(activity, dialog));
	}
	
	public static Intent newIntent(Context context, boolean isFirst) {
		// onCreate reads this flag back with false as its default.
		Intent intent = new Intent(context, ScanGuideActivity.class);
		intent.putExtra("KEY_IS_FIRST", isFirst);
		return intent;
	}
}
