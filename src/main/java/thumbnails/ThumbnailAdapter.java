// The multi-crop thumbnail strip of the crop screen: one card per crop target (an image file
// path), outlined while the target is selected in the activity's picker; a tap goes to the
// callback with the position.
package thumbnails;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import Ab.ThumbnailCallback;

import app.croppicker.CropRatioPicker;

import com.valnotix.elvedex.crop.CropMainActivity;
import com.valnotix.livedewarp.R;

import java.io.File;
import java.util.List;

import rc.CropImageThumbnailBindingImpl;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    public final CropMainActivity activity;
    public final RecyclerView recyclerView;
    /** The crop targets, as image file paths. */
    public final List<String> items;
    public final ThumbnailCallback callback;

    public ThumbnailAdapter(CropMainActivity activity, RecyclerView recyclerView, List<String> items, ThumbnailCallback callback) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.items = items;
        this.callback = callback;
        // The picker holds the same targets, all selected at first.
        CropRatioPicker picker = activity.picker;
        if (picker.items.isEmpty()) {
            picker.items.addAll(items);
            for (int i = 0; i < items.size(); i++) {
                picker.selectedIndices.add(i);
            }
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CropImageThumbnailBindingImpl binding;

        public Holder(CropImageThumbnailBindingImpl binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        CropImageThumbnailBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.crop_image_thumbnail, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.binding.setImageUri(Uri.fromFile(new File(items.get(position))));
        holder.binding.setSelected(activity.picker.selectedIndices.contains(position));
        holder.binding.getRoot().setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                callback.onClick(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
