/*
 * View model that merges a live book query with the stored sort-order preference into one LiveData
 * of sorted books.
 */
package app.bookshelf;

import androidx.lifecycle.MutableLiveData;

import app.camera.AppDatabase;

import app.db.page.BookshelfQueryRunner;

import app.prefs.EnumPref;

import app.coercion.Coercions;

import app.model.SortOrder;

import app.prefs.AppPreferences;

public final class BookListViewModel extends CombinedLiveDataViewModel {
    public final androidx.lifecycle.N_2 booksLiveData;
    public final MutableLiveData mutableLiveData;

    public BookListViewModel() {
        // Builds the query LiveData from the book DAO's database, passing the table name book and
        // a BookshelfQueryRunner.
        tasks.A_2 createLiveData = AppDatabase.getInstance().bookDao().database.h().a(new String[]{"book"}, false, new BookshelfQueryRunner(1));

        this.mutableLiveData = new MutableLiveData();
        AppPreferences pref = AppPreferences.INSTANCE;

        // Reads the KEY_BOOKS_SORT preference, with MODIFIED_DATE_DESC as its default.
        EnumPref enumPref = Coercions.enumPref("KEY_BOOKS_SORT", SortOrder.MODIFIED_DATE_DESC);

        // The preference is registered as a source before it is combined.
        addSource(enumPref);
        // Each time either input changes, the latest book list and sort order are paired and
        // SortedWithFunction is applied.
        this.booksLiveData = combine2(createLiveData, enumPref, SortedWithFunction.INSTANCE);
    }
}
