package app.media.input

import serialization.SerializedField

/**
 * Each subclass passes its own fixed MediaType, so the serialized "type" tells the subclasses
 * apart.
 */
open class MediaInput(@SerializedField("type") val type: MediaType)
