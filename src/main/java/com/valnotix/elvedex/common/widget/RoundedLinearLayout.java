/*
 * A LinearLayoutCompat whose content is clipped to rounded corners by a RoundHelper. The helper
 * starts from the XML attributes, and setRound can replace the shape later.
 */
package com.valnotix.elvedex.common.widget;

import shape.RoundHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import round.RoundSpec;

public class RoundedLinearLayout extends LinearLayoutCompat {
    public final RoundHelper roundHelper = new RoundHelper();

    public RoundedLinearLayout(Context context, AttributeSet set) {
        super(context, set);
        roundHelper.init(this, set);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The clip must come before super.draw so that every child is cut. The canvas is restored
        // only when a clip was applied, which keeps save and restore paired.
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
        // One spec sets both the top and the bottom corners.
        roundHelper.setRound(this, roundSpec, roundSpec);
    }
}
