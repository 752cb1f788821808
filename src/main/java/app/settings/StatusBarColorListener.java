/*
 * Scroll listener that gives a top view and the window's status bar the same color: the theme
 * background while the list's first item is fully visible, otherwise the settings_surface color.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util4.AppUtils;

import java.util.Objects;

// Colors the top view and the status bar by whether the list is scrolled to its first item.
public final class StatusBarColorListener extends RecyclerView.OnScrollListener {
    public View backgroundView;
    public final SettingsFragment2 fragment;

    public StatusBarColorListener(SettingsFragment2 settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Looked up on the first scroll and cached; requireActivity throws if the fragment is
        // detached.
        if (this.backgroundView == null) {
            this.backgroundView = this.fragment.requireActivity().findViewById(R.id.settings_corner_set_view);
        }
        // Requires a LinearLayoutManager; -1, returned when no item is fully visible, selects the
        // surface color.
        int findFirstCompletelyVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
        int viewThemeColor = findFirstCompletelyVisibleItemPosition == 0 ? AppUtils.getViewThemeColor(android.R.attr.colorBackground, this.backgroundView) : this.fragment.requireActivity().getColor(R.color.settings_surface);
        this.backgroundView.setBackgroundColor(viewThemeColor);
        Fragment openSettingsApp = this.fragment;
        openSettingsApp.requireActivity().getWindow().setStatusBarColor(viewThemeColor);
    }
}
