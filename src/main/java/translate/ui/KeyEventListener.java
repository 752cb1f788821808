/*
 * Key listener with two behaviours fixed by the constructor: for a TranslatePresenter it turns the
 * translate switch off on Back or Escape, and for a SeekBarPreference it forwards key-down events
 * to the preference's seek bar.
 */
package translate.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

import overlay.TranslatePresenter;

public final class KeyEventListener implements View.OnKeyListener {
    public final int mode;
    /**
     * Set after construction by TranslateFinderBinding in mode 0; holds the preference in mode 1.
     */
    public Object target;

    public KeyEventListener() {
        this.mode = 0;
    }

    public KeyEventListener(SeekBarPreference seekBarPreference) {
        this.mode = 1;
        this.target = seekBarPreference;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                TranslatePresenter presenter = (TranslatePresenter) this.target;
                presenter.getClass();
                // Only ACTION_DOWN (0) is handled, so the matching key-up is never consumed.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                // Back or Escape turns the translate switch off
                if (keyCode != 4 && keyCode != 111) {
                    return false;
                }
                presenter.translateBinding.enabledSwitch.setChecked(false);
                return true;
            default:
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                // While M1 is false, DPAD left and right (21, 22) are left unconsumed; DPAD center
                // and Enter (23, 66) are always passed on.
                if (!seekBarPreference.M1 && (keyCode == 21 || keyCode == 22)) {
                    return false;
                }
                if (keyCode == 23 || keyCode == 66) {
                    return false;
                }
                View seekBar = seekBarPreference.K1;
                if (seekBar == null) {
                    Log.e("SeekBarPreference", "SeekBar view is null and hence cannot be adjusted.");
                    return false;
                }
                // Other down events go to the seek bar's onKeyDown, whose result decides whether
                // the event is consumed.
                return seekBar.onKeyDown(keyCode, keyEvent);
        }
    }
}
