/*
 * Gson type token for an ApiResponse whose data is deserialized as Any.
 */
package com.valnonix.ai.camera.ui.segment.media.ali

import com.google.gson.reflect.TypeToken

import app.pay.ApiResponse

internal class FaceMergeType : TypeToken<ApiResponse<Any>>()
