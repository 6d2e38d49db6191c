/*
 * Runnable that performs one small UI action chosen by kind on an untyped target. It can recreate
 * an activity, lay out a home function item, request an export task's load, sync a popup icon with
 * its dropdown, or report a VP9 decode error. The activity branch tries a reflective relaunch on
 * older Android versions and falls back to a plain recreate whenever that path cannot run or
 * fails.
 */
package uiactions

import android.app.Activity
import android.os.Build
import androidx.constraintlayout.widget.ConstraintLayout
import app.video.Vp9SourceDecoder
import com.valnonix.ai.camera.ui.home.view.HomeFuncItemView
import export.ExportTask
import popup.PopupView
import presenter.Presenter

class ActionRunnable(val kind:Int,val target:Any):Runnable{
    override fun run(){
        when(kind){
            0->{
                // Below API 28 the recreation is tracked with lifecycle callbacks; on API 26/27 the activity is relaunched through reflection
                val activity=target as Activity
                if(!activity.isFinishing){
                    val sdk=Build.VERSION.SDK_INT
                    // recreated is 1 once recreation has been started here, and 0 when the plain
                    // recreate at the end must do it.
                    val recreated = if(sdk >= 28){
                        activity.recreate()
                        1
                    }
                    else if((Build.VERSION_CODES.O==sdk||sdk==Build.VERSION_CODES.O_MR1)&&ActivityCompat.relaunchMethod==null||(ActivityCompat.performStopMethod==null&&ActivityCompat.performStopMethodLegacy==null))0
                    else{
                        try{
                            val token=ActivityCompat.tokenField[activity]
                            // Without a token or a main thread the reflective path cannot run, so
                            // 0 selects the fallback.
                            if(token!=null){
                                val activityThread=ActivityCompat.mainThreadField[activity]
                                if(activityThread!=null){
                                    val application=activity.application
                                    val callbacks=ActivityCompat.LifecycleCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler=ActivityCompat.mainHandler
                                    handler.post(TokenRunnable(callbacks,token))
                                    val isOreo = if(sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1)1
                                    else 0
                                    try{
                                        if(isOreo!=0){
                                            val relaunchMethod = ActivityCompat.relaunchMethod
                                            relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        }
                                        else activity.recreate()
                                    }catch(throwable:Throwable){
                                        ActivityCompat.mainHandler.post(UnregisterRunnable(application,callbacks))
                                        throw throwable
                                    }
                                    // Unregistration is posted to the same handler after the
                                    // TokenRunnable, so it runs after that message.
                                    handler.post(UnregisterRunnable(application,callbacks))
                                    1
                                }
                                else 0
                            }
                            else 0
                        }catch(throwable:Throwable){
                            0
                        }
                    }
                    if(recreated==0) activity.recreate()
                }
            }
            1->{
                target as Presenter
                throw NullPointerException()
            }
            2->{
                val view=target as HomeFuncItemView
                val title=view.mBinding.tvTitle
                // The title's start margin is set to the icon size; reassigning layoutParams makes
                // the view apply it.
                val params=(title.layoutParams as ConstraintLayout.LayoutParams).apply{marginStart=view.iconSize}
                title.layoutParams=params
                val image=view.mBinding.ivFuncImg
                (image.layoutParams as ConstraintLayout.LayoutParams).G=view.ratio
                image.layoutParams=image.layoutParams as ConstraintLayout.LayoutParams
            }
            3->{
                val task=target as ExportTask
                // A released task no longer requests loads.
                if(!task.released){
                    val callback=task.callback
                    callback.onLoadRequested(task)
                }
            }
            4->{
                val popupView=target as PopupView
                // The icon's checked state and popupDirty both mirror whether the dropdown is
                // showing.
                val isPopupShowing=popupView.autoCompleteView.isPopupShowing
                popupView.setIconChecked(isPopupShowing)
                popupView.popupDirty=isPopupShowing
            }
            else->{
                val decoder=target as Vp9SourceDecoder
                val listener=decoder.listener
                // Nothing is reported when no listener is set.
                listener?.onError(Exception("decode vp9 source error!"))
            }
        }
    }
}
