package com.zenlarel.alemi.Api

import com.zenlarel.alemi.Model.AppData
import com.zenlarel.alemi.Model.Category
import com.zenlarel.alemi.Model.Post
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Both base URLs end in '/' so that relative paths like "data" resolve under "api/".
 */
const val BASE_URL = "https://library.example/api/"
const val BASE_URL_STORAGE = "https://library.example/upload/orig/"

interface ApiRequest {
    @GET("data")
    fun getData(): Call<AppData>

    /**
     * Pages and posts share the Post model.
     */
    @GET("page")
    fun getPage(@Query("id") id: Int, @Query("lang") lang: String): Call<Post>

    @GET("post")
    fun getPost(@Query("id") id: Int, @Query("lang") lang: String): Call<Post>

    @GET("category")
    fun getCategory(@Query("id") id: Int, @Query("lang") lang: String): Call<Category>
}
