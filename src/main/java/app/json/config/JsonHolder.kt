/*
 * Lazily builds one Json per holder by copying the default settings and applying
 * JsonBuilderAction, so decoding skips unknown keys.
 */
package app.json.config

import kotlinx.serialization.json.Json

/**
 * 序列化工具
 */
class JsonHolder {

    val json by lazy(JsonInstanceFactory.instance())

    private class JsonInstanceFactory private constructor() : () -> Json {
        override fun invoke(): Json =
            Json(Json.Default, JsonBuilderAction.instance)

        companion object {
            fun instance(): JsonInstanceFactory = JsonInstanceFactory()
        }
    }
}
