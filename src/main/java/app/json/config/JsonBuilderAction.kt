/*
 * Configures a kotlinx.serialization Json builder to ignore unknown keys, and shares one instance
 * through the companion.
 */
package app.json.config

import kotlinx.serialization.json.JsonBuilder

//序列化配置
class JsonBuilderAction private constructor() : (JsonBuilder) -> Unit {

    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.apply {
            ignoreUnknownKeys = true
        }
    }

    companion object {
        val instance = JsonBuilderAction()
    }
}
