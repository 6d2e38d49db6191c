package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** Fake progress while a transform runs: one percent every 100 ms, held at 99 until the result comes. */
class TransformTimeoutTask(private val activity: TransformImageActivity) : Runnable {
    override fun run() {
        with(activity) {
            if (progress < 99) progress++
            binding.progressText.text = "$progress%"
            mainHandler.postDelayed(this@TransformTimeoutTask, 100L)
        }
    }
}
