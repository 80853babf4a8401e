/*
 * A reusable title bar: it inflates the top_bar layout into itself, then sets up a back button,
 * two right-hand image buttons, a title and a right-hand text from the topbar XML attributes. The
 * back button calls onBackPressed on the hosting Activity by default. Callers change the text,
 * icons and click listeners through the setters, and can reach the right-side widgets directly
 * through the getters.
 */
package com.jalrarix.housebutler.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

public class Topbar extends FrameLayout{
	private ImageButton vBtnBack;
	private ImageButton vBtnRight1;
	private ImageButton vBtnRight2;
	private TextView vTitle,vRight;
	
	boolean[] state = new boolean[]{false,false,false};
	

	@SuppressLint("NewApi") public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Passing this as the root attaches the inflated views as children of the bar, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.top_bar, this);
		
		vBtnBack = (ImageButton) findViewById(R.id.backBtn);
		vBtnRight1 = (ImageButton) findViewById(R.id.more_btn);
		vBtnRight2 = (ImageButton) findViewById(R.id.navigat_btn);
		vTitle = (TextView) findViewById(R.id.tv_title);
		vRight = (TextView) findViewById(R.id.rightTxt);
		
		if(vBtnBack!=null){
			vBtnBack.setOnClickListener(mBtnBackListener);
		}
		
		// Attribute indices follow the order of the topbar styleable
		TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.topbar);
		// Visibility attributes go straight to setVisibility, so they must hold View constants: 0
		// is VISIBLE, 4 INVISIBLE and 8 GONE. The buttons and title default to visible, while the
		// right text defaults to 4, which hides it but keeps its space.
		vBtnBack.setVisibility(t.getInt(0, 0x00));
		vBtnRight1.setVisibility(t.getInt(1,0x00));
		vBtnRight2.setVisibility(t.getInt(2,0x00));
		vTitle.setVisibility(t.getInt(3,0x00));
		vRight.setVisibility(t.getInt(4,0x04));
		// setBackground exists only from API 16, so older releases use setBackgroundDrawable. An
		// unset drawable attribute yields null, which clears any background the layout gave the
		// button.
		if(Build.VERSION.SDK_INT >=16){
			vBtnBack.setBackground(t.getDrawable(7));
			vBtnRight1.setBackground(t.getDrawable(8));
			vBtnRight2.setBackground(t.getDrawable(9));
		}else{
			vBtnBack.setBackgroundDrawable(t.getDrawable(7));
			vBtnRight1.setBackgroundDrawable(t.getDrawable(8));
			vBtnRight2.setBackgroundDrawable(t.getDrawable(9));
		}
		vTitle.setText(t.getString(6));
		vRight.setText(t.getString(5));
		t.recycle();
		
	}

	public Topbar(Context context) {
		this(context, null);
	}

	
	/**
	 * The cast needs the bar to live in an Activity context; any other Context throws
	 * ClassCastException on click.
	 */
	private OnClickListener mBtnBackListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((Activity)getContext()).onBackPressed();
		}
	};
	
	public void setTitle(int titleRes) {
		vTitle.setText(titleRes);
	}
	
	public void setTitle(String title){
		vTitle.setText(title);
	}
	
	public void setRightText(int rightTextRes) {
		vRight.setText(rightTextRes);
	}
	
	public void setRightText(String rightText){
		vRight.setText(rightText);
	}
	
	public void setDrawable1(int drawableId) {
		vBtnRight1.setImageResource(drawableId);
	}
	
	public void setDrawable2(int drawableId){
		vBtnRight2.setImageResource(drawableId);
	}
	
	/**
	 * Looks the title view up again instead of using vTitle, and returns its text as a String.
	 */
	public String getTitleView() {
		return ((TextView) findViewById(R.id.tv_title)).getText().toString();
	}
	public TextView getRightText(){
		return vRight;
	}
	public ImageButton getRightBtn1 (){
		return vBtnRight1;
	}
	public ImageButton getRightBtn2 (){
		return vBtnRight2;
	}
	public void setRightTextListener(OnClickListener clickListener){
		vRight.setOnClickListener(clickListener);
	}
	public void setRight1Listener(OnClickListener clickListener) {
		vBtnRight1.setOnClickListener(clickListener);
	}
	public void setRight2Listener(OnClickListener clickListener){
		vBtnRight2.setOnClickListener(clickListener);
	}
	/**
	 * Replaces the default back behaviour, since a view keeps only one click listener at a time.
	 */
	public void setvBtnBackListener(OnClickListener clickListener){
		vBtnBack.setOnClickListener(clickListener);
	}
	
}
