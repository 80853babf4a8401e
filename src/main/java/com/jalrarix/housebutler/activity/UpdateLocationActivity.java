/*
 * Lets the user toggle nine district tags and submit a location choice with method ModifyLocation.
 * bindView builds one tag per mAreas entry, and each click flips the matching flag and its
 * background. Submitting through the right header button sends the highest selected index as type,
 * or the previous id when none is selected. A success with a message replaces the stored account
 * with a new empty UserAccount and returns RESULT_OK with needupdate. Requests carry the tag
 * UpdateLocationActivity, which the back-key listener cancels.
 */
package com.jalrarix.housebutler.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.AutoLineFeedLayout;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改位置
 */
public class UpdateLocationActivity extends PersonActivitySupport {

    private final static String TAG = "ActivityUpdateLocation";
    private static final boolean DEBUG = true;
    /**
     * The array order fixes indexes 0 to 8, which serve as view tags, flag positions and the
     * submitted type.
     */
    private String[] mAreas = {"鼓楼区", "玄武区", "建邺区", "秦淮区", "栖霞区", "浦口区", "雨花台区", "江宁区", "其它"};
    /**
     * Must stay the same length as mAreas, since view tags index into it.
     */
    boolean[] flag = {false, false, false, false, false, false, false, false, false};
    /**
     * Starts as "0" and keeps the last submitted value across later submits.
     */
    String id = "0";
    String mStr = "";

    @Override
    protected void initView() {
        if (DEBUG)
            Log.v(TAG, "initView()");

        setContentView(R.layout.activity_update_location);
        setTitle("修改位置");
        // The right header button acts as submit and reaches onClick as btn_guide_right.
        setGuideRightButtonText("提交");
        setGuideRightButtonVisible(View.VISIBLE);
    }

    @Override
    protected void bindView() {
        if (DEBUG)
            Log.v(TAG, "bindView()");
        AutoLineFeedLayout alflTags = (AutoLineFeedLayout) findViewById(R.id.alfl_tags);
        for (int i = 0; i < mAreas.length; i++) {
            // Inflated without a parent, so the item root's layout attributes are not applied;
            // addView later gives it the container's default parameters.
            RadioButton childView = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_pick_area, null);
            // Clears the background to match the unselected state, since every flag starts false.
            childView.setBackgroundResource(0);
            childView.setText(mAreas[i]);
            // The boxed Integer tag links the view to its mAreas and flag index and is unboxed by
            // the (int) casts in the listener.
            childView.setTag(i);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DEBUG)
                        Log.v(TAG, "onClick()");
                    // Flips the selection: tapping index 2 twice sets flag[2] true and then false.
                    if (!flag[(int) v.getTag()]) {
                        flag[(int) v.getTag()] = true;
                    } else {
                        flag[(int) v.getTag()] = false;
                    }
                    // The background follows the new flag value, gray_light when selected and none
                    // when not.
                    if (!flag[(int) v.getTag()]) {
                        v.setBackgroundResource(0);
                    } else {
                        v.setBackgroundResource(R.color.gray_light);
                    }
                }
            });
            alflTags.addView(childView);
        }
    }

    @Override
    protected void initVar() {
        if (DEBUG)
            Log.v(TAG, "initVar()");

    }

    @Override
    public void onClick(View v) {

        if (DEBUG)
            Log.v(TAG, "onClick()");
        super.onClick(v);
        switch (v.getId()) {
            // The delete id only shows a toast here.
            case R.id.img_del:
                Toast.makeText(this, "del", Toast.LENGTH_SHORT).show();
                break;
            //提交
            case R.id.btn_guide_right:
                // The bound 9 matches the flag length. A later selected index overwrites an
                // earlier one, so with indexes 1 and 4 selected, id becomes "4".
                for (int j = 0; j < 9; j++) {
                    if (flag[j]) {
                        id = "" + j;
                    }
                }

                // The request sends only the method name and the chosen index.
                List<NameValuePair> olist = new ArrayList<NameValuePair>();
                olist.add(new BasicNameValuePair("method", "ModifyLocation"));
                olist.add(new BasicNameValuePair("type", id));
                SingleVolleyUtil.getInstance(UpdateLocationActivity.this).getReqParamList(olist);
                SingleVolleyUtil.getInstance(UpdateLocationActivity.this).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(this, mDialogFragment) {
                    public void onResp(String response) {
                        Type typeOfT = new TypeToken<Response>() {
                        }.getType();
                        Response resp = null;
                        if (response != null) {
                            resp = GsonUtil.getGson().fromJson(response, typeOfT);
                        } else {
                            resp.setError(new IOException("服务器返回为空"));
                        }

                        // Result 1 with a message is the only path that changes stored state or
                        // closes the screen.
                        if (resp.getResult() == 1) {
                            if (!TextUtils.isEmpty(resp.getMsg())) {
                                Toast.makeText(UpdateLocationActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                                //用户登出
                                final UserAccount account = new UserAccount();
                                // The profile now holds a fresh UserAccount with no copied fields,
                                // so later reads see this blank account instead of the previous
                                // one.
                                UserProfile.getInstance(UpdateLocationActivity.this).setUserAccount(account);
                                /**传递参数*/
                                Intent i = getIntent().putExtra("needupdate", true);
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        } else {

                            // On any other result, a non-empty server message is toasted and an
                            // attached error is logged with its stack text; the screen stays open.
                            String errorMsg = resp.getMsg();
                            if (!TextUtils.isEmpty(errorMsg)) {
                                Toast.makeText(UpdateLocationActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }

                            if (resp.getError() != null) {
                                String stackMsg = LogUtil.getStackMsg(resp.getError());
                                if (!TextUtils.isEmpty(stackMsg)) {
                                    LogUtil.e(TAG, stackMsg);
                                }
                            }

                        }


                    }


                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (DEBUG)
                            Log.v(TAG, "onErrorResponse()");
                        // Dismisses the shared dialog when a request fails.
                        if (mDialogFragment != null) {
                            mDialogFragment.dismiss();
                        }

                        if (DEBUG)
                            Log.v(TAG, "onErrorResponse()");
                        if (error != null) {
                            error.printStackTrace();
                        }
                        // The same fixed toast appears for every Volley error type.
                        Toast.makeText(UpdateLocationActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }).setTag("UpdateLocationActivity").setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
                SingleVolleyUtil.getInstance(UpdateLocationActivity.this).start();

                break;
        }
    }

    /**
     * A single dialog instance per activity, shared by the request listeners and the back-key
     * listener.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");

    /**
     * Back cancels requests by the literal UpdateLocationActivity, which must match the setTag
     * string on the submit request rather than TAG. Returning true consumes the key; other keys
     * pass through.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            Log.v(TAG, "onKey()");

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.v(TAG, "onKey(v, keyCode, event)" + event);
                if (SingleVolleyUtil.getInstance(UpdateLocationActivity.this).getRequestQueue() != null) {
                    SingleVolleyUtil.getInstance(UpdateLocationActivity.this).cancelAll("UpdateLocationActivity");
                }
                mDialogFragment.dismiss();
                return true;
            }
            return false;
        }

    };
}
