package com.jalrarix.rent.beans

import com.jalrarix.xinfangbao.bean.HouseModel

/**
 * A page of the agent's listings.
 */
class HouseModelResponse {
    var data: MutableList<HouseModel>? = null
}
