// The visibility binding adapter of the premium bindings
// (PremiumSubscriptionBinding): a non-zero flag shows the view, zero hides it (GONE).
package app.premium.adapter;

import android.view.View;

public final class VisibilityAdapter {
    private VisibilityAdapter() {
    }

    public static void setVisibility(int visible, View view) {
        view.setVisibility(visible != 0 ? View.VISIBLE : View.GONE);
    }
}
