/*
 * Builds a feed-configuration screen as a bare RecyclerView whose rows come from
 * FeedConfigureAdapter and can be reordered by dragging through an ItemTouchHelper driven by
 * SwipeDragCallback. Rows ask for a drag through onStartDrag, which forwards to the helper created
 * in onViewCreated, so drags only work after the view is set up. After the first layout pass, a
 * tap-target tour points at the first row's switch and drag handle, unless a flag in the "TOUR"
 * preferences is already set.
 */
package ir.ac.fenvoro.uupr.feedconfigure

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.helper.OnStartDragListener
import ir.ac.fenvoro.uupr.helper.SwipeDragCallback

class FeedConfigureFragment : Fragment(), OnStartDragListener {

    private var cache: HashMap<Any,Any>? = null
    /**
     * Stays null until onViewCreated, so the !! in onStartDrag throws if a drag is requested
     * earlier.
     */
    private var touchHelper: ItemTouchHelper? = null

    /**
     * Removes itself on the first global layout, then runs the runnable, so the runnable runs once
     * even though layouts keep firing.
     */
    private class OneShotLayoutListener(
        private val observer: ViewTreeObserver,
        private val target: View,
        private val runnable: Runnable
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // A ViewTreeObserver can stop being alive, and removing a listener from a dead one
            // throws, so the view's current observer is used instead.
            val activeObserver: ViewTreeObserver = if (observer.isAlive) {
                observer
            } else {
                target.viewTreeObserver
            }
            activeObserver.removeOnGlobalLayoutListener(this)
            runnable.run()
        }
    }

    private fun runWhenLaidOut(view: View, runnable: Runnable) {
        val observer = view.viewTreeObserver
        observer.addOnGlobalLayoutListener(OneShotLayoutListener(observer, view, runnable))
    }

    // Shows the one-time tour for the toggle and drag handle of the given row.
    private fun showTour(view: View) {
        val prefs = activity!!.getSharedPreferences("TOUR", Context.MODE_PRIVATE)
        // Returns at once when "FEED" is true, which only onSequenceFinish writes.
        if (prefs.getBoolean("FEED", false)) return

        val handle = view.findViewById<SwitchCompat>(R.id.feed_configure_checkbox)
        val drag = view.findViewById<ImageView>(R.id.feed_configure_handle)

        val font = ResourcesCompat.getFont(activity!!, R.font.vazir)

        TapTargetSequence(activity!!)
            .targets(
                TapTarget.forView(handle, "روشن و خاموش کردن دسته", "هنگامی که دسته یک دانشکده روشن باشد، آخرین آخبار آن دانشکده در صفحه اول نمایش داده می شود ")
                    .outerCircleColor(R.color.accent).transparentTarget(false).textTypeface(font),
                TapTarget.forView(drag, "ترتیب مهم است", "می توانید با کشیدن هر دسته و با توجه به اهمیت هر موضوع برای شما، جای آن را در صفحه اول مشخص کنید").outerCircleColor(R.color.intro2).transparentTarget(false).textTypeface(font)
            )
            .listener(object : TapTargetSequence.Listener {
                override fun onSequenceFinish() {
                    activity!!.getSharedPreferences("TOUR", Context.MODE_PRIVATE).edit().putBoolean("FEED", true).apply()
                }

                // Cancelling writes no flag, so the tour is shown again the next time the view is
                // created.
                override fun onSequenceCanceled(lastTarget: TapTarget) {
                }

                override fun onSequenceStep(lastTarget: TapTarget, fromUser: Boolean) {
                }
            }).start()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root view is the RecyclerView itself, which onViewCreated relies on when it casts;
        // the !! throws if the fragment has no container.
        return RecyclerView(container!!.context)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper!!.startDrag(viewHolder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = activity as FragmentActivity
        val adapter = FeedConfigureAdapter(context, this)

        (view as RecyclerView).apply {
            setHasFixedSize(true)
            this.adapter = adapter
            layoutManager = LinearLayoutManager(activity)
        }

        val callback = SwipeDragCallback(adapter)
        touchHelper = ItemTouchHelper(callback)
        touchHelper!!.attachToRecyclerView(view)

        // The try only covers registering the listener; anything thrown later inside the runnable
        // escapes it.
        try {
            runWhenLaidOut(view, Runnable {
                // The first laid-out row supplies both tour targets.
                showTour(view.getChildAt(0))
            })
        }catch (e: Exception){}
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tearing down the view empties the cache; while cache is null this does nothing.
        clearCache()
    }
}
