/*
 * A ConstraintLayout whose drawing is clipped to rounded corners by a RoundHelper. The helper
 * reads its shape from the XML attributes, and setRound can change it later.
 */
package com.valnotix.elvedex.common.widget;

import shape.RoundHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import round.RoundSpec;

public class RoundedConstraintLayout extends ConstraintLayout {
    public final RoundHelper roundHelper = new RoundHelper();

    public RoundedConstraintLayout(Context context, AttributeSet set) {
        super(context, set);
        roundHelper.init(this, set);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Clipping comes first so that children drawn by super.draw are cut to the corners too.
        // The canvas is restored only when the helper reports a clip, which keeps the save and
        // restore calls paired.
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
        // Applies one spec to both the top and the bottom corners.
        roundHelper.setRound(this, roundSpec, roundSpec);
    }
}
