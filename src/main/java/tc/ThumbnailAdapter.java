// The crop screen's name for thumbnails.ThumbnailAdapter (the multi-crop thumbnail strip).
package tc;

import java.util.List;

import Ab.ThumbnailCallback;

import androidx.recyclerview.widget.RecyclerView;

import com.valnotix.elvedex.crop.CropMainActivity;

public class ThumbnailAdapter extends thumbnails.ThumbnailAdapter {
    public ThumbnailAdapter(CropMainActivity activity, RecyclerView recyclerView, List<String> items, ThumbnailCallback callback) {
        super(activity, recyclerView, items, callback);
    }
}
