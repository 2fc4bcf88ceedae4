/*
 * Holds one post's id, title and text, each defaulting to zero or empty.
 */
package com.zenlarel.alemi.Model

data class Post(var id: Int = 0, var title: String = "", var text: String = "")
