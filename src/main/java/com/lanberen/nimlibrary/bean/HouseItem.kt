/*
 * Holds the data of one house card. The five factories each set the seven fields that every kind
 * needs, plus the optional fields of their own kind. toJson turns the card into JSON for sending,
 * and fromJson reads it back. Fields a kind never sets stay null and are left out of the JSON.
 * They therefore come back as null after a round trip.
 */
package com.lanberen.nimlibrary.bean

import org.json.JSONObject
import java.io.Serializable

/**
 * A listing sent as a house card: its kind (newhouse, secondhouse, renthouse, block, shop), where it is and what it
 * costs, and cpUrl, the page that opens when the card is tapped. Each kind fills its own fields.
 */
class HouseItem private constructor(val type: String, val city: String, val houseId: String, val houseTitle: String,
                                    val coverPic: String, val price: String, val cpUrl: String) : Serializable {

    /**
     * Optional per-kind fields, set only by the factory of the kind that uses them. For example,
     * only getNewHouse sets channel and channelName. Every other kind leaves them null.
     */
    var channel: String? = null
    var channelName: String? = null
    var dist: String? = null
    var apartment: String? = null
    var buildarea: String? = null
    var board: String? = null
    var shopType: String? = null

    /** The card's JSON, as HouseAttachment carries it and ConversationHistoryViewModel reads it back. */
    fun toJson(): String = JSONObject().apply {
        // org.json removes a key when put is given a null value. So the JSON holds only the fields
        // this card's kind set. For example, a secondhouse card has apartment and buildarea keys
        // but no channel, dist, board or shopType.
        put("type", type); put("city", city); put("houseId", houseId); put("houseTitle", houseTitle)
        put("coverPic", coverPic); put("price", price); put("cpUrl", cpUrl)
        put("channel", channel); put("channelName", channelName); put("dist", dist); put("apartment", apartment)
        put("buildarea", buildarea); put("board", board); put("shopType", shopType)
    }.toString()

    companion object {
        /** The item of a card's JSON (see toJson), null when it is not one. */
        @JvmStatic
        fun fromJson(json: String): HouseItem? = runCatching {
            // Text that is not JSON throws here. runCatching turns that into a null result instead
            // of an exception for the caller.
            val o = JSONObject(json)
            // getString throws when any of these seven keys is missing, so a JSON missing a
            // required field also yields null.
            HouseItem(o.getString("type"), o.getString("city"), o.getString("houseId"), o.getString("houseTitle"),
                o.getString("coverPic"), o.getString("price"), o.getString("cpUrl")).also {
                // A null fallback keeps each absent optional key null, which mirrors the keys
                // toJson left out.
                it.channel = o.optString("channel", null); it.channelName = o.optString("channelName", null)
                it.dist = o.optString("dist", null); it.apartment = o.optString("apartment", null)
                it.buildarea = o.optString("buildarea", null); it.board = o.optString("board", null)
                it.shopType = o.optString("shopType", null)
            }
        }.getOrNull()

        // newhouse cards carry channel, channelName and dist.
        @JvmStatic
        fun getNewHouse(city: String, houseId: String, houseTitle: String, coverPic: String, channel: String,
                        channelName: String, dist: String, price: String, cpUrl: String) =
            HouseItem("newhouse", city, houseId, houseTitle, coverPic, price, cpUrl).also {
                it.channel = channel; it.channelName = channelName; it.dist = dist
            }

        // secondhouse cards carry apartment and buildarea.
        @JvmStatic
        fun getSecondHouse(city: String, houseId: String, houseTitle: String, coverPic: String, apartment: String,
                           buildarea: String, price: String, cpUrl: String) =
            HouseItem("secondhouse", city, houseId, houseTitle, coverPic, price, cpUrl).also {
                it.apartment = apartment; it.buildarea = buildarea
            }

        // Same fields as getSecondHouse; the two differ only in type.
        @JvmStatic
        fun getRenthouse(city: String, houseId: String, houseTitle: String, coverPic: String, apartment: String,
                         buildarea: String, price: String, cpUrl: String) =
            HouseItem("renthouse", city, houseId, houseTitle, coverPic, price, cpUrl).also {
                it.apartment = apartment; it.buildarea = buildarea
            }

        // block cards carry board and dist.
        @JvmStatic
        fun getBlock(city: String, houseId: String, houseTitle: String, coverPic: String, board: String,
                     dist: String, price: String, cpUrl: String) =
            HouseItem("block", city, houseId, houseTitle, coverPic, price, cpUrl).also {
                it.board = board; it.dist = dist
            }

        // shop cards carry shopType and buildarea.
        @JvmStatic
        fun getShop(city: String, houseId: String, houseTitle: String, coverPic: String, shopType: String,
                    buildarea: String, price: String, cpUrl: String) =
            HouseItem("shop", city, houseId, houseTitle, coverPic, price, cpUrl).also {
                it.shopType = shopType; it.buildarea = buildarea
            }
    }
}
