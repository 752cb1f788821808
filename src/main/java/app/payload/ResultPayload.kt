/*
 * Wraps a single Book so it travels as one payload.
 */
package app.payload

import model.Book

class ResultPayload(val payload: Book)
