/*
 * Shows loopView4 and the range label when row 1 is selected and hides them for row 0; any other
 * index leaves their visibility unchanged.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.view.View
import android.widget.TextView

import com.lanberen.commonlibrary.views.wheelview.LoopView
import com.lanberen.commonlibrary.views.wheelview.OnItemSelectedListener

class ReleaseSaleActivityFloorLevelListener(val loopView4: LoopView, val textRange: TextView) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        when (index) {
            1 -> {
                loopView4.visibility = View.VISIBLE
                textRange.visibility = View.VISIBLE
            }
            0 -> {
                // GONE rather than INVISIBLE, so the hidden wheel and label take up no layout
                // space.
                loopView4.visibility = View.GONE
                textRange.visibility = View.GONE
            }
        }
    }
}
