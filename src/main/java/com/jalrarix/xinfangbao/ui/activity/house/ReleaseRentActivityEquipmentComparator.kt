/*
 * Orders FilterModel items ascending by index; for example, indexes 3 and 1 compare as 3 - 1 = 2,
 * which puts 1 first.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel

import java.util.Comparator

object ReleaseRentActivityEquipmentComparator : Comparator<FilterModel> {
    override fun compare(model1: FilterModel, model2: FilterModel): Int {
        return model1.index - model2.index
    }
}
