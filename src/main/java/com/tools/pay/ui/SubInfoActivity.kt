/*
 * Subscription details screen. It sets a white status bar, binds the layout, wires the back and
 * manage-subscription buttons, then starts SubInfoLoader and renderSubInfo as lifecycle-bound
 * coroutines.
 */
package com.tools.pay.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import app.analytics.ActivityScopes
import app.member.ActionClickListener
import app.pay.SubInfoBinding
import app.pay.renderSubInfo
import app.subinfo.SubInfoLoader
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SubInfoActivity : AppCompatActivity(){
    lateinit var mBinding: SubInfoBinding

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is ARGB 0xFFFFFFFF, opaque white. The light-status-bar flag, available from API 23,
        // makes the icons dark so they stay visible.
        window.statusBarColor = -1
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
            ActivityScopes.reportEvent("click_manage_subs_info")
            ActionClickListener(2, this).onClick(it)
        }
        mBinding.cancelSub.isEnabled=false
        // lifecycleScope cancels both jobs when the activity is destroyed. On its main dispatcher,
        // the first job runs until it suspends before the second begins.
        lifecycleScope.launch { SubInfoLoader(mBinding, this@SubInfoActivity).load() }
        lifecycleScope.launch { renderSubInfo(this@SubInfoActivity) }
    }

}
