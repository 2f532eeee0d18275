/*
 * Dialog button listener that does nothing, so the button only dismisses.
 */
package ir.ac.fenvoro.uupr.main

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
    }
}
