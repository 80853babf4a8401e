package com.lanberen.nimlibrary.bean

import java.io.Serializable

/** Who takes part in a VR viewing call; the call screens pass it on to their web page as it is. */
class VRUserInfo : Serializable
