// The crop screen's item decoration of its horizontal thumbnail strip: a gap of 4 dp on both
// sides of each item.
package com.valnotix.elvedex.crop;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThumbnailItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Math.round(4 * view.getResources().getDisplayMetrics().density);
        outRect.set(gap, 0, gap, 0);
    }
}
