/*
 * Turns one of four list-item or text composables into a two-argument callback holding two objects
 * and a boolean. Both constructors fill the same fields and differ only in the order of their
 * parameters. invoke() picks the target by kind, casts the two stored objects to that target's
 * types and passes the boolean through, and every branch uses updateChangedFlags(1).
 */
package app.actions;

import com.bumptech.glide.d_2;
import com.valnotix.livedewarp.scantopc.UploadPc;

import model.Book;
import app.camera.LorleFenScreensKt;
import app.core.Unit;
import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;
import app.functions.Function1;
import app.functions.Function2;
import app.modifier.Modifier2;
import app.share.ShareUiKt;

public final class ConnectionActionInvoker implements Function2 {
    /**
     * First argument of the target: an upload state, a book, an upload PC or a modifier, depending
     * on kind.
     */
    public final Object field1;
    /**
     * Second argument of the target: a label string, a callback or a Character, depending on kind.
     */
    public final Object field2;
    public final boolean flag;
    public final int kind;

    /**
     * The fourth int is not stored.
     */
    public ConnectionActionInvoker(Object first, Object second, boolean flag, int dummyA, int kind) {
        this.kind = kind;
        this.field1 = first;
        this.field2 = second;
        this.flag = flag;
    }

    /**
     * Same fields as the other constructor, with the boolean taking the second parameter; the int
     * before kind is not stored.
     */
    public ConnectionActionInvoker(Object first, boolean flag, Function1 second, int dummy, int kind) {
        this.kind = kind;
        this.field1 = first;
        this.flag = flag;
        this.field2 = second;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer composer = (Composer) a1;
        // a2 must be a non-null Integer, or unboxing throws; its value is not used.
        int extra = ((Integer) a2).intValue();
        switch (kind) {
            case 0: {
                UploadState state = (UploadState) this.field1;
                String label = (String) this.field2;
                int cacheSlot = ComposeHelpers.updateChangedFlags(1);
                LorleFenScreensKt.InfoText(state, label, this.flag, composer, cacheSlot);
                break;
            }
            case 1: {
                Book book = (Book) this.field1;
                Function1 callback = (Function1) this.field2;
                int slot = ComposeHelpers.updateChangedFlags(1);
                ShareUiKt.ShareTargetItem(book, this.flag, callback, composer, slot);
                break;
            }
            case 2: {
                UploadPc pc = (UploadPc) this.field1;
                Function1 cb = (Function1) this.field2;
                int stamp = ComposeHelpers.updateChangedFlags(1);
                ShareUiKt.UploadPcItem(pc, this.flag, cb, composer, stamp);
                break;
            }
            // Used for kind 3 and for any value outside 0 to 2, with field2 cast to Character.
            default: {
                Modifier2 mod = (Modifier2) this.field1;
                Character label = (Character) this.field2;
                int mask = ComposeHelpers.updateChangedFlags(1);
                d_2.c(mod, label, this.flag, composer, mask);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
