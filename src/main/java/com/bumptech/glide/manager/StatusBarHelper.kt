package com.bumptech.glide.manager

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * The app's status bar: transparent, drawn over by the page, with dark or light icons. Pages with
 * light backgrounds pass darkFont = true.
 */
object StatusBarHelper {

    @JvmStatic
    fun setUp(activity: Activity, darkFont: Boolean = false, keyboardEnable: Boolean = false) =
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(darkFont).keyboardEnable(keyboardEnable).init()

    @JvmStatic
    fun setUp(fragment: Fragment, darkFont: Boolean = false, keyboardEnable: Boolean = false) =
        ImmersionBar.with(fragment).transparentStatusBar().statusBarDarkFont(darkFont).keyboardEnable(keyboardEnable).init()

    @JvmStatic
    fun setUp(dialog: DialogFragment, darkFont: Boolean = false, keyboardEnable: Boolean = false) =
        ImmersionBar.with(dialog).transparentStatusBar().statusBarDarkFont(darkFont).keyboardEnable(keyboardEnable).init()

    /** Pads view (a top bar) below the status bar. */
    @JvmStatic
    fun applyTo(fragment: Fragment, view: View) = ImmersionBar.setTitleBar(fragment, view)
}
