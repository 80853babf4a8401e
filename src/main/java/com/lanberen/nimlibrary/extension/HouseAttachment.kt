package com.lanberen.nimlibrary.extension

/** A house card; houseJson is HouseItem.toJson(). */
class HouseAttachment(val houseJson: String) : CustomAttachment(HOUSE, houseJson)
