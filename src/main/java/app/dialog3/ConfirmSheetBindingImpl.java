// Binding of the premium confirmation sheet (layout pr_dialog_confirm, ConfirmBottomSheet): body text, title and the confirm button; the sheet fills them itself, so there are no variables.
package app.dialog3;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.livedewarp.R;

import app.premium.ui.PremiumErrorBinding;

public final class ConfirmSheetBindingImpl extends PremiumErrorBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.confirm_sheet_body, 1);
        sViewsWithIds.put(R.id.confirm_sheet_title, 2);
        sViewsWithIds.put(R.id.confirm_sheet_action, 3);
    }

    public ConfirmSheetBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private ConfirmSheetBindingImpl(View root, Object[] views) {
        super(null, root, (MaterialTextView) views[1], (MaterialTextView) views[2], (MaterialButton) views[3]);
        ((View) views[0]).setTag(null);
        setRootTag(root);
    }

    // No variables and no observed fields: there is never anything to bind.
    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
