/*
 * Lets the user pick a district of the current city and returns the choice to the hosting activity
 * as its result. When the view is created it uses the district list cached in AppProfile. If there
 * is none, it fetches the list with Volley behind a progress dialog. Each district becomes a
 * tappable TextView in an AutoLineFeedLayout. Tapping a district, or the top bar's back button,
 * calls savePage, which sets RESULT_OK with the name and code extras and finishes the activity.
 * Choosing another city through CityLocateFragment empties the list and fetches it again. A failed
 * or empty fetch hides the list and shows a retry button.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.DistBean;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.config.AppProfile;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.AutoLineFeedLayout;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeDistFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "ChangeDistFragment";
    private static final boolean DEBUG = false;

    /**
     * Volley tag on the district request. Both the dialog's back key and onDestroyView cancel by
     * this tag.
     */
    private static final String TASK1 = "Loc_DistList";

    /**
     * Result extra keys read by the caller. Both hold empty strings when the user leaves without
     * picking a district.
     */
    public static final String INTENT_DATA_DIST_NAME = "dist_name";
    public static final String INTENT_DATA_DIST_CODE = "dist_code";

    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATE = 1001;

    private View vRootView;

    private RelativeLayout vChooseCityRl;

    private TextView vCityName;

    private AutoLineFeedLayout vDistLay;

    private Button vAgainBtn;

    /**
     * Set only when a district view is tapped. savePage reads it to fill the result, so it stays
     * null if the user leaves another way.
     */
    private DistBean distBean;

    /**
     * One dialog instance serves every fetch. initData shows it, and the response, the error
     * handler or the back key dismisses it.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.fragment_dist_change, container, false);
        initView();
        // A non-empty cached list skips the network entirely. refreshDistLay writes each fetched
        // list back to this cache.
        ArrayList<DistBean> dList = AppProfile.getInstance(getActivity()).getDistList();
        if(dList!=null&&dList.size()>0){
            refreshDistLay(dList);
        }else{
            initData();
        }
        return vRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(){
        Topbar vTopBar = (Topbar) vRootView.findViewById(R.id.fragment_locate_city_topbar);
        View vBackBtn = vTopBar.findViewById(R.id.backBtn);

        vBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back button still reports RESULT_OK. With no district
                // tapped, savePage sends empty extras.
                savePage();
            }
        });
        vCityName = (TextView) vRootView.findViewById(R.id.city_name);
        // Without a stored city name the layout's own text stays.
        if(!StringUtils.isEmpty(AppProfile.getInstance(getActivity()).getCurrentCityName()))
            vCityName.setText(AppProfile.getInstance(getActivity()).getCurrentCityName());
        vCityName.setOnClickListener(this);

        vChooseCityRl = (RelativeLayout) vRootView.findViewById(R.id.dist_change_rl);
        vChooseCityRl.setOnClickListener(this);

        vDistLay = (AutoLineFeedLayout) vRootView.findViewById(R.id.dist_lay);
        vAgainBtn = (Button) vRootView.findViewById(R.id.reresh_again);
        vAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

    }

    /**
     * Attached to the progress dialog in initData. The back key cancels the pending district
     * request and closes the dialog. The action is not checked, so the press and the release both
     * reach this branch.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
                        SingleVolleyUtil.getInstance(getActivity()).cancelAll(TASK1);
                    }
                    mDialogFragment.dismiss();
                    handled = true;
                    break;
                default:
                    break;
            }
            return handled;
        }
    };

    private void initData(){
        // The dialog is shown before the request is queued, so a fast response can dismiss it.
        mDialogFragment.show(getActivity().getSupportFragmentManager(), "ChangeDistFragment");
        mDialogFragment.setOnKeyListener(onKeyListener);
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "getDist"));
        // The city code is read from AppProfile when the call is made, so a refetch after picking
        // a new city asks for that city's districts.
        olist.add(new BasicNameValuePair("city", AppProfile.getInstance(getActivity()).getCurrentCity()));

        SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist);
        SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity(), mDialogFragment) {
            @Override
            public void onResp(String response) {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }

                // The TypeToken keeps the generic type ListResponse<DistBean>, so Gson builds the
                // elements of the data list as DistBean.
                Type typeOfT = new TypeToken<ListResponse<DistBean>>() {
                }.getType();
                // A fresh object receives an error message when the body is null or cannot be
                // parsed. Flow then continues to the result check below.
                ListResponse<DistBean> listResp = new ListResponse<>();
                if (response != null) {
                    try {
                        listResp = GsonUtil.getGson().fromJson(response, typeOfT);
                    } catch (JsonParseException e) {
                        // 存在解析错误 ,生成errorModal 返回
                        listResp.setMsg("数据解析错误");
                        listResp.setError(e);
                    }
                } else {
                    listResp.setMsg("服务器返回为空");
                }
                // A result of 1 is success. Any other value shows the message as a toast and logs
                // the stored parse error's stack, if there is one. A successful but empty list
                // still ends in the retry button, through refreshDistLay.
                if (listResp.getResult() == 1) {
                    refreshDistLay(listResp.getData());
                } else {
                    String errorMsg = listResp.getMsg();
                    if (!TextUtils.isEmpty(errorMsg))
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    if (listResp.getError() != null) {
                        String errorStackMsg = LogUtil.getStackMsg(listResp
                                .getError());
                        if (!TextUtils.isEmpty(errorStackMsg))
                            LogUtil.e(TAG, errorStackMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mDialogFragment != null) {
                    mDialogFragment.dismiss();
                }
                // A network failure, after the retry, hides the list and shows the retry button,
                // which calls initData again.
                addAgainReq();
                if (error != null) {
                    String errorStackMsg = LogUtil.getStackMsg(error);
                    if (!TextUtils.isEmpty(errorStackMsg))
                        LogUtil.e(TAG, errorStackMsg);
                }
            }
        }).setTag(TASK1).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
        SingleVolleyUtil.getInstance(getActivity()).start();

    }

    /**
     * Views are appended without clearing old ones, so vDistLay must be emptied before a refill,
     * as onActivityResult does. A null or empty list shows the retry button instead.
     */
    private void refreshDistLay(ArrayList<DistBean> olist){
        if(olist!=null&&olist.size()>0){
            vDistLay.setVisibility(View.VISIBLE);
            vAgainBtn.setVisibility(View.GONE);
            for (int i = 0; i < olist.size(); i++) {
                TextView vTextView = new TextView(getActivity());
                vTextView.setTextColor(Color.BLACK);
                vTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                vTextView.setGravity(Gravity.CENTER);
                vTextView.setText(olist.get(i).getValue());
                // The right padding of 15 dp and bottom padding of 10 dp set the spacing between
                // items as the layout wraps them into lines.
                vTextView.setPadding(0, 0, ScreenUtil.dip2px(getActivity(), 15), ScreenUtil.dip2px(getActivity(), 10));
                // The DistBean travels on the view's tag, so the click handler can recover the
                // tapped district.
                vTextView.setTag(olist.get(i));
                vTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        distBean = (DistBean)v.getTag();
                        savePage();
                    }
                });
                vDistLay.addView(vTextView);
            }
            // Caching the list here lets the next opening of this screen skip the request.
            AppProfile.getInstance(getActivity()).setDistList(olist);
        }else{
            addAgainReq();
        }
    }

    private void addAgainReq(){
        vDistLay.setVisibility(View.GONE);
        vAgainBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Always reports RESULT_OK and finishes the host activity. With no district chosen, both
     * extras are empty strings, and the caller must read these as "no choice".
     */
    private void savePage(){
        Intent intent = new Intent();
        if(distBean!=null){
            intent.putExtra(INTENT_DATA_DIST_NAME, distBean.getValue());
            intent.putExtra(INTENT_DATA_DIST_CODE, distBean.getKey());
        }else{
            intent.putExtra(INTENT_DATA_DIST_NAME, "");
            intent.putExtra(INTENT_DATA_DIST_CODE, "");
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by tag stops a request still in flight from delivering its callbacks to views
        // that are already destroyed.
        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
            SingleVolleyUtil.getInstance(getActivity()).cancelAll(TASK1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_name:
            case R.id.dist_change_rl:
                // 选择城市
                startActivityForResult(MockActivity.genIntent(CityLocateFragment.class, null),
                    REQUEST_CODE_LOCATE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful city pick refreshes the list. A cancelled pick leaves the current
        // districts in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCATE:
                    // TO show the current location
                    if(!StringUtils.isEmpty(AppProfile.getInstance(getActivity()).getCurrentCityName()))
                        vCityName.setText(AppProfile.getInstance(getActivity()).getCurrentCityName());
                    // to refresh the dist list
                    vDistLay.removeAllViews();
                    vDistLay.clearDisappearingChildren();
                    vDistLay.requestLayout();
                    // The old views are removed above because refreshDistLay only appends. The
                    // refetch then uses the city that the picker just stored.
                    initData();
                    break;
            }
        }
    }
}
