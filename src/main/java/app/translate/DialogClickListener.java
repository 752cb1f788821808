/*
 * Passes a dialog button press on to a TextConsumer: on click it reads the current text of the
 * bound suggestion field and hands it over as a String.
 */
package app.translate;

import android.content.DialogInterface;

import app.translate.binding.SuggestionBinding;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TextConsumer listener;
    public final SuggestionBinding editText;

    public DialogClickListener(final SuggestionBinding editText, final TextConsumer listener, final int mode) {
        this.mode = mode;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Both branches do the same work, so mode does not change the behaviour, and the index of
        // the pressed button is ignored.
        switch (mode) {
            case 0: {
                final CharSequence text = this.editText.editText.getText();
                // A null text is passed on as an empty string, so the consumer never receives null
                // from here.
                listener.onClick((text == null) ? "" : text.toString());
                break;
            }
            default: {
                final CharSequence text = this.editText.editText.getText();
                listener.onClick((text == null) ? "" : text.toString());
                break;
            }
        }
    }
}
