// What a tap on a crop-screen thumbnail does; kind 11 (multi-crop targets): the tapped target is
// selected or unselected in the activity's picker and becomes the current one, the strip is
// redrawn, and "done" is enabled while at least one target is selected.
package Ab;

import com.valnotix.elvedex.crop.CropMainActivity;

import java.util.List;

public final class ThumbnailCallback {
    public final int kind;
    public final CropMainActivity activity;
    public final List<String> targets;

    public ThumbnailCallback(int kind, CropMainActivity activity, List<String> targets) {
        this.kind = kind;
        this.activity = activity;
        this.targets = targets;
    }

    public void onClick(int position) {
        if (kind != 11) {
            throw new IllegalStateException("no thumbnail action for kind " + kind);
        }
        if (position < 0 || position >= targets.size()) {
            return;
        }
        java.util.Set<Integer> selected = activity.picker.selectedIndices;
        if (!selected.remove(position)) {
            selected.add(position);
        }
        activity.picker.select(position);
        if (activity.thumbnailAdapter != null) {
            activity.thumbnailAdapter.notifyItemChanged(position);
        }
        activity.binding.applyButton.setEnabled(!selected.isEmpty());
    }
}
