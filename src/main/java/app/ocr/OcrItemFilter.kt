/*
 * Narrows OCR items by date range, and books either to a selected book or to titles containing a
 * keyword.
 */
package app.ocr

import android.icu.text.Collator
import android.icu.text.RuleBasedCollator
import android.icu.text.StringSearch
import app.book.Book
import app.model.DateRange
import app.model.DefaultDateRange
import java.text.StringCharacterIterator

object OcrItemFilter {
    fun byDateRange(
        dateRange: DateRange,
        items: List<OcrItem>
    ): List<OcrItem> {
        // Only the default range hides TICKET_PREMIUM items; any other DateRange keeps every item.
        return when (dateRange) {
            is DefaultDateRange -> items.filter { it.itemType != SubscriptionType.TICKET_PREMIUM }
            else -> items
        }
    }

    fun byKeyword(selectedBook: Book?, bookKeyword: String, books: List<Book>): List<Book> {
        // A selected book overrides the keyword, and only books with its id remain.
        return if (selectedBook == null) {
            books.filter { book ->
                // Case- and accent-insensitive search of the keyword in the title
                val collator = Collator.getInstance()
                collator.strength = Collator.PRIMARY
                collator.decomposition = Collator.CANONICAL_DECOMPOSITION
                // An empty keyword gives 0, so every book matches. An empty title gives DONE, so
                // that book is dropped. Otherwise first() returns the offset of the first match,
                // or DONE when there is none.
                val textSearch = if (bookKeyword.isEmpty()) 0 else if (book.title.isEmpty()) StringSearch.DONE else StringSearch(bookKeyword, StringCharacterIterator(book.title), collator as RuleBasedCollator).first()
                textSearch != StringSearch.DONE
            }
        }
        else {
            books.filter { book -> book.id == selectedBook.id }
        }
    }
}
