package codecs

import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import encoding.Decoder
import serialization.KSerializer

@PublishedApi
internal object DoubleCodec : KSerializer<Double> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Double", PrimitiveKind.DOUBLE)
    /**
     * Reads one bare double value; no structure or element index is involved.
     */
    override fun deserialize(decoder: Decoder): Double {
        return decoder.decodeDouble()
    }
}
