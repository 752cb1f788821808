package callbacks

import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A key function of a page list. Kind 15: the section of a page in date order (the day it was
 * scanned, e.g. "2024.05.31"). As an observer (kind 16, the PDF preview's page count) it does
 * nothing: the pager's own observer shows the count.
 */
class Callback(val kind: Int) : (Page) -> Any, androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {}

    private val format = SimpleDateFormat("yyyy.MM.dd", Locale.US)

    override fun invoke(page: Page): Any = when (kind) {
        15 -> format.format(Date(page.date))
        else -> 0
    }
}
