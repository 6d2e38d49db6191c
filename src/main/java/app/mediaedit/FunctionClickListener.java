/*
 * Throttled click handler that passes its stored StickerBean to an optional callback, acting only
 * when more than 300 ms have passed since the last accepted tap or the view is Checkable.
 */
package app.mediaedit;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.ViewUtils;

import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements View.OnClickListener {
   public final View view;
   public final Function1 function;
   public final StickerBean data;

   public FunctionClickListener(AppCompatImageView view, Function1 function, StickerBean data) {
      this.view = view;
      this.function = function;
      this.data = data;
   }

   @Override
   public final void onClick(View it) {
      long now = System.currentTimeMillis();
      if (now - ViewUtils.getLastClickTime(this.view) > 300L || this.view instanceof Checkable) {
         ViewUtils.setLastClickTime(this.view, now);
         Function1 function = this.function;
         // With a null callback, an accepted tap only updates the stored click time.
         if (function != null) {
            function.invoke(this.data);
         }
      }
   }
}
