/*
 * Forwards checked-state changes of compound buttons on the image import screen to the activity
 * held by the binding. Types 4 through 7 all do the same thing: they read the binding's activity
 * at event time and pass it the button and its new state. A null activity, or any other type,
 * makes the change a no-op.
 */
package listeners;

import app.databinding.ImportImageBinding;
import app.databinding.ImportImageBinding2;

import android.widget.CompoundButton;

import com.valnotix.livedewarp.activity.ImportImageActivity;

public final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final ImportImageBinding2 binding;
    /**
     * Fixed at construction; a value outside 4 to 7 makes every change ignored.
     */
    public final int type;

    public CheckedChangeListener(ImportImageBinding2 importImageBinding2, int type) {
        this.type = type;
        this.binding = importImageBinding2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The binding is read through its ImportImageBinding type, and the activity field is read
        // again on each event, so an activity assigned after construction is still reached.
        ImportImageBinding importImageBinding = this.binding;
        switch (this.type) {
            case 4:
                ImportImageActivity importImageActivity = importImageBinding.activity;
                if (importImageActivity != null) {
                    importImageActivity.onOptionChecked(compoundButton, z);
                    return;
                }
                return;
            case 5:
                ImportImageActivity importImageActivity2 = importImageBinding.activity;
                if (importImageActivity2 != null) {
                    importImageActivity2.onOptionChecked(compoundButton, z);
                    return;
                }
                return;
            case 6:
                ImportImageActivity importImageActivity3 = importImageBinding.activity;
                if (importImageActivity3 != null) {
                    importImageActivity3.onOptionChecked(compoundButton, z);
                    return;
                }
                return;
            case 7:
                ImportImageActivity importImageActivity4 = importImageBinding.activity;
                if (importImageActivity4 != null) {
                    importImageActivity4.onOptionChecked(compoundButton, z);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
