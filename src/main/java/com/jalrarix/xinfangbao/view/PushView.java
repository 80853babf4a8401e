/*
 * Collapsible container that shows its content child at full height, or trims it to the content's
 * first child plus an extra hideHeigh strip, with an inflated toggle button below it. The
 * constructor adds the button layout before any XML children, so the XML content ends up as child
 * 1. onMeasure takes that child as contentView and sums the child heights. onLayout then derives
 * the full height MaxH, the collapsed height surplus and their difference moveh. A click flips
 * translateType (true means collapsed) and starts MyAnimation, whose frames place the children
 * directly and resize the view through Moving_h, while isMoving makes onLayout skip and onMeasure
 * report Moving_h; at the end setTranslateType refreshes the button's label and arrow.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.jalrarix.xinfangbao.R;

/**
 * 可展开/收起的view，收起时只显示内容控件的第一个子view以及hideHeigh高度的部分。
 */
public class PushView extends RelativeLayout {
	private static final boolean DEBUG = false;
	private static final String TAG = "PushView";
	/** 展开收起按钮 */
	private View pushBtn_layout;
	private TextView pushBtn;
	/** 展开收起按钮的文字 */
	private String packUpContent;
	/** 内容控件 */
	private View contentView;
	/**
	 * Together with showNum, set through the two-argument setHideHeigh; when both are set,
	 * hideHeigh is recomputed in every measure and layout pass as showNum average-height rows of
	 * contentVp.
	 */
	private ViewGroup contentVp;
	private int showNum;
	private final int DEFUAL_SURPLUS = 80;
	/** 收起状态下的高度 */
	private int surplus = DEFUAL_SURPLUS;
	/** 收起状态 */
	private boolean translateType = false;

	/**
	 * Shared animation whose duration is recomputed from moveh in every layout pass that is not
	 * animating; a duration of zero disables the button.
	 */
	private MyAnimation ta;
	private PushView.TranslateType mTranslateType;
	private boolean pushButtonisShow;
	/**
	 * Stays true until the first click, so MyAnimation changes nothing before the user toggles.
	 */
	private boolean isInit = true;
	/**
	 * Guards the one-time lookup of contentView and the button's layout params in the first
	 * onMeasure.
	 */
	private boolean islayout = true;
	private View divider;
	/**
	 * Pixel distance between the expanded and collapsed heights, recomputed in onLayout.
	 */
	private int moveh = 0;

	/**
	 * Top and bottom of the expanded view, so startB - startT equals MaxH.
	 */
	private int startB = 0;
	private int startT = 0;
	/** 整个控件的最大的高度 */
	private int MaxH = 0;
	/** 动画进行中 */
	private boolean isMoving = false;
	/** 不在动画中时布局的高度 */
	int height = 0;
	private int hideHeigh = 0;
	/**
	 * View height in the current animation frame; onMeasure reports it while isMoving is true.
	 */
	int Moving_h = 0;

