/*
 * Turns adapter change notifications into actions on one target object, with the action chosen by
 * the kind number. Kind 0 forwards each change to a PageActionHandler, kind 1 answers every change
 * by logging, kind 2 keeps a cached item count on an a0_2 wrapper and re-reports changes to the k
 * held by its controller with shifted positions, kind 3 refreshes tabs, and any other kind updates
 * a share-link empty state. The target is cast inside each branch, so a target whose type doesn't
 * match kind throws ClassCastException as soon as a casting branch runs.
 */
package app.ui.adapter;

import analytics.SettingsLockFolderAmplitudeLogger;

import androidx.recyclerview.widget.a0_2;
import androidx.recyclerview.widget.g0_2;
import androidx.recyclerview.widget.j0;
import androidx.recyclerview.widget.k;
import androidx.recyclerview.widget.l;

import com.valnotix.elvedex.sharelink.ShareLinkManageActivity;

import app.animation.LegacyBarcodeScanner;

public final class MultiAdapterObserver extends j0 {
    /**
     * Selects the branch in every callback; every value above 3 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public MultiAdapterObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Whole-data change with no positions, so kind 2 re-reads the full count from the wrapped
     * adapter instead of adjusting it.
     */
    @Override // androidx.recyclerview.widget.j0
    public final void a() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((PageActionHandler) obj).notifyDataSetChanged();
                return;
            case 1:
                ((SettingsLockFolderAmplitudeLogger) obj).log(true);
                return;
            case 2:
                a0_2 wrapper = (a0_2) obj;
                wrapper.e = wrapper.c.getItemCount();
                l controller = wrapper.d;
                ((k) controller.e).notifyDataSetChanged();
                controller.b();
                return;
            case 3:
                ((LegacyBarcodeScanner) obj).refreshTabs();
                return;
            default:
                ShareLinkManageActivity shareLinkManageActivity = (ShareLinkManageActivity) obj;
                // 0 and 8 are View.VISIBLE and View.GONE, so the empty-state container shows only
                // while the adapter has no items.
                shareLinkManageActivity.binding.emptyState.container.setVisibility(shareLinkManageActivity.adapter.getItemCount() == 0 ? 0 : 8);
                return;
        }
    }

    /**
     * Range change without payload; kind 1 logs through a(), and the default kind ignores the
     * change.
     */
    @Override // androidx.recyclerview.widget.j0
    public void b(int positionStart, int itemCount) {
        switch (this.kind) {
            case 0:
                ((PageActionHandler) this.target).notifyItemRangeChanged(positionStart, itemCount);
                return;
            case 1:
                a();
                return;
            case 2:
                a0_2 wrapper = (a0_2) this.target;
                l controller = wrapper.d;
                // The value returned by controller.c(wrapper) is added to each position; for
                // example, if it returns 3, a change at positions 2 to 4 is reported at 5 to 7.
                int offset = controller.c(wrapper);
                ((k) controller.e).notifyItemRangeChanged(positionStart + offset, itemCount, null);
                return;
            case 3:
                ((LegacyBarcodeScanner) this.target).refreshTabs();
                return;
            default:
                return;
        }
    }

    /**
     * Same routing as the range change above, but kinds 0 and 2 keep the payload, and the default
     * kind calls the superclass method.
     */
    @Override // androidx.recyclerview.widget.j0
    public void c(int positionStart, int itemCount, Object payload) {
        switch (this.kind) {
            case 0:
                ((PageActionHandler) this.target).notifyItemRangeChanged(positionStart, itemCount, payload);
                return;
            case 1:
                a();
                return;
            case 2:
                a0_2 wrapper = (a0_2) this.target;
                l controller = wrapper.d;
                int offset = controller.c(wrapper);
                ((k) controller.e).notifyItemRangeChanged(positionStart + offset, itemCount, payload);
                return;
            case 3:
                ((LegacyBarcodeScanner) this.target).refreshTabs();
                return;
            default:
                super.c(positionStart, itemCount, payload);
                return;
        }
    }

    @Override // androidx.recyclerview.widget.j0
    public void d(int positionStart, int itemCount) {
        switch (this.kind) {
            case 0:
                ((PageActionHandler) this.target).notifyItemRangeInserted(positionStart, itemCount);
                return;
            case 1:
                a();
                return;
            case 2:
                a0_2 wrapper = (a0_2) this.target;
                // Raised before forwarding so the check below sees the new size.
                wrapper.e += itemCount;
                l controller = wrapper.d;
                int offset = controller.c(wrapper);
                ((k) controller.e).notifyItemRangeInserted(positionStart + offset, itemCount);
                // controller.b() runs only under PREVENT_WHEN_EMPTY once the count is above zero;
                // for example, inserting 2 items into an empty list gives e = 2 and triggers it.
                if (wrapper.e <= 0 || wrapper.c.getStateRestorationPolicy() != g0_2.PREVENT_WHEN_EMPTY) {
                    return;
                }
                wrapper.d.b();
                return;
            case 3:
                ((LegacyBarcodeScanner) this.target).refreshTabs();
                return;
            default:
                // Insertions and removals re-run a(), so the empty-state view follows the new item
                // count.
                a();
                return;
        }
    }

    /**
     * Both ends of a move shift by the same offset, and the cached count stays the same because no
     * item is added or removed.
     */
    @Override // androidx.recyclerview.widget.j0
    public void e(int fromPosition, int toPosition) {
        switch (this.kind) {
            case 0:
                ((PageActionHandler) this.target).notifyItemMoved(fromPosition, toPosition);
                return;
            case 1:
                a();
                return;
            case 2:
                a0_2 wrapper = (a0_2) this.target;
                l controller = wrapper.d;
                int offset = controller.c(wrapper);
                ((k) controller.e).notifyItemMoved(fromPosition + offset, toPosition + offset);
                return;
            case 3:
                ((LegacyBarcodeScanner) this.target).refreshTabs();
                return;
            default:
                return;
        }
    }

    @Override // androidx.recyclerview.widget.j0
    public final void f(int positionStart, int itemCount) {
        switch (this.kind) {
            case 0:
                ((PageActionHandler) this.target).notifyItemRangeRemoved(positionStart, itemCount);
                return;
            case 1:
                a();
                return;
            case 2:
                a0_2 wrapper = (a0_2) this.target;
                wrapper.e -= itemCount;
                l controller = wrapper.d;
                int offset = controller.c(wrapper);
                ((k) controller.e).notifyItemRangeRemoved(positionStart + offset, itemCount);
                // Mirrors the insertion check: removing 2 of 2 items gives e = 0, which triggers
                // controller.b() under PREVENT_WHEN_EMPTY.
                if (wrapper.e >= 1 || wrapper.c.getStateRestorationPolicy() != g0_2.PREVENT_WHEN_EMPTY) {
                    return;
                }
                wrapper.d.b();
                return;
            case 3:
                ((LegacyBarcodeScanner) this.target).refreshTabs();
                return;
            default:
                a();
                return;
        }
    }

    /**
     * Only kind 2 reacts here, by calling controller.b().
     */
    @Override // androidx.recyclerview.widget.j0
    public void g() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 2:
                ((a0_2) obj).d.b();
                return;
            default:
                return;
        }
    }
}
