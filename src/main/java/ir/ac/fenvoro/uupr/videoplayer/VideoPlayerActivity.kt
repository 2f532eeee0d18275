/*
 * Plays the ArticleVideo passed under ARG_VIDEO in a BetterVideoPlayer whose toolbar shows the
 * title and a back button. After creation it schedules a move to fullscreen through one
 * main-thread Handler: the action bar is hidden first and the system bars shortly after.
 */
package ir.ac.fenvoro.uupr.videoplayer

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.halilibo.bettervideoplayer.BetterVideoPlayer

import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.models.data.ArticleVideo

class VideoPlayerActivity : AppCompatActivity() {


    private lateinit var player: BetterVideoPlayer
    private val handler = android.os.Handler()
    /**
     * On KitKat and later the flags add IMMERSIVE_STICKY, so bars shown by a swipe hide again by
     * themselves; older versions use the same flags without it.
     */
    private val fullscreenRunnable = Runnable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            player.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
        } else {
            player.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
        }
    }
    private val showActionBarRunnable = Runnable {
        supportActionBar?.show()
    }
    private var controlsVisible = true

    private val hideControlsRunnable = Runnable { enterFullscreen() }

    /**
     * Removing the pending hide first keeps at most one queued, so a repeated call restarts the
     * delay rather than adding a second hide.
     */
    private fun scheduleControlsHide(delayMs: Int) {
        handler.removeCallbacks(hideControlsRunnable)
        handler.postDelayed(hideControlsRunnable, delayMs.toLong())
    }

    /**
     * The action bar hides at once, and the system UI flags follow 300 ms later.
     */
    private fun enterFullscreen() {
        supportActionBar?.hide()
        controlsVisible = false
        handler.removeCallbacks(showActionBarRunnable)
        handler.postDelayed(fullscreenRunnable, 300)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When extras exist but lack the video key, onCreate returns without setting a layout.
        if (intent.extras != null && !intent.extras.containsKey(ARG_VIDEO)) {
            return
        }
        setContentView(R.layout.activity_video_player)

        val intent = intent
        val extras = intent.extras
        val video: ArticleVideo = extras.getParcelable(ARG_VIDEO)

        player = findViewById<View>(R.id.bvp) as BetterVideoPlayer
        val linkk = video.path
        player.setSource(Uri.parse(linkk))

        player.getToolbar().setTitle(video.title)
        player.getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        player.getToolbar().setNavigationOnClickListener { onBackPressed() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // With the 100 ms delay here and 300 ms in enterFullscreen, the system bars hide about 400
        // ms after post-create.
        scheduleControlsHide(100)
    }

    companion object {
        const val ARG_VIDEO = "arg_video"
    }
}
