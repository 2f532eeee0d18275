/*
 * Binds a FeedSection as a full-width card in a staggered grid. The header's title, icon and tint
 * colour are looked up in FeedConfigStore by the section's subCategoryId. The card's news items go
 * into a nested horizontal RecyclerView. Each bind gives that list a new FacultyCardAdapter and
 * layout manager, and a caller-supplied RecycledViewPool so sibling cards can reuse the inner item
 * views.
 */
package ir.ac.fenvoro.uupr.main.holders

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.TextView
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.feedconfigure.FeedConfigStore
import ir.ac.fenvoro.uupr.helper.SpacingItemDecoration
import ir.ac.fenvoro.uupr.main.adapter.FacultyCardAdapter
import ir.ac.fenvoro.uupr.models.data.FeedSection

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The non-null assertions make construction throw if the inflated layout lacks any of these
     * ids.
     */
    private val title: TextView = itemView.findViewById<TextView>(R.id.view_card_header_title)!!
    private val icon: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.view_card_header_image)!!
    private val recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.item_faculty_rv)!!

    /**
     * The pool should be the same instance for every category row, so inner card views recycle
     * across rows.
     */
    fun bind(section: FeedSection?, pool: RecyclerView.RecycledViewPool) {
        val context = title.context
        val uuid = section?.subCategoryId
        title.text = FeedConfigStore.titleForUuid(section?.subCategoryId)
        title.setTextColor(ContextCompat.getColor(context, R.color.black87))
        icon.setImageResource(FeedConfigStore.iconResForUuid(uuid))
        ViewCompat.setBackgroundTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(context, FeedConfigStore.colorResForUuid(uuid))))

        // A new adapter is built per bind, so a recycled holder never shows the list of its
        // previous section.
        val adapter = FacultyCardAdapter()
        adapter.submitList(section?.newsList)

        recyclerView.setRecycledViewPool(pool)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // This bind adds exactly one decoration, so removing index 0 before adding keeps the count
        // at one. Without it, each rebind of a recycled holder would stack another spacing
        // decoration.
        if (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
        recyclerView.addItemDecoration(SpacingItemDecoration(context.resources))
        // Let the card span every column of the staggered grid
        (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
    }
}
