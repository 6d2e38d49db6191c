package com.valnonix.ai.camera.ui.view

import android.content.Context
import android.util.AttributeSet
import com.yalantis.ucrop.view.UCropView

/** The crop field of ImageCropActivity: uCrop's crop image view with its overlay (cropImageView, overlayView). */
class CropView(context: Context, attrs: AttributeSet?) : UCropView(context, attrs)
