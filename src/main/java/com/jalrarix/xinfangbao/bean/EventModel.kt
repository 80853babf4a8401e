/*
 * Carries an update type; UPDATE_CITY is the only kind defined.
 */
package com.jalrarix.xinfangbao.bean

class EventModel {
    var type: UpdateType? = null

    enum class UpdateType {
        UPDATE_CITY;
    }
}
