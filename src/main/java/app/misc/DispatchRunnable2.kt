/*
 * Runnable that carries two untyped arguments and casts them according to kind. It hands a
 * Scheduler to a WorkQueue consumer, forwards a pipeline event to its listener, reports a task
 * failure, starts the before/after comparison in TransformImageActivity, or moves a renderer onto
 * a new SurfaceTexture. Passing arguments of the wrong types for a kind throws ClassCastException.
 */
package app.misc

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import handlers.EventHandler
import render.SurfaceRenderer
import request.RequestTask
import work.WorkQueue

class DispatchRunnable2(val kind:Int,val first:Any,val second:Any):Runnable{
    override fun run(){
        when(kind){
            0->{
                val scheduler=first as Scheduler
                val consumer=second as WorkQueue.Consumer
                consumer.accept(scheduler)
            }
            1->{
                val listener=first as Pipeline.Listener
                val event=second as Pipeline.Event
                (listener as EventHandler).onEvent(event)
            }
            2->{
                val task=first as RequestTask
                val error=second as Exception
                // The failure is reported with code 0 and the exception message, which may be
                // null.
                task.callback.onError(0,error.message)
            }
            3->{
                val activity=first as TransformImageActivity
                val result=second as Bitmap
                // bitmap (the source picture) must already hold a value; the !! throws otherwise.
                val bitmap=activity.viewModel.bitmap.value!!
                activity.binding.compareView.setBitmaps(bitmap,result)
                activity.binding.compareView.startAnimation()
            }
            else->{
                val renderer=first as SurfaceRenderer
                val texture=second as SurfaceTexture
                val oldTexture=renderer.surfaceTexture
                val oldSurface=renderer.surface
                // The new surface is installed and announced to every listener before the old
                // texture and surface are released, so listeners move off the old ones before they
                // are freed.
                val surface=Surface(texture)
                renderer.surfaceTexture=texture
                renderer.surface=surface
                for(listener in renderer.listeners)
                    listener.onSurfaceChanged(surface)
                if(oldTexture!=null)oldTexture.release()
                if(oldSurface!=null)oldSurface.release()
            }
        }
    }
}
