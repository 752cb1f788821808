/*
 * Wraps a single Page so it travels as one payload.
 */
package app.payload

import com.valnotix.elvedex.data.db.bookshelf.entity.Page

class PagePayload(val payload: Page)
