package com.zenlarel.alemi.Api

import com.zenlarel.alemi.Model.AppData
import com.zenlarel.alemi.Model.Category
import com.zenlarel.alemi.Model.Post
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The site's root, from the system property "com.zenlarel.alemi.server" (ending in '/'), so that
 * tests and runs can point the app at a server on this machine.
 */
val SERVER_ROOT: String = System.getProperty("com.zenlarel.alemi.server", "https://library.example/")

/**
 * Both base URLs end in '/' so that relative paths like "data" resolve under "api/".
 */
val BASE_URL = "${SERVER_ROOT}api/"
val BASE_URL_STORAGE = "${SERVER_ROOT}upload/orig/"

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
