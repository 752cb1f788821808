// Missing class written from its callers: a short toast raised yOffset pixels above the bottom edge.
package feedback;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, CharSequence text, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
