/*
 * Describes one saved painting for kotlinx.serialization under a fixed serial name rather than its
 * Kotlin class name. Every field has a default, so missing keys still decode.
 */
package app.model

import app.paint2.PaintSize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.util.Date

@Serializable
@SerialName("com.valnonix.ai.camera.data.db.model.PaintModel")
data class PaintModel(
    val id: Long = 0,                           // 提供默认值
    val title: String = "",                     // 提供默认值
    val description: String = "",               // 提供默认值
    val imagePath: String = "",                 // 提供默认值
    val width: Int = 0,                         // 提供默认值
    val height: Int = 0,                        // 提供默认值
    val dataType: Int = 1,                      // 提供默认值
    val imageType: Int = PaintSize.LandscapeSize.INSTANCE.code, // 提供默认值
    val imageStyle: String = "",                // 提供默认值
    @Transient
    val dateTime: Long = Date().time     // 提供默认值
)
