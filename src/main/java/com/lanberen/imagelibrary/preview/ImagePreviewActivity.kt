/*
 * Builds a pager with one ImagePreviewFragment per URL from the intent; an empty list is used when
 * the extra is missing. The page listener keeps currentPosition and the "page/count" title in step
 * with the shown page. Everything is wired in order: adapter, listener, indicator, starting page.
 * Only then is initParams called, so subclasses find the pager ready.
 */
package com.lanberen.imagelibrary.preview

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrarix.xinfangbao.R
import me.relex.circleindicator.CircleIndicator

/**
 * Pages full screen through the pictures in the "urls" extra, starting at "position"; the title
 * shows "page/count". Subclasses add their own actions in [initParams], which runs once the
 * pages are set up, and read the page shown from [currentPosition].
 */
open class ImagePreviewActivity : AppCompatActivity() {

    /**
     * Anyone can read it; only this class and subclasses can set it.
     */
    var currentPosition = 0
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        val urls = intent.getStringArrayListExtra(URLS) ?: arrayListOf()
        // The starting page is not checked against the list size; the title shows it as given.
        currentPosition = intent.getIntExtra(POSITION, 0)

        findViewById<View>(R.id.ib_nav_left)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.tv_set)!!.visibility = View.GONE
        val title = findViewById<TextView>(R.id.tv_nav_title)!!
        title.text = "${currentPosition + 1}/${urls.size}"

        val pager = findViewById<MultiTouchViewPager>(R.id.imagepreview_viewpager)!!
        // This behavior means only the page on screen is resumed.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = urls.size
            // Each page gets its URL and index, which the fragment passes back through its
            // listener.
            override fun getItem(position: Int): Fragment = ImagePreviewFragment.newInstance(urls[position], position)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                title.text = "${position + 1}/${urls.size}"
            }
        })
        findViewById<CircleIndicator>(R.id.imagepreview_indicator)!!.setViewPager(pager)
        // Moves to the starting page after everything is attached.
        pager.currentItem = currentPosition
        initParams()
    }

    /**
     * Empty here; it runs at the end of onCreate, when the pager and the starting page are set.
     */
    protected open fun initParams() {
    }

    companion object {
        const val URLS = "urls"
        const val POSITION = "position"
    }
}
