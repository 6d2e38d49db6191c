/*
 * Builds a LongArray by appending each element, read with decodeLongElement at its index, to a
 * LongArrayBuilder; empty() gives the zero-length array.
 */
package codecs

import encoding.CompositeDecoder

@PublishedApi
internal object LongArrayCodec : PrimitiveArrayCodec<Long, LongArray, LongArrayBuilder>(LongCodec) {

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: LongArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeLongElement(descriptor, index))
    }

    override fun LongArray.toBuilder(): LongArrayBuilder = LongArrayBuilder(this)

    override fun empty(): LongArray = LongArray(0)
}
