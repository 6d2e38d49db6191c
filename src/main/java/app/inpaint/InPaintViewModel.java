package app.inpaint;

import android.graphics.Bitmap;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Result;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Holds no state of its own.
 */
public final class InPaintViewModel extends ViewModel {

    public InPaintViewModel() {
        super();
    }

    /** Uploads the image and its mask; the live data gets the in-painted image's URL, or the failure. */
    public final LiveData<Result<String>> inPaint(Bitmap image, Bitmap mask) {
        return CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L,
                (scope, continuation) -> new InpaintRequestCoroutine(scope, image, mask).execute(continuation));
    }
}
