/*
 * Gson type token that keeps ApiResponse's SegmentData argument at runtime.
 */
package com.valnonix.ai.camera.ui.segment.media.ali

import com.google.gson.reflect.TypeToken

import app.pay.ApiResponse


internal class BodySegmentResultType : TypeToken<ApiResponse<SegmentData>>()
