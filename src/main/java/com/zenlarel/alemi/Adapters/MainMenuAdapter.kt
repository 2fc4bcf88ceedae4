/*
 * Lists one level of the menu for MainActivity.currentSystemLang: either the top-level entries or
 * the sub-items of one of them, chosen by the subItemId and subItemNum fields that binding and
 * counting both read. Tapping an entry with sub-items records it and asks the base activity to
 * show a back header. Tapping a leaf closes the menu, returns to the top level through toTop and
 * starts an activity chosen from the entry's url. A language missing from the map gives an empty
 * list.
 */
package com.zenlarel.alemi.Adapters

import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenlarel.alemi.ARG_ID
import com.zenlarel.alemi.ARG_KIND
import com.zenlarel.alemi.BaseActivity
import com.zenlarel.alemi.CategoryActivity
import com.zenlarel.alemi.MainActivity
import com.zenlarel.alemi.Model.MenuItem
import com.zenlarel.alemi.POST_KIND_PAGE
import com.zenlarel.alemi.POST_KIND_POST
import com.zenlarel.alemi.PostViewActivity
import com.zenlarel.alemi.databinding.FragmentMainMenuBinding

class MainMenuAdapter(private val menu: HashMap<String, List<MenuItem>>, private val activity: FragmentActivity, private val baseActivity: BaseActivity<*>) : RecyclerView.Adapter<MainMenuAdapter.MainMenuViewHolder>() {

    class MainMenuViewHolder(val binding: FragmentMainMenuBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A nonzero subItemId means a sub-level is shown, and subItemNum is the top-level index whose
     * subItems are listed.
     */
    private var subItemId = 0
    private var subItemNum = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainMenuViewHolder {
        return MainMenuViewHolder(FragmentMainMenuBinding.inflate(activity.layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: MainMenuViewHolder, position: Int) {
        val item = if (subItemId > 0) {
            menu[MainActivity.currentSystemLang]?.get(subItemNum)?.subItems?.get(position)
        } else {
            menu[MainActivity.currentSystemLang]?.get(position)
        }

        holder.binding.btn.text = item?.title ?: ""

        holder.binding.btn.setOnClickListener {
            if (item!!.subItems.size > 0) {
                // Show subItems
                baseActivity.showMenuBack(item.title)

                subItemNum = position
                subItemId = item.id

            } else {
                // Open the selected entry
                baseActivity.closeMenu()
                toTop()

                // The url is tested for a page first, then a post; any other url opens
                // CategoryActivity with the entry's own id rather than a number from the url.
                if (item.url.contains("/page/view")) {
                    val intent = Intent(activity.applicationContext, PostViewActivity::class.java)
                    // The id is the text after the last '=', so a url ending in "?id=12" gives 12;
                    // non-numeric text makes toInt throw NumberFormatException.
                    intent.putExtra(ARG_ID, item.url.substringAfterLast("=").toInt())
                    intent.putExtra(ARG_KIND, POST_KIND_PAGE)
                    activity.startActivity(intent)
                } else if (item.url.contains("/post/view")) {
                    val intent = Intent(activity.applicationContext, PostViewActivity::class.java)
                    intent.putExtra(ARG_ID, item.url.substringAfterLast("=").toInt())
                    intent.putExtra(ARG_KIND, POST_KIND_POST)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity.applicationContext, CategoryActivity::class.java)
                    intent.putExtra(ARG_ID, item.id)
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun getItemCount() = if (subItemId > 0) {
        menu[MainActivity.currentSystemLang]?.get(subItemNum)?.subItems?.size ?: 0
    } else {
        menu[MainActivity.currentSystemLang]?.size ?: 0
    }

    fun toTop(withAnimation: Boolean = true) {
        // subItemNum is left as it is, since it is read only while subItemId is nonzero.
        subItemId = 0
        if (withAnimation) {
            baseActivity.fadeInFadeOutMenu()
        } else {
            notifyDataSetChanged()
        }
    }
}
