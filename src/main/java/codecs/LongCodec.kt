package codecs

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer

@PublishedApi
internal object LongCodec : KSerializer<Long> {
    // kotlinx's own "kotlin.Long" descriptor of kind PrimitiveKind.LONG; a second one under that name is refused.
    override val descriptor: SerialDescriptor = Long.serializer().descriptor
    /**
     * Reads one bare long value; no structure or element index is involved.
     */
    override fun deserialize(decoder: Decoder): Long{
        return decoder.decodeLong()
    }

    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)


}
