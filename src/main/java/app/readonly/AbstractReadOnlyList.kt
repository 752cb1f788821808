/*
 * Base class for read-only lists. It gives List-contract equality and hashing, linear index
 * searches, and iterator and sublist views built on this list. equals and hashCode are final and
 * compare element by element in order, so an instance equals any List with the same elements.
 */
package app.readonly

import androidx.collection.T_2

abstract class AbstractReadOnlyList<out E> : AbstractCollection<E>(), List<E> {
    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        if (size != other.size) return false
        // The sizes already match, so inIt.next() cannot run past the end.
        val inIt = other.iterator()
        this.forEach { outElem ->
            if (outElem != inIt.next()) return false
        }
        return true
    }

    final override fun hashCode(): Int {
        // Starts at 1 and folds 31 * acc + hash. For [1, 2]: 31 * 1 + 1 = 32, then 31 * 32 + 2 =
        // 994.
        return this.fold(1) { acc, e -> 31 * acc + (e?.hashCode() ?: 0) }
    }

    override fun indexOf(element: @UnsafeVariance E): Int {
        this.forEachIndexed { index, e ->
            if (e == element) return index
        }
        return -1
    }

    override fun iterator(): Iterator<E> = T_2(this, 2)

    override fun lastIndexOf(element: @UnsafeVariance E): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            // After previous(), nextIndex() is the index of the element just returned. For a
            // size-3 list matching at the end, this returns 2.
            if (iterator.previous() == element) return iterator.nextIndex()
        }
        return -1
    }

    override fun listIterator(): ListIterator<E> = ReadOnlyListIterator(this, 0)

    override fun listIterator(index: Int): ListIterator<E> = ReadOnlyListIterator(this, index)

    override fun subList(fromIndex: Int, toIndex: Int): List<E> = ReadOnlySubList(this, fromIndex, toIndex)
}
