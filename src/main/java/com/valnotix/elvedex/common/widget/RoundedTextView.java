/*
 * A MaterialTextView drawn inside rounded corners that a RoundHelper sets from the XML attributes.
 * setRound can change the corners later.
 */
package com.valnotix.elvedex.common.widget;

import shape.RoundHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

import round.RoundSpec;

public class RoundedTextView extends MaterialTextView {
    public final RoundHelper roundHelper = new RoundHelper();

    public RoundedTextView(Context context, AttributeSet set) {
        super(context, set);
        roundHelper.init(this, set);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Clipping comes before super.draw so the text and background are cut. The canvas is
        // restored only when the helper clipped, which keeps save and restore calls balanced.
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
        // Both the top and the bottom corners take this same spec.
        roundHelper.setRound(this, roundSpec, roundSpec);
    }
}
