// Maps the obfuscated name alert.DialogHolder onto appcompat's AlertDialog. Its shrunk field
// `controller` (AlertController: view, viewLayoutResId, viewSpacingSpecified, message, messageView)
// is package-private in appcompat, so this adapter keeps its own copy and hands it to the real
// dialog: a custom view and message set before onCreate are applied through setView/setMessage,
// and messageView is the dialog's message TextView once it is created.
package alert;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public abstract class DialogHolder extends AlertDialog {
    public final Controller controller = new Controller();

    public static final class Controller {
        public View view;
        public int viewLayoutResId;
        public boolean viewSpacingSpecified;
        public CharSequence message;
        public TextView messageView;
    }

    protected DialogHolder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (controller.view != null) {
            setView(controller.view);
        } else if (controller.viewLayoutResId != 0) {
            setView(getLayoutInflater().inflate(controller.viewLayoutResId, null));
        }
        if (controller.message != null) {
            setMessage(controller.message);
        }
        super.onCreate(savedInstanceState);
        controller.messageView = findViewById(android.R.id.message);
    }
}
