/*
 * Request for a detail record, with tab and id as strings that start empty.
 */
package com.jalrarix.rent.beans

class GetHouseDetailRequest {
    var  tab = ""
    var  id  = ""
}
