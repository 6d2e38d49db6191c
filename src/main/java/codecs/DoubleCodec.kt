package codecs

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

@PublishedApi
internal object DoubleCodec : KSerializer<Double> {
    // kotlinx's own "kotlin.Double" descriptor of kind PrimitiveKind.DOUBLE; a second one under that name is refused.
    override val descriptor: SerialDescriptor = Double.serializer().descriptor
    /**
     * Reads one bare double value; no structure or element index is involved.
     */
    override fun deserialize(decoder: Decoder): Double {
        return decoder.decodeDouble()
    }

    override fun serialize(encoder: Encoder, value: Double) = encoder.encodeDouble(value)
}
