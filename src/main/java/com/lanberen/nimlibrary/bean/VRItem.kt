package com.lanberen.nimlibrary.bean

import java.io.Serializable

/**
 * A VR viewing card: the JSON the call screens read from a call's extra (cardInfo: houseTitle, coverPic, vrUrl,
 * price…, and customer: customerNickname, customerAccid). Starting the viewing from the card places the call with it.
 */
class VRItem(val extendMessage: String) : Serializable
