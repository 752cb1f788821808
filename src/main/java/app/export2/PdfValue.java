/*
 * Defers rendering a PDF value built from a PdfObject until call() runs, so it reflects the
 * target's state at that moment. Kind 0 gives the target's reference, kind 1 an array of
 * references to its children in the order they were added, and any other kind an inline dictionary
 * naming the target img plus its id.
 */
package app.export2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class PdfValue implements Callable {
    public final int kind;
    public final PdfObject target;

    public PdfValue(int kind, PdfObject target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        int kind2 = this.kind;
        PdfObject target2 = this.target;
        switch (kind2) {
            case 0:
                return target2.reference();
            case 1: {
                // The brackets are entries too, so joining with single spaces gives "[ r1 r2 ]"
                // for two children and "[ ]" for none.
                ArrayList array = new ArrayList();
                array.add("[");
                Iterator it = target2.children.iterator();
                while (it.hasNext()) {
                    array.add(((PdfObject) it.next()).reference());
                }
                array.add("]");
                // Join the entries with single spaces
                Iterator iterator = array.iterator();
                String joined;
                if (iterator == null) {
                    joined = null;
                } else if (!iterator.hasNext()) {
                    joined = "";
                } else {
                    Object first = iterator.next();
                    if (!iterator.hasNext()) {
                        joined = Objects.toString(first, "");
                    } else {
                        StringBuilder builder = new StringBuilder(256);
                        if (first != null) {
                            builder.append(first);
                        }
                        while (iterator.hasNext()) {
                            builder.append(' ');
                            Object next = iterator.next();
                            if (next != null) {
                                builder.append(next);
                            }
                        }
                        joined = builder.toString();
                    }
                }
                return joined;
            }
            default:
                // A target with id 7 gives <</img7 followed by its reference and >>, the /img7
                // name that the page content stream draws.
                return "<</img" + target2.id + " " + target2.reference() + ">>";
        }
    }
}
