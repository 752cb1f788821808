// Project merged lambda (callers: CommonWebActivity kind 17; other kinds belong to their callers'
// areas and are added as those areas need them): kind 17 is the web screen's toolbar menu.
package com.valnotix.elvedex.common;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class WebMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final Object target;
    public final int kind;

    public WebMenuItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 17:
                // The web screen's only menu item closes it.
                ((Activity) target).finish();
                return true;
            default:
                return false;
        }
    }
}
