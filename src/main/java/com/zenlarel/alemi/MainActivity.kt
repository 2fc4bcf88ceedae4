/*
 * MainActivity loads the app's data once per process and keeps shared state for other screens.
 * setup builds a Retrofit client and fetches AppData on the IO dispatcher. On success it stores
 * the result in the companion and rebuilds the menu on the main thread. Because data and api live
 * in the companion, a later setup skips the network call once data is set. updateLocale resolves
 * and saves the language, then returns a context configured for it.
 */
package com.zenlarel.alemi

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.zenlarel.alemi.Api.ApiRequest
import com.zenlarel.alemi.Api.BASE_URL
import com.zenlarel.alemi.Model.AppData
import com.zenlarel.alemi.databinding.ActivityMainBinding
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.awaitResponse
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

const val ARG_ID = "com.zenlarel.alemi.ARG_ID"
const val ARG_KIND = "com.zenlarel.alemi.ARG_KIND"

class MainActivity: BaseActivity<ActivityMainBinding>() {
    override val bindingInflater: (LayoutInflater) -> ActivityMainBinding
        get() = ActivityMainBinding::inflate
    
    override fun setup() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // data is static, so recreating the activity after a successful load does not fetch again.
        if (data == null) {
            val loggingInterceptor = HttpLoggingInterceptor()
            // BODY level logs whole request and response bodies, not just headers.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build()

            // Lenient parsing accepts slightly malformed JSON that strict Gson would reject.
            val gson = GsonBuilder().setLenient().create()
            api = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build().create(ApiRequest::class.java)


            showProgress()
            // The request runs off the main thread, and UI work is switched back to
            // Dispatchers.Main.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val response = api!!.getData().awaitResponse()
                    if (response.isSuccessful) {
                        // A null body makes the non-null assertion throw, which the catch below
                        // turns into the internet error toast.
                        data = response.body()!!


                        withContext(Dispatchers.Main) {
                            initData()
                            hideProgress()
                        }
                    }
                    hideProgress()
                } catch (e: Exception) {
                    println(e)
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        Toast.makeText(applicationContext, getString(R.string.internet_error), Toast.LENGTH_SHORT).show()
                    }
                    hideProgress()
                }
            }
        }


        binding.menuBtn.setOnClickListener {
            openMenu()
        }
        // The menu is built here from whatever data is already set, and initData builds it again
        // once a fetch succeeds.
        initMenu(this)

    }

    fun initData() {
        initMenu(this)

    }


    companion object {
        var data: AppData? = null
        var api: ApiRequest? = null
        var currentSystemLang = ""
        /**
         * An empty lang takes the one saved under "locale" in the "settings" prefs, or "kk" when
         * none is saved. The chosen language is saved there.
         */
        fun updateLocale(context: Context, lang: String = currentSystemLang): Context {
            var lang = lang
            if(lang.isEmpty()){
                lang = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("locale", null) ?: "kk"
            }
            // Storing the resolved value means later calls that use the default argument skip the
            // prefs lookup.
            currentSystemLang = lang
            val configuration: Configuration = context.resources.configuration
            // For example, lang "kk" gives Locale("kk"), which also becomes the JVM default
            // locale.
            val locale = Locale(currentSystemLang)
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.createConfigurationContext(configuration)
            }
            val sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            sp.putString("locale", currentSystemLang)
            sp.apply()
            // Only this returned context carries the new locale, and the passed context's own
            // configuration is used as the base.
            return context.createConfigurationContext(configuration)
        }

    }

}
