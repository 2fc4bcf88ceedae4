/*
 * Shows one category fetched from the shared MainActivity.api. Setup wires the menu button and a
 * title image that returns to MainActivity. It then requests the category on the IO dispatcher,
 * using the ARG_ID intent extra and the current system language. A successful response is passed
 * to initData on the main thread, which sets the title and the list adapter. Any exception hides
 * the progress indicator and shows an internet-error toast.
 */
package com.zenlarel.alemi

import android.content.Intent
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zenlarel.alemi.Adapters.CategoryAdapter
import com.zenlarel.alemi.Model.Category
import com.zenlarel.alemi.databinding.ActivityCategoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class CategoryActivity : BaseActivity<ActivityCategoryBinding>(){


    override val bindingInflater: (LayoutInflater) -> ActivityCategoryBinding
        get() = ActivityCategoryBinding::inflate

    override fun setup() {
        initMenu(this)
        binding.menuBtn.setOnClickListener {
            openMenu()
        }
        binding.title.text = ""
        binding.titleImage.isClickable = true
        binding.titleImage.setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java)
            // CLEAR_TOP removes activities above an existing MainActivity rather than stacking a
            // new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }

            showProgress()

            lifecycleScope.launch(Dispatchers.IO) {

            try {
                    // A missing ARG_ID extra falls back to id 0, which initData treats as a signal
                    // to leave.
                    val category = MainActivity.api!!.getCategory(
                        intent.getIntExtra(ARG_ID, 0), MainActivity.currentSystemLang
                    ).awaitResponse()

                    // A non-successful status shows no data, leaving only the progress hidden
                    // below.
                    if (category.isSuccessful) {
                        withContext(Dispatchers.Main) {
                            initData(category.body()!!)
                            hideProgress()
                        }
                    }
                hideProgress()
                } catch (e: Exception) {
                    println(e)
                    withContext(Dispatchers.Main) {
                        hideProgress()
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.internet_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    hideProgress()
                }

            }
        }

    fun initData(category: Category) {
        // An id of 0 closes this screen.
        if(category.id == 0){
            onBackPressed()
            finish()
        }
        binding.title.text = category.title
        binding.items.adapter = CategoryAdapter(category.items, this)
    }
}
