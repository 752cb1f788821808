// Stands for the obfuscated Material class name com.google.android.material.datepicker.i_2 as the
// crop screen uses it: the item decoration of its horizontal thumbnail strip, a gap of 4 dp on
// both sides of each item (the shrinker merged Material's own small decorations under this name).
package com.google.android.material.datepicker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class i_2 extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Math.round(4 * view.getResources().getDisplayMetrics().density);
        outRect.set(gap, 0, gap, 0);
    }
}
