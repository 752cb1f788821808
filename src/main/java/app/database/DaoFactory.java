/*
 * Lazily supplies one DAO for the bookshelf database. Each instance stores an index, and invoke
 * builds a new DAO of the type that index selects, bound to the database. Every call creates a
 * fresh object, so any reuse must happen in the caller.
 */
package app.database;

import com.valnotix.elvedex.data.db.BookshelfDatabase_Impl;

import app.db.page.BookDao;
import app.db.page.PageDao;
import app.db.page.SearchPageHistoryDao;
import app.db.page.TrashBookDao;
import app.db.page.OcrTaskDao;
import app.db.page.TrashDao;
import app.db.page.PageTaskDao;
import app.db.page.TrashPageDao;

public final class DaoFactory implements kotlin.jvm.functions.Function0<Object> {
    public final int index;
    public final BookshelfDatabase_Impl database;

    /**
     * The constructor takes the database first and the index second, the reverse of the field
     * order.
     */
    public DaoFactory(BookshelfDatabase_Impl bookshelfDatabase_Impl, int index) {
        this.index = index;
        this.database = bookshelfDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        // Example: index 3 yields a SearchPageHistoryDao and index 6 yields an OcrTaskDao.
        switch (this.index) {
            case 0:
                return new PageDao(this.database);
            case 1:
                return new TrashBookDao(this.database);
            case 2:
                return new BookDao(this.database);
            case 3:
                return new SearchPageHistoryDao(this.database);
            case 4:
                return new TrashPageDao(this.database);
            case 5:
                return new TrashDao(this.database);
            case 6:
                return new OcrTaskDao(this.database);
            // Any index outside 0 to 6, including negative values, yields a PageTaskDao.
            default:
                return new PageTaskDao(this.database);
        }
    }
}
