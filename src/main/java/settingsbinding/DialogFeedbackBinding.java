// Missing binding written from FeedbackDialogHelper: layout dialog_feedback (category, message, e-mail, three image
// slots, system information). Tapping a slot picks an image for it, a long press empties it.
package settingsbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnotix.elvedex.settings.system.helper.FeedbackDialogHelper;
import com.valnotix.livedewarp.R;

public class DialogFeedbackBinding extends ViewDataBinding {
    public final Spinner categorySpinner;
    public final EditText contentInput;
    public final EditText emailInput;
    public final TextView systemInfoText;
    public final View koreanNotice;
    public final ImageView attachmentImage0;
    public final ImageView attachmentImage1;
    public final ImageView attachmentImage2;
    public final TextView attachCountText;

    public FeedbackDialogHelper helper;
    public boolean hasAttachment;

    public DialogFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        categorySpinner = root.findViewById(R.id.feedback_category_spinner);
        contentInput = root.findViewById(R.id.feedback_content_input);
        emailInput = root.findViewById(R.id.feedback_email_input);
        systemInfoText = root.findViewById(R.id.feedback_system_info_text);
        koreanNotice = root.findViewById(R.id.feedback_korean_notice);
        attachmentImage0 = root.findViewById(R.id.feedback_attachment_image_0);
        attachmentImage1 = root.findViewById(R.id.feedback_attachment_image_1);
        attachmentImage2 = root.findViewById(R.id.feedback_attachment_image_2);
        attachCountText = root.findViewById(R.id.feedback_attach_count_text);
        setRootTag(root);
    }

    public void setHelper(FeedbackDialogHelper helper) {
        this.helper = helper;
        ImageView[] slots = {attachmentImage0, attachmentImage1, attachmentImage2};
        for (int i = 0; i < slots.length; i++) {
            final int index = i;
            slots[i].setOnClickListener(v -> helper.pickImage(index));
            slots[i].setOnLongClickListener(v -> {
                helper.clearAttachment(index);
                return true;
            });
        }
    }

    /** Once an image is attached the count line is shown as selected. */
    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
        attachCountText.setSelected(hasAttachment);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
