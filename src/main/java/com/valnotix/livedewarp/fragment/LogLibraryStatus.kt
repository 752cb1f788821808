/*
 * Gathers library statistics into one bundle: folder and page counts, four database counts, the
 * sort order and free space. It logs the bundle as a stat event and, when Amplitude is enabled,
 * also sends each entry as a user property; every query runs synchronously on the caller's thread.
 */
package com.valnotix.livedewarp.fragment

import androidx.room.util.performBlocking
import android.os.Bundle
import androidx.core.os.bundleOf
import tracking.AmplitudeTracker
import com.valnotix.livedewarp.system.EventLogger
import dao.DaoQueryBlock
import database.DatabaseProvider
import event.EventCategory
import model.Book
import naming.EnumNames
import storage.StorageSpace

internal fun logLibraryStatus(folders: List<Book>, fragment: BooksFragment) {
    val folderRepository = DatabaseProvider.getDatabase().folderRepository()
    val pageRepository = DatabaseProvider.getDatabase().pageRepository()
    // One page count query per folder, sorted largest first, so counts 3, 12 and 0 become 12, 3,
    // 0, giving page_count 15 and top10_folder_page_count "12,3,0".
    val folderPageCounts = folders.map { pageRepository.countPages(it.id) }.sortedDescending()
    val folderCount = folders.size
    val pageCount = folderPageCounts.sum()
    // performBlocking runs each DaoQueryBlock read-only and outside a transaction, and the result
    // must be a Number or the cast throws.
    val ocrCount = (performBlocking(pageRepository.database, true, false, DaoQueryBlock(13)) as Number).toInt()
    val colorTagPageCount = (performBlocking(pageRepository.database, true, false, DaoQueryBlock(10)) as Number).toInt()
    val colorTagColorCount = (performBlocking(pageRepository.database, true, false, DaoQueryBlock(9)) as Number).toInt()
    val viewModel = fragment.viewModel
    val order = viewModel.sort
    val freeSpace = StorageSpace.freeBytes(false)
    val top10Pages = folderPageCounts.take(10)
    val secureFolderCount = (performBlocking(folderRepository.database, true, false, DaoQueryBlock(2)) as Number).toInt()
    // Maps the sort ordinal to its event name; any ordinal above 5 throws, so a new sort value
    // needs its own branch here.
    val sortName = when (order.ordinal) {
        0 -> "folder_name_asc"
        1 -> "folder_name_desc"
        2 -> "date_asc"
        3 -> "date_desc"
        4 -> "modified_date_asc"
        5 -> "modified_date_desc"
        else -> throw NoWhenBranchMatchedException()
    }
    val parameters: Bundle = bundleOf(
        "category" to EnumNames.nameOf(EventCategory.LIBRARY),
        "folder_count" to folderCount,
        "page_count" to pageCount,
        "ocr_count" to ocrCount,
        "colortag_page_count" to colorTagPageCount,
        "colortag_color_count" to colorTagColorCount,
        "sort" to sortName,
        "free_space" to freeSpace,
        "top10_folder_page_count" to top10Pages.joinToString(","),
        "secure_folder_count" to secureFolderCount,
    )
    // Also sent to Amplitude as user properties
    val identify = AmplitudeTracker.identify
    if (AmplitudeTracker.isEnabled()) {
        for (key in parameters.keySet()) {
            val value = parameters.get(key)
            // Null bundle values are skipped, so only present entries reach identify.u.
            if (value != null) {
                identify.u(value, key)
            }
        }
        AmplitudeTracker.amplitude.identify(identify)
    }
    // The stat event is logged whether or not Amplitude is enabled.
    EventLogger.log(parameters, "stat")
}
