/*
 * Spinner-style progress dialog on DialogHolder that keeps its settings in fields until onCreate
 * inflates the views, then replays them onto the ProgressBar and the message view. Each update
 * method writes to the bar once it exists and otherwise only stores the value. scheduleUpdate
 * posts one MSG_INCREMENT_PROGRESS_SPINNER message to the EventHandler created in onCreate.
 * onStart and onStop keep started current for updateProgress.
 */
package app.dialog2;

import app.camera.ui.EventHandler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import alert.DialogHolder;

import java.text.NumberFormat;

import org.apache.commons.lang3.NotImplementedException;

public final class ProgressDialogCompat extends DialogHolder {
    /**
     * Builds, configures and shows a non-cancelable indeterminate dialog; handler is still null
     * here, so these scheduleUpdate calls post nothing and the message and flag are only stored.
     */
    public static ProgressDialogCompat showProgress(Context context, CharSequence message) {
        ProgressDialogCompat dlg = new ProgressDialogCompat(context);
        dlg.updateMessage(message);
        dlg.progressStyle = STYLE_SPINNER;
        dlg.progressNumberFormat = null;
        dlg.scheduleUpdate();
        dlg.percentFormat = null;
        dlg.scheduleUpdate();
        dlg.updateIndeterminate(true);
        dlg.setCancelable(false);
        dlg.show();
        return dlg;
    }

    public ProgressBar progressBar;
    public TextView progressNumberView;
    public TextView progressPercentView;
    public int progress;
    public int secondaryProgressIncrement;
    public int max;
    public CharSequence message;
    public boolean indeterminate;
    public int progressIncrement;
    public boolean started;

    public ProgressDialogCompat(Context context) {
        super(context, 0);
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    protected static final int MSG_INCREMENT_PROGRESS_SPINNER = 0;
    // the only style this dialog supports
    private static final int STYLE_SPINNER = 1;

    public int progressStyle = STYLE_SPINNER;
    public EventHandler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Checked before any view work, so an unsupported style fails without inflating anything.
        if (progressStyle != STYLE_SPINNER) {
            throw new NotImplementedException("");
        }
        // From here on scheduleUpdate can post, since it skips while handler is null.
        handler = new EventHandler(this);
        View view = inflater.inflate(2131558661, null, false);
        progressBar = view.findViewById(com.valnotix.livedewarp.R.id.progress);
        progressPercentView = view.findViewById(2131363355);
        progressNumberView = view.findViewById(2131363353);
        controller.view = view;
        controller.viewLayoutResId = 0;
        controller.viewSpacingSpecified = false;

        // Replays values stored before the views existed; max, progress and the increments apply
        // only when positive, so a stored 0 leaves the bar's defaults.
        if (max > 0) {
            this.updateMax(max);
        }
        if (progress > 0) {
            progressBar.setProgress(progress);
            scheduleUpdate();
        }
        if (progressIncrement > 0) {
            if (progressBar != null) {
                progressBar.incrementProgressBy(progressIncrement);
                scheduleUpdate();
            } else {
                progressIncrement += progressIncrement;
            }
        }

        if (secondaryProgressIncrement > 0) {
            if (progressBar != null) {
                progressBar.incrementSecondaryProgressBy(secondaryProgressIncrement);
                scheduleUpdate();
            } else {
                secondaryProgressIncrement += secondaryProgressIncrement;
            }
        }

        if (message != null) {
            updateMessage(message);
        }

        // Applied every time, so a dialog never marked indeterminate gets setIndeterminate(false)
        // and visible number and percent views.
        this.updateIndeterminate(indeterminate);
        scheduleUpdate();

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        started = false;
    }

    public NumberFormat percentFormat;

    /**
     * Reads the bar's own state once it exists, else the stored flag; indeterminate hides the
     * number and percent views, otherwise both are shown, each skipped if absent from the layout.
     */
    public final void updateViewVisibility() {
        if (progressBar != null ? progressBar.isIndeterminate() : indeterminate) {
            if (progressNumberView != null) {
                progressNumberView.setVisibility(View.GONE);
            }
            if (progressPercentView != null) {
                progressPercentView.setVisibility(View.GONE);
            }
        } else {
            if (progressNumberView != null) {
                progressNumberView.setVisibility(View.VISIBLE);
            }
            if (progressPercentView != null) {
                progressPercentView.setVisibility(View.VISIBLE);
            }
        }
    }

    public String progressNumberFormat = "%1d/%2d";

    /**
     * Coalesces updates: a message is posted only when none with the same code is already queued.
     */
    public final void scheduleUpdate() {
        if (progressStyle == STYLE_SPINNER) {
            if (handler != null && !handler.hasMessages(MSG_INCREMENT_PROGRESS_SPINNER)) {
                handler.sendEmptyMessage(MSG_INCREMENT_PROGRESS_SPINNER);
            }
        }
    }

    public final void updateIndeterminate(boolean value) {
        if (progressBar != null) {
            progressBar.setIndeterminate(value);
        } else {
            indeterminate = value;
        }
        updateViewVisibility();
    }

    /**
     * Before onCreate the value is only stored; afterwards it goes to the bar and both formats
     * return to their defaults, undoing the nulls set by showProgress.
     */
    public final void updateMax(int value) {
        if (progressBar != null) {
            progressBar.setMax(value);
            progressNumberFormat = "%1d/%2d";
            percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(0);
            scheduleUpdate();
        } else {
            max = value;
        }
    }

    public final void updateMessage(CharSequence msg) {
        if (progressBar != null) {
            if (progressStyle != STYLE_SPINNER) {
                throw new NullPointerException();
            }
            controller.message = msg;
            TextView msgView = controller.messageView;
            if (msgView != null) {
                msgView.setText(msg);
            }
        } else {
            message = msg;
        }
    }

    /**
     * Chooses by started rather than by whether the bar exists, so a value set before onStart
     * stays in progress for onCreate to replay.
     */
    public final void updateProgress(int value) {
        if (started) {
            progressBar.setProgress(value);
            scheduleUpdate();
        } else {
            progress = value;
        }
    }

    @Override
    public final void show() {
        super.show();
        updateViewVisibility();
    }
}
