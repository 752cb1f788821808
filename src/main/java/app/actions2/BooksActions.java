/*
 * Wraps one BooksFragment command in a Kotlin Function0, chosen by the action number given at
 * construction. Each invoke runs one branch and returns Unit. Most branches call a single fragment
 * handler. Branch 7 ends the rename session, reloads the book list and logs a completion event, in
 * that order.
 */
package app.actions2;

import app.premium3.EduPromoAuth;
import app.premium3.LogEvent;
import com.valnotix.livedewarp.fragment.BooksFragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Arrays;

public final class BooksActions implements Function0 {
    /**
     * Selects the branch: 0 create folder, 1 import, 2 select mode, 3 sort, 4 move, 5 rename, 6
     * delete, 7 end the rename session. Any other value is handled like 3.
     */
    public final int action;
    public final BooksFragment fragment;

    public BooksActions(BooksFragment booksFragment, int i) {
        this.action = i;
        this.fragment = booksFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        BooksFragment booksFragment = this.fragment;
        switch (i) {
            case 0:
                BooksFragment.Companion companion = BooksFragment.Companion;
                booksFragment.onCreateFolderClick();
                return unit;
            case 1:
                BooksFragment.Companion companion2 = BooksFragment.Companion;
                booksFragment.onImportClick();
                return unit;
            case 2:
                BooksFragment.Companion companion3 = BooksFragment.Companion;
                booksFragment.onSelectModeClick();
                return unit;
            case 3:
                BooksFragment.Companion companion4 = BooksFragment.Companion;
                booksFragment.onSortClick();
                return unit;
            case 4:
                BooksFragment.Companion companion5 = BooksFragment.Companion;
                booksFragment.onMoveClick();
                return unit;
            case 5:
                BooksFragment.Companion companion6 = BooksFragment.Companion;
                booksFragment.onRenameClick();
                return unit;
            case 6:
                BooksFragment.Companion companion7 = BooksFragment.Companion;
                booksFragment.onDeleteClick();
                return unit;
            case 7:
                // The session is ended before refreshBooks runs, and the event is logged only
                // after both have returned.
                booksFragment.renameSession.end();
                booksFragment.refreshBooks();
                Pair[] pairs = new Pair[0];
                // The event carries no parameters, because the copied Pair array has length 0.
                EduPromoAuth.log(LogEvent.RENAME_FOLDER_COMPLETE, Arrays.copyOf(pairs, 0));
                return unit;
            // Values outside 0 to 7, such as -1 or 8, open sorting just as 3 does.
            default:
                BooksFragment.Companion companion8 = BooksFragment.Companion;
                booksFragment.onSortClick();
                return unit;
        }
    }
}
