package util.arrays

@JvmField
public val EMPTY_INT_ARRAY: IntArray = IntArray(0)

@JvmField
public val EMPTY_LONG_ARRAY: LongArray = LongArray(0)

@JvmField
public val EMPTY_OBJECT_ARRAY: Array<Any> = arrayOf()

// Searches the first [size] elements; returns the index of [key] or the inverted insertion point.
public fun binarySearchInt(size: Int, key: Int, array: IntArray): Int {
  var low: Int = 0
  var high: Int = size - 1
  while (low <= high) {
    // ushr keeps mid correct even if low + high overflows Int.
    val mid: Int = (low + high).ushr(1)
    if (array[mid] < key) {
      low = mid + 1
    }
    else if (array[mid] > key) {
      high = mid - 1
    }
    else {
      return mid
    }
  }
  // A miss returns -(insertion point) - 1, which is always negative. For example, key 5 in [1, 3,
  // 7] gives -3.
  return low.inv()
}

// Searches the first [size] elements; returns the index of [key] or the inverted insertion point.
public fun binarySearchLong(array: LongArray, size: Int, key: Long): Int {
  var low: Int = 0
  var high: Int = size - 1
  while (low <= high) {
    val mid: Int = (low + high).ushr(1)
    if (array[mid] < key) {
      low = mid + 1
    }
    else if (array[mid] > key) {
      high = mid - 1
    }
    else {
      return mid
    }
  }
  return low.inv()
}

public fun throwIllegalArgument(message: String) {
  throw IllegalArgumentException(message)
}

public fun throwIndexOutOfBounds(message: String) {
  throw IndexOutOfBoundsException(message)
}

public fun throwNoSuchElement(message: String) {
  throw NoSuchElementException(message)
}
