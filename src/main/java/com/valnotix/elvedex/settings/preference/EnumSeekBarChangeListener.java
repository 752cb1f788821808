// Missing listener written from EnumSeekBarPreference: a user's drag stores the new position through the preference.
package com.valnotix.elvedex.settings.preference;

import android.widget.SeekBar;

public final class EnumSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final EnumSeekBarPreference preference;

    public EnumSeekBarChangeListener(EnumSeekBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && preference.callChangeListener(progress)) {
            preference.setValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
