package com.valnonix.ai.camera.ui.segment.media.ali

import com.google.gson.reflect.TypeToken

import n7.ApiResponse
import n7.SegmentData

/**
 * Subclassing keeps the generic ApiResponse<SegmentData> type, which erasure would otherwise drop,
 * for Gson.
 */
internal class BodySegmentResultType : TypeToken<ApiResponse<SegmentData>>()
