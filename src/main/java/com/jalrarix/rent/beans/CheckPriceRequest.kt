/*
 * Request for a price check; every field is a string that starts empty, so an unset field is ""
 * and never null.
 */
package com.jalrarix.rent.beans

class CheckPriceRequest {
    var tab = ""
    var infotype = ""
    var blockid = ""
    var price = ""
    var buildarea = ""
    var renttype = ""
    var mright = ""
    var forward = ""
    var room = ""
    /**
     * floor and totalfloor are plain text, and this class does not check one against the other.
     */
    var floor=""
    var totalfloor =""
}
