// Kinds of background work queued for a page in the `page_task` table (stored by name).
package com.valnotix.elvedex.data.db.bookshelf.entity

import androidx.annotation.Keep

@Keep
enum class PageTaskType {
    CROP,
}
