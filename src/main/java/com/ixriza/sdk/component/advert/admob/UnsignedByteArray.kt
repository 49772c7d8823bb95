/*
 * Presents a ByteArray as a read-only Collection of UByte through an inline value class whose only
 * state is that array. Each Collection member delegates to StorageHelper, which converts between
 * signed and unsigned bytes by keeping the same bits, so a stored -1 reads as 255u. Iteration goes
 * through ByteIterator, which walks the array by index. addByte always throws.
 */
package com.ixriza.sdk.component.advert.admob

import kotlin.ExperimentalUnsignedTypes
import kotlin.SinceKotlin
import kotlin.jvm.JvmInline

@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
value class UnsignedByteArray @PublishedApi internal constructor(@PublishedApi internal val storage: ByteArray) : Collection<UByte> {

    /**
     * Allocates a zero-filled array of the given size; a negative size makes the ByteArray
     * constructor throw.
     */
    constructor(size: Int) : this(AllocateHelper.allocate(size))

    override fun contains(element: UByte): Boolean {
        return containsByte(element)
    }

    override fun containsAll(elements: Collection<UByte>): Boolean {
        return StorageHelper.containsAll(storage, elements)
    }

    fun containsByte(b: UByte): Boolean {
        return StorageHelper.contains(storage, b)
    }

    override fun isEmpty(): Boolean {
        return StorageHelper.isEmpty(storage)
    }

    override fun iterator(): Iterator<UByte> {
        return StorageHelper.iterator(storage)
    }

    override val size: Int
        get() = StorageHelper.size(storage)

    fun addByte(b: UByte): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun toString(): String {
        return storageToString()
    }

    private fun storageToString(): String {
        return StorageHelper.toString(storage)
    }

    companion object {
        object AllocateHelper {
            fun allocate(size: Int): ByteArray {
                return requireStorage(ByteArray(size))
            }

            fun requireStorage(storage: ByteArray): ByteArray {
                return storage
            }
        }

        class ByteIterator(private val storage: ByteArray) : Iterator<UByte> {
            private var index = 0
            override fun hasNext() = index < storage.size

            override fun next() = nextByte()

            fun nextByte(): UByte {
                // index++ reads the current slot and then advances, so hasNext becomes false after
                // the last byte.
                if (index >= storage.size) throw NoSuchElementException(index.toString())
                return (storage[index++]).toUByte()
            }
        }

        object StorageHelper {
            fun contains(storage: ByteArray, element: UByte): Boolean {
                // Matching is by bit pattern: 200u becomes the byte -56 before the search.
                return storage.contains(element.toByte())
            }

            fun containsAll(storage: ByteArray, elements: Collection<UByte>): Boolean {
                // Elements that are not UByte (possible through unchecked callers) never match
                (elements as Collection<*>).forEach {
                    if (!(it is UByte && contains(storage, it))) return false
                }
                // An empty elements collection reaches this line directly and yields true.
                return true
            }

            fun getByteAt(storage: ByteArray, index: Int): UByte {
                // Reinterprets the signed byte, so -1 reads as 255u; an index outside the array
                // throws.
                return (storage[index]).toUByte()
            }

            fun size(storage: ByteArray): Int {
                return storage.size
            }

            fun isEmpty(storage: ByteArray): Boolean {
                return storage.isEmpty()
            }

            fun iterator(storage: ByteArray): Iterator<UByte> {
                return ByteIterator(storage)
            }

            fun setByteAt(storage: ByteArray, index: Int, b: UByte) {
                // Writes straight into the shared storage array, bypassing the read-only addByte
                // path.
                storage[index] = b.toByte()
            }

            fun toString(storage: ByteArray): String {
                // contentToString prints signed values, so a stored 255u appears as -1.
                return "UByteArray(storage=${storage.contentToString()})"
            }
        }
    }
}
