/*
 * Inflates and binds one channel post. The image is picked from the first video thumbnail or the
 * first picture, and the video, gallery and pinned hints are set to match. A Lottie animation
 * stays visible until Picasso reports the image loaded. Tapping the image opens PhotoViewActivity
 * with a shared-element transition, and the share button sends the title and rendered body.
 * create(parent) is the entry point that inflates item_channel for the adapter.
 */
package ir.ac.fenvoro.uupr.main.holders

import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.helper.PersianCalendar
import ir.ac.fenvoro.uupr.helper.PersianUtilsKt.toPersianDigits
import ir.ac.fenvoro.uupr.main.MainActivity
import ir.ac.fenvoro.uupr.models.data.ChannelItem
import ir.ac.fenvoro.uupr.photoviewer.PhotoViewActivity
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * Holder of a single item in the channel list
 */
class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val image: ImageView = itemView.findViewById(R.id.item_channel_image)
    private val title: TextView = itemView.findViewById(R.id.item_channel_title)
    private val body: HtmlTextView = itemView.findViewById(R.id.item_channel_body)
    private val viewCount: TextView = itemView.findViewById(R.id.item_channel_viewcount)
    private val date: TextView = itemView.findViewById(R.id.item_channel_date)
    private val shareButton: ImageView = itemView.findViewById(R.id.item_channel_share)
    /**
     * Shown while an image loads and hidden once Picasso succeeds; it is also hidden when there is
     * no image.
     */
    val animationView: LottieAnimationView = itemView.findViewById(R.id.item_channel_animation)

    private val pinnedHint: View = itemView.findViewById(R.id.item_channel_pinned)
    private val videoHint: View = itemView.findViewById(R.id.item_channel_has_video_hint)
    private val galleryHint: View = itemView.findViewById(R.id.item_channel_has_gallery_hint)

    fun bind(item: ChannelItem?) {
        // Requires the holder's context to be MainActivity, or the cast throws.
        val activity = itemView.context as MainActivity
        // An empty string means no image was found and selects the hidden-image branch below.
        var imageUrl = ""

        // Hide the hints, then resolve the image source
        videoHint.visibility = View.GONE
        // Hints are reset on every bind because holders are reused; otherwise a recycled view
        // keeps the previous post's hints.
        galleryHint.visibility = View.GONE
        // The gallery hint needs more than one picture: two pictures show it, one does not.
        if (item?.pictures?.size != null && item.pictures.size > 1)
            galleryHint.visibility = View.VISIBLE
        // Images are loaded over http instead of https
        if (item!!.videos?.size!! > 0 && item.videos[0]?.thumbnail != null) {
            imageUrl = item.videos[0].thumbnail.replace("https", "http")
            videoHint.visibility = View.VISIBLE
        } else if ((item.pictures?.size ?: 0) > 0 && item.pictures[0]?.path != null) {
            imageUrl = item.pictures[0].path.replace("https", "http")
        }

        title.text = item?.title

        if (imageUrl != "") {
            // On success the loading animation is hidden so the picture shows. The error callback
            // changes nothing, so the animation keeps its current visibility.
            // It is shown first, since a cached image calls onSuccess inside into().
            animationView.visibility = View.VISIBLE
            Picasso.get().load(imageUrl).into(image, object : Callback {
                override fun onSuccess() {
                    animationView.visibility = View.GONE
                }

                override fun onError(e: java.lang.Exception) {

                }
            })
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.GONE
            animationView.visibility = View.GONE
        }

        // The whole item is passed as the Parcelable extra, so ChannelItem must be Parcelable. The
        // image view is the shared element, tied to the transition name from the string resource.
        image.setOnClickListener {
            val intent = Intent(activity, PhotoViewActivity::class.java)
            intent.putExtra("ir.ac.fenvoro.uupr.photoviewer.picture_list", item as Parcelable)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, image,
                    activity.getString(R.string.transition_details_to_photoview))
            activity.startActivity(intent, options.toBundle())
        }

        shareButton.setOnClickListener {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            // body.text is read when the button is clicked, after setHtml below has run, so the
            // shared text is the rendered body.
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "${item?.title}\n${body.text}")
            sendIntent.type = "text/plain"
            activity.startActivity(Intent.createChooser(sendIntent, "به اشتراک گذاری"))
        }

        // Throws if content is null.
        body.setHtml(item!!.content!!)
        viewCount.text = toPersianDigits("${item.views}")
        date.text = PersianCalendar.instance.formatPersianDateTime(item.dateTime)
        // Set both ways so a recycled holder does not keep a stale pinned hint.
        pinnedHint.visibility = if (item.isPinned) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Inflates with the parent only for layout params and does not attach, leaving the
         * RecyclerView to add the view itself.
         */
        fun create(parent: ViewGroup): ChannelViewHolder {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_channel, parent, false)
            return ChannelViewHolder(view)
        }
    }
}
