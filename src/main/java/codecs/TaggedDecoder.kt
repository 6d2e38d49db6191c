/*
 * Routes every primitive read to an abstract decodeTagged* method keyed by a tag. Value-level
 * reads such as decodeLong pop their tag off the tags stack. Element-level reads such as
 * decodeLongElement build the tag from the descriptor and index through getTag and leave the stack
 * alone. decodeSerializableElement pushes the element's tag and then defers to
 * decodeSerializableValue, so nested value reads find it on top. Subclasses supply getTag,
 * decodeSerializableValue and the tag-keyed reads.
 */
package codecs

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.DeserializationStrategy

abstract class TaggedDecoder<Tag : Any> : Decoder, CompositeDecoder {

    // Tags of the elements being decoded, used as a stack.
    val tags = ArrayList<Tag>()

    // Get current tag and remove it from the list.
    fun popTag(): Tag {
        // This takes the most recently pushed tag. With an empty stack, lastIndex is -1 and
        // removeAt throws, so a value-level read needs a tag pushed first.
        val result = tags.removeAt(tags.lastIndex)
        // Setting the flag tells decodeSerializableElement that this element's tag is already
        // consumed.
        tagPopped = true
        return result
    }

    // Set by popTag(), so that decodeSerializableElement does not pop the same tag twice.
    var tagPopped = false

    override fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        // getTag is declared to return String, and the result is cast to Tag before it is pushed.
        tags.add(getTag(descriptor, index) as Tag)
        val ret = decodeSerializableValue(deserializer)
        // The value decoder may already have popped the tag
        if (!tagPopped) popTag()
        // The reset lets the next element start unflagged. For example, a Long element at index 2
        // pushes its tag, decodeLong pops it and sets the flag, and no second pop happens here. If
        // the deserializer never pops, the tag is removed here instead.
        tagPopped = false
        return ret
    }

    abstract override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

    override fun decodeBoolean(): Boolean {
        // Each value-level read pops the top tag, so it works only after a tag has been pushed, as
        // in decodeSerializableElement.
        return decodeTaggedBoolean(popTag())
    }

    override fun decodeByte(): Byte {
        return decodeTaggedByte(popTag())
    }

    override fun decodeShort(): Short {
        return decodeTaggedShort(popTag())
    }

    override fun decodeInt(): Int {
        return decodeTaggedInt(popTag())
    }

    override fun decodeLong(): Long {
        return decodeTaggedLong(popTag())
    }

    override fun decodeFloat(): Float {
        return decodeTaggedFloat(popTag())
    }

    override fun decodeDouble(): Double {
        return decodeTaggedDouble(popTag())
    }

    override fun decodeChar(): Char {
        return decodeTaggedChar(popTag())
    }

    override fun decodeString(): String {
        return decodeTaggedString(popTag())
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        return decodeTaggedEnum(popTag(), enumDescriptor)
    }

    /**
     * The tag comes off the stack, while the caller's descriptor is passed through unchanged.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = decodeTaggedInline(popTag(), descriptor)

    fun decodeUnit() { /* nothing */
    }

    fun beginDecoding() { /* nothing */
    }

    /**
     * Element reads compute their tag directly and never touch tags or tagPopped.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeTaggedBoolean(getTag(descriptor, index) as Tag)
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeTaggedByte(getTag(descriptor, index) as Tag)
    }

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeTaggedShort(getTag(descriptor, index) as Tag)
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeTaggedInt(getTag(descriptor, index) as Tag)
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeTaggedLong(getTag(descriptor, index) as Tag)
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeTaggedFloat(getTag(descriptor, index) as Tag)
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeTaggedDouble(getTag(descriptor, index) as Tag)
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeTaggedChar(getTag(descriptor, index) as Tag)
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeTaggedString(getTag(descriptor, index) as Tag)
    }

    /**
     * The inline decoder receives the element's own descriptor, not the parent structure's.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder = decodeTaggedInline(getTag(descriptor, index) as Tag, descriptor.getElementDescriptor(index))

    abstract fun decodeTaggedBoolean(tag: Tag): Boolean

    abstract fun decodeTaggedByte(tag: Tag): Byte

    abstract fun decodeTaggedChar(tag: Tag): Char

    abstract fun decodeTaggedDouble(tag: Tag): Double

    abstract fun decodeTaggedEnum(tag: Tag, enumDescriptor: SerialDescriptor): Int

    abstract fun decodeTaggedFloat(tag: Tag): Float

    abstract fun decodeTaggedInline(tag: Tag, inlineDescriptor: SerialDescriptor): Decoder

    abstract fun decodeTaggedInt(tag: Tag): Int

    abstract fun decodeTaggedLong(tag: Tag): Long

    abstract fun decodeTaggedShort(tag: Tag): Short

    abstract fun decodeTaggedString(tag: Tag): String

    /**
     * This maps a structure descriptor and element index to the tag used by every element read and
     * push above.
     */
    abstract fun getTag(descriptor: SerialDescriptor, index: Int): String

}
