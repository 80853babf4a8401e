package com.lanberen.nimlibrary.params

/**
 * States of a VR viewing call as BaseAVManager reports them to the call screens, and as the VR card rows show them
 * (VALID: the card can start a call; INVALID: an old card).
 */
enum class AVChatTypeEnum {
    VALID, INVALID, CONN, CONN_SUCESS, CONFIG_ERROR, INVALIDE_CHANNELID, CALLEE_ACK_REQUEST, CALLEE_ACK_AGREE,
    CALLEE_ACK_BUSY, CALLEE_ACK_REJECT, ON_USER_LEAVE, ONLINE_ACK, PEER_HANG_UP, PEER_NO_RESPONSE
}
