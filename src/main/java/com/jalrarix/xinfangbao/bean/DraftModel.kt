/*
 * Wraps a nullable list of GetHouseDetailResponse entries under one field.
 */
package com.jalrarix.xinfangbao.bean

import com.jalrarix.rent.beans.GetHouseDetailResponse
import java.util.ArrayList

class DraftModel {
    var draftModel: ArrayList<GetHouseDetailResponse>? = null
}
