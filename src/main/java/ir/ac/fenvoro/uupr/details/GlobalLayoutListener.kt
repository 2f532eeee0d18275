/*
 * Runs an action once on the next global layout pass, first unregistering from the stored observer
 * or, if that one is no longer alive, from the view's current one.
 */
package ir.ac.fenvoro.uupr.details

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutListener internal constructor(private val viewTreeObserver: ViewTreeObserver, private val targetView: View, private val action: Runnable) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        (if (viewTreeObserver.isAlive) viewTreeObserver else targetView.viewTreeObserver).removeOnGlobalLayoutListener(this)
        action.run()
    }
}
