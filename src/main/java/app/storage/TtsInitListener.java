package app.storage;

import android.speech.tts.TextToSpeech;

import app.media.DataSourceFactory;

/**
 * Ignores the init status code it receives.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public final void onInit(int i) {
        DataSourceFactory dataSourceFactory = TtsPlayer.lock;
    }
}
