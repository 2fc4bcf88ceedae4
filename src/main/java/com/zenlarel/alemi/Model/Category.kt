/*
 * Category returned by getCategory: its id, title and listed items.
 */
package com.zenlarel.alemi.Model

data class Category(
    var id: Int = 0,
    var title: String = "",
    var items: ArrayList<CategoryItem> = ArrayList()
)
