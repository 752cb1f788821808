/*
 * Text-to-speech start-up listener whose callback only reads TtsPlayer.Companion and ignores the
 * status code.
 */
package app.storage;

import android.speech.tts.TextToSpeech;


public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public final void onInit(int i) {
        TtsPlayer.Companion companion = TtsPlayer.Companion;
    }
}
