/*
 * Builds a DoubleArray by appending each element, read with decodeDoubleElement at the given
 * index, to a DoubleArrayBuilder; empty() supplies the zero-length array.
 */
package codecs

import encoding.CompositeDecoder

@PublishedApi
internal object DoubleArrayCodec : PrimitiveArrayCodec<Double, DoubleArray, DoubleArrayBuilder>(DoubleCodec) {

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun DoubleArray.toBuilder(): DoubleArrayBuilder = DoubleArrayBuilder(this)

    override fun empty(): DoubleArray = DoubleArray(0)
}
