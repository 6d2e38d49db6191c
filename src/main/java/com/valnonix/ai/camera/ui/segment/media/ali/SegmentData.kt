package com.valnonix.ai.camera.ui.segment.media.ali

/** The data of a segmentation response: where the result image can be downloaded. */
class SegmentData(val url: String)
