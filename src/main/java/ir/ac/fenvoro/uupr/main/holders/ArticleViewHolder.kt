/*
 * Binds one ContentItem into an article card and makes the card open the details screen. The image
 * comes from the first video's thumbnail, or from the first picture's path if there is no
 * thumbnail. Picasso loads that image only when a URL was found. The tap listener sends the item's
 * id, its title and the chosen URL to DetailsActivity.
 */
package ir.ac.fenvoro.uupr.main.holders

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.details.DetailsActivity
import ir.ac.fenvoro.uupr.main.MainActivity
import ir.ac.fenvoro.uupr.models.data.ContentItem

/**
 * Holder of a single item in articles' RecyclerView
 */
class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.faculty_card_title)
    private val image: ImageView = itemView.findViewById(R.id.faculty_card_image)

    fun bind(item: ContentItem?) {
        title.text = item?.title
        var imageUrl: String
        when {
            // A non-empty video thumbnail wins over a picture, and an empty string counts as
            // absent. For example, a video whose thumbnail is "" plus a picture with a path
            // selects the picture's path.
            item?.videos != null && item.videos.size > 0 && item.videos[0].thumbnail != "" ->
                imageUrl = item.videos[0].thumbnail
            item?.pictures != null && item.pictures.size > 0 && item.pictures[0].path != "" ->
                imageUrl = item.pictures[0].path
            else -> imageUrl = ""
        }

        if (imageUrl != "") {
            // Images are loaded over http instead of https
            Picasso.get().load(imageUrl.replace("https", "http")).into(image)
        }

        // The context must be a MainActivity or the cast throws; the listener captures this call's
        // item and URL.
        itemView.setOnClickListener {
            val activity = itemView.context as MainActivity
            val intent = Intent(activity, DetailsActivity::class.java)
            intent.putExtra("article_guid", item?.id)
            intent.putExtra("ir.ac.fenvoro.uupr.details.article_title", item?.title)
            // This extra carries the URL before the https-to-http rewrite, because the rewrite is
            // applied only to Picasso's load argument.
            intent.putExtra("ir.ac.fenvoro.uupr.details.article_hero_image", imageUrl)
            activity.startActivity(intent)
        }
    }
}
