/*
 * Callback interface with a single onClick method taking an int and a View.
 */
package app.ui5;

import android.view.View;

public interface OnViewClickListener {
    void onClick(int i, View view);
}
