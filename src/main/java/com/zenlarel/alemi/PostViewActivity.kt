/*
 * Shows one post or page: a WebView loads the server-rendered view while a background API request
 * fetches the same item to fill in the title. The intent's kind and id extras choose the item,
 * defaulting to a post with id 0. A progress indicator is shown before loading and hidden once the
 * request succeeds or fails. The lifecycle callbacks pause, resume and destroy the WebView along
 * with the activity.
 */
package com.zenlarel.alemi

import android.content.Intent
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zenlarel.alemi.Api.BASE_URL
import com.zenlarel.alemi.Model.Post
import com.zenlarel.alemi.databinding.ActivityPostViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

/**
 * Kind values read from the ARG_KIND extra; any value other than POST_KIND_PAGE is treated as a
 * post.
 */
const val POST_KIND_POST = 2

const val POST_KIND_PAGE = 1

class PostViewActivity : BaseActivity<ActivityPostViewBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityPostViewBinding
        get() = ActivityPostViewBinding::inflate

    override fun setup(){
        initMenu(this)

        binding.menuBtn.setOnClickListener{ openMenu() }

        binding.title.text = ""

        binding.back.setOnClickListener {
            onBackPressed()
            finish()
        }

        binding.titleImage.isClickable = true
        binding.titleImage.setOnClickListener{
            val intent = Intent(applicationContext, MainActivity::class.java);
            // CLEAR_TOP returns to an existing MainActivity instance in the task instead of
            // stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        showProgress()

        // For example, kind 1 and id 7 give the URL BASE_URL + "page?id=7&lang=...&view=1".
        val route = if (intent.getIntExtra(ARG_KIND, POST_KIND_POST) == POST_KIND_PAGE) "page" else "post"

        binding.content.settings.javaScriptEnabled = true;
        binding.content.loadUrl("$BASE_URL$route?id=${intent.getIntExtra(ARG_ID, 0)}&lang=${MainActivity.currentSystemLang}&view=1")

        lifecycleScope.launch(Dispatchers.IO) {
            try {

                // Uses the same kind test as the WebView route, so the title comes from the same
                // item the page displays.
                val res = if (intent.getIntExtra(ARG_KIND, POST_KIND_POST) == POST_KIND_PAGE)
                    MainActivity.api!!.getPage(intent.getIntExtra(ARG_ID, 0), MainActivity.currentSystemLang).awaitResponse()
                else
                    MainActivity.api!!.getPost(intent.getIntExtra(ARG_ID, 0), MainActivity.currentSystemLang).awaitResponse()
                if(res.isSuccessful){
                    withContext(Dispatchers.Main){
                        initData(res.body()!!)
                        hideProgress()
                    }
                }
                hideProgress()
            }catch(e: Exception){
                println(e);
                withContext(Dispatchers.Main){
                    hideProgress()
                    Toast.makeText(applicationContext, getString(R.string.internet_error), Toast.LENGTH_SHORT).show()
                }
                hideProgress()
            }
        }
    }

    fun initData(post: Post){
        // An id of 0 is treated as no item, so the back button's handler closes the screen.
        if(post.id == 0){
            binding.back.callOnClick()
        }

        binding.title.text = post.title
    }

    override fun onPause() {
        binding.content.onPause()
        binding.content.pauseTimers()
        binding.content.reload()
        super.onPause()
    }

    override fun onResume() {
        binding.content.onResume()
        binding.content.resumeTimers()
        super.onResume()
    }

    override fun onDestroy() {
        // Destroys the WebView before the activity's own teardown.
        binding.content.destroy()
        super.onDestroy()
    }
}
