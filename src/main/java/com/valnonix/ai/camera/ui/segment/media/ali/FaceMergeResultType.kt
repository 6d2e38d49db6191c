/*
 * Gson type token for an ApiResponse whose data type is a wildcard.
 */
package com.valnonix.ai.camera.ui.segment.media.ali

import com.google.gson.reflect.TypeToken

import app.pay.ApiResponse

internal class FaceMergeResultType : TypeToken<ApiResponse<*>>()
