package com.lanberen.nimlibrary.bean

/**
 * Kinds of ObserveResponse. From the SDK (AuthManager.initObserve): ReceiveMessage (List<IMMessage>), MsgStatus
 * (IMMessage), RevokeMessage (RevokeMsgNotification), MessageReceipt (List<MessageReceipt>), ObserveRecentContact
 * (List<RecentContact>), CustomNotification, UserInfoUpdate (NimUserInfo), FriendChangedNotify,
 * ObserveLoginSyncDataStatus (LoginSyncStatus). BlackListMessageStatue (IMMessage) comes from MessageManager when
 * the receiver has black-listed the sender; BlackListChangedNotify has no source here (nothing changes a black list).
 * From the chat panels: AutoReply (String), Emoji (SpannableString), Sticker (StickerItem).
 */
enum class ObserveResponseType {
    AutoReply, BlackListChangedNotify, BlackListMessageStatue, CustomNotification, Emoji, FriendChangedNotify,
    MessageReceipt, MsgStatus, ObserveLoginSyncDataStatus, ObserveRecentContact, ReceiveMessage, RevokeMessage,
    Sticker, UserInfoUpdate
}
