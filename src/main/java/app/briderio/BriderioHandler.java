/*
 * Processes export items on a worker and routes dialog messages, with kind choosing the mode. In
 * kind 0 each message carries an ExportItem: the weakly held BriderioThread reports PROCESSING,
 * dewarps inputFile into outputFile using three flags taken from the item, then reports DONE, or
 * records the exception with CrashReporter and reports ERROR; a PerformanceTracer times the work.
 * In kind 1, message.what selects between dismissing a dialog and forwarding a button click.
 */
package app.briderio;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import app.export.ExportItem;
import app.export.TaskState;
import com.valnotix.livedewarp.system.PerformanceTracer;
import app.crash.CrashReporter;

import java.lang.ref.WeakReference;

/**
 * Kind 0 runs briderio jobs for a thread held weakly. Kind 1 dispatches dialog messages.
 */
public final class BriderioHandler extends Handler {

    public final int kind;

    /**
     * Weak so that a queued handler does not keep the thread alive. Kind 0 stores the
     * BriderioThread here, while the no-arg constructor leaves it unset, so a click message needs
     * the dialog assigned here first.
     */
    public WeakReference reference;

    public BriderioHandler(BriderioThread briderioThread) {
        this.kind = 0;
        this.reference = new WeakReference(briderioThread);
    }

    @Override
    public final void handleMessage(Message message) {
        String errorMessage;
        int type = this.kind;
        WeakReference weakReference = this.reference;
        switch (type) {
            case 0:
                BriderioThread briderioThread = (BriderioThread) weakReference.get();
                ExportItem exportItem;
                // If the thread has been collected or the message has no item, the message is
                // dropped and no result is sent.
                if (briderioThread != null && (exportItem = (ExportItem) message.obj) != null) {
                    // The flags map by field: autoScan turns on enhance, twoPage turns on finger
                    // removal and cropped turns on pptp.
                    boolean applyEnhance = exportItem.autoScan;
                    boolean applyFingerRemove = exportItem.twoPage;
                    boolean applyPptp = exportItem.cropped;
                    briderioThread.sendResult(exportItem, TaskState.PROCESSING);
                    PerformanceTracer performanceTracer = new PerformanceTracer("briderio.process_total");
                    // An exception thrown while reporting DONE also lands in the catch, which then
                    // reports ERROR.
                    try {
                        performanceTracer.putAttribute("apply_enhance", Boolean.toString(applyEnhance));
                        performanceTracer.putAttribute("apply_finger_remove", Boolean.toString(applyFingerRemove));
                        performanceTracer.putAttribute("apply_pptp", Boolean.toString(applyPptp));
                        performanceTracer.start();
                        briderioThread.briderioImage(exportItem.inputFile, exportItem.outputFile, applyEnhance, applyFingerRemove, applyPptp);
                        briderioThread.sendResult(exportItem, TaskState.DONE);
                    } catch (Exception e) {
                        errorMessage = "error occurred while dewarping image";
                        CrashReporter.getInstance().recordException(new Exception(errorMessage, e));
                        briderioThread.sendResult(exportItem, TaskState.ERROR);
                    }
                    // Reached on both the success path and the error path, so a started trace is
                    // stopped either way.
                    performanceTracer.stop();
                    return;
                }
                return;
            default:
                int what = message.what;
                // A value of 1 dismisses the dialog in obj. The values -1, -2 and -3 are the
                // DialogInterface button constants and go to the click listener in obj. Any other
                // value is ignored.
                if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                } else if (what == -3 || what == -2 || what == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) weakReference.get(), message.what);
                }
                return;
        }
    }

    public BriderioHandler() {
        this.kind = 1;
    }
}
