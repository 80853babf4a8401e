/*
 * Creates a HouseDetailPickerAdapter over the activity's pickers list, with clicks handled by a
 * PickerItemClickListener that reaches the activity through this provider.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import com.jalrarix.xinfangbao.ui.adapter.HouseDetailPickerAdapter

/**
 * 创建楼盘图片列表适配器
 */
internal class PickerAdapterProvider(val activity: HouseDetailActivity) : Function0<HouseDetailPickerAdapter> {

    override fun invoke(): HouseDetailPickerAdapter {
        return HouseDetailPickerAdapter(activity.pickers, PickerItemClickListener(this))
    }

}
