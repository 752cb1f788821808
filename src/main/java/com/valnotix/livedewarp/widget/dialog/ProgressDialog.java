/*
 * Shows a modal progress dialog with a horizontal bar, a count text and a bold percentage text.
 * Setters called before onCreate inflates the layout store their values in pending fields, and
 * onCreate replays them onto the bar in a fixed order before handing control to AlertDialog. Each
 * change then calls sendUpdate, which queues at most one message on a Handler that rewrites the
 * count and percent text from the bar's current progress and max. updateVisibility hides both
 * texts whenever the bar is indeterminate, and the shown flag, set between onStart and onStop,
 * decides whether setProgress touches the bar or only stores the value.
 */
package com.valnotix.livedewarp.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valnotix.scanner.R;

import java.text.NumberFormat;

import org.apache.commons.lang3.NotImplementedException;

public class ProgressDialog extends AlertDialog {
    /**
     * Horizontal is the only style onCreate builds; any other value makes it throw.
     */
    public int progressStyle = STYLE_HORIZONTAL;

    public static final int STYLE_HORIZONTAL = 1;

    public Handler handler;

    public ProgressBar progressBar;
    public TextView numberText;
    public TextView percentText;
    /**
     * Formats progress and max, so 3 of 4 renders as "3/ 4" because the second field is two
     * characters wide.
     */
    public String progressNumberFormat = "%1d/%2d";
    public NumberFormat percentFormat;

    public boolean shown;

    /**
     * These hold values set before onCreate creates the bar, and onCreate applies them.
     */
    public Drawable pendingProgressDrawable;
    public Drawable pendingIndeterminateDrawable;
    public int pendingMax;
    public int pendingProgress;
    public int pendingSecondaryProgress;
    public int pendingIncrement;
    public int pendingSecondaryIncrement;
    public CharSequence pendingMessage;
    public boolean pendingIndeterminate;

    public ProgressDialog(Context context) {
        super(context, 0);
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Since the bar does not exist yet, the message and indeterminate flag land in pending fields;
     * show triggers onCreate, which applies them, then hides the count and percent texts.
     */
    public static ProgressDialog showProgress(Context context, CharSequence message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("");
        dialog.setMessageText(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(null);
        dialog.show();
        return dialog;
    }

    public final void updateVisibility() {
        // Before the bar exists, the stored flag decides visibility.
        boolean indeterminate = progressBar != null ? progressBar.isIndeterminate() : pendingIndeterminate;
        if (indeterminate) {
            if (numberText != null) {
                numberText.setVisibility(View.GONE);
            }
            if (percentText != null) {
                percentText.setVisibility(View.GONE);
            }
        } else {
            if (numberText != null) {
                numberText.setVisibility(View.VISIBLE);
            }
            if (percentText != null) {
                percentText.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void sendUpdate() {
        if (progressStyle == STYLE_HORIZONTAL) {
            // Skipping when message 0 is already queued merges a burst of changes into one text
            // refresh.
            if (handler != null && !handler.hasMessages(0))
                handler.sendEmptyMessage(0);
        }
    }

    public final void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            pendingIndeterminate = indeterminate;
        }
        updateVisibility();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view;

        if (progressStyle == STYLE_HORIZONTAL) {
            // Built on the thread running onCreate, so text updates run on that thread's looper.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    int progress = progressBar.getProgress();
                    int max = progressBar.getMax();
                    if (progressNumberFormat != null) {
                        String format = progressNumberFormat;
                        numberText.setText(String.format(format, progress, max));
                    } else {
                        numberText.setText("");
                    }
                    if (percentFormat != null) {
                        // Progress 3 of max 4 gives 0.75, which the percent format with no
                        // fraction digits renders as 75% in a locale such as English.
                        double percent = (double) progress / (double) max;
                        SpannableString tmp = new SpannableString(percentFormat.format(percent));
                        tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        percentText.setText(tmp);
                    } else {
                        percentText.setText("");
                    }
                }
            };
            view = inflater.inflate(R.layout.dialog_progress, null, false);
            progressBar = view.findViewById(R.id.progress);
            numberText = view.findViewById(R.id.progress_number);
            percentText = view.findViewById(R.id.progress_percent);
        } else {
            throw new NotImplementedException();
        }

        // The content view, without the default spacing (AlertController's view fields).
        setView(view);

        // Pending values are replayed only when positive, so a stored zero leaves the bar's
        // default.
        if (pendingMax > 0) {
            setMax(pendingMax);
        }
        if (pendingProgress > 0) {
            progressBar.setProgress(pendingProgress);
            sendUpdate();
        }
        if (pendingSecondaryProgress > 0) {
            if (progressBar != null) {
                progressBar.setSecondaryProgress(pendingSecondaryProgress);
                sendUpdate();
            }
        }
        if (pendingIncrement > 0) {
            if (progressBar != null) {
                progressBar.incrementProgressBy(pendingIncrement);
                sendUpdate();
            } else {
                pendingIncrement += pendingIncrement;
            }
        }
        if (pendingSecondaryIncrement > 0) {
            if (progressBar != null) {
                progressBar.incrementSecondaryProgressBy(pendingSecondaryIncrement);
                sendUpdate();
            } else {
                pendingSecondaryIncrement += pendingSecondaryIncrement;
            }
        }
        if (pendingProgressDrawable != null) {
            if (progressBar != null) {
                progressBar.setProgressDrawable(pendingProgressDrawable);
            }
        }
        if (pendingIndeterminateDrawable != null) {
            if (progressBar != null) {
                progressBar.setIndeterminateDrawable(pendingIndeterminateDrawable);
            }
        }
        if (pendingMessage != null) {
            setMessageText(pendingMessage);
        }
        // Runs after the replays so the bar's final mode also sets the texts' visibility.
        setIndeterminate(pendingIndeterminate);
        sendUpdate();

        // AlertDialog installs its content here, so the view has to be set first.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // setProgress checks this flag, not whether the bar exists, to decide between updating the
        // bar and storing the value.
        shown = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        shown = false;
    }

    /**
     * With a bar, this also rebuilds the number and percent formats before refreshing the texts.
     */
    public final void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            progressNumberFormat = "%1d/%2d";
            percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(0);
            sendUpdate();
        } else {
            pendingMax = max;
        }
    }

    public final void setMessageText(CharSequence message) {
        // A message given before the bar exists is kept and set from onCreate.
        if (progressBar != null) {
            if (progressStyle == STYLE_HORIZONTAL) {
                // Stores the message and updates the shown message view, if any.
                setMessage(message);
            } else {
                throw new NullPointerException();
            }
        } else {
            pendingMessage = message;
        }
    }

    @Override
    public final void show() {
        super.show();
        updateVisibility();
    }

    public final void setProgress(int value) {
        if (shown) {
            progressBar.setProgress(value);
            sendUpdate();
        } else {
            pendingProgress = value;
        }
    }
}
