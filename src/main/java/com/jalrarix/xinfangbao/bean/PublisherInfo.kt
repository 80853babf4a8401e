/*
 * Serializable pair of publisher strings, ag_name and pic, defaulting to empty.
 */
package com.jalrarix.xinfangbao.bean

import java.io.Serializable

class PublisherInfo : Serializable {

    var ag_name = ""
    var pic = ""

}
