/*
 * Provides a generic base for screens: onCreate inflates the subclass's binding through
 * bindingInflater, sets it as content, wires an optional slide-down main menu, and finally calls
 * the subclass's setup(). openMenu and closeMenu slide that panel vertically by one window height.
 * showMenuBack swaps the title for a back label and refreshes the item list behind a fade; the
 * back button restores the title. The locale is applied in attachBaseContext, so the language
 * buttons store a choice and recreate the activity. A progress dialog is shown on request and
 * dismissed in onDestroy.
 */
package com.zenlarel.alemi

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zenlarel.alemi.Adapters.MainMenuAdapter
import com.zenlarel.alemi.Tools.ProgressDialog
import com.zenlarel.alemi.databinding.MainMenuBinding

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {
    private var _binding: ViewBinding? = null
    @Suppress("UNCHECKED_CAST")
    protected val binding: B get() = _binding as B
    private var dialog: ProgressDialog? = null
    abstract val bindingInflater: (inflater: LayoutInflater) -> B
    private var mainMenu:MainMenuBinding? = null
    private var menuHeight = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before setup(), which subclasses may
        // use to reach their views.
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)
        // Layouts that include the main menu expose it as a public field named "menu"
        try {
            // If the lookup throws, the exception is swallowed and mainMenu stays null, so every
            // menu method below does nothing.
            mainMenu = binding.javaClass.getField("menu").get(binding) as? MainMenuBinding
        }
        catch (e: Exception){
        }
        if (mainMenu != null){
            // The menu is hidden and shown by one full window height in pixels. For a 2340 px
            // window, openMenu places the panel at -2340 and animates it down to 0.
            menuHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.height()
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.let {
                    val point = Point()
                    it.getSize(point)
                    point.y
                }
            }
            mainMenu!!.root.visibility = View.GONE
            mainMenu!!.close.setOnClickListener {
                closeMenu()
                (mainMenu!!.items.adapter as MainMenuAdapter).toTop(false)
            }
            hideMenuBack()
            // The buttons reflect the current language: "ru" selects Russian, and any other value
            // selects Kazakh.
            if (MainActivity.currentSystemLang == "ru"){
                SelectRU()
            } else {
                SelectKZ()
            }
            mainMenu!!.langBtnKz.setOnClickListener {
                MainActivity.updateLocale(this,"kk")
                SelectKZ()
                // Recreating the activity runs attachBaseContext again, which applies the stored
                // locale to the new instance.
                this.recreate()
            }
            mainMenu!!.langBtnRu.setOnClickListener {
                MainActivity.updateLocale(this,"ru")
                SelectRU()
                this.recreate()
            }
            mainMenu!!.backBtn.setOnClickListener {
                (mainMenu!!.items.adapter as MainMenuAdapter).toTop()
                hideMenuBack()
            }
        }
        setup()
    }
    private fun hideMenuBack(){
        mainMenu!!.backBtn.visibility = View.GONE
        mainMenu!!.backText.visibility = View.GONE
        mainMenu!!.title.visibility = View.VISIBLE
    }
    private fun SelectRU(){
        mainMenu!!.langBtnKz.isSelected = false
        mainMenu!!.langBtnRu.isSelected = true
        mainMenu!!.langBtnKz.alpha = 0.5f
        mainMenu!!.langBtnRu.alpha = 1f
    }
    private fun SelectKZ(){
        mainMenu!!.langBtnKz.isSelected = true
        mainMenu!!.langBtnRu.isSelected = false
        mainMenu!!.langBtnKz.alpha = 1f
        mainMenu!!.langBtnRu.alpha = 0.5f
    }
    fun openMenu(){
        if (mainMenu != null){
            hideMenuBack()
            mainMenu!!.root.visibility = View.VISIBLE
            mainMenu!!.root.y = -menuHeight.toFloat()
            mainMenu!!.root.animate().translationY(0f).setDuration(300).start()
        }
    }
    override fun attachBaseContext(base: Context) {
        // Every activity wraps its base context before any resources load, so its strings follow
        // the chosen language.
        super.attachBaseContext(MainActivity.updateLocale(base))
    }
    abstract fun setup()

    fun showProgress(){
        // Each call creates a new dialog and keeps only the latest reference for hideProgress and
        // onDestroy.
        ProgressDialog(this).also { dialog = it }.show()
    }
    fun hideProgress(){
        dialog?.hide()
    }

    fun initMenu(activity: AppCompatActivity){
        // Does nothing until MainActivity.data is loaded. If data is present but its menu is null,
        // the !! throws.
        if (mainMenu != null && MainActivity.data != null){
            val adapter = MainMenuAdapter(MainActivity.data?.menu!!, activity, this)
            mainMenu!!.items.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        if (dialog != null) dialog!!.dismiss()
    }

    fun showMenuBack(title:String){
        if (mainMenu != null){
            fadeInFadeOutMenu()
            mainMenu?.backText?.text = title
            mainMenu?.backText?.visibility = View.VISIBLE
            mainMenu?.backBtn?.visibility = View.VISIBLE
            mainMenu?.title?.visibility = View.GONE
        }
    }
    fun fadeInFadeOutMenu(){
        // Fades the list out over 150 ms and refreshes it in the end action, so the content change
        // happens while the list is invisible. It then fades back in.
        mainMenu?.items!!.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction {
                mainMenu?.items!!.adapter?.notifyDataSetChanged()
                mainMenu?.items!!.animate()
                    .alpha(1f)
                    .setDuration(150)
                    .start()
            }
            .start()
    }
    fun closeMenu(){
        if (mainMenu != null){
            hideMenuBack()
            // The panel is set to GONE only after the 300 ms slide finishes, so it stays visible
            // while it moves.
            mainMenu!!.root.animate().translationY(-menuHeight.toFloat()).setDuration(300).withEndAction{
                mainMenu!!.root.visibility = View.GONE
            }.start()
        }
    }
}
