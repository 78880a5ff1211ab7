package app.util.array

@JvmField
val EMPTY_INTS = IntArray(0)

@JvmField
val EMPTY_LONGS = LongArray(0)

@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

// Returns the index of value, or the bitwise complement of its insertion point
fun intBinarySearch(array: IntArray, size: Int, value: Int): Int {
    // Expects the first size elements sorted ascending. A miss returns a negative number:
    // insertion point 2 gives -3, and inv() of that gives 2 again.
    var low = 0
    var high = size - 1
    while (low <= high) {
        // ushr keeps the midpoint correct even when low + high overflows Int.
        val mid = (low + high) ushr 1
        val midValue = array[mid]
        if (midValue < value) {
            low = mid + 1
        } else if (midValue > value) {
            high = mid - 1
        } else {
            return mid
        }
    }
    return low.inv()
}

// Returns the index of value, or the bitwise complement of its insertion point
fun longBinarySearch(array: LongArray, size: Int, value: Long): Int {
    // Same contract as intBinarySearch, for longs.
    var low = 0
    var high = size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = array[mid]
        if (midValue < value) {
            low = mid + 1
        } else if (midValue > value) {
            high = mid - 1
        } else {
            return mid
        }
    }
    return low.inv()
}

// Rounds up to the next power of two minus 12 bytes
fun idealByteArraySize(need: Int): Int {
    for (i in 4 until 32) {
        // Steps through 2^4..2^31 less 12. For example, need 100 gives 116.
        if (need <= (1 shl i) - 12) {
            return (1 shl i) - 12
        }
    }
    return need
}

fun idealIntArraySize(need: Int): Int {
    // The need is in elements and is sized in bytes. For example, 10 ints is 40 bytes, which
    // rounds to 52 bytes, or 13 ints.
    return idealByteArraySize(need * 4) / 4
}

fun idealLongArraySize(need: Int): Int {
    return idealByteArraySize(need * 8) / 8
}

fun safeEquals(a: Any?, b: Any?): Boolean {
    return a == b
}
