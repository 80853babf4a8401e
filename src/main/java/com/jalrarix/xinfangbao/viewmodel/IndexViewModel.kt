/*
 * Holds the state and actions behind the index screen. Login, version and recent-message requests
 * each follow one pattern: a private trigger LiveData is set by a public method, and switchMap
 * turns it into the repository's LiveData, which observers watch. Besides these, it opens a
 * conversation saved from a notification and handles double-press back to exit. checkSignIn runs a
 * background chain that fetches and caches a shared config, signs in, stores the user's details
 * and then hands control back on the main thread.
 */
package com.jalrarix.xinfangbao.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.RentResponse
import com.jalrarix.xinfangbao.bean.config.ConfigRootBean
import com.jalrarix.xinfangbao.impl.ZSBImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.SplashActivity
import com.jalrarix.xinfangbao.ui.activity.im.NimConversationActivity
import com.jalrarix.xinfangbao.utils.LocationUtils
import com.jalrarix.xinfangbao.utils.ParameterizedTypeImpl
import com.jalrarix.xinfangbao.utils.UserConfig
import com.jalrarix.xinfangbao.utils.Utils
import com.netease.nimlib.sdk.auth.LoginInfo
import com.lanberen.commonlibrary.commonutils.ioThread
import com.lanberen.commonlibrary.commonutils.mainThread
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.repository.Repos
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

class IndexViewModel : ViewModel() {
    private val loginInfoRequest = MutableLiveData<LoginInfo>()
    /**
     * switchMap subscribes to a new repository LiveData each time the trigger changes and drops
     * the previous one; a null trigger maps to an empty LiveData that never emits. The repository
     * call only starts once something observes this result.
     */
    var loginInfoResonse = Transformations.switchMap(loginInfoRequest) {
        if (it == null) {
            MutableLiveData()
        } else {
            Repos.login(it.account, it.token)
        }
    }
    fun login(account: String, token: String) {
        // This uses setValue, so it must be called on the main thread, as must getVersion and
        // recentMessageList.
        loginInfoRequest.value = LoginInfo(account, token)
    }

    private val versionRequest = MutableLiveData<EmptyRequest>()
    var versionResonse = Transformations.switchMap(versionRequest) {
        if (it == null) {
            MutableLiveData()
        } else {
            com.jalrarix.xinfangbao.repository.Repos.reposInstance.getVersion(it)
        }
    }
    fun getVersion() {
        versionRequest.value = EmptyRequest()
    }

    private val msgListRequest = MutableLiveData<EmptyRequest>()
    var msgListResonse = Transformations.switchMap(msgListRequest) {
        if (it == null) {
            MutableLiveData()
        } else {
            com.jalrarix.xinfangbao.repository.Repos.reposInstance.recentMessageList(it)
        }
    }

    fun recentMessageList() {
        msgListRequest.value = EmptyRequest()
    }

    fun openNotificationDetail(context: Context) {
        // Both keys are read here and removed at the end whether or not a conversation opens, so a
        // saved target is used at most once.
        val sessionID = SPUtils.getInstance().getString("sessionID")
        val sessionType = SPUtils.getInstance().getString("sessionType")
        if (!TextUtils.isEmpty(sessionID) && !TextUtils.isEmpty(sessionType)) {
            // 获取用户信息
            if (UserManager.getUserInfo(sessionID) != null) {
                // A conversation opens only when user info for the ID is already available;
                // sessionType is checked for being non-empty and is used for nothing else.
                NimConversationActivity.gotoConversationActivity(context, sessionID)
            }
        }
        SPUtils.getInstance().remove("sessionID")
        SPUtils.getInstance().remove("sessionType")
    }

