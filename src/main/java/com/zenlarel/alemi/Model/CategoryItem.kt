/*
 * One category entry: an id opened as a post, a title, a preview image and a photo count.
 */
package com.zenlarel.alemi.Model

data class CategoryItem(
    var id: Int = 0,
    var title: String = "",
    var preview: String = "",
    var photos: Int = 0
)
