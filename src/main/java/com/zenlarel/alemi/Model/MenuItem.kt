/*
 * A menu entry whose url picks its destination; Gson reads subItems from the "subitems" key.
 */
package com.zenlarel.alemi.Model

import com.google.gson.annotations.SerializedName

data class MenuItem(
    var id: Int = 0,
    var title: String = "",
    var url: String = "",
    @SerializedName("subitems") var subItems: List<MenuItem> = ArrayList()
)
