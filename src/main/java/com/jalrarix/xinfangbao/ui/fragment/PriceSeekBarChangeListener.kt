/*
 * As the price seek bar moves, shows in the tv_price text of the inflated view the model's
 * price_num plus the progress, or the progress alone when price_num is empty.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.view.PriceSeekBar

internal class PriceSeekBarChangeListener(
    private val inflate: View,
    private val houseModel: HouseModel
) : PriceSeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: View?, progress: Int) {
        // For example, price_num "120" with progress 5 shows "125.0", while an empty price_num
        // shows "5"; a non-numeric price_num makes toFloat throw.
        inflate.findViewById<TextView>(R.id.tv_price).text =
            if (!TextUtils.isEmpty(houseModel.price_num))
                (houseModel.price_num.toFloat() + progress).toString()
            else
                progress.toString()
    }
}
