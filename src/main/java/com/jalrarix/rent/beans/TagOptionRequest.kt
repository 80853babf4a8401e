/*
 * Tag request with tab and hid strings, both empty until set.
 */
package com.jalrarix.rent.beans

class TagOptionRequest {
    var tab = ""
    var hid = ""
}
