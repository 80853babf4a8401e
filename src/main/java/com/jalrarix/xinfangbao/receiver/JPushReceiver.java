/*
 * Reacts to JPush broadcasts according to their action. Registration, rich-push and connection
 * broadcasts are only logged. Custom messages and arriving notifications become EventBus events or
 * an IndexActivity launch. A tapped notification opens a screen chosen by the "type" field of its
 * JSON extra. Many branches act only when the extra's "ag_id" equals the non-empty user id held by
 * AppConfig. For types 5 and 7, getDynamicDetail first fetches the post through Retrofit, then
 * posts a refresh event and opens the detail or list screen.
 */
package com.jalrarix.xinfangbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.jalrarix.xinfangbao.bean.ChangeStateBean;
import com.jalrarix.xinfangbao.bean.CommentBean;
import com.jalrarix.xinfangbao.bean.DynamicBean;
import com.jalrarix.xinfangbao.bean.NotificationBean;
import com.jalrarix.xinfangbao.bean.ReportBean;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.bean.SingleBean;
import com.jalrarix.xinfangbao.impl.RetrofitImpl;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.dynamic.InfoDynamicActivity;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ReportRankActivity;
import com.jalrarix.xinfangbao.ui.activity.other.NotificationShowActivity;
import com.lanberen.commonlibrary.network.Retrofit2Helper;
import com.lanberen.commonlibrary.network.Retrofit2Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    public static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The registration id is only logged; nothing stores it.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            printBundle(bundle);

            // A missing extra becomes "{}", so optInt("type") yields 0 and no event is posted.
            // Malformed JSON is caught below and also posts nothing.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject obj = new JSONObject(extra != null ? extra : "{}");
                // Types 1 and 4 post the same SingleBean, titled with the message body.
                if (obj.optInt("type") == 1) {
                    SingleBean singleBean = new SingleBean();
                    singleBean.setTitle(bundle.getString("cn.jpush.android.MESSAGE"));
                    EventBus.getDefault().post(singleBean);
                } else if (obj.optInt("type") == 4) {
                    SingleBean singleBean = new SingleBean();
                    singleBean.setTitle(bundle.getString("cn.jpush.android.MESSAGE"));
                    EventBus.getDefault().post(singleBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            printBundle(bundle);

            //消息推送到达
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                // Uses the same "{}" fallback as above. The three type checks are separate ifs,
                // but a single type value matches at most one of them.
                JSONObject obj = new JSONObject(extra != null ? extra : "{}");
                // getString("ag_id") runs only when a user id is set, and it throws if the key is
                // missing. That throw skips every later check in this try.
                if (obj.optInt("type") == 3 && !TextUtils.isEmpty(AppConfig.getInstance().getUserId()) && AppConfig.getInstance().getUserId().equals(obj.getString("ag_id"))) {
                    Intent mIntent = new Intent(context, IndexActivity.class);
                    mIntent.putExtra("from", 10);
                    mIntent.putExtra("u_type", obj.getString("u_type"));
                    // CLEAR_TOP with SINGLE_TOP lets an IndexActivity already on top receive this
                    // intent instead of a new copy being created. NEW_TASK is required because a
                    // receiver's context is not an Activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
                if (obj.optInt("type") == 4 && !TextUtils.isEmpty(AppConfig.getInstance().getUserId()) && AppConfig.getInstance().getUserId().equals(obj.getString("ag_id"))) {
                    ChangeStateBean changeStateBean = new ChangeStateBean();
                    changeStateBean.setU_type(obj.getString("u_type"));
                    EventBus.getDefault().post(changeStateBean);
                }
                if (obj.optInt("type") == 2 && !TextUtils.isEmpty(AppConfig.getInstance().getUserId()) && AppConfig.getInstance().getUserId().equals(obj.getString("ag_id"))) {
                    EventBus.getDefault().post(new ReportBean());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This line sits outside the try, so NotificationBean is posted for every arriving
            // notification, even when the extra failed to parse.
            EventBus.getDefault().post(new NotificationBean());

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");

            //消息点击
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // An empty or missing extra opens nothing.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    final JSONObject jsonObject = new JSONObject(extra);
                    // Here "type" is read with getString and compared as text. A missing "type" or
                    // "ag_id" throws and is caught below, so nothing opens.
                    if (jsonObject.getString("type").equals("2") && !TextUtils.isEmpty(AppConfig.getInstance().getUserId()) && AppConfig.getInstance().getUserId().equals(jsonObject.getString("ag_id"))) {
                        // Type 2 for the current user opens CustomerBaobeiDetailActivity with the
                        // push's "cp_id".
                        Intent detailIntent = new Intent(context, CustomerBaobeiDetailActivity.class);
                        detailIntent.putExtra("cp_id", jsonObject.getString("cp_id"));
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                    } else if ((jsonObject.getString("type").equals("5") || jsonObject.getString("type").equals("7")) && !TextUtils.isEmpty(AppConfig.getInstance().getUserId()) && AppConfig.getInstance().getUserId().equals(jsonObject.getString("ag_id"))) {
                        //点赞 评论
                        getDynamicDetail(context, jsonObject);
                    } else if (jsonObject.getString("type").equals("6")) {
                        //榜单变更
                        Intent navIntent = new Intent(context, ReportRankActivity.class);
                        // Type 6 needs no ag_id match. It is reached only after the type 2 and
                        // type 5/7 conditions fail.
                        navIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The two rank statuses from the push are copied into the saved user info,
                        // which is then stored again. With no saved user info, the screen still
                        // opens.
                        SignInResponse response = AppConfig.getInstance().getUserInfo();
                        if (response != null) {
                            response.setU_baobeiRankStatus(jsonObject.getString("u_baobeiRankStatus"));
                            response.setU_daiKanRankStatus(jsonObject.getString("u_daiKanRankStatus"));
                            //保存修改后的信息
                            AppConfig.getInstance().putUserInfo(response);
                        }
                        // The launch runs 300 ms later through a Handler on the current looper,
                        // after the save above has finished.
                        new Handler().postDelayed(() -> context.startActivity(navIntent), 300);
                    } else {
                        // Every remaining case lands here, including types 2, 5 and 7 whose ag_id
                        // does not match the user. For example, type "2" with another user's ag_id
                        // opens NotificationShowActivity when CommonParams.SPLASH is true, and
                        // SplashActivity otherwise.
                        if (CommonParams.SPLASH) {
                            Intent showIntent = new Intent(context, NotificationShowActivity.class);
                            showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(showIntent);
                        } else {
                            Intent i = new Intent(context, SplashActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static void printBundle(Bundle bundle) {
        // The notification id is read as an int and the connection change as a boolean. Every
        // other key goes through getString, which logs null for values that are not strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * Fetches a post by "dy_id" and routes the tap once the response arrives. type and dy_id are
     * read before the request, so a missing key throws here and is caught by the outer catch,
     * opening nothing.
     */
    private void getDynamicDetail(Context context, JSONObject object) {
        try {
            String type = object.getString("type");
            String dy_id = object.getString("dy_id");
            // Handler().post defers the request to a later turn of the current looper. The
            // captured type, dy_id, context and object are used again when the response arrives.
            new Handler().post(() -> {
                // The request sends the action name "getDynamicDetail", the user id and kam id
                // from AppConfig, and dy_id. The composed transformers come from Retrofit2Utils.
                Retrofit2Helper.getInstance(CommonParams.getUrl(Utils.getApp()))
                        .getBaseRetrofit()
                        .create(RetrofitImpl.class)
                        .getDynamicDetail("getDynamicDetail", AppConfig.getInstance().getUserId(), AppConfig.getInstance().getKamId(), dy_id)
                        .compose(Retrofit2Utils.background())
                        .compose(Retrofit2Utils.withSchedulers())
                        .subscribe(new Observer<DynamicBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(DynamicBean dynamicBean) {
                                try {
                                    // A null bean, or one with an empty id, falls to the else
                                    // branch below.
                                    if (dynamicBean != null && !TextUtils.isEmpty(dynamicBean.getId())) {
                                        // Type 7 opens the detail screen with 0 and false. Any
                                        // other type reaching here, which can only be 5, takes the
                                        // comment branch.
                                        if (type.equals("7")) {
                                            //动态点赞
                                            DynamicDetailActivity.Companion.startActivity(context, 0, false, true, dynamicBean);
                                        } else {
                                            //动态评论
                                            String c_id = object.getString("c_id");
                                            // Looks for the comment whose id equals "c_id". If it
                                            // sits at position 3 of the list, index becomes 3 and
                                            // isTop becomes false. With an empty list or no match,
                                            // index stays 0 and isTop stays true. A missing "c_id"
                                            // throws and is caught below.
                                            List<CommentBean> commentBean = dynamicBean.getComment_list();
                                            boolean isTop = true;
                                            int index = 0;
                                            if (commentBean != null && commentBean.size() > 0) {
                                                for (int i = 0; i < commentBean.size(); i++) {
                                                    if (commentBean.get(i).getId().equals(c_id)) {
                                                        isTop = false;
                                                        index = i;
                                                        break;
                                                    }
                                                }
                                            }

                                            //刷新该动态，并跳转至详情中对应的评论位置
                                            dynamicBean.setRefresh_type(1);
                                            // The bean is posted with refresh_type 1 before the
                                            // detail screen opens.
                                            EventBus.getDefault().post(dynamicBean);
                                            DynamicDetailActivity.Companion.startActivity(context, index, isTop, true, dynamicBean);
                                        }
                                    } else {
                                        // When the post cannot be loaded, an event holding only
                                        // its id and refresh_type 3 is posted, then
                                        // InfoDynamicActivity opens with type "1".
                                        DynamicBean dynamicBean1 = new DynamicBean();
                                        dynamicBean1.setId(dy_id);
                                        dynamicBean1.setRefresh_type(3);
                                        EventBus.getDefault().post(dynamicBean1);
                                        Intent intent = new Intent(context, InfoDynamicActivity.class);
                                        intent.putExtra("type", "1");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Request failures are only printed; no screen opens.
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
