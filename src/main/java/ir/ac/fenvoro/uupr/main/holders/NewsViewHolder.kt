package ir.ac.fenvoro.uupr.main.holders

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.Intent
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
import ir.ac.fenvoro.uupr.details.DetailsActivity
import ir.ac.fenvoro.uupr.main.MainActivity
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel
import ir.ac.fenvoro.uupr.models.data.ContentItem
import ir.ac.fenvoro.uupr.models.data.SavedArticle

/**
 * One news card. Holders are recycled, so bind() has to reset every view it may have changed for
 * an earlier item.
 */
class NewsViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object NewsViewHolderFactory {
        fun create(parent: ViewGroup): NewsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_news_main, parent, false)
            return NewsViewHolder(view)
        }
    }

    private val photo: ImageView = itemView.findViewById(R.id.view_card_photo)
    private val title: TextView = itemView.findViewById(R.id.view_card_title)
    private val saveImage: ImageView = itemView.findViewById(R.id.view_card_save_image)
    private val shareImage: ImageView = itemView.findViewById(R.id.view_card_share)
    val animationView: LottieAnimationView = itemView.findViewById(R.id.view_card_animation)
    private val videoHint: TextView = itemView.findViewById(R.id.view_card_has_video_hint)
    private val galleryHint: View = itemView.findViewById(R.id.view_card_has_gallery_hint)
    private var savedArticle: LiveData<SavedArticle>? = null

    fun bind(item: ContentItem?, model: SavedArticlesViewModel) {
        // The holder must be inflated from a MainActivity context, or this cast throws
        // ClassCastException. The activity starts the intents and owns the bookmark observer.
        val activity = itemView.context as MainActivity
        var heroImage = ""

        // hide flags
        videoHint.visibility = View.GONE
        // Both hints are reset here because a recycled card keeps the visibility set for its
        // previous item.
        galleryHint.visibility = View.GONE

        // A single picture is already shown as the hero image, so the gallery hint needs more than
        // one.
        if (item?.pictures != null && item.pictures.size > 1) {
            galleryHint.visibility = View.VISIBLE
        }


        // hero image
        if (item?.videos?.size!! > 0 && item.videos[0]?.thumbnail != null) {
            // A video thumbnail wins over the first picture. item and item.videos must be non-null
            // here, or the !! throws; a null item.pictures counts as no picture.
            heroImage = item.videos[0].thumbnail.replace("https", "http")
            videoHint.visibility = View.VISIBLE
        } else if ((item.pictures?.size ?: 0) > 0 && item.pictures[0]?.path != null) {
            heroImage = item.pictures[0].path.replace("https", "http")
        }

        title.text = item.title
        // An empty string means neither a thumbnail nor a picture path was found.
        if (heroImage != "") {
            // The animation shows while the image loads. onSuccess hides it, and on error it stays
            // visible.
            // It is shown first, since a cached image calls onSuccess inside into().
            animationView.visibility = View.VISIBLE
            // load the hero image
            Picasso.get().load(heroImage)
                    .into(photo, object : Callback {
                        override fun onSuccess() {
                            // image shown, hide the animation view
                            animationView.visibility = View.GONE
                        }

                        override fun onError(e: Exception) {
                            // failed to download the image
                        }
                    })
            // show the picture
            photo.visibility = View.VISIBLE
        } else {
            // With no image, both views are hidden so a recycled card shows no stale photo.
            photo.visibility = View.GONE
            animationView.visibility = View.GONE
        }

        // open article click listener
        itemView.setOnClickListener(ArticleClickListener(activity, item, heroImage))

        // share to others
        shareImage.setOnClickListener(ShareClickListener(item, activity))

        // The observer of the article this holder showed before is dropped first.
        savedArticle?.removeObservers(activity)
        // set default bookmarked image
        val saved = model.getSavedArticle(item.id!!)
        savedArticle = saved
        saved.observe(activity, object : Observer<SavedArticle?> {
            // A null value means the article is not saved.
            override fun onChanged(t: SavedArticle?) {
                // set the bookmark icon based on the save state
                saveImage.setImageResource(
                        if (t == null)
                            R.drawable.ic_bookmark_border_black_24dp
                        else
                            R.drawable.ic_bookmark_black_24dp)
            }
        })

        // bookmark click changes
        saveImage.setOnClickListener(BookmarkClickListener(saved, model, item))
    }

    /**
     * On click listeners
     */
    class ArticleClickListener(private val activity: MainActivity, private val item: ContentItem, private val heroImage: String)
        : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(activity, DetailsActivity::class.java)
            // The same heroImage chosen in bind() is passed on with the id and title.
            intent.putExtra("article_guid", item.id)
            intent.putExtra("ir.ac.fenvoro.uupr.details.article_title", item.title)
            intent.putExtra("ir.ac.fenvoro.uupr.details.article_hero_image", heroImage)
            activity.startActivity(intent)
        }
    }

    class ShareClickListener(private val item: ContentItem,
                             private val activity: MainActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, item.title)
            sendIntent.type = "text/plain"
            activity.startActivity(Intent.createChooser(sendIntent, "\u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc"))
        }
    }

    class BookmarkClickListener(private val data: LiveData<SavedArticle>,
                                private val model: SavedArticlesViewModel,
                                private val item: ContentItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            // When data.value is null, a click saves the article. Otherwise it is deleted by id,
            // so each click toggles the state.
            if (data.value == null) {
                // save the article
                val article = SavedArticle(item.id, item.title)
                model.saveArticle(article)
            } else {
                // un_save the article
                model.deleteSavedArticle(item.id)
            }
        }

    }
}
