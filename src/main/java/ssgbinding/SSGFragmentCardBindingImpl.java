// The scoped-storage guide's stage card binding (layout ssg_fragment_card): finds the card's views by id; its action button moves the guide on from the card's stage (KEY_STAGE) through the hosting GuideHost.
package ssgbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.valnotix.livedewarp.R;

import app.dialogs.GuideHost;
import app.dialogs.StageDialogFragment;
import app.ssg.GuideMotionLayout;
import app.ssg.StageBinding;
import app.view.UiUtils;

public final class SSGFragmentCardBindingImpl extends StageBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ssg_card_motion, 1);
        sViewsWithIds.put(R.id.ssg_card_image, 2);
        sViewsWithIds.put(R.id.ssg_card_title, 3);
        sViewsWithIds.put(R.id.ssg_card_subtitle, 4);
        sViewsWithIds.put(R.id.ssg_card_description, 5);
        sViewsWithIds.put(R.id.ssg_card_body, 6);
        sViewsWithIds.put(R.id.ssg_card_footer, 7);
        sViewsWithIds.put(R.id.ssg_card_action, 8);
    }

    private long dirtyFlags = -1L;

    public SSGFragmentCardBindingImpl(View root) {
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private SSGFragmentCardBindingImpl(View root, Object[] views) {
        super(null, root, (GuideMotionLayout) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4],
                (TextView) views[5], (TextView) views[6], (View) views[7], (MaterialButton) views[8]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFragment(StageDialogFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 2L) != 0L) {
            actionButton.setOnClickListener(this::onActionClick);
        }
    }

    /** Plays the card's animation to its end first; once it has ended, moves on to the next stage. */
    private void onActionClick(View view) {
        StageDialogFragment page = fragment;
        if (page == null) {
            return;
        }
        if (progressBar.getProgress() < 1.0f) {
            progressBar.A();
            return;
        }
        page.progress = progressBar.getProgress();
        GuideHost host = (GuideHost) UiUtils.findHostOfType(page, GuideHost.class);
        if (host != null) {
            host.navigateTo(page.requireArguments().getInt("KEY_STAGE"));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 28) {
            setFragment((StageDialogFragment) value);
            return true;
        }
        return false;
    }
}