	public PushView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}

		// Inflated with no parent and added by addView below, before the inflater adds the XML
		// children, so it sits at index 0.
		this.pushBtn_layout = View.inflate(context, R.layout.view_push_button, null);
		this.pushBtn = (TextView) pushBtn_layout.findViewById(R.id.expand_btn);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.pushview);
		translateType = a.getBoolean(R.styleable.pushview_translateType, false);
		pushButtonisShow = a.getBoolean(R.styleable.pushview_pushButtonisShow, true);

		divider = pushBtn_layout.findViewById(R.id.push_divider);
		hideHeigh = a.getDimensionPixelSize(R.styleable.pushview_hideHeigh, 0);
		a.recycle();

		// The default label is stored before setTranslateType, so the collapsed branch there has
		// text to show.
		setPackUpContent("更多");
		setTranslateType(translateType);
		addView(pushBtn_layout);

		ta = new MyAnimation();
		ta.setDuration(600);
		ta.setInterpolator(new DecelerateInterpolator());
		pushBtn.setOnClickListener(v -> {
			// onLayout sets the duration to 0 when moveh is zero or negative, so the button then
			// does nothing.
			if (ta.getDuration() <= 0) {
				return;
			}
			isInit = false;
			translateType = !translateType;
			if (mTranslateType != null) {
				mTranslateType.setDataTranslateType(translateType);
			}

			startAnimation(ta);
		});

		ta.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isMoving = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				isMoving = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isMoving = false;
				// The label and arrow switch only once the motion ends, so the old label stays
				// visible while the view moves.
				setTranslateType(translateType);
			}
		});
		// Applies pushButtonisShow; a hidden button forces the expanded state.
		showOrHide();
	}

	public void setDrivider(Drawable drawble) {
		this.divider.setBackgroundDrawable(drawble);
	}

	public void setDrivider_color(int id) {
		this.divider.setBackgroundColor(id);
	}

	public void setDrivider_High(int high) {
		// Relies on the divider already having layout params from the inflated button layout.
		ViewGroup.LayoutParams lp = divider.getLayoutParams();
		lp.height = high;
		divider.setLayoutParams(lp);
	}

	public void setButtonBg_color(int id) {
		this.pushBtn.setBackgroundColor(id);
	}

	public void bindData(PushView.TranslateType translateTypec) {
		this.mTranslateType = translateTypec;
	}

	public void setButtonBg_drawable(Drawable drawble) {
		this.pushBtn.setBackgroundDrawable(drawble);
	}

	public void setHideHeigh(int hideHeigh) {
		this.hideHeigh = hideHeigh;
	}

	/**
	 * Sets the collapsed extra height in rows instead of pixels: contentvp measured at 600 px with
	 * 5 children and hideLength 2 gives hideHeigh 240 at the next measure. contentvp needs at
	 * least one child, since its child count is the divisor.
	 */
	public void setHideHeigh(ViewGroup contentvp, int hideLength) {
		this.contentVp = contentvp;
		this.showNum = hideLength;
	}

	public void showOrHide() {
		if (pushButtonisShow) {
			pushBtn.setVisibility(VISIBLE);
			return;
		} else {
			pushBtn.setVisibility(GONE);
			// A hidden button cannot toggle, so the view is left at full height.
			translateType = false;
			return;
		}
	}

	public boolean isPushButtonisShow() {
		return pushButtonisShow;
	}

	public void setPushButtonisShow(boolean pushButtonisShow) {
		this.pushButtonisShow = pushButtonisShow;
		showOrHide();
	}

	public String getPackUpContent() {
		return packUpContent;
	}

	public void setPackUpContent(String packUpContent) {
		this.packUpContent = packUpContent;
		// Null or blank text hides the label by setting the text size to 0.
		if (packUpContent == null || "".equals(packUpContent.trim())) {
			pushBtn.setText("");
			pushBtn.setTextSize(0);
		} else {
			// The label is shown only in the collapsed state; in the expanded state it is cleared
			// here, and setTranslateType writes the button text again on each state change.
			if (translateType == true) {
				float moreTextSize = getResources().getDimension(R.dimen.pub_layout_margin);
				pushBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreTextSize);
				pushBtn.setText(packUpContent);
			} else {
				pushBtn.setText("");
				pushBtn.setTextSize(0);
			}
		}
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (isInEditMode()) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		// During animation MyAnimation places the children itself; laying them out here on each
		// frame's layout request would undo its positions.
		if (isMoving) {
			return;
		}
		// 获取所有子view高
		int allHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = getChildAt(i);
			if (childAt != null) {
				allHeight += childAt.getMeasuredHeight();
			}
		}
		// 取content的第一个子view的高
		int vh = 0;
		// Treats contentView as a ViewGroup; its first child, margins included, is the part that
		// stays visible when collapsed.
		View viewby = ((ViewGroup) contentView).getChildAt(0);
		if (viewby != null) {
			vh = viewby.getMeasuredHeight();
			ViewGroup.LayoutParams lp = viewby.getLayoutParams();
			int topMargin = 0;
			int bottomMargin = 0;
			// Only the margins of these three layout param types are counted; any other type
			// leaves both margins at zero.
			if (lp instanceof RelativeLayout.LayoutParams) {
				topMargin = ((RelativeLayout.LayoutParams) lp).topMargin;
				bottomMargin = ((RelativeLayout.LayoutParams) lp).bottomMargin;
			}
			if (lp instanceof LinearLayout.LayoutParams) {
				topMargin = ((LinearLayout.LayoutParams) lp).topMargin;
				bottomMargin = ((LinearLayout.LayoutParams) lp).bottomMargin;
			}
			if (lp instanceof FrameLayout.LayoutParams) {
				topMargin = ((FrameLayout.LayoutParams) lp).topMargin;
				bottomMargin = ((FrameLayout.LayoutParams) lp).bottomMargin;
			}
			vh += topMargin + bottomMargin;
		}
		MaxH = allHeight;
		if (contentVp != null && showNum > 0) {
			hideHeigh = contentVp.getMeasuredHeight() * showNum / contentVp.getChildCount();
		}
		// 控件的宽
		int w = right - left;
		// 根据第一个子view的高，算出该控件的最小高度，也就是收起状态下的高度
		surplus = vh + hideHeigh + pushBtn_layout.getMeasuredHeight() + contentView.getPaddingTop()
				+ contentView.getPaddingBottom();

		startT = top;
		startB = MaxH + startT;
		moveh = startB - startT - surplus;
		// Duration grows with the square root of the distance: moveh 400 gives 10 * 20 = 200 ms. A
		// negative moveh gives NaN, which casts to 0, as does moveh 0, so the click handler
		// returns early.
		ta.setDuration((long) (10 * Math.pow(moveh, 0.5)));
		if (translateType) {
			// The collapsed height never exceeds the full height: surplus 300 with MaxH 250 gives
			// 250.
			height = surplus > MaxH ? MaxH : surplus;
		} else {
			height = MaxH;
		}
		contentView.layout(0, 0, w, height - pushBtn_layout.getMeasuredHeight());
		pushBtn_layout.layout(0, height - pushBtn_layout.getMeasuredHeight(), w, height);

		// Writing the height into the layout params makes the parent size this view to it, and
		// requests another layout.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = w;
		lp.height = height;
		setLayoutParams(lp);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		if (islayout) {
			islayout = false;
			// Child 1 is the XML content because the button layout was added as child 0 in the
			// constructor.
			contentView = getChildAt(1);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, 1);
			pushBtn_layout.setLayoutParams(lp);
		}
		if (contentVp != null && showNum > 0) {
			hideHeigh = contentVp.getMeasuredHeight() * showNum / contentVp.getChildCount();
		}
		// Children get an effectively unbounded AT_MOST height, so the content reports its full
		// expanded height; MAX_VALUE >> 2 keeps the size inside MeasureSpec's 30-bit size field.
		measureChildren(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
		int allHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = getChildAt(i);
			allHeight += childAt.getMeasuredHeight();
		}
		int width = measureWidth(widthMeasureSpec);
		int height;
		// The collapsed size mirrors surplus from onLayout but leaves out the first child's
		// margins, and is capped by the total height.
		if (translateType) {
			int vh = 0;
			View viewby = ((ViewGroup) contentView).getChildAt(0);
			if (viewby != null) {
				vh = viewby.getMeasuredHeight() + hideHeigh + pushBtn_layout.getMeasuredHeight()
						+ contentView.getPaddingBottom() + contentView.getPaddingTop();
			} else {
				vh = hideHeigh + pushBtn_layout.getMeasuredHeight() + contentView.getPaddingBottom()
						+ contentView.getPaddingTop();
			}
			height = vh < allHeight ? vh : allHeight;
		} else {
			height = allHeight;
		}
		if (isMoving) {
			setMeasuredDimension(width, Moving_h);
		} else {
			setMeasuredDimension(width, height);
		}
	}

	/**
	 * Every mode yields the spec's size, so the view takes the full width offered, even for
	 * wrap_content.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec); // 得到模式
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec); // 得到尺寸

		switch (widthMode) {
			/**
			 * mode 共有三种情况，取值分别为MeasureSpec.UNSPECIFIED,
			 * MeasureSpec.EXACTLY，MeasureSpec.ATMOST。
			 * 
			 * 
			 * MeasureSpec.EXACTLY是精确尺寸，
			 * 当我们将控件的layout_width或layout_height指定为具体数值时如andorid
			 * :layout_width="50dip"，或者为FILL_PARENT
			 * 是都是控件大小已经确定的情况，都是精确尺寸。
			 * 
			 * 
			 * MeasureSpec.ATMOST是最大尺寸
			 * ，当控件的layout_width或layout_height指定为WRAP_CONTENT时
			 * ，控件大小一般随着控件的子空间或内容的大小变化而变化
			 * ，此时控件尺寸只要不超过父控件允许的最大尺寸即可
			 * 。因此，此时的mode是ATMOST，size给出了父控件允许的最大尺寸。
			 * 
			 * 
			 * MeasureSpec.UNSPECIFIED是未指定尺寸
			 * ，这种情况不多，一般都是父控件是AdapterView，
			 * 通过measure方法传入的模式。
			 */
			case MeasureSpec.UNSPECIFIED:
				result = widthSize;
				break;

			case MeasureSpec.AT_MOST:
			case MeasureSpec.EXACTLY:
				result = widthSize;
				break;
		}
		return result;
	}

	public boolean isTranslateType() {
		return translateType;
	}

	/**
	 * true shows packUpContent with a down arrow (collapsed) and false shows 收起 with an up arrow
	 * (expanded). The text size changes only for non-blank content, so blank content keeps the
	 * size 0 set by setPackUpContent.
	 */
	public void setTranslateType(boolean translateType) {
		this.translateType = translateType;
		if (translateType) {
			pushBtn.setText(packUpContent);
			if (packUpContent != null && !"".equals(packUpContent.trim())) {
				pushBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pub_layout_margin));
			}
			pushBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.img_btn_arrow_down), null);
			pushBtn.setCompoundDrawablePadding(SizeUtils.dp2px(5));
		} else {
			pushBtn.setText("收起");
			pushBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.img_btn_arrow_up), null);
			pushBtn.setCompoundDrawablePadding(SizeUtils.dp2px(5));
		}

	}

	/**
	 * Called with the new state on each click, before the animation starts; the click handler
	 * ignores the return value.
	 */
	public interface TranslateType {
		boolean setDataTranslateType(boolean translateType);
	}

	private int measureHeight(int measureSpec) {
		if (translateType) {
			int heightMode = MeasureSpec.getMode(measureSpec); // 得到模式
			int heightSize = MeasureSpec.getSize(measureSpec); // 得到尺寸
			return heightMode != MeasureSpec.EXACTLY ? heightMode : heightSize;
		}
		int allHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = getChildAt(i);
			allHeight += childAt.getMeasuredHeight();
		}
		return allHeight;
	}

	class MyAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			if (isInit) {
				return;
			}
			int r = getRight() - getLeft();
			// The click has already flipped translateType, so false here means expanding from
			// surplus toward MaxH.
			if (!translateType) {
				// 展开阶段
				Moving_h = surplus + (int) (moveh * interpolatedTime);
				View viewby = ((ViewGroup) contentView).getChildAt(0);
				int childH = viewby != null ? viewby.getHeight() : 0;
				int h = hideHeigh + (int) (moveh * interpolatedTime) + childH + contentView.getPaddingTop()
						+ contentView.getPaddingBottom();

				contentView.layout(0, 0, getRight() - getLeft(), h);
				pushBtn_layout.layout(0, h, getRight() - getLeft(), Moving_h);
			} else {
				// 收起阶段
				Moving_h = MaxH - (int) (moveh * interpolatedTime);
				contentView.layout(0, 0, getRight() - getLeft(), startB - startT - pushBtn_layout.getHeight()
						- (int) (moveh * interpolatedTime));
				pushBtn_layout.layout(0, startB - startT - pushBtn_layout.getHeight()
						- (int) (moveh * interpolatedTime), getRight() - getLeft(), Moving_h);
			}

			// Resizing through the layout params on each frame triggers a measure in which
			// onMeasure reports Moving_h, while onLayout skips because isMoving is true.
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.width = r;
			lp.height = Moving_h;
			setLayoutParams(lp);
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}
	}

}
