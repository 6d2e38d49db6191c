package com.dravitro.common

import android.content.Context
import com.bumptech.glide.c_2
import o4.a_2

class GlideModule : a_2() {
    /**
     * Only p is changed; every other builder setting keeps its value.
     */
    override fun a(context: Context, builder: c_2) {
        builder.p = true
    }

}
