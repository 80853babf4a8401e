/*
 * Shows the signed-in user's notification list, paged 20 at a time, and reports whether a newest
 * message is unread. A pull from the top calls getData(true), which resets to page 1 and replaces
 * the adapter's rows; a pull from the bottom calls getData(false), which appends the next page.
 * Tapping an unread row sends a mark-read request through setMessageRead, and only its success
 * opens the customer detail screen. After a first-page load, the newest message's create time is
 * saved in the "data" preferences under "time" plus the user id. That saved time is what getData
 * and the static UpdateData pass to a ChangeRedIcoStatus callback, together with the newest unread
 * time.
 */
package com.jalrarix.housebutler.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.bean.Message;
import com.jalrarix.housebutler.bean.response.ListResponse;
import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.fragment.ChangeRedIcoStatus;
import com.jalrarix.housebutler.fragment.ProgressDialogFragment;
import com.jalrarix.housebutler.utils.Dialog_Internet_Error;
import com.jalrarix.housebutler.utils.GsonUtil;
import com.jalrarix.housebutler.utils.RespListener;
import com.jalrarix.housebutler.utils.SingleVolleyUtil;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.housebutler.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.housebutler.view.spantextview.SpanTextView;
import com.jalrarix.sdk.adapter.BaseListAdapter;
import com.jalrarix.sdk.util.LogUtil;
import com.jalrarix.sdk.view.NoDataView;
import com.jalrarix.sdk.volley.req.StringRequest;
import com.jalrarix.xinfangbao.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.TextUtils;

/**
 * Every request is tagged with TAG, so the back-key listener and onDestroy can cancel them all
 * together.
 */
public class MessageListActivity extends BaseFragmentActivity {
	private static final String TAG = "MessageListActivity";
	private static final boolean DEBUG = true;
	/**
	 * Holds only the page most recently received, because each successful response replaces it;
	 * the adapter keeps the rows built up across pages.
	 */
	private ArrayList<Message> messages = new ArrayList<Message>();
	private PullToRefreshListView vListView;
	private BaseListAdapter<Message> mAdapter;
	/**
	 * Page numbers start at 1. A header refresh resets this to 1, a footer refresh adds one first,
	 * and a failed footer load takes it back.
	 */
	private int page = 1;
	/**
	 * Also works as the "more pages" test: the footer stays visible only when a page comes back
	 * with at least this many items.
	 */
	private int pageSize = 20;
	/**
	 * One progress dialog is shared by the mark-read and list requests; every success and error
	 * path dismisses it.
	 */
	ProgressDialogFragment mDialogFragment = ProgressDialogFragment
			.newInstance("正在加载...");

