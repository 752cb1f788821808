/*
 * Compares two items by a long key chosen by kind. Kind 0 compares Page objects by date, and any
 * other kind compares PageEntry objects by their page's page number. Passing items of the other
 * type throws ClassCastException.
 */
package app.actions3;

import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

import java.util.Comparator;

import app.common.ComparatorUtil;

public final class PageComparator implements Comparator {
    public final int kind;

    public PageComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ComparatorUtil.compareLongs(((Page) obj).getDate(), ((Page) obj2).getDate());
            default:
                return ComparatorUtil.compareLongs(((app.pages.PageEntry) obj).page.getPageNo(), ((app.pages.PageEntry) obj2).page.getPageNo());
        }
    }
}
