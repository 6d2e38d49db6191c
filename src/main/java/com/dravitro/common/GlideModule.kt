package com.dravitro.common

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class GlideModule : AppGlideModule() {
    /**
     * Only active resource retention is changed; every other builder setting keeps its value.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setIsActiveResourceRetentionAllowed(true)
    }

}