    /**
     * Zero means no back press has been recorded yet.
     */
    private var lastTime : Long = 0
    fun fastBack(context: Context) {
        io.reactivex.Observable.just(System.currentTimeMillis())
            .filter {
                // Example: a press at 10000 ms passes (lastTime is 0), stores 10000 and shows the
                // toast. A press at 12000 ms is 2000 ms later, not over 3000, so it goes to
                // SplashActivity. A gap of exactly 3000 ms also counts as a second press.
                if (lastTime == 0L || it - lastTime > 3000) {
                    true
                } else {
                    context.startActivity(
                        Intent(
                            context,
                            SplashActivity::class.java
                        ).apply {
                            putExtra("from", 5)
                            // CLEAR_TOP with SINGLE_TOP reuses an existing SplashActivity,
                            // finishing the activities above it, instead of stacking a new copy.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        })
                    false
                }
            }
            .subscribe {
                // lastTime changes only when the toast is shown, so the exit path keeps the
                // earlier timestamp.
                lastTime = it
                ToastUtils.showShort("再按一次退出")
            }
    }

    fun checkSignIn(zsbImpl: ZSBImpl,
                    doNext: () -> Unit,
                    activity: AppCompatActivity) {
        val networkLoadingDialog = NetworkLoadingDialog.getInstance()
        // The dialog is shown before the background work, and each outcome below closes it on the
        // main thread.
        networkLoadingDialog.show(activity)
        ioThread {
            val account = AppConfig.getInstance().userSignInInfo
            // This is a blocking GET, run on the I/O thread. A missing body gives null, which the
            // emptiness check below treats like an empty response.
            com.lanberen.commonlibrary.network.OKHttpHelper.getInstance()
                .getOkHttpUtils()
                .syncGet("http://newrent.example/zsbapi/commen/get-comm-conf?source=android&version=4.2.0&city=${LocationUtils.readCity().city}&comefang=1")
                ?.body()
                ?.string().let {
                    // The JSON is parsed as RentResponse<ConfigRootBean> through an explicit
                    // parameterized type, and its data is stored both in CommonParams and, as
                    // JSON, in MMKV under "config" before sign-in runs.
                    if (!TextUtils.isEmpty(it)) {
                        // 将配置实体存储在本地
                        ParameterizedTypeImpl(
                            RentResponse::class.java,
                            arrayOf<Type>(
                                ConfigRootBean::class.java
                            )
                        ).let { type -> Gson().fromJson<Any>(it, type) }.let { obj ->
                            (obj as RentResponse<*>).data.let { configRootBean ->
                                CommonParams.configResponse = configRootBean as ConfigRootBean?
                                MMKV.defaultMMKV().encode(
                                    "config",
                                    Gson().toJson(configRootBean, ConfigRootBean::class.java))
                            }
                            val map = hashMapOf<String, String>()
                            map["username"] = account.first
                            // The password from the stored sign-in pair is passed through
                            // Utils.md5 twice before it is sent.
                            map["password"] = Utils.md5(Utils.md5(account.second))
                            map["city"] = LocationUtils.readCity().city
                            // signIn runs synchronously, and its Response becomes the value passed
                            // to the next let.
                            zsbImpl.signIn(map).execute()
                        }.let {
                            // Success needs a body whose result equals 1. User fields are then
                            // written to UserConfig before doNext runs.
                            if (it.body() != null && it.body()!!.result == 1) {
                                val responseData = it.body()!!.data!!
                                // 将用户信息保存到本地
                                UserConfig.writeCity(responseData.city)
                                UserConfig.writeUID(responseData.brokerInfo.uid)
                                UserConfig.writeToken(responseData.token)
                                UserConfig.writeSToken(responseData.stoken)
                                UserConfig.writeUsername(responseData.brokerInfo.username)
                                UserConfig.writeTrueName(responseData.brokerInfo.truename)
                                UserConfig.writeSmallPhoto(responseData.brokerInfo.smallphoto)
                                UserConfig.writeAgentShortName(responseData.brokerInfo.agentshortname)
                                mainThread {
                                    networkLoadingDialog.close()

                                    doNext.invoke()
                                }
                            } else {
                                // On failure the dialog closes, doNext is not called and no
                                // message is shown.
                                mainThread {
                                    networkLoadingDialog.close()
                                }
                            }
                        }
                    } else {
                        mainThread {
                            networkLoadingDialog.close()
                        }
                    }
                }
        }
    }
}
