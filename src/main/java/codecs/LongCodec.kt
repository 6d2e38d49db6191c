package codecs

import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import encoding.Decoder
import serialization.KSerializer

@PublishedApi
internal object LongCodec : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG)
    /**
     * Reads one bare long value; no structure or element index is involved.
     */
    override fun deserialize(decoder: Decoder): Long{
        return decoder.decodeLong()
    }


}
