// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package j;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Stand-in for appcompat's AlertController: three buttons with their stored messages. */
public class i_2 {
    public DialogInterface b;
    public View o;
    public Message q;
    public View s;
    public Message u;
    public View w;
    public Message y;
    public Handler P;
}
