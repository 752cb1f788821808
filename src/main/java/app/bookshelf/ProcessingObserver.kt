// A list screen's view model listening to the handwriting-removal service's results (ListenerRegistry).
package app.bookshelf

/**
 * kind 0: [target] is the page list's BookshelfViewModel; any other kind: the library's
 * BookListViewModel2. ServiceResultReceiver hands each result to the target.
 */
class ProcessingObserver(@JvmField val kind: Int, @JvmField val target: Any)
