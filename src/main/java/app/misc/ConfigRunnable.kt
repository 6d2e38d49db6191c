/*
 * Runnable whose kind picks one of two jobs: kind 0 passes on a RequestQueue's deferred request,
 * and any other kind sets up the paint view of a PhotoInPaintActivity and loads its current image.
 */
package app.misc

import android.graphics.Color
import app.inpaint.InPaintCallbacks
import com.valnonix.ai.camera.ui.inpaint.PhotoInPaintActivity

class ConfigRunnable(val kind:Int,val target:Any):Runnable{
    override fun run(){
        when(kind){
            0->{
                val queue=target as RequestQueue
                // Clearing scheduledRun under the lock lets the next incoming request schedule a
                // fresh run, while a request that arrived in the meantime is submitted here
                // instead of being dropped.
                synchronized(queue.lock){
                    queue.scheduledRun=null
                    val pending=queue.pendingRequest
                    if(pending!=null){
                        queue.pendingRequest=null
                        queue.submit(pending)
                    }
                }
            }
            else->{
                val activity=target as PhotoInPaintActivity
                with(activity){
                    binding.paintView.canZoom=false
                    binding.paintView.isShowCircle=false
                    binding.paintView.tyColor = Color.parseColor("#99FFE283")
                    binding.paintView.centerCircleColor=Color.parseColor("#99FFE283")
                    binding.paintView.setBackgroundColor(Color.parseColor("#D8D8D8"))
                    binding.paintView.fingerListener = InPaintCallbacks(activity)
                    viewWidth = binding.paintView.width
                    viewHeight = binding.paintView.height
                    binding.seekBar.progress = 50
                    val value=activity.imagePath.value
                    // When imagePath holds no value, nothing is added to paths and no image is
                    // loaded.
                    value?.let{p ->paths.add(p);loadImage(p)}
                }
            }
        }
    }
}
