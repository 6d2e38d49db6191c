package codecs

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.KSerializer

/**
 * Base serializer that decodes a collection element by element into a [Builder].
 */
public abstract class CollectionCodec<Element, Collection, Builder> : KSerializer<Collection> {

    /**
     * Creates an empty [builder][Builder].
     */
    abstract fun createBuilder(): Builder

    /**
     * Returns a size of the backing collection represented by the [Builder].
     */
    abstract fun Builder.builderSize(): Int

    /**
     * Converts this collection into the [Builder].
     */
    abstract fun Collection.toBuilder(): Builder

    /**
     * Converts the contents of the [Builder] to the original [Collection].
     */
    abstract fun Builder.toResult(): Collection

    /**
     * Decodes the content of the [decoder] to the given [builder] for a specified [index].
     */
    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)

    /**
     * Decodes the encoded [Collection] from the [decoder] into a new builder.
     */
    fun decodeCollection(decoder: Decoder): Collection {
        val builder = createBuilder()
        // Decoded indices are shifted by the builder's starting size: with size 3, element 0 is
        // read as index 3.
        val startIndex = builder.builderSize()
        val compositeDecoder = decoder.beginStructure(descriptor)
        compositeDecoder.run {
            loop@ while (true) {
                val index = decodeElementIndex(descriptor)
                // An empty input hits DECODE_DONE at once and returns the builder's initial
                // contents.
                if (index == CompositeDecoder.DECODE_DONE) break@loop
                readElement(compositeDecoder, index + startIndex, builder, true)
            }
            // Reached only after DECODE_DONE; an exception from readElement leaves the structure
            // unended.
            endStructure(descriptor)
        }
        return builder.toResult()
    }

    override fun deserialize(decoder: Decoder): Collection {
        return decodeCollection(decoder)
    }
}
