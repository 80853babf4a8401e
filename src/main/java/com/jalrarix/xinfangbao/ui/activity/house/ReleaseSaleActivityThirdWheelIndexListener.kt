/*
 * Writes each selected wheel row into a shared IntRef, so anyone holding that IntRef sees the
 * latest choice; for example, row 4 sets index3.element to 4.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.lanberen.commonlibrary.views.wheelview.OnItemSelectedListener

import kotlin.jvm.internal.Ref

class ReleaseSaleActivityThirdWheelIndexListener(val index3: Ref.IntRef) : OnItemSelectedListener {
    override fun onItemSelected(index: Int) {
        index3.element = index
    }
}
