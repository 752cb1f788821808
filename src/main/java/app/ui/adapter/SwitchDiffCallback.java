/*
 * Diff callback whose comparison rules depend on kind: kind 0 compares Book ids, kind 1 compares
 * ListEntry objects, and any other kind uses equals.
 */
package app.ui.adapter;

import entry.ListEntry;
import model.Book;

public final class SwitchDiffCallback extends androidx.recyclerview.widget.v_2 {
    public final int kind;

    public SwitchDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override // androidx.recyclerview.widget.v_2
    public final boolean areContentsTheSame(Object t1, Object t2) {
        switch (this.kind) {
            case 0: {
                Book book = (Book) t1;
                Book book2 = (Book) t2;
                // Contents count as the same whenever the ids match, so a Book whose other fields
                // changed is reported as unchanged.
                return book.id == book2.id;
            }
            case 1:
                return ((ListEntry) t1).equals((ListEntry) t2);
            default:
                return t1.equals(t2);
        }
    }

    @Override // androidx.recyclerview.widget.v_2
    public final boolean areItemsTheSame(Object t1, Object t2) {
        switch (this.kind) {
            case 0: {
                Book book = (Book) t1;
                Book book2 = (Book) t2;
                return book.id == book2.id;
            }
            case 1: {
                ListEntry entry = (ListEntry) t1;
                ListEntry entry2 = (ListEntry) t2;
                // Identity compares getId values, while the content check above uses full equals.
                return entry.getId() == entry2.getId();
            }
            default:
                return t1.equals(t2);
        }
    }
}
