/*
 * Checked-state listener for two widget kinds, chosen by the kind fixed at construction. Kind 0
 * hands the event, with the stored view, to ChToggleView.d. Any other kind treats the stored view
 * as a Chip and forwards the event to the listener in its field i, if one is set.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.dordavel.channel.plugin.android.view.toggle.ChToggleView;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final int kind;
    public final CompoundButton view;

    public CheckedChangeListener(CompoundButton compoundButton, int n)
    {
        this.kind = n;
        this.view = compoundButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        switch(this.kind)
        {
            case 0:
                // Kind 0 requires the stored view to be a ChToggleView, or the cast throws
                // ClassCastException.
                ChToggleView.d((ChToggleView)this.view, compoundButton, isChecked);
                return;
            default:
                // Here the stored view must be a Chip; a null listener makes the event a no-op.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip)this.view).i;

                if(onCheckedChangeListener != null)
                {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }

                return;
        }
    }
}
