// Missing view written from the two-pages-order settings page: two page labels shown in the order the camera saves a spread.
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoPagesOrderView extends LinearLayout {
    private final TextView left;
    private final TextView right;

    public TwoPagesOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        left = new TextView(context);
        right = new TextView(context);
        left.setGravity(Gravity.CENTER);
        right.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(left, params);
        addView(right, new LayoutParams(params));
        setLeftFirst(true);
    }

    // The page saved first is numbered 1.
    public void setLeftFirst(boolean leftFirst) {
        left.setText(leftFirst ? "1" : "2");
        right.setText(leftFirst ? "2" : "1");
    }
}
