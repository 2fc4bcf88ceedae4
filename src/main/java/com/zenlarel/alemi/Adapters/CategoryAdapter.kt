/*
 * Shows a list of CategoryItem entries as rows inflated from FragmentCategoryBinding, each with
 * its title, a preview image loaded through Tools.setImage and, when present, a photo count.
 * Tapping a row's button starts PostViewActivity for that item's id as a post. The list and the
 * activity are fixed at construction, so the row count is the list's size.
 */
package com.zenlarel.alemi.Adapters

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenlarel.alemi.ARG_ID
import com.zenlarel.alemi.ARG_KIND
import com.zenlarel.alemi.Model.CategoryItem
import com.zenlarel.alemi.POST_KIND_POST
import com.zenlarel.alemi.PostViewActivity
import com.zenlarel.alemi.R
import com.zenlarel.alemi.Tools.Tools
import com.zenlarel.alemi.databinding.FragmentCategoryBinding

class CategoryAdapter(private val items: List<CategoryItem>, private val activity: FragmentActivity) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(val binding: FragmentCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        /**
         * The row is inflated against the parent without attaching it, since RecyclerView adds the
         * view itself.
         */
        return CategoryViewHolder(FragmentCategoryBinding.inflate(activity.layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]

        holder.binding.title.text = item.title
        Tools.setImage(item.preview, 0f, 320f, 210f, holder.binding.pic.context, holder.binding.pic)

        // Rows are recycled, so both branches set visibility: a count of zero or below hides the
        // label and the border that a previous item may have shown.
        if (item.photos > 0) {
            holder.binding.photos.text = activity.getString(R.string.count_photos, item.photos)
            holder.binding.photos.visibility = View.VISIBLE
            holder.binding.photosBorder.visibility = View.VISIBLE
        } else {
            holder.binding.photos.visibility = View.GONE
            holder.binding.photosBorder.visibility = View.GONE
        }

        holder.binding.btn.setOnClickListener {
            // Open the post
            val intent = Intent(activity.applicationContext, PostViewActivity::class.java)
            intent.putExtra(ARG_ID, item.id)
            // Opened as a post, matching the "/post/view" branch in MainMenuAdapter.
            intent.putExtra(ARG_KIND, POST_KIND_POST)
            activity.startActivity(intent)
        }
    }

    override fun getItemCount() = items.size
}
