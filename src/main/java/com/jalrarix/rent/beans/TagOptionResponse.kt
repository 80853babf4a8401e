/*
 * Tag response holding only hid, an empty string until set.
 */
package com.jalrarix.rent.beans

class TagOptionResponse {
    var hid = ""
}
