package com.lanberen.nimlibrary.manager

import com.blankj.utilcode.util.SPUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * The signed-in user's IM account (kept across starts, so the SDK can sign in again by itself), and the profiles of
 * the accounts the user talks to.
 */
object UserManager {

    enum class UserRole { AGENT, CUSTOMER }

    private const val ACCOUNT = "nim_account"
    private const val TOKEN = "nim_token"
    private const val ROLE = "nim_role"
    private const val AUTO_REPLY = "nim_auto_reply"
    private const val TEL_REQUIRE = "nim_tel_require_"
    private const val STAR = "nim_star_contacts"

    private val sp get() = SPUtils.getInstance()

    /** Account, token and role; "" for account and token when nobody is signed in. */
    @JvmStatic
    fun getUserAccount(): Triple<String, String, UserRole> =
        Triple(sp.getString(ACCOUNT, ""), sp.getString(TOKEN, ""), UserRole.valueOf(sp.getString(ROLE, UserRole.AGENT.name)))

    @JvmStatic
    fun setUserAccount(account: String, token: String, role: UserRole) {
        sp.put(ACCOUNT, account)
        sp.put(TOKEN, token)
        sp.put(ROLE, role.name)
    }

    /** The profile the SDK holds, null when it holds none yet (see fetchUserInfo). */
    @JvmStatic
    fun getUserInfo(account: String?): NimUserInfo? =
        account?.let { NIMClient.getService(UserService::class.java).getUserInfo(it) }

    @JvmStatic
    fun fetchUserInfo(accounts: List<String>, callback: RequestCallback<List<NimUserInfo>>) =
        NIMClient.getService(UserService::class.java).fetchUserInfo(accounts).setCallback(callback)

    /** The user's quick replies, joined with commas; the host stores them under "nim_auto_reply". */
    @JvmStatic
    fun getAutoReplyTexts(): String = sp.getString(AUTO_REPLY, "")

    /** How many times the user has asked this account for its phone number. */
    @JvmStatic
    fun getTelRequireInfo(account: String): Int = sp.getInt(TEL_REQUIRE + account, 0)

    @JvmStatic
    fun setTelRequireInfo(account: String, count: Int) = sp.put(TEL_REQUIRE + account, count)

    /** Whether the user has starred the contact in the contact list. */
    @JvmStatic
    fun isStarContact(account: String): Boolean = account in sp.getStringSet(STAR, emptySet())

    @JvmStatic
    fun setStarContact(account: String, star: Boolean) {
        val stars = sp.getStringSet(STAR, emptySet()).toMutableSet()
        if (star) stars.add(account) else stars.remove(account)
        sp.put(STAR, stars)
    }

    /** Agents see a customer's phone number in the chat's title instead of the name. */
    @JvmStatic
    fun hasShowPhoneInfoPermisstion(): Boolean = getUserAccount().third == UserRole.AGENT

    /** The account's phone number from its profile, else its name, else the account. */
    @JvmStatic
    fun getUserPhoneInfo(account: String): String =
        getUserInfo(account).let { it?.mobile ?: it?.name ?: account }
}
