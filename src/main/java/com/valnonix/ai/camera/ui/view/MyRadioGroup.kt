package com.valnonix.ai.camera.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/** The ratio button row of ImageCropActivity. */
class MyRadioGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs)
