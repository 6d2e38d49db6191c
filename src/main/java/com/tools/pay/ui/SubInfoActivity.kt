package com.tools.pay.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.p_2
import app.pay.EventLogger
import app.pay.SubInfoBinding
import app.pay.SubInfoRenderer
import app.subinfo.SubInfoLoader
import d.c_2
import e.g_2

class SubInfoActivity : g_2(){
    lateinit var mBinding: SubInfoBinding

    companion object {
        /**
         * Exposed to Java as a static field rather than through a getter.
         */
        @JvmField
        val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = -1
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. It gives dark status bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        mBinding = SubInfoBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.back.setOnClickListener {
            finish()
        }
        mBinding.cancelSub.setOnClickListener {
            EventLogger.log("click_manage_subs_info")
        }
        // The button starts disabled, so its click listener cannot fire until it is re-enabled.
        mBinding.cancelSub.isEnabled=false
        p_2.h(c_2.r(this), null, 0, SubInfoLoader(mBinding, this, null), 3)
        p_2.h(c_2.r(this), null, 0, SubInfoRenderer(this, null), 3)
    }

}
