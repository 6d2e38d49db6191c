/*
 * Base input whose type tag each shown subclass fixes in its constructor call.
 */
package app.media.input

import com.google.gson.annotations.SerializedName

open class MediaInput(@SerializedName("type") val type: MediaType)
