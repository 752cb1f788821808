// A minimal stand-in (used by the merged-lambda class app.translate.binding.ClickDispatcher) for
// a library-internal type, with the members it calls: appcompat's class is package-private.
package app.translate.binding.compat;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Stand-in for appcompat's AlertController: three buttons with their stored messages. */
public class AlertController {
    public DialogInterface b;
    public View o;
    public Message q;
    public View s;
    public Message u;
    public View w;
    public Message y;
    public Handler P;
}
