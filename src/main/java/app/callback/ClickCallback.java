// A binding that handles its own view clicks by id (the scoped-storage guide's next button: onGuideClick(id, view)).
package app.callback;

import android.view.View;

public interface ClickCallback {
    void onGuideClick(int id, View view);
}
