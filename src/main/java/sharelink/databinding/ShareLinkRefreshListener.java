// The program's kind of the R8-merged lambda class the decompiled code named
// com.google.gson.internal.f_2 (its other kinds are Gson internals nothing here creates): kind 26 is
// the share-link list's swipe-to-refresh (sharelink.databinding.ShareLinkManageBindingImpl2): the
// list is loaded again (ShareLinkManageActivity.loadShareLinks).
package sharelink.databinding;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

public final class ShareLinkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public ShareLinkRefreshListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        if (kind == 26) {
            ShareLinkManageActivity activity = ((ShareLinkManageBindingBase2) target).activity;
            if (activity != null) {
                activity.loadShareLinks();
            }
        }
    }
}
