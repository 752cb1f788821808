/*
 * An AppCompatEditText clipped to rounded corners by a RoundHelper. The helper takes its shape
 * from the XML attributes, and setRound can replace it later.
 */
package com.valnotix.elvedex.common.widget;

import shape.RoundHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import round.RoundSpec;

public class RoundedEditText extends AppCompatEditText {
    public final RoundHelper roundHelper = new RoundHelper();

    public RoundedEditText(Context context, AttributeSet set) {
        super(context, set);
        roundHelper.init(this, set);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Clipping comes before super.draw so the text and background are cut too. The restore
        // runs only if the helper actually clipped, so the canvas stack stays balanced.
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
        // The same spec is used for both the top and the bottom corners.
        roundHelper.setRound(this, roundSpec, roundSpec);
    }
}
