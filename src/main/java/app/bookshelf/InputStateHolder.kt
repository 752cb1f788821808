// Marker for a combined LiveData input that has not delivered a value yet (compared by identity).
package app.bookshelf

object InputStateHolder
