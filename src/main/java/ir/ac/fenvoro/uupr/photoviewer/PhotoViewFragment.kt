/*
 * Shows one article media item full screen: the factory stores the media and a section number as
 * arguments, and onCreateView loads either a video thumbnail or a picture into a PhotoView with
 * Picasso. For a video, zoom is turned off, and a play button appears after a delay and opens
 * VideoPlayerActivity. Tapping the image asks the host PhotoViewActivity to toggle its chrome. The
 * shared-element enter transition resumes once the view is about to draw.
 */
package ir.ac.fenvoro.uupr.photoviewer

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.chrisbanes.photoview.PhotoView
import com.squareup.picasso.Picasso

import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.models.data.ArticlePicture
import ir.ac.fenvoro.uupr.models.data.ArticleVideo
import ir.ac.fenvoro.uupr.models.data.Media
import ir.ac.fenvoro.uupr.videoplayer.VideoPlayerActivity

class PhotoViewFragment : Fragment() {

    @BindView(R.id.photo_view)
    lateinit var photoView: PhotoView
    @BindView(R.id.play_button)
    lateinit var playButton: ImageView

    /**
     * Only section 1 gets the transition name, so only that page takes part in the shared-element
     * transition from details. The pre-draw listener then resumes the activity's postponed enter
     * transition on the first frame.
     */
    private fun startTransitionWhenReady(view: View) {
        val sectionNumber = (arguments as Bundle).getInt("section_number")
        if (sectionNumber == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                photoView.setTransitionName(getString(R.string.transition_details_to_photoview))
            }
        }
        view.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removing the listener first makes it run only once, and returning true
                        // lets that frame draw.
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            (activity as FragmentActivity).startPostponedEnterTransition()
                        }
                        return true
                    }
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_photo_view, container, false)
        // Binding must come before any use of photoView or playButton, because both are lateinit.
        ButterKnife.bind(this, rootView)

        var imageUrl: String?
        var video: ArticleVideo? = null
        // Any exception thrown in this block sends control to the picture branch in the catch.
        try {
            val argument = arguments?.getParcelable<ArticleVideo>("media")
            video = argument
            imageUrl = video?.thumbnail
            Picasso.get()
                    .load(imageUrl)
                    .into(photoView)
            photoView.setZoomable(false)
            photoView.setClickable(true)
            val vidppp = video
            // The play button appears 500 ms after the view is created. Its click puts the video
            // under VideoPlayerActivity.ARG_VIDEO, the key that activity reads in onCreate.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    playButton.setVisibility(View.VISIBLE)
                    playButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val openPlayer = Intent(activity, VideoPlayerActivity::class.java)
                            openPlayer.putExtra(VideoPlayerActivity.ARG_VIDEO, vidppp as Parcelable?)
                            activity?.startActivity(openPlayer)
                        }
                    })
                }
            }, 500)
        } catch (ex: Exception) {
            // The media is a picture, not a video
            val argument = arguments?.getParcelable<ArticlePicture>("media")
            imageUrl = argument?.imagePath
            Picasso.get()
                    .load(imageUrl)
                    .into(photoView)
        }


        // The cast requires the host activity to be PhotoViewActivity; a tap on the image toggles
        // its chrome.
        photoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (activity as PhotoViewActivity).animateChromeVisibility()
            }
        })

        startTransitionWhenReady(rootView)

        return rootView
    }

    companion object {
        fun newInstance(media: Media, sectionNumber: Int) =
                PhotoViewFragment().apply {
                    arguments = Bundle().apply {
                        // Media of any other type is not stored, while the section number always
                        // is.
                        if (media is ArticleVideo || media is ArticlePicture) {
                            putParcelable("media", media as Parcelable)
                        }
                        putInt("section_number", sectionNumber)
                    }
                }
    }
}
