/*
 * Counts down a fixed span on a Handler, calling onTick about once a second with the time left and
 * onFinish once the deadline has passed. start sets the deadline and posts the first message, and
 * each handled message schedules the next one until the deadline passes or cancel runs. The
 * handler holds the timer only through a weak reference.
 */
package app.storage.prefs;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

public abstract class CountDownTimer {

    public final long millisInFuture;
    public final long countDownInterval;
    public long deadline;
    public boolean cancelled = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * timer, so the callbacks run on that thread.
     */
    public final TimerHandler handler = new TimerHandler(this);

    public CountDownTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = 1000;
    }

    /** Starts counting from now; the first tick comes at once. */
    public final synchronized void start() {
        cancelled = false;
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // deadline is not shifted by them.
        deadline = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(TimerHandler.MSG));
    }

    /** Stops the ticks; onFinish is not called. */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(TimerHandler.MSG);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public static final class TimerHandler extends Handler {
        private static final int MSG = 1;
        /**
         * Weak, so queued messages do not keep the timer alive; once it has been collected,
         * handleMessage returns without doing anything.
         */
        public final WeakReference<CountDownTimer> timerRef;

        public TimerHandler(CountDownTimer timer) {
            this.timerRef = new WeakReference<>(timer);
        }

        @Override
        public final void handleMessage(Message msg) {
            synchronized (this) {
                final CountDownTimer timer = timerRef.get();
                if (timer == null) return;
                // cancel sets this flag as well as removing queued messages, so a message already
                // in flight also stops here.
                if (timer.cancelled) return;

                final long millisLeft = timer.deadline - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    timer.onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    timer.onTick(millisLeft);
                    // Subtracts the time onTick took; for example, a tick starting at 5000 ms that
                    // runs 300 ms gives 5000 + 1000 - 5300 = 700 ms, and if onTick overruns, whole
                    // intervals are added until the delay is not negative.
                    long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += timer.countDownInterval;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    }
}
