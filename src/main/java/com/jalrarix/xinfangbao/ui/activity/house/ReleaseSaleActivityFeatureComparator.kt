/*
 * Orders FilterModel items ascending by index; for example, indexes 5 and 2 compare as 5 - 2 = 3,
 * which puts 2 first.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel

import java.util.Comparator

object ReleaseSaleActivityFeatureComparator : Comparator<FilterModel> {
    override fun compare(model1: FilterModel, model2: FilterModel): Int {
        return model1.index - model2.index //升序
    }
}
