/*
 * Runs a sign-up form that collects a name, a phone number, an SMS code, a password and an
 * optional sex. The phone number is used to request an SMS code, and the full form is then sent as
 * a registration request. Both requests go through the shared SingleVolleyUtil queue in the same
 * order: build the parameters, pass them to getReqParamList, show the shared progress dialog,
 * enqueue a StringRequest tagged with a "Reg_" prefix, then call start. The progress dialog, the
 * countdown handler and the view fields are shared by the two request flows. The "Reg_" tag prefix
 * is what lets onDestroyView and the dialog's back-key listener cancel whichever request is still
 * pending. A successful registration saves a UserAccount to UserProfile, opens the screen hosting
 * CompleteInfoFragment and finishes this activity.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.activity.FunctionActivity;
import com.jalrarix.housebutler.activity.MainActivity;
import com.jalrarix.housebutler.activity.MockActivity;
import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.bean.response.Response;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.Topbar;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "RegisterFragment";
    private static final boolean DEBUG = false;
    /**
     * The message code is used only by TimerHandler, both for its first message and for each one
     * it posts to itself.
     */
    private static final int VERIFY_CODE_MESSAGE = 0x64;
    
	@SuppressWarnings("unused")
    private static final String MALE = "1";
	@SuppressWarnings("unused")
    private static final String FEMALE = "2"; 
    /**
     * Holds "0" when neither box is ticked, "1" for male and "2" for female. The checkbox
     * listeners in initView assign only these three values, so submitRegist always finds it
     * non-empty and always sends a "sex" parameter.
     */
    private String currentSex = "0";

	
    private Handler timeHandler;
    private View vRootView;
    private EditText vRealName;
    private EditText vPhoneNumber;
    private EditText vVerifyCode;
    private EditText vPassword;
    private Button vVerify;
    private Button vRegister;
	private CheckBox vSetFemale;
	private CheckBox vSetMale;
	
    /**
     * The two tags share the "Reg_" prefix, and the cancel filters match on that prefix, so both
     * requests are cancelled together.
     */
    private static final String TASK1 = "Reg_SmsCode";
    private static final String TASK2 = "Reg_Submit";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vRootView = inflater.inflate(R.layout.fragment_register, container, false);
        initView();
        return vRootView;
    }

    private void initView() {
        Topbar topbar = (Topbar) vRootView.findViewById(R.id.fragment_register_topbar);
        // The top bar's right-hand text acts as a second submit button and runs the same
        // validation as the register button.
        topbar.setRightText("完成");
        topbar.getRightText().setVisibility(View.VISIBLE);
        topbar.getRightText().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                register();
			}
		});
        topbar.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});

        vRealName = (EditText) vRootView.findViewById(R.id.fragment_register_real_name);
        vPhoneNumber = (EditText) vRootView.findViewById(R.id.fragment_register_phone);
        vPhoneNumber.addTextChangedListener(mNumberWatcher);
        vVerifyCode = (EditText) vRootView.findViewById(R.id.fragment_register_verify_code);
        vPassword = (EditText) vRootView.findViewById(R.id.fragment_register_password);
        vPassword.addTextChangedListener(mPasswordWatcher);
        ImageButton btn = (ImageButton)vRootView.findViewById(R.id.fragment_register_display_password);
        btn.setOnClickListener(this);
        
        vVerify = (Button) vRootView.findViewById(R.id.fragment_register_verify);
        vVerify.setOnClickListener(this);
        vRegister = (Button) vRootView.findViewById(R.id.fragment_register_register);
        vRegister.setOnClickListener(this);
        
        vSetMale = (CheckBox) vRootView.findViewById(R.id.fragment_register_male);
        vSetFemale = (CheckBox) vRootView.findViewById(R.id.fragment_register_female);

        // Makes the two checkboxes behave as an exclusive pair that can also be left empty.
        // Ticking male unticks female, which fires the female listener with false; that listener
        // only re-applies false and, since male is still ticked, leaves currentSex at "1". Calling
        // setChecked with the state a box already has does not fire its listener again, so this
        // cannot recurse.
        vSetMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currentSex = 1 + "";
                    vSetMale.setChecked(isChecked);
                    vSetFemale.setChecked(!isChecked);
                } else {
                    vSetMale.setChecked(isChecked);
                }

                // Reached when the user unticks the only ticked box, which returns the choice to
                // "not specified".
                if (!vSetMale.isChecked() && !vSetFemale.isChecked()) {
                    currentSex = 0 + "";
                }

            }
        });

        vSetFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currentSex = 2 + "";
                    vSetFemale.setChecked(isChecked);
                    vSetMale.setChecked(!isChecked);
                } else {
                    vSetFemale.setChecked(isChecked);
                }

                if (!vSetMale.isChecked() && !vSetFemale.isChecked()) {
                    currentSex = 0 + "";
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_register_verify:
                try {
                    getVerifyCode();
                } catch (Exception e) {
                	LogUtil.e(TAG, LogUtil.getStackMsg(e));
                }
                break;
            case R.id.fragment_register_display_password:
            	// toggle between visible password (0x91) and hidden password (0x81)
            	if(vPassword.getInputType() == 0x91){
            		vPassword.setInputType(0x81);
            	}else{
            		vPassword.setInputType(0x91);
            	}
            	break;
            case R.id.fragment_register_register:
                register();
                break;

        }
    }
    
    /**
     * StringUtils.isAccount is treated as returning an error text. A non-empty result means the
     * name failed, and that same text becomes the toast. The pattern allows 1 to 6 CJK ideographs,
     * Latin letters or digits: "张三" or "Ann01" passes, while "Ann Lee" fails because of the space.
     */
    private boolean validUserName(){
    	boolean isValid = true;
    	String name = vRealName.getText().toString();
    	if (!TextUtils.isEmpty(StringUtils.isAccount(name, "^[\u4e00-\u9fa5A-Za-z0-9]{1,6}$"))) {
    		isValid = false;
    		Toast.makeText(getActivity(), StringUtils.isAccount(name, "^[\u4e00-\u9fa5A-Za-z0-9]{1,6}$"), Toast.LENGTH_SHORT).show();
    	}
		return isValid;
    	
    }
    private boolean validSMS() {
    	boolean isValid = true;
    	String sms = vVerifyCode.getText().toString();
    	if (TextUtils.isEmpty(sms)) {
    		isValid = false;
    		Toast.makeText(getActivity(), getString(R.string.input_sms), Toast.LENGTH_SHORT).show();
    	} 
		return isValid;
	}

    /**
     * Checks run in a fixed order (name, phone, password, SMS code) and stop at the first failure,
     * so the user sees one problem at a time. The network request is made only when all four pass.
     */
    private void register() {
        if (!validUserName()) {
            return;
        }
        if (!StringUtils.validPhone(getActivity(),vPhoneNumber.getText().toString())) {
            return;
        }
        if (!StringUtils.validPwd(getActivity(), vPassword.getText().toString())) {
            return;
        }
        if(!validSMS()){
        	return;
        }
        
        submitRegist();
        
    }

    /**
     * Only the phone number is validated here, so a code can be requested before the rest of the
     * form is filled in. Exceptions thrown in here are caught and logged by the caller.
     */
    private void getVerifyCode() throws Exception{
    	if(!StringUtils.validPhone(getActivity(),vPhoneNumber.getText().toString())) return;
    	List<NameValuePair> olist = new ArrayList<NameValuePair>();
    	olist.add(new BasicNameValuePair("method", "sendAuthcode"));
    	olist.add(new BasicNameValuePair("phone", vPhoneNumber.getText().toString()));
    	
    	SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist, true);
		// The dialog's key listener lets the back key cancel this request while the progress
		// dialog is showing.
		mDialogFragment.show(getActivity().getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity(),mDialogFragment) {

					@Override
					public void onResp(String resp) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						// A null body or a JSON parse failure leaves a fresh Response whose
						// message describes the problem, so the non-success branch below has
						// something to toast. Only a result of exactly 1 counts as success.
						Type TT = new TypeToken<Response>() {
						}.getType();
						Response rp = new Response();
						String msg;
						if (resp != null) {
							try{
								rp = GsonUtil.getGson().fromJson(resp, TT);
							}catch(JsonParseException e){
								rp.setMsg("数据解析错误");
								rp.setError(e);
							}
						}else {
							rp.setMsg("服务器返回为空");
						}
						if (rp.getResult() == 1) {
							msg = rp.getMsg();
							if (!TextUtils.isEmpty(msg)) {
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
							// Setting the current width again fixes it in place, so the button
							// does not resize while its label changes from the original text to
							// "90S", "89S" and so on. TimerHandler restores WRAP_CONTENT when the
							// countdown ends.
							int width = vVerify.getWidth();
							vVerify.setWidth(width);
							vVerify.setEnabled(false);
							// The handler is kept in a field so onDestroyView can remove its
							// pending messages. Otherwise it would keep posting to a button whose
							// view has been torn down.
							timeHandler = new TimerHandler(vVerify, 90);
							timeHandler.sendEmptyMessage(VERIFY_CODE_MESSAGE);
						} else {
							msg = rp.getMsg();							
							if (!TextUtils.isEmpty(msg)) {
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
							if (rp.getError() != null){
								String stackMsg = LogUtil.getStackMsg(rp.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
							
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
                        String Title = "";
                        String Message = "";
						if (mDialogFragment != null) {
								mDialogFragment.dismiss();
						}

						// A TimeoutError gets the connection-error strings, while
						// NoConnectionError, ServerError and NetworkError get the server-error
						// strings. Any other VolleyError leaves Title and Message empty, but the
						// dialog is still shown.
						if (error != null) {
							String stackMsg = LogUtil.getStackMsg(error);
					        if (error instanceof TimeoutError){
					        	Title = getResources().getString(R.string.internet_error);
					            Message = getResources().getString(R.string.load_reapplication);
					        }                                    
				            if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError){
				                Title = getResources().getString(R.string.sever_error);
				                Message = getResources().getString(R.string.tryagain);
				            }  
							if (!TextUtils.isEmpty(stackMsg)) {
								LogUtil.e(TAG, stackMsg);
							}
						

						} 
                        Dialog_Internet_Error.showMyDialog(getActivity(),
                                Title, new Dialog_Internet_Error.ConfirmListener() {

							@Override
							public void refreshUI() {
								try {
									getVerifyCode();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void getDialog(Dialog dialog) {
								
							}

							@Override
							public void cancle() {
								
							}
						
						}, Message);
					}
				}).setTag(TASK1).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).start();
    }
    
    /**
     * Being static, the handler holds only the button and not the fragment. It runs on the thread
     * whose Looper it was created with, which is the thread delivering the response.
     */
    private static class TimerHandler extends Handler {

        Button verifyBtn;

        int duration;

        public TimerHandler(Button btn, int duration) {
            this.verifyBtn = btn;
            this.duration = duration;
        }

        /**
         * Each message schedules the next one a second later, then shows the current count and
         * decrements it. Starting from 90, the labels run "90S" down to "1S"; the 91st message
         * finds 0, restores the label and width and re-enables the button.
         */
        @Override
        public void handleMessage(Message msg) {
            if (duration == 0) {
                verifyBtn.setText("获取");
                ViewGroup.LayoutParams lp = verifyBtn.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                verifyBtn.setLayoutParams(lp);
                verifyBtn.setEnabled(true);
            } else {
                sendEmptyMessageDelayed(VERIFY_CODE_MESSAGE, 1000);
                verifyBtn.setText((duration--) + "S");
            }
        }
    }

    /**
     * Removes every non-digit character as the user types. For example, typing "138a" produces
     * "138", which is written back with setText. That call fires this watcher again, but the
     * second pass finds nothing to strip, so it stops.
     */
    private TextWatcher mNumberWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = s.toString().trim();
            String val_pattern = "[^0-9]";
            Pattern p = Pattern.compile(val_pattern);
            Matcher m = p.matcher(phone);
            phone = m.replaceAll("").trim();
            if (!s.toString().trim().equals(phone)) {
                vPhoneNumber.setText(phone);
                // Puts the cursor back where the edit began rather than at the end of the field.
                vPhoneNumber.setSelection(start);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Rejects any edit that leaves a character outside a-z, A-Z or 0-9 anywhere in the field. The
     * whole text is restored to the snapshot taken in beforeTextChanged, so typing "!" after "abc"
     * brings back "abc" and shows a toast. The restoring setText fires the watcher again, but the
     * restored text passes the scan.
     */
    private TextWatcher mPasswordWatcher = new TextWatcher() {
        String beforeString;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            for (int i = 0; i < s.length(); i++) {
                String ch = String.valueOf(s.charAt(i));
                if (!ch.matches("[a-zA-Z0-9]")) {
                    vPassword.setText(beforeString);
                    vPassword.setSelection(start);
                    Toast.makeText(getActivity(), "输入格式有误，请您重新输入", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The snapshot is trimmed, so a restore also drops any leading or trailing whitespace
            // from the previous text.
            beforeString = s.toString().trim();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    
    /**
     * Created once when the fragment is constructed and reused by both requests. Every response,
     * error and back-key path dismisses this same instance.
     */
    ProgressDialogFragment mDialogFragment = ProgressDialogFragment.newInstance("正在加载...");
    private void submitRegist() {
      List<NameValuePair> olist = new ArrayList<NameValuePair>();
      olist.add(new BasicNameValuePair("method", "register"));
      olist.add(new BasicNameValuePair("phone", vPhoneNumber.getText().toString()));
      olist.add(new BasicNameValuePair("realname", vRealName.getText().toString()));
      // The password is sent as the MD5 of its MD5, as produced by StringUtils.md5, and not as the
      // typed text.
      olist.add(new BasicNameValuePair("password", StringUtils.md5(StringUtils.md5(vPassword.getText().toString()))));
      olist.add(new BasicNameValuePair("code", vVerifyCode.getText().toString()));
      if(!TextUtils.isEmpty(currentSex)){
    	  olist.add(new BasicNameValuePair("sex", currentSex));
      }

		SingleVolleyUtil.getInstance(getActivity()).getReqParamList(olist, true);
		mDialogFragment.show(getActivity().getSupportFragmentManager(), "HouseFragment");
		mDialogFragment.setOnKeyListener(onKeyListener);
		SingleVolleyUtil.getInstance(getActivity()).addToRequestQueue(
				new StringRequest(SingleVolleyUtil.httpUrl, new RespListener(getActivity(),mDialogFragment) {

					@Override
					public void onResp(String resp) {
						if (mDialogFragment != null) {
							mDialogFragment.dismiss();
						}
						Type TT = new TypeToken<Response>() {
						}.getType();
						Response rp = new Response();
						String msg;
						if (resp != null) {
							try{
								rp = GsonUtil.getGson().fromJson(resp, TT);
							}catch(JsonParseException e){
								rp.setMsg("数据解析错误");
								rp.setError(e);
							}
						}else {
							rp.setMsg("服务器返回为空");
						}
						if (rp.getResult() == 1) {
							msg = rp.getMsg();
							if (!TextUtils.isEmpty(msg)) {
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
							// The account values are read back from the views at response time.
							// The request is cancelled in onDestroyView, so this callback is not
							// expected after the views are gone.
							UserAccount userAccount = new UserAccount();
							userAccount.setRealname(vRealName.getText().toString());
							userAccount.setPhone(vPhoneNumber.getText().toString());
							userAccount.setPassword(vPassword.getText().toString());
							UserProfile.getInstance(getActivity()).setUserAccount(userAccount);

							Bundle arg = new Bundle();
							arg.putString("phone", vPhoneNumber.getText().toString());
							// Only the phone number is passed on to CompleteInfoFragment. The new
							// screen is started before this activity finishes, so the user cannot
							// navigate back to the registration form.
							Intent intent = MockActivity.genIntent(CompleteInfoFragment.class, arg);							
							startActivity(intent);	
							getActivity().finish();
						} else {
							msg = rp.getMsg();							
							if (!TextUtils.isEmpty(msg)) {
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
							if (rp.getError() != null){
								String stackMsg = LogUtil.getStackMsg(rp.getError());
								if (!TextUtils.isEmpty(stackMsg)) {
									LogUtil.e(TAG, stackMsg);
								}
							}
							
						}
					}
				}, new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
                        String Title = "";
                        String Message = "";
						if (mDialogFragment != null) {
								mDialogFragment.dismiss();
						}

						if (error != null) {
							String stackMsg = LogUtil.getStackMsg(error);
					        if (error instanceof TimeoutError){
					        	Title = getResources().getString(R.string.internet_error);
					            Message = getResources().getString(R.string.load_reapplication);
					        }                                    
				            if (error instanceof NoConnectionError || error instanceof ServerError || error instanceof NetworkError){
				                Title = getResources().getString(R.string.sever_error);
				                Message = getResources().getString(R.string.tryagain);
				            }  
							if (!TextUtils.isEmpty(stackMsg)) {
								LogUtil.e(TAG, stackMsg);
							}
						

						} 
                        Dialog_Internet_Error.showMyDialog(getActivity(),
                                Title, new Dialog_Internet_Error.ConfirmListener() {

							@Override
							public void refreshUI() {
								try {
									// Confirming the error dialog resends the registration with
									// the form's current values, without re-running register's
									// validation.
									submitRegist();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void getDialog(Dialog dialog) {
								
							}

							@Override
							public void cancle() {
								
							}
						
						}, Message);
					}
				}).setTag(TASK2).setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(getActivity()).start();
    }
    
    /**
     * Stops the countdown and cancels any pending "Reg_" request when the views are destroyed.
     * Volley does not deliver callbacks for cancelled requests, so the response handlers never
     * touch views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null) {
        	SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter(){

				@Override
				public boolean apply(Request<?> request) {
					return request != null && request.getTag() != null && request.getTag().toString().indexOf("Reg_")!= -1;
				}
        		
        	});
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
	/**
	 * Attached to the progress dialog. The back key cancels both registration requests and closes
	 * the dialog, and returning true stops the event from also reaching back().
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (SingleVolleyUtil.getInstance(getActivity()).getRequestQueue() != null){
					SingleVolleyUtil.getInstance(getActivity()).cancelAll(new RequestQueue.RequestFilter() {

						public boolean apply(Request<?> request) {
							return request != null && request.getTag() != null
									&& request.getTag().toString().indexOf("Reg_") != -1;
						}
					});

				}
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};
	
    /**
     * This is not a framework override and only reacts to KEYCODE_BACK, routing it through the
     * same logic as the top bar's back button.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();

		}
	}
	
    /**
     * When the activity was opened with FROM_LOGIN set to "from_login", finishing is enough to
     * return to the previous screen. Otherwise MainActivity and then FunctionActivity are started,
     * leaving FunctionActivity on top, before this activity finishes. Nothing happens when the
     * activity has no intent.
     */
    public void back() {
		if (getActivity().getIntent() != null) {	
			if (getActivity().getIntent().hasExtra("FROM_LOGIN") && "from_login".equals(getActivity().getIntent().getStringExtra("FROM_LOGIN"))) {
				getActivity().finish();
			}else {
				startActivity(new Intent(getActivity(), MainActivity.class));
				startActivity(new Intent(getActivity(), FunctionActivity.class));
				getActivity().finish();
			}
		}
	}
}
