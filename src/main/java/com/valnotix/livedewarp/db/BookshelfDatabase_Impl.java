/*
 * Builds the concrete database for a seven-table bookshelf schema covering pages, books, search
 * history, trash entries and OCR tasks, and hands out seven lazily created DAO implementations.
 * f() wraps an anonymous callback set in a u helper: its a() creates the schema, b() drops it, d()
 * switches on foreign keys before passing the connection to every registered callback, and g()
 * compares each of the seven tables against an expected column, key and index layout. e() passes
 * the same seven table names to the InvalidationTracker, so that list stays in step with a() and
 * b(). The DAO getters share this object's monitor and cache each implementation in a volatile
 * field.
 */
package com.valnotix.livedewarp.db;

import android.content.Context;

import androidx.room.InvalidationTracker;

import app.db.page.BookDao;
import dao.BookDaoImpl;
import app.db.page.OcrTaskDao;
import dao.OcrTaskDaoImpl;
import app.db.page.PageDao;
import dao.PageDaoImpl;
import app.db.page.SearchPageHistoryDao;
import dao.SearchPageHistoryDaoImpl;
import app.db.page.TrashBookDao;
import dao.TrashBookDaoImpl;
import app.db.page.TrashDao;
import dao.TrashDaoImpl;
import app.db.page.TrashPageDao;
import dao.TrashPageDaoImpl;