	/**
	 * Static and set once in onCreate. It builds the preference key "time"+uid that both saves and
	 * reads the newest message time inside this activity.
	 */
	private static String uid;
	private NoDataView mNoDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		uid = UserProfile.getInstance(this).getUserAccount().getUserid();
		mNoDataView = (NoDataView) findViewById(R.id.nodata_message);
		vListView = (PullToRefreshListView) findViewById(R.id.messages);
		// The header pull reloads from page 1; the footer pull loads the next page.
		vListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						if (DEBUG)
							Log.v(TAG, "onHeaderRefresh()");
						getData(true);
					}

					@Override
					public void onFooterRefresh() {
						if (DEBUG)
							Log.v(TAG, "onFooterRefresh()");
						getData(false);
					}
				});
		// Each call inflates a new item_message view and binds the message at that position.
		mAdapter = new BaseListAdapter<Message>(getApplicationContext()) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (DEBUG)
					Log.v(TAG, "getView()");
				View view = View.inflate(getApplicationContext(),
						R.layout.item_message, null);
				ImageView message_ico = (ImageView) view
						.findViewById(R.id.message_ico);
				SpanTextView ptv = (SpanTextView) view
						.findViewById(R.id.message_content);
				TextView message_time = (TextView) view
						.findViewById(R.id.message_time);
				final Message message = (Message) getItem(position);
				if (message != null) {
					ptv.setText(message.getDescription());
					try {
						message_time.setText(message.getCreate_time());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Both texts start in the hint color, and the read-state branch below then resets
				// the content text color.
				ptv.setTextColor(getResources().getColor(
						R.color.text_hint));
				message_time.setTextColor(getResources().getColor(
						R.color.text_hint));
				// getIsread() == 0 means unread: black text with the ico_gerendian icon. Any other
				// value gives gray text with the grey icon.
				if (message.getIsread() == 0) {
					ptv.setTextColor(getResources().getColor(
							com.jalrarix.sdk.R.color.black));
					message_ico.setImageResource(R.drawable.ico_gerendian);
				} else {
					ptv.setTextColor(getResources().getColor(
							com.jalrarix.sdk.R.color.gray));
					message_ico.setImageResource(R.drawable.ico_grey);
				}
				// An unread row opens the detail screen only after the server accepts the
				// mark-read call; a read row opens it right away with cm_id as "cid".
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (message.getIsread() == 0) {
							setMessageRead(message.getAttentionId(),
									message.getCm_id());
						} else {
							Intent intent = new Intent(getApplicationContext(),
									CustomerDetailActivity.class);
							intent.putExtra("cid", message.getCm_id());
							startActivity(intent);
						}
					}
				});
				return view;
			}
		};

		// messages is still empty at this point, so the list really fills from getData(true)
		// below.
		mAdapter.addAll(messages);
		vListView.setAdapter(mAdapter);
		getData(true);
	}

	/**
	 * Shows the "no notifications" placeholder whenever the adapter is null or has zero rows,
	 * including after a failed request.
	 */
	protected void bindView() {
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mNoDataView.setVisibility(View.GONE);
		} else {
			mNoDataView.setVisibility(View.VISIBLE);
			mNoDataView.setText("暂时没有任何通知");
		}
	}

	/**
	 * Sends "setAttentionRead" for one attentionId and keeps cm_Id, so the success handler can
	 * open that customer's detail screen.
	 */
	private void setMessageRead(final int attentionId, final String cm_Id) {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "setAttentionRead"));
		olist.add(new BasicNameValuePair("attentionId", String
				.valueOf(attentionId)));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);

		// The key listener lets the back key cancel this request while the dialog is up.
		mDialogFragment.show(getSupportFragmentManager(), TAG);
		mDialogFragment.setOnKeyListener(onKeyListener);
		// DefaultRetryPolicy(5000, 1, 1.0f) gives a 5000 ms timeout, one retry, and a backoff
		// multiplier of 1.0, so the retry also waits 5000 ms.
		SingleVolleyUtil
				.getInstance(this)
				.addToRequestQueue(
						new StringRequest(
								SingleVolleyUtil.httpUrl,
								new RespListener(MessageListActivity.this,
										mDialogFragment) {

									@Override
									public void onResp(String response) {
										vListView.onRefreshComplete();
										if (mDialogFragment != null)
											mDialogFragment.dismiss();
										// resp stays null only when Gson throws. A null body
										// becomes a response carrying an IOException, so it goes
										// through the error branch instead.
										ListResponse<Message> resp = null;
										Type typeOfT = new TypeToken<ListResponse<Message>>() {
										}.getType();
										if (response != null) {
											try {
												resp = GsonUtil.getGson()
														.fromJson(response,
																typeOfT);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											resp = new ListResponse<Message>();
											resp.setError(new IOException(
													"服务器返回为空"));
										}
										if (resp == null) {
											Toast.makeText(
													MessageListActivity.this,
													"数据解析错误",
													Toast.LENGTH_SHORT).show();
										} else if (resp.getResult() == 1) {
											// A result of 1 means success. The list is not
											// reloaded here, so the row keeps its unread look
											// until the next refresh.
											Intent intent = new Intent(
													getApplicationContext(),
													CustomerDetailActivity.class);
											intent.putExtra("cid", cm_Id);
											startActivity(intent);
										} else {
											// A carried exception takes priority. Without one, the
											// server's msg is shown if it is non-empty.
											Exception error = resp.getError();
											if (error != null) {
												error.printStackTrace();
												Toast.makeText(
														MessageListActivity.this,
														error.getLocalizedMessage(),
														Toast.LENGTH_SHORT)
														.show();
											} else {
												if (!TextUtils.isEmpty(resp
														.getMsg())) {
													Toast.makeText(
															MessageListActivity.this,
															resp.getMsg(),
															Toast.LENGTH_SHORT)
															.show();
												}
												if (resp.getError() != null) {
													String stackMsg = LogUtil
															.getStackMsg(resp
																	.getError());
													if (!TextUtils
															.isEmpty(stackMsg)) {
														LogUtil.e(TAG,
																stackMsg);
													}
												}

											}
										}
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										// These stay empty for error kinds other than timeout,
										// no-connection, server or network, and the dialog is
										// still shown with empty text.
										String Title = "";
										String Message = "";
										vListView.onRefreshComplete();
										bindView();
										if (mDialogFragment != null)
											mDialogFragment.dismiss();
										if (DEBUG)
											Log.v(TAG, "onErrorResponse()");
										if (error != null) {
											error.printStackTrace();
											if (error instanceof TimeoutError) {
												Title = getResources()
														.getString(
																R.string.internet_error);
												Message = getResources()
														.getString(
																R.string.load_reapplication);
											}
											if (error instanceof NoConnectionError
													|| error instanceof ServerError
													|| error instanceof NetworkError) {
												Title = getResources()
														.getString(
																R.string.sever_error);
												Message = getResources()
														.getString(
																R.string.tryagain);
											}
										}
										// Confirming the dialog sends the same mark-read request
										// again with the same ids.
										Dialog_Internet_Error
												.showMyDialog(
														MessageListActivity.this,
														Title,
														new Dialog_Internet_Error.ConfirmListener() {

															@Override
															public void refreshUI() {
																try {
																	setMessageRead(
																			attentionId,
																			cm_Id);
																} catch (Exception e) {
																	e.printStackTrace();
																}
															}

															@Override
															public void getDialog(
																	Dialog dialog) {
															}

															@Override
															public void cancle() {

															}
														}, Message);
									}
								}).setTag(TAG)
								.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));

		SingleVolleyUtil.getInstance(this).start();
	}

	/**
	 * On back, this cancels every request tagged TAG (list loads included), dismisses the dialog,
	 * and returns true so the key goes no further.
	 */
	View.OnKeyListener onKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (DEBUG)
				Log.v(TAG, "onKey()");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (DEBUG)
					Log.v(TAG, "onKey(v, keyCode, event)" + event);
				if (SingleVolleyUtil.getInstance(MessageListActivity.this)
						.getRequestQueue() != null)
					SingleVolleyUtil.getInstance(MessageListActivity.this)
							.cancelAll(TAG);
				mDialogFragment.dismiss();
				return true;
			}
			return false;
		}
	};

	/**
	 * Loads a page with no status callback, so the callback block in the response handler is
	 * skipped.
	 */
	public void getData(boolean isHeadRefresh) {
		getData(isHeadRefresh, null);
	}

	/**
	 * Builds a "getAttentionList" request for the current page. Example: two footer pulls after a
	 * header refresh request pages 2 and 3; if page 3 fails, page goes back to 2, so the next pull
	 * asks for 3 again.
	 */
	public void getData(final boolean isHeadRefresh,
			final ChangeRedIcoStatus changeRedIcoStatus) {
		if (isHeadRefresh) {
			page = 1;
			vListView.showRefreshView();
		} else {
			page++;
		}
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getAttentionList"));
		// A missing account or user id is sent as an empty uid, not left out.
		if (UserProfile.getInstance(MessageListActivity.this).getUserAccount() != null
				&& UserProfile.getInstance(MessageListActivity.this)
						.getUserAccount().getUserid() != null) {
			olist.add(new BasicNameValuePair("uid",
					UserProfile.getInstance(MessageListActivity.this)
							.getUserAccount().getUserid()));

		} else {
			olist.add(new BasicNameValuePair("uid", ""));
		}
		olist.add(new BasicNameValuePair("page", String.valueOf(page)));
		olist.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		SingleVolleyUtil.getInstance(this).getReqParamList(olist, true);
		final ChangeRedIcoStatus statusCallback = changeRedIcoStatus;
		SingleVolleyUtil
				.getInstance(this)
				.addToRequestQueue(
						new StringRequest(
								SingleVolleyUtil.httpUrl,
								new RespListener(MessageListActivity.this,
										mDialogFragment) {

									@Override
									public void onResp(String response) {
										ListResponse<Message> resp = null;
										Type typeOfT = new TypeToken<ListResponse<Message>>() {
										}.getType();
										if (response != null) {
											try {
												resp = GsonUtil.getGson()
														.fromJson(response,
																typeOfT);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											resp = new ListResponse<Message>();
											resp.setError(new IOException(
													"服务器返回为空"));
										}
										// Runs after parsing, so the refresh indicator stops even
										// when the body cannot be parsed.
										vListView.onRefreshComplete();
										if (mDialogFragment != null)
											mDialogFragment.dismiss();
										// A body that cannot be parsed shows a toast and closes
										// the screen.
										if (resp == null) {
											Toast.makeText(
													MessageListActivity.this,
													"数据解析错误",
													Toast.LENGTH_SHORT).show();
											MessageListActivity.this.finish();
										} else if (resp.getResult() == 1) {
											messages = resp.getData();
											// Example: 20 items with pageSize 20 keeps the footer,
											// because another page may exist; 7 items hides it.
											if (messages != null
													&& messages.size() >= pageSize) {
												vListView
														.setFooterViewVisible(View.VISIBLE);
											} else {
												vListView
														.setFooterViewVisible(View.GONE);
											}
											// A header refresh replaces all rows, and a null data
											// list simply empties the adapter. A footer refresh
											// appends to the rows already shown.
											if (isHeadRefresh) {
												if (messages != null) {
													mAdapter.clear();
													mAdapter.addAll(messages);
													mAdapter.notifyDataSetChanged();
												} else {
													mAdapter.clear();
													mAdapter.notifyDataSetChanged();
												}
												// Saves the first returned message's create time, in
												// milliseconds, under "time"+uid, e.g. key "time42"
												// for uid "42". A time that does not match
												// yyyy-MM-dd HH:mm:ss is logged, and nothing is
												// saved.
												if (messages != null
														&& messages.size() > 0) {
													SharedPreferences.Editor dataEdit = getSharedPreferences(
															"data",
															Context.MODE_PRIVATE)
															.edit();
													String data_s = messages
															.get(0)
															.getCreate_time();
													try {

														SimpleDateFormat sdf = new SimpleDateFormat(
																"yyyy-MM-dd HH:mm:ss");
														Date data = sdf
																.parse(data_s);
														dataEdit.putLong("time"
																+ uid, data
																.getTime());
														dataEdit.commit();
													} catch (ParseException e) {
														e.printStackTrace();
													}

												}
												bindView();
											} else {
												// A null page shows "no more data" and leaves the
												// rows as they are; an empty list appends nothing.
												if (messages != null) {
													mAdapter.addAll(messages);
													mAdapter.notifyDataSetChanged();
													bindView();
												} else {
													Toast.makeText(
															MessageListActivity.this,
															"没有更多数据",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										} else {
											// A carried exception takes priority. Without one, the
											// server's msg is shown if it is non-empty.
											Exception error = resp.getError();
											if (error != null) {
												error.printStackTrace();
												Toast.makeText(
														MessageListActivity.this,
														error.getLocalizedMessage(),
														Toast.LENGTH_SHORT)
														.show();
											} else {
												if (!TextUtils.isEmpty(resp
														.getMsg())) {
													Toast.makeText(
															MessageListActivity.this,
															resp.getMsg(),
															Toast.LENGTH_SHORT)
															.show();
												}
												if (resp.getError() != null) {
													String stackMsg = LogUtil
															.getStackMsg(resp
																	.getError());
													if (!TextUtils
															.isEmpty(stackMsg)) {
														LogUtil.e(TAG,
																stackMsg);
													}
												}

											}
											// Undoes the page++ of a footer load, updates the
											// placeholder, then closes the activity on any
											// non-success result.
											if (!isHeadRefresh)
												page--;
											bindView();
											MessageListActivity.this.finish();
										}
										// Only the two-argument overload can supply the callback,
										// and it fires only on result 1 with a non-empty list.
										if (statusCallback != null
												&& resp != null
												&& resp.getResult() == 1) {
											messages = resp.getData();
											// On a header refresh this runs after the preference
											// write above, so the saved value read below already
											// matches this message's time.
											Message messageCurrent = (messages != null && !messages.isEmpty())
													? messages.get(0) : null;
											if (messageCurrent != null) {
												SimpleDateFormat sdf = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												String data_s = messageCurrent
														.getCreate_time();
												try {
													Date data = sdf
															.parse(data_s);
													SharedPreferences sharedata = getSharedPreferences(
															"data",
															Context.MODE_PRIVATE);
													long data_sava = sharedata
															.getLong("time"
																	+ uid, 0);
													// Calls change(savedTime, newestTime) when the first
													// message is unread, and change(savedTime, 0) when
													// it is read.
													if (messageCurrent
															.getIsread() == 0) {
														statusCallback.change(
																data_sava,
																data.getTime());
													} else {
														statusCallback.change(
																data_sava, 0);
													}
												} catch (ParseException e) {
													e.printStackTrace();
												}
											}
										}
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										String Title = "";
										String Message = "";
										vListView.onRefreshComplete();
										// A failed footer load rolls the page back, so the next
										// pull asks for the same page again.
										if (!isHeadRefresh)
											page--;
										bindView();
										if (DEBUG)
											Log.v(TAG, "onErrorResponse()");
										if (error != null) {
											error.printStackTrace();
											if (error instanceof TimeoutError) {
												Title = getResources()
														.getString(
																R.string.internet_error);
												Message = getResources()
														.getString(
																R.string.load_reapplication);
											}
											if (error instanceof NoConnectionError
													|| error instanceof ServerError
													|| error instanceof NetworkError) {
												Title = getResources()
														.getString(
																R.string.sever_error);
												Message = getResources()
														.getString(
																R.string.tryagain);
											}
										}
										// Confirming the dialog always reloads from page 1, even
										// after a failed footer load.
										Dialog_Internet_Error
												.showMyDialog(
														MessageListActivity.this,
														Title,
														new Dialog_Internet_Error.ConfirmListener() {

															@Override
															public void refreshUI() {
																try {
																	getData(true);
																} catch (Exception e) {
																	e.printStackTrace();
																}
															}

															@Override
															public void getDialog(
																	Dialog dialog) {
															}

															@Override
															public void cancle() {

															}
														}, Message);
									}
								}).setTag(TAG)
								.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(this).start();
	}

	@Override
	protected void onDestroy() {
		// Cancels any request still in flight with this tag before the activity goes away.
		SingleVolleyUtil.getInstance(this).cancelAll(TAG);
		super.onDestroy();
	}

	class HolderView {

	}

	/**
	 * Fetches page 1 with 20 items without touching any UI and reports only through the callback.
	 * Network errors are just logged, and the callback is not called.
	 */
	public static void UpdateData(final ChangeRedIcoStatus changeRedIcoStatus,
			final Context appContext) {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("method", "getAttentionList"));
		if (UserProfile.getInstance(appContext).getUserAccount() != null
				&& UserProfile.getInstance(appContext).getUserAccount()
						.getUserid() != null) {
			olist.add(new BasicNameValuePair("uid",
					UserProfile.getInstance(appContext).getUserAccount()
							.getUserid()));

		} else {
			olist.add(new BasicNameValuePair("uid", ""));
		}
		olist.add(new BasicNameValuePair("page", String.valueOf(1)));
		olist.add(new BasicNameValuePair("pageSize", String.valueOf(20)));
		// Read here instead of from the static uid, so this works even if the activity was never
		// created. A null account gives the key "timenull".
		final String curUid = UserProfile.getInstance(appContext).getUserAccount() != null
				? UserProfile.getInstance(appContext).getUserAccount().getUserid() : null;
		SingleVolleyUtil.getInstance(appContext).getReqParamList(olist, true);
		final ChangeRedIcoStatus statusCallback = changeRedIcoStatus;
		SingleVolleyUtil
				.getInstance(appContext)
				.addToRequestQueue(
						new StringRequest(SingleVolleyUtil.httpUrl,
								new RespListener(appContext) {
									// Each call builds its own listener, so this list is never
									// shared with the activity's messages field.
									ArrayList<Message> messages = new ArrayList<Message>();

									@Override
									public void onResp(String response) {
										ListResponse<Message> resp = null;
										Type typeOfT = new TypeToken<ListResponse<Message>>() {
										}.getType();
										if (response != null) {
											try {
												resp = GsonUtil.getGson()
														.fromJson(response,
																typeOfT);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											resp = new ListResponse<Message>();
											resp.setError(new IOException(
													"服务器返回为空"));
										}
										if (resp != null
												&& resp.getResult() == 1) {
											messages = resp.getData();
											if (messages != null && !messages.isEmpty()) {
												Message messageCurrent = messages
														.get(0);
												if (messageCurrent != null) {
													SimpleDateFormat sdf = new SimpleDateFormat(
															"yyyy-MM-dd HH:mm:ss");
													String data_s = messageCurrent
															.getCreate_time();
													try {
														Date data = sdf
																.parse(data_s);
														SharedPreferences sharedata = appContext.getSharedPreferences(
																"data",
																Context.MODE_PRIVATE);
														// If no time was saved yet, 0 is passed as the saved
														// value.
														long data_sava = sharedata
																.getLong(
																		"time"
																				+ curUid,
																		0);
														if (messageCurrent
																.getIsread() == 0) {
															statusCallback
																	.change(data_sava,
																			data.getTime());
														} else {
															statusCallback
																	.change(
																			data_sava,
																			0);
														}
													} catch (ParseException e) {
														e.printStackTrace();
													}
												}
											}
										}
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										if (DEBUG)
											Log.v(TAG, "onErrorResponse()");
										if (error != null) {
											error.printStackTrace();
										}
									}
								}).setTag(TAG)
								.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f)));
		SingleVolleyUtil.getInstance(appContext).start();

	}
}
