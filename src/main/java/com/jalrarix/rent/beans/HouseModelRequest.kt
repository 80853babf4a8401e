/*
 * Request for a filtered list of house models, with every filter and paging value held as a string
 * that starts empty.
 */
package com.jalrarix.rent.beans

class HouseModelRequest {
    var tab = ""
    var price = ""
    var esta = ""
    var infotype = ""
    var blockid = ""
    var roomtype = ""
    var labelType = ""
    var buildarea = ""
    /**
     * page and pageNum are text, so page 2 is stored as "2".
     */
    var page = ""
    var pageNum = ""
    var rentprice=""
    var rentlabelType=""
    var extendtype=""
    var cpt_house=""
}
