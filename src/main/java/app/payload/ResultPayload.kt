package app.payload

import app.book.Book

/**
 * Holds a Book as one payload value.
 */
class ResultPayload(val payload: Book)
