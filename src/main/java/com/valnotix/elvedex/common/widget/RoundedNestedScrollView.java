/*
 * A NestedScrollView clipped to rounded corners by a RoundHelper. The helper starts from the XML
 * attributes, and setRound can replace the shape later.
 */
package com.valnotix.elvedex.common.widget;

import shape.RoundHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import round.RoundSpec;

public class RoundedNestedScrollView extends NestedScrollView {
    public final RoundHelper roundHelper = new RoundHelper();

    public RoundedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundHelper.init(this, attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Clipping before super.draw means the scrolled content is cut at the corners too. The
        // restore happens only when a clip was applied, so saves and restores stay paired.
        roundHelper.clip(canvas);
        super.draw(canvas);
        if (roundHelper.clipped) {
            canvas.restore();
        }
    }

    public RoundSpec getRoundBottom() {
        return (RoundSpec) roundHelper.roundBottom;
    }

    public RoundSpec getRoundTop() {
        return (RoundSpec) roundHelper.roundTop;
    }

    public void setRound(RoundSpec roundSpec) {
        // Top and bottom corners both receive this one spec.
        roundHelper.setRound(this, roundSpec, roundSpec);
    }
}
