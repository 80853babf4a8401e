/*
 * Invitation screen: five text links open download pages through a VIEW intent, and two share
 * actions post an invitation text with the user's real name to WeChat friends or moments through
 * ShareSDK. initView wires the links, reads the name, starts ShareSDK and calls initImagePath,
 * which writes the app icon as a PNG into the disk cache once. Both share actions then attach the
 * icon by its file path.
 */
package com.jalrarix.housebutler.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.housebutler.view.CodeTextView;
import com.jalrarix.housebutler.view.NetworkRoundImageView;
import com.jalrarix.sdk.util.DirUtils;
import com.jalrarix.xinfangbao.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends PersonActivitySupport implements
		View.OnClickListener {

	private final static String TAG = "InviteFriendActivity";
	private final static boolean DEBUG = true;

	private TextView mPersonNameTextView;
	private TextView mPhoneNumTextView;
	private NetworkRoundImageView mAvatarImageView;
	private CodeTextView mContentCustomTextView;
	private TextView mTaofangTv ;
	private TextView mZushoubaoTv ;
	private TextView mJiajuhuiTv ;
	private TextView mXiaoqubaoTv ;
	private TextView mZhuangxiubaoTv ;
	/**
	 * Stays empty when there is no logged-in account, so the invitation text then carries no name.
	 */
	private String name = "";
	private static final String FILE_NAME = "app_icon.png";

	/**
	 * Static, so the path is shared by every instance. It is set by initImagePath and becomes null
	 * if writing the icon fails.
	 */
	public static String TEST_IMAGE ;
	protected static final int HANDLE_VAR_INITIALIZED = 2001 ;
	/**
	 * Created during construction, so the no-argument Handler binds to the creating thread's
	 * looper; HANDLE_VAR_INITIALIZED runs bindView there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_VAR_INITIALIZED:
				bindView();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void initView() {
		setContentView(R.layout.activity_invite_friend);
		setTitle("邀请好友");
		mPersonNameTextView = (TextView) findViewById(R.id.tlt_author_name);
		mPhoneNumTextView = (TextView) findViewById(R.id.tlt_phone_num);
		mTaofangTv = (TextView) findViewById(R.id.tlt_taofang);
		mZushoubaoTv = (TextView) findViewById(R.id.tlt_zushoubao);
		mJiajuhuiTv = (TextView) findViewById(R.id.tlt_jiajuhui);
		mXiaoqubaoTv = (TextView) findViewById(R.id.tlt_xiaoqubao);
		mZhuangxiubaoTv = (TextView) findViewById(R.id.tlt_zhuangxiubao);
		mTaofangTv.setOnClickListener(this);
		mZushoubaoTv.setOnClickListener(this);
		mJiajuhuiTv.setOnClickListener(this);
		mXiaoqubaoTv.setOnClickListener(this);
		mZhuangxiubaoTv.setOnClickListener(this);

		
		if (UserProfile.getInstance(this).getUserAccount() != null) {
			name = UserProfile.getInstance(this).getUserAccount().getRealname();
		}
		// ShareSDK is initialised before any share call, and the icon file is prepared right
		// after, so share parameters can point to it.
		ShareSDK.initSDK(this);
		initImagePath() ;
	}

	@Override
	protected void initVar() {

	}

	@Override
	protected void bindView() {

	}

	@Override
	public void onClick(View v) {
		// The superclass handles its own clicks first; ids not matched below fall through with no
		// effect.
		super.onClick(v);
		if (DEBUG) {
			Log.v(TAG, "onClick()");
		}
		switch (v.getId()) {
		case R.id.img_weixin_group:
			shareWeixinGroup();
			break;
		case R.id.img_weixin_chat:
			shareWeixinChat();
			break;
		case R.id.tlt_taofang ://淘房
			Uri taofang = Uri.parse("http://apk.hiapk.com/appdown/com.jalrarix.newhouse/59") ;
			// "android.intent.action.VIEW" is Intent.ACTION_VIEW, so the system picks an app to
			// open the URL.
			Intent downloadIntent = new Intent("android.intent.action.VIEW",taofang);
			startActivity(downloadIntent);
			break;
		case R.id.tlt_zushoubao ://租售宝
			Uri zushoubao = Uri.parse("http://app.example/d/rent.apk") ;
			Intent downloadZushoubao = new Intent("android.intent.action.VIEW",zushoubao);
			startActivity(downloadZushoubao);
			break;
		case R.id.tlt_jiajuhui ://家居会
			Uri jiajuhui = Uri.parse("http://app.example/d/jiajuhui.apk") ;
			Intent downloadjiajuhui = new Intent("android.intent.action.VIEW",jiajuhui);
			startActivity(downloadjiajuhui);
			break;
		case R.id.tlt_xiaoqubao ://小区宝
			Uri xiaoqubao = Uri.parse("http://app.example/d/xiaoqubao.apk") ;
			Intent downloadxiaoqubao = new Intent("android.intent.action.VIEW",xiaoqubao);
			startActivity(downloadxiaoqubao);
			break;
		case R.id.tlt_zhuangxiubao ://装修宝
			Uri zhuangxiubao = Uri.parse("http://app.example/d/CDecoration.apk") ;
			Intent downloadzhuangxiubao = new Intent("android.intent.action.VIEW",zhuangxiubao);
			startActivity(downloadzhuangxiubao);
			break;
		}

	}

	private void shareWeixinChat() {
		Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(4);
		sp.setText("我是365房管家经纪人" + name
				+ "，推荐你试试房管家，查房源，赚佣金，管理客户十分方便！下载链接：http://app.example/d/u/fgj/FangGuanJia-3.0.0.apk");
		sp.setTitle("HOUSE365房管家经纪人");
		// May be null when the icon could not be written, and it is then passed as is.
		sp.setImagePath(TEST_IMAGE);
		sp.setUrl("http://app.example");
		weChat.share(sp);//分享到微信好友里

	}

	private void shareWeixinGroup() {
		Platform weChatGroup = ShareSDK.getPlatform(WechatMoments.NAME);
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(4);
		sp.setText("我是365房管家经纪人" + name
				+ "，推荐你试试房管家，查房源，赚佣金，管理客户十分方便！下载链接：http://app.example/d/u/fgj/FangGuanJia-3.0.0.apk");
		// Moments gets the full invitation text as its title too.
		sp.setTitle("我是365房管家经纪人" + name
				+ "，推荐你试试房管家，查房源，赚佣金，管理客户十分方便！下载链接：http://app.example/d/u/fgj/FangGuanJia-3.0.0.apk");
		sp.setImagePath(TEST_IMAGE);
		sp.setUrl("http://app.example");
		weChatGroup.share(sp);//分享到微信朋友圈
	}

	/**
	 * Creates the "bitmap" cache directory if needed and writes the icon only when the file is
	 * absent. An existing file is reused as is, never rewritten. Any Throwable is printed and
	 * clears TEST_IMAGE.
	 */
	private void initImagePath() {
		try {
			File dirFile = DirUtils.getDiskCacheDir(InviteFriendActivity.this, "bitmap");
			if(!dirFile.exists()){
				dirFile.mkdirs() ;
			}
			String cachePath = dirFile.getPath() ;
			TEST_IMAGE = cachePath + "/" + FILE_NAME ;
			File file = new File(TEST_IMAGE) ;
			if(!file.exists()){
				file.createNewFile() ;
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon) ;
				FileOutputStream fos = new FileOutputStream(file) ;
				// PNG is lossless, so the quality value 100 has no effect on the output.
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos) ;
				fos.flush();
				fos.close(); 
			}
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
		Log.i("TEST_IMAGE path ==>>>",String.valueOf(TEST_IMAGE)) ;
	}
}
