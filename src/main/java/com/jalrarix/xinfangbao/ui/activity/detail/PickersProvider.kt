/*
 * Returns a new, empty, mutable picture list on each invoke, so no two callers share one instance.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import com.jalrarix.xinfangbao.bean.HouseDetailResponse

/**
 * 创建空的楼盘图片列表
 */
internal object PickersProvider : Function0<ArrayList<HouseDetailResponse.PicBean>> {
    override fun invoke(): ArrayList<HouseDetailResponse.PicBean> {
        return ArrayList()
    }
}
