/*
 * Lifecycle Observer adapter that hands every changed value, unconverted, to the
 * FaceResultConsumer given at construction.
 */
package app.mediaedit;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements Observer {
   public final Function1 function;

   public FunctionObserver(MediaEditHelper.Collector.FaceResultConsumer consumer) {
      this.function = consumer;
   }

   @Override
   public final void onChanged(Object value) {
      this.function.invoke(value);
   }
}