import j2.u;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class BookshelfDatabase_Impl extends BookshelfDatabase {
    /**
     * Each DAO field starts null and is set at most once, inside the synchronized block of its
     * getter; volatile guarantees that a thread taking the unsynchronized fast path sees the
     * finished object, not a partly constructed one.
     */
    public volatile BookDaoImpl bookDaoImpl;

    public volatile OcrTaskDaoImpl ocrTaskDaoImpl;

    public volatile PageDaoImpl pageDaoImpl;

    public volatile SearchPageHistoryDaoImpl searchPageHistoryDaoImpl;

    public volatile TrashBookDaoImpl trashBookDaoImpl;

    public volatile TrashDaoImpl trashDaoImpl;

    public volatile TrashPageDaoImpl trashPageDaoImpl;

    /**
     * Passes the same seven table names that a() creates and b() drops, so a table added to the
     * schema belongs in this list as well; both maps handed over are empty.
     */
    @Override
    public final InvalidationTracker e() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "page", "search_page_history", "book", "trash_book", "trash_page", "trash", "ocr_task");
    }

    /**
     * Builds the u helper from the anonymous callbacks and the two hash strings, then returns
     * whatever configuration.a produces from the context, configuration.c, that helper and false.
     */
    @Override
    public final m2.c_2 f(j2.d_2 configuration) {
        // Schema version 12; the first hash is the identity hash stored in room_master_table
        u openHelper = new u(configuration, new u.a_2(12) {
            // Creates every table, the index on page.date and the master row in one pass; IF NOT
            // EXISTS turns each statement into a no-op for a table already present, and trash may
            // come after trash_book and trash_page because SQLite accepts a foreign key that names
            // a table not created yet.
            @Override
            public final void a(m2.b_2 db) {
                n2.a_2 database = (n2.a_2) db;
                // path is the primary key, so there is one page row per path; page_no is REAL
                // rather than INTEGER, so fractional page numbers can be stored.
                database.D("CREATE TABLE IF NOT EXISTS `page` (`path` TEXT NOT NULL, `date` INTEGER NOT NULL, `page_no` REAL NOT NULL, `ocr_state` INTEGER NOT NULL, `ocr_date` INTEGER NOT NULL, `briderio_state` INTEGER NOT NULL, `enhance_state` INTEGER NOT NULL, `finger_state` INTEGER NOT NULL, `color_tag` INTEGER NOT NULL, PRIMARY KEY(`path`))");
                database.D("CREATE INDEX IF NOT EXISTS `index_page_date` ON `page` (`date`)");
                database.D("CREATE TABLE IF NOT EXISTS `search_page_history` (`date` INTEGER NOT NULL, `keyword` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.D("CREATE TABLE IF NOT EXISTS `book` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `last_access_time` INTEGER NOT NULL)");
                // Because trash_id is both the primary key and the foreign key, one trash row owns
                // at most one trash_book row, and deleting that trash row deletes the book copy
                // through ON DELETE CASCADE once foreign keys are on in d().
                database.D("CREATE TABLE IF NOT EXISTS `trash_book` (`trash_id` INTEGER NOT NULL, `inner_page_count` INTEGER NOT NULL, `id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `last_access_time` INTEGER NOT NULL, PRIMARY KEY(`trash_id`), FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Carries every page column plus trash_id and origin_path; path is an ordinary
                // column here, so two trashed pages may share a path, while trash_id again limits
                // each trash row to one trash_page row and cascades its deletion.
                database.D("CREATE TABLE IF NOT EXISTS `trash_page` (`trash_id` INTEGER NOT NULL, `origin_path` TEXT NOT NULL, `path` TEXT NOT NULL, `date` INTEGER NOT NULL, `page_no` REAL NOT NULL, `ocr_state` INTEGER NOT NULL, `ocr_date` INTEGER NOT NULL, `briderio_state` INTEGER NOT NULL, `enhance_state` INTEGER NOT NULL, `finger_state` INTEGER NOT NULL, `color_tag` INTEGER NOT NULL, PRIMARY KEY(`trash_id`), FOREIGN KEY(`trash_id`) REFERENCES `trash`(`trash_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                database.D("CREATE TABLE IF NOT EXISTS `trash` (`trash_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trash_path` TEXT NOT NULL, `removed_date` INTEGER NOT NULL, `is_book` INTEGER NOT NULL)");
                // page_id is the primary key, giving at most one row per page_id; no foreign key
                // ties it to page.path, so no cascade removes these rows when a page row is
                // deleted.
                database.D("CREATE TABLE IF NOT EXISTS `ocr_task` (`page_id` TEXT NOT NULL, `dispatched_time` INTEGER NOT NULL, `uploaded_time` INTEGER NOT NULL, PRIMARY KEY(`page_id`))");
                database.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE under the fixed id 42 means running this again overwrites the
                // single row instead of adding a second one.
                database.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69e6c42f37f0a347b4313bca1b5ced9a')");
            }

            // Drops all seven tables and then only null-checks each entry of h; unlike d(), no
            // callback method is invoked here.
            @Override
            public final void b(m2.b_2 db) {
                n2.a_2 database = (n2.a_2) db;
                database.D("DROP TABLE IF EXISTS `page`");
                database.D("DROP TABLE IF EXISTS `search_page_history`");
                database.D("DROP TABLE IF EXISTS `book`");
                database.D("DROP TABLE IF EXISTS `trash_book`");
                database.D("DROP TABLE IF EXISTS `trash_page`");
                // trash is dropped after trash_book and trash_page, so no remaining table still
                // references it when it goes.
                database.D("DROP TABLE IF EXISTS `trash`");
                database.D("DROP TABLE IF EXISTS `ocr_task`");
                List<j2.t_2.b_2> list = BookshelfDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Objects.requireNonNull throws NullPointerException on a null entry and
                        // stops the loop there; non-null entries are left untouched.
                        Objects.requireNonNull(BookshelfDatabase_Impl.this.h.get(i));
                    }
                }
            }

            // Performs the same null-only pass over h as the end of b(), without touching the
            // database.
            @Override
            public final void c() {
                List<j2.t_2.b_2> list = BookshelfDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(BookshelfDatabase_Impl.this.h.get(i));
                    }
                }
            }

            // Order matters: db is stored in this.a first, foreign keys are switched on,
            // k(database) runs, and only then does each entry of h receive the connection through
            // its a method, so every callback already has enforcement on.
            @Override
            public final void d(m2.b_2 db) {
                BookshelfDatabase_Impl.this.a = db;
                n2.a_2 database = (n2.a_2) db;
                database.D("PRAGMA foreign_keys = ON");
                BookshelfDatabase_Impl.this.k(database);
                List<j2.t_2.b_2> list = BookshelfDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        BookshelfDatabase_Impl.this.h.get(i).a(database);
                    }
                }
            }

            // Checks the tables in the order page, search_page_history, book, trash_book,
            // trash_page, trash, ocr_task and stops at the first expected description that is not
            // equal to what l2.d_2.a returns for that table name; for example, if page and
            // search_page_history match but book differs, the result is false with the book
            // message and the remaining four tables are never compared.
            @Override
            public final u.b_2 g(m2.b_2 db) {
                HashMap hashMap = new HashMap(9);
                // Each column entry repeats the CREATE TABLE in a(): true matches NOT NULL, and
                // the fourth argument is 1 only for the primary key column, here path, and 0 for
                // the rest.
                hashMap.put("path", new l2.d_2.a_2("path", "TEXT", true, 1, (String) null, 1));
                hashMap.put("date", new l2.d_2.a_2("date", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("page_no", new l2.d_2.a_2("page_no", "REAL", true, 0, (String) null, 1));
                hashMap.put("ocr_state", new l2.d_2.a_2("ocr_state", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("ocr_date", new l2.d_2.a_2("ocr_date", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("briderio_state", new l2.d_2.a_2("briderio_state", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("enhance_state", new l2.d_2.a_2("enhance_state", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("finger_state", new l2.d_2.a_2("finger_state", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("color_tag", new l2.d_2.a_2("color_tag", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // The false flag matches the CREATE INDEX in a(), which has no UNIQUE, and the
                // column list holds only date.
                hashSet2.add(new l2.d_2.d_3("index_page_date", false, Arrays.asList(new String[]{"date"})));
                l2.d_2 pageInfo = new l2.d_2("page", hashMap, hashSet, hashSet2);
                l2.d_2 existingPage = l2.d_2.a(db, "page");
                if (!pageInfo.equals(existingPage)) {
                    // The message names the table with its entity class and prints both
                    // descriptions, so a mismatch report shows the expected and found layouts one
                    // after the other.
                    return new u.b_2(false, "page(com.valnotix.livedewarp.data.Page).\n Expected:\n" + pageInfo + "\n Found:\n" + existingPage);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("date", new l2.d_2.a_2("date", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("keyword", new l2.d_2.a_2("keyword", "TEXT", true, 0, (String) null, 1));
                hashMap2.put("id", new l2.d_2.a_2("id", "INTEGER", true, 1, (String) null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                l2.d_2 searchHistoryInfo = new l2.d_2("search_page_history", hashMap2, hashSet3, hashSet4);
                l2.d_2 existingSearchHistory = l2.d_2.a(db, "search_page_history");
                if (!searchHistoryInfo.equals(existingSearchHistory)) {
                    return new u.b_2(false, "search_page_history(com.valnotix.livedewarp.data.SearchPageHistory).\n Expected:\n" + searchHistoryInfo + "\n Found:\n" + existingSearchHistory);
                }
                HashMap hashMap3 = new HashMap(5);
                hashMap3.put("id", new l2.d_2.a_2("id", "INTEGER", true, 1, (String) null, 1));
                hashMap3.put("date", new l2.d_2.a_2("date", "INTEGER", true, 0, (String) null, 1));
                hashMap3.put("title", new l2.d_2.a_2("title", "TEXT", true, 0, (String) null, 1));
                hashMap3.put("cover", new l2.d_2.a_2("cover", "TEXT", true, 0, (String) null, 1));
                hashMap3.put("last_access_time", new l2.d_2.a_2("last_access_time", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                l2.d_2 bookInfo = new l2.d_2("book", hashMap3, hashSet5, hashSet6);
                l2.d_2 existingBook = l2.d_2.a(db, "book");
                if (!bookInfo.equals(existingBook)) {
                    return new u.b_2(false, "book(com.valnotix.livedewarp.data.Book).\n Expected:\n" + bookInfo + "\n Found:\n" + existingBook);
                }
                HashMap hashMap4 = new HashMap(7);
                hashMap4.put("trash_id", new l2.d_2.a_2("trash_id", "INTEGER", true, 1, (String) null, 1));
                hashMap4.put("inner_page_count", new l2.d_2.a_2("inner_page_count", "INTEGER", true, 0, (String) null, 1));
                hashMap4.put("id", new l2.d_2.a_2("id", "INTEGER", true, 0, (String) null, 1));
                hashMap4.put("date", new l2.d_2.a_2("date", "INTEGER", true, 0, (String) null, 1));
                hashMap4.put("title", new l2.d_2.a_2("title", "TEXT", true, 0, (String) null, 1));
                hashMap4.put("cover", new l2.d_2.a_2("cover", "TEXT", true, 0, (String) null, 1));
                hashMap4.put("last_access_time", new l2.d_2.a_2("last_access_time", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet7 = new HashSet(1);
                // The foreign key entry mirrors the FOREIGN KEY clause in a(): parent table trash,
                // ON DELETE CASCADE, ON UPDATE NO ACTION, and trash_id mapped to trash_id.
                hashSet7.add(new l2.d_2.b_2("trash", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"trash_id"}), Arrays.asList(new String[]{"trash_id"})));
                l2.d_2 trashBookInfo = new l2.d_2("trash_book", hashMap4, hashSet7, new HashSet(0));
                l2.d_2 existingTrashBook = l2.d_2.a(db, "trash_book");
                if (!trashBookInfo.equals(existingTrashBook)) {
                    return new u.b_2(false, "trash_book(com.valnotix.livedewarp.data.TrashBook).\n Expected:\n" + trashBookInfo + "\n Found:\n" + existingTrashBook);
                }
                HashMap hashMap5 = new HashMap(11);
                hashMap5.put("trash_id", new l2.d_2.a_2("trash_id", "INTEGER", true, 1, (String) null, 1));
                hashMap5.put("origin_path", new l2.d_2.a_2("origin_path", "TEXT", true, 0, (String) null, 1));
                hashMap5.put("path", new l2.d_2.a_2("path", "TEXT", true, 0, (String) null, 1));
                hashMap5.put("date", new l2.d_2.a_2("date", "INTEGER", true, 0, (String) null, 1));
                hashMap5.put("page_no", new l2.d_2.a_2("page_no", "REAL", true, 0, (String) null, 1));
                hashMap5.put("ocr_state", new l2.d_2.a_2("ocr_state", "INTEGER", true, 0, (String) null, 1));
                hashMap5.put("ocr_date", new l2.d_2.a_2("ocr_date", "INTEGER", true, 0, (String) null, 1));
                hashMap5.put("briderio_state", new l2.d_2.a_2("briderio_state", "INTEGER", true, 0, (String) null, 1));
                hashMap5.put("enhance_state", new l2.d_2.a_2("enhance_state", "INTEGER", true, 0, (String) null, 1));
                hashMap5.put("finger_state", new l2.d_2.a_2("finger_state", "INTEGER", true, 0, (String) null, 1));
                hashMap5.put("color_tag", new l2.d_2.a_2("color_tag", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet8 = new HashSet(1);
                hashSet8.add(new l2.d_2.b_2("trash", "CASCADE", "NO ACTION", Arrays.asList(new String[]{"trash_id"}), Arrays.asList(new String[]{"trash_id"})));
                l2.d_2 trashPageInfo = new l2.d_2("trash_page", hashMap5, hashSet8, new HashSet(0));
                l2.d_2 existingTrashPage = l2.d_2.a(db, "trash_page");
                if (!trashPageInfo.equals(existingTrashPage)) {
                    return new u.b_2(false, "trash_page(com.valnotix.livedewarp.data.TrashPage).\n Expected:\n" + trashPageInfo + "\n Found:\n" + existingTrashPage);
                }
                HashMap hashMap6 = new HashMap(4);
                hashMap6.put("trash_id", new l2.d_2.a_2("trash_id", "INTEGER", true, 1, (String) null, 1));
                hashMap6.put("trash_path", new l2.d_2.a_2("trash_path", "TEXT", true, 0, (String) null, 1));
                hashMap6.put("removed_date", new l2.d_2.a_2("removed_date", "INTEGER", true, 0, (String) null, 1));
                hashMap6.put("is_book", new l2.d_2.a_2("is_book", "INTEGER", true, 0, (String) null, 1));
                l2.d_2 trashInfo = new l2.d_2("trash", hashMap6, new HashSet(0), new HashSet(0));
                l2.d_2 existingTrash = l2.d_2.a(db, "trash");
                if (!trashInfo.equals(existingTrash)) {
                    return new u.b_2(false, "trash(com.valnotix.livedewarp.data.Trash).\n Expected:\n" + trashInfo + "\n Found:\n" + existingTrash);
                }
                HashMap hashMap7 = new HashMap(3);
                hashMap7.put("page_id", new l2.d_2.a_2("page_id", "TEXT", true, 1, (String) null, 1));
                hashMap7.put("dispatched_time", new l2.d_2.a_2("dispatched_time", "INTEGER", true, 0, (String) null, 1));
                hashMap7.put("uploaded_time", new l2.d_2.a_2("uploaded_time", "INTEGER", true, 0, (String) null, 1));
                l2.d_2 ocrTaskInfo = new l2.d_2("ocr_task", hashMap7, new HashSet(0), new HashSet(0));
                l2.d_2 existingOcrTask = l2.d_2.a(db, "ocr_task");
                // The test is inverted for the last table: a match here is the only path that
                // returns true, and its message is then null.
                if (ocrTaskInfo.equals(existingOcrTask)) {
                    return new u.b_2(true, (String) null);
                }
                return new u.b_2(false, "ocr_task(com.valnotix.livedewarp.data.OcrTask).\n Expected:\n" + ocrTaskInfo + "\n Found:\n" + existingOcrTask);
            }

            @Override
            public final void e() {
            }

            @Override
            public final void f(m2.b_2 db) {
                l2.c_2.a(db);
            }
        }, "69e6c42f37f0a347b4313bca1b5ced9a", "788bc705ae6191f0f259577c8954e874");
        // configuration.b is checked only after openHelper is built, so the anonymous callbacks
        // exist even when this method ends in the IllegalArgumentException and configuration.a is
        // never called.
        Context context = configuration.b;
        String str = configuration.c;
        if (context != null) {
            return configuration.a.a(new m2.c_2.b_2(context, str, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    /**
     * Maps each of the seven DAO interfaces returned by the getters below to an empty list of
     * classes.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> g() {
        HashMap hashMap = new HashMap();
        hashMap.put(PageDao.class, Collections.emptyList());
        hashMap.put(BookDao.class, Collections.emptyList());
        hashMap.put(TrashDao.class, Collections.emptyList());
        hashMap.put(TrashPageDao.class, Collections.emptyList());
        hashMap.put(OcrTaskDao.class, Collections.emptyList());
        hashMap.put(TrashBookDao.class, Collections.emptyList());
        hashMap.put(SearchPageHistoryDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked locking: the first read skips the lock once the field is set, and the second
     * null check inside synchronized(this) stops two racing threads from each building a
     * TrashDaoImpl; all seven getters lock the same object, so building one DAO briefly blocks the
     * others.
     */
    @Override
    public final TrashDao getPageDao() {
        TrashDaoImpl trashDaoImpl2;
        if (this.trashDaoImpl != null) {
            return this.trashDaoImpl;
        }
        synchronized (this) {
            if (this.trashDaoImpl == null) {
                this.trashDaoImpl = new TrashDaoImpl(this);
            }
            trashDaoImpl2 = this.trashDaoImpl;
        }
        // Returning the value read under the lock avoids a further read of the volatile field.
        return trashDaoImpl2;
    }

    /**
     * Same pattern, returning the cached SearchPageHistoryDaoImpl.
     */
    @Override
    public final SearchPageHistoryDao getBookDao() {
        SearchPageHistoryDaoImpl searchPageHistoryDaoImpl2;
        if (this.searchPageHistoryDaoImpl != null) {
            return this.searchPageHistoryDaoImpl;
        }
        synchronized (this) {
            if (this.searchPageHistoryDaoImpl == null) {
                this.searchPageHistoryDaoImpl = new SearchPageHistoryDaoImpl(this);
            }
            searchPageHistoryDaoImpl2 = this.searchPageHistoryDaoImpl;
        }
        return searchPageHistoryDaoImpl2;
    }

    /**
     * Same pattern, building the one PageDaoImpl for this database under the shared lock on first
     * use.
     */
    @Override
    public final PageDao getTagDao() {
        PageDaoImpl pageDaoImpl2;
        if (this.pageDaoImpl != null) {
            return this.pageDaoImpl;
        }
        synchronized (this) {
            if (this.pageDaoImpl == null) {
                this.pageDaoImpl = new PageDaoImpl(this);
            }
            pageDaoImpl2 = this.pageDaoImpl;
        }
        return pageDaoImpl2;
    }

    /**
     * Same pattern, building the one BookDaoImpl under the shared lock on first use.
     */
    @Override
    public final BookDao getSettingDao() {
        BookDaoImpl bookDaoImpl2;
        if (this.bookDaoImpl != null) {
            return this.bookDaoImpl;
        }
        synchronized (this) {
            if (this.bookDaoImpl == null) {
                this.bookDaoImpl = new BookDaoImpl(this);
            }
            bookDaoImpl2 = this.bookDaoImpl;
        }
        return bookDaoImpl2;
    }

    /**
     * Same pattern, building the one TrashPageDaoImpl under the shared lock on first use.
     */
    @Override
    public final TrashPageDao getMemoDao() {
        TrashPageDaoImpl trashPageDaoImpl2;
        if (this.trashPageDaoImpl != null) {
            return this.trashPageDaoImpl;
        }
        synchronized (this) {
            if (this.trashPageDaoImpl == null) {
                this.trashPageDaoImpl = new TrashPageDaoImpl(this);
            }
            trashPageDaoImpl2 = this.trashPageDaoImpl;
        }
        return trashPageDaoImpl2;
    }

    /**
     * Same pattern, building the one TrashBookDaoImpl under the shared lock on first use.
     */
    @Override
    public final TrashBookDao getFileDao() {
        TrashBookDaoImpl trashBookDaoImpl2;
        if (this.trashBookDaoImpl != null) {
            return this.trashBookDaoImpl;
        }
        synchronized (this) {
            if (this.trashBookDaoImpl == null) {
                this.trashBookDaoImpl = new TrashBookDaoImpl(this);
            }
            trashBookDaoImpl2 = this.trashBookDaoImpl;
        }
        return trashBookDaoImpl2;
    }

    /**
     * Same pattern, building the one OcrTaskDaoImpl under the shared lock on first use.
     */
    @Override
    public final OcrTaskDao getDeleteDao() {
        OcrTaskDaoImpl ocrTaskDaoImpl2;
        if (this.ocrTaskDaoImpl != null) {
            return this.ocrTaskDaoImpl;
        }
        synchronized (this) {
            if (this.ocrTaskDaoImpl == null) {
                this.ocrTaskDaoImpl = new OcrTaskDaoImpl(this);
            }
            ocrTaskDaoImpl2 = this.ocrTaskDaoImpl;
        }
        return ocrTaskDaoImpl2;
    }
}
