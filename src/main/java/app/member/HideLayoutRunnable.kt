/*
 * Runnable that hides the given constraint layout by setting it to GONE.
 */
package app.member

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class HideLayoutRunnable(val layout: ConstraintLayout) : Runnable {
    override fun run() {
        layout.visibility = View.GONE
    }
}
