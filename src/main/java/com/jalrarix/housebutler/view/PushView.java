/*
 * Lays out a collapsible panel made of a button bar, built in the constructor, and one content
 * child from the layout, stacked vertically. The expanded height is the sum of the children's
 * measured heights. The collapsed height keeps only the content's first child, a strip hideHeigh
 * tall, the content padding and the button bar. Tapping the button flips translateType (true means
 * collapsed), notifies the bound TranslateType listener and runs MyAnimation. That animation lays
 * the children out by hand on every frame, while isMoving suspends onLayout and makes onMeasure
 * report Moving_h. When it ends, the button label and arrow are refreshed.
 */
package com.jalrarix.housebutler.view;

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

import com.jalrarix.xinfangbao.R;

/**
 * 收缩布局
 */
public class PushView extends RelativeLayout {
	private static final String TAG = "PushView";
	private static final boolean DEBUG = false;
	/**
	 * Starting value only. Every onLayout pass outside an animation recomputes surplus.
	 */
	private final int DEFUAL_SURPLUS = 80;

	/**
	 * Collapsed height in pixels: strip, title with margins, button bar and content padding.
	 */
	private int surplus = DEFUAL_SURPLUS;
	private int showNum;

	private View contentView;
	private ViewGroup contentVp;
	private TextView pushBtn;
	private View pushBtn_layout;
	private View divider;

	private String packUpContent;
	/**
	 * True means collapsed. The button's text and arrow follow it through setTranslateType.
	 */
	private boolean translateType = false;
	private MyAnimation ta;
	/**
	 * Stays true until the first tap, so MyAnimation changes nothing before that.
	 */
	private boolean isInit = true;
	/**
	 * Distance between the expanded and collapsed heights (MaxH minus surplus), which the
	 * animation covers.
	 */
	private int moveh = 0;
	private int startB = 0;
	private int startT = 0;
	private int MaxH = 0;
	/**
	 * Set for the whole animation. It keeps onLayout from overriding the hand-placed frames and
	 * switches onMeasure to Moving_h.
	 */
	private boolean isMoving = false;
	int h = 0;
	/**
	 * Current animated height, written on each frame and reported by onMeasure while isMoving is
	 * set.
	 */
	int Moving_h = 0;
	private TranslateType mTranslateType;
	/**
	 * Height of the content strip left visible below the title when collapsed. It comes from XML,
	 * setHideHeigh, or contentVp and showNum.
	 */
	private int hideHeigh = 0;
	private boolean pushButtonisShow;// 展开收缩按钮是否显示

	public void setDrivider(Drawable drawable) {
		divider.setBackgroundDrawable(drawable);
	}

	public void setDrivider_color(int color) {
		divider.setBackgroundColor(color);
	}

	/**
	 * Changing the params object alone has no effect until it is set back on the view.
	 */
	public void setDrivider_High(int high) {
		ViewGroup.LayoutParams lp = divider.getLayoutParams();
		lp.height = high;
		divider.setLayoutParams(lp);
	}

	public void setButtonBg_color(int color) {
		pushBtn.setBackgroundColor(color);
	}

	public static interface TranslateType {
		public boolean setDataTranslateType(boolean translate);
	}

	/**
	 * The listener is told the new state on each tap, before the animation starts.
	 */
	public void bindData(TranslateType translateType) {
		this.mTranslateType = translateType;
	}

	public void setButtonBg_drawable(Drawable drawable) {
		pushBtn.setBackgroundDrawable(drawable);
	}

	public void setHideHeigh(int hideHeigh) {
		this.hideHeigh = hideHeigh;
	}

	/**
	 * 
	 * @param vp
	 * @param count
	 *            相对vp显示的数量
	 */
	public void setHideHeigh(ViewGroup vp, int count) {
		// Only stores the values. onMeasure and onLayout derive hideHeigh as vp height × count /
		// child count, which assumes equal-height rows. For example, 600 px with 10 children and
		// count 3 gives 180 px.
		contentVp = vp;
		showNum = count;
	}

	private boolean islayout = true;

	public PushView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Adding the bar here makes it child 0. Children declared in XML come after it, which is
		// why onMeasure takes child 1 as the content.
		pushBtn_layout = View.inflate(context, R.layout.view_push_button, null);
		pushBtn = (TextView) pushBtn_layout.findViewById(R.id.expand_btn);
		TypedArray t = this.getContext().obtainStyledAttributes(attrs,
				R.styleable.pushview);
		// Styled attributes are read by index: 0 is the initial collapsed flag, 1 the strip
		// height, 3 button visibility, 4 a button colour and 5 a button drawable.
		translateType = t.getBoolean(0, false);
		pushButtonisShow = t.getBoolean(3, true);// 获取按钮显示属性
		divider = pushBtn_layout.findViewById(R.id.push_divider);
		hideHeigh = t.getDimensionPixelSize(1, 0);
		if (t.hasValue(4)) {
			setButtonBg_color(t.getColor(4, 0));
		}
		// Applied after the colour, so a drawable replaces a colour when both are set.
		if (t.hasValue(5)) {
			setButtonBg_drawable(t.getDrawable(5));
		}
		t.recycle();
		// Runs before setTranslateType so packUpContent is non-null when the label is set.
		setPackUpContent("");
		setTranslateType(translateType);
		addView(pushBtn_layout);
		ta = new MyAnimation();
		// Placeholder. onLayout sets the real duration from the travel distance.
		ta.setDuration(600);
		ta.setInterpolator(new DecelerateInterpolator());
		pushBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A zero duration means there is nothing to travel, so taps are ignored; see the
				// duration formula in onLayout.
				if (ta.getDuration() > 0) {
					isInit = false;
					// Flip first, because both the listener and MyAnimation read the new value to
					// pick the direction.
					translateType = !translateType ? true : false;
					if (mTranslateType != null) {
						mTranslateType.setDataTranslateType(translateType);
					}
					startAnimation(ta);
				}
			}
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
				// Label and arrow change only after the motion finishes.
				setTranslateType(translateType);
			}
		});
		showOrHide();

	}

	public void showOrHide() {
		if (pushButtonisShow) {// 展开收缩按钮是否显示
			pushBtn.setVisibility(View.VISIBLE);
		} else {
			// A hidden button forces the expanded state, since the panel could not be reopened.
			pushBtn.setVisibility(View.GONE);
			translateType = false;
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
		// The label shows only when the text is non-blank and the panel is collapsed. Otherwise
		// the text is cleared and its size set to 0.
		if (packUpContent != null && !"".equals(packUpContent.trim())) {
			if (translateType) {
				float size = getResources().getDimension(
						R.dimen.item_sub_body_size);
				pushBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				pushBtn.setText(packUpContent);
			} else {
				pushBtn.setText("");
				pushBtn.setTextSize(0);
			}
		} else {
			pushBtn.setText("");
			pushBtn.setTextSize(0);
		}
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Skipped during animation so MyAnimation's per-frame positions are not overwritten.
		if (!isMoving) {
			int w = r - l;
			int mTotalHeight = 0;// 子View的总高度
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = getChildAt(i);

				if (childView != null) {
					int measureHeight = childView.getMeasuredHeight();
					mTotalHeight += measureHeight;
				}

			}
			// The content child must be a ViewGroup. Its first child is treated as a title that
			// stays visible when collapsed.
			View title_view = ((ViewGroup) contentView).getChildAt(0);
			int title_topMargin = 0;
			int title_bottomMargin = 0;
			int h_height = 0;
			int cc_h = 0;
			if (title_view != null) {
				ViewGroup.LayoutParams h_v_lp = title_view.getLayoutParams();
				if (h_v_lp instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) h_v_lp;
					title_topMargin = lp.topMargin;
					title_bottomMargin = lp.bottomMargin;
				}
				if (h_v_lp instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) h_v_lp;
					title_topMargin = lp.topMargin;
					title_bottomMargin = lp.bottomMargin;

				}
				if (h_v_lp instanceof FrameLayout.LayoutParams) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) h_v_lp;
					title_topMargin = lp.topMargin;
					title_bottomMargin = lp.bottomMargin;

				}
				h_height = title_view.getMeasuredHeight();
				// For example, a title 40 px tall with 10 px top and bottom margins gives cc_h 60.
				cc_h = h_height + title_topMargin + title_bottomMargin;
			}

			int L_h = 0;
			// Expanded height: the sum of all children, button bar included.
			MaxH = mTotalHeight;
			if (contentVp != null && showNum > 0) {
				int vp_h = contentVp.getMeasuredHeight();
				int childCount2 = contentVp.getChildCount();
				hideHeigh = vp_h * showNum / childCount2;
			}
			// For example, strip 180 + title 60 + bar 50 + padding 10 + 10 gives surplus 310.
			surplus = hideHeigh + cc_h + pushBtn_layout.getMeasuredHeight()
					+ contentView.getPaddingTop()
					+ contentView.getPaddingBottom();
			startT = t;
			startB = MaxH + startT;
			// startB − startT equals MaxH, so this is the expanded height minus the collapsed
			// height.
			L_h = startB - startT - surplus;
			moveh = L_h;
			// Duration grows with the square root of the distance: 400 px takes 200 ms. A distance
			// of 0 gives 0, a negative one gives NaN, which casts to 0, and either way taps are
			// then ignored.
			ta.setDuration((long) (10 * Math.pow(moveh, 0.5)));
			if (translateType) {
				// Collapsed height is capped at the full height, so short content never grows when
				// collapsed.
				h = surplus > MaxH ? MaxH : surplus;
			} else {
				h = MaxH;
			}
			// The content fills the panel above the bar, and the bar occupies the last bar-height
			// pixels.
			contentView.layout(0, 0, r - l, h - pushBtn_layout.getMeasuredHeight());
			pushBtn_layout.layout(0, h - pushBtn_layout.getMeasuredHeight(), r - l, h);
			// Writes the computed height into the panel's own params so the parent sizes it to
			// match.
			ViewGroup.LayoutParams rl = getLayoutParams();
			rl.width = w;
			rl.height = h;
			setLayoutParams(rl);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// One-time setup, done on the first measure because XML children do not exist in the
		// constructor.
		if (islayout) {
			islayout = false;
			contentView = getChildAt(1);
			contentView.setId(1);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Places the bar below the content, which has just been given id 1.
			lp.addRule(RelativeLayout.BELOW, 1);
			pushBtn_layout.setLayoutParams(lp);
		}
		if (contentVp != null && showNum > 0) {
			int vp_h = contentVp.getMeasuredHeight();
			int childCount = contentVp.getChildCount();
			hideHeigh = vp_h * showNum / childCount;
		}

		// A huge AT_MOST height lets every child measure its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		this.measureChildren(widthMeasureSpec, expandSpec);
		int sumH = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			sumH += child.getMeasuredHeight();
		}
		int measureWidth = measureWidth(widthMeasureSpec);

		// When collapsed, the reported height is capped at title + strip + bar + padding, using
		// the title's measured height.
		if (translateType) {
			View v = ((ViewGroup) contentView).getChildAt(0);
			int sum_h = 0;
			if (v != null) {
				sum_h = v.getMeasuredHeight() + hideHeigh
						+ pushBtn_layout.getMeasuredHeight()
						+ contentView.getPaddingBottom()
						+ contentView.getPaddingTop();
			} else {
				sum_h = hideHeigh + pushBtn_layout.getMeasuredHeight()
						+ contentView.getPaddingBottom()
						+ contentView.getPaddingTop();
			}
			if (sum_h < sumH) {
				sumH = sum_h;
			}
		}
		if (!isMoving) {
			setMeasuredDimension(measureWidth, sumH);
		} else {
			setMeasuredDimension(measureWidth, Moving_h);
		}
	}

	/**
	 * Returns the spec's size in every mode. The EXACTLY case assigns the same value.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec); // 得到模式
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec); // 得到尺寸
		int result = widthSize;
		switch (widthMode) {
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
	 * Collapsed shows packUpContent with the btn_down arrow. Expanded clears the text and shows
	 * btn_up.
	 */
	public void setTranslateType(boolean translateType) {
		this.translateType = translateType;
		if (translateType) {
			pushBtn.setText(packUpContent);
			pushBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getResources().getDrawable(R.drawable.btn_down));
		} else {
			pushBtn.setText("");
			pushBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					getResources().getDrawable(R.drawable.btn_up));
		}
	}

	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		if (translateType) {
			int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
			int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
			result = heightMode;
			switch (heightMode) {
			case MeasureSpec.EXACTLY:
				result = heightSize;
				break;
			}
		} else {
			int hight = 0;
			int size = this.getChildCount();
			for (int i = 0; i < size; i++) {
				View child = this.getChildAt(i);
				hight += child.getMeasuredHeight();
			}
			result = hight;
		}
		return result;
	}

	class MyAnimation extends Animation {

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Each frame sets both children's bounds and the panel height from the fraction
			// travelled.
			if (!isInit) {
				int w = getRight() - getLeft();
				if (!translateType) {
					// Expanding grows from surplus toward MaxH. For example, 310 + 400 × 0.5 gives
					// 510 at mid-animation.
					Moving_h = surplus + (int) (moveh * interpolatedTime);
					View v = ((ViewGroup) contentView).getChildAt(0);
					int content_h = 0;
					int vh = v != null ? v.getHeight() : 0;
					content_h = (vh + hideHeigh + (int) (moveh * interpolatedTime) + contentView
							.getPaddingTop() + contentView.getPaddingBottom());
					contentView
							.layout(0, 0, getRight() - getLeft(), content_h);
					pushBtn_layout.layout(0, content_h, getRight() - getLeft(),
							Moving_h);
				} else {
					// Collapsing shrinks from MaxH by the same distance, and the bar moves up with
					// the content's bottom edge.
					Moving_h = MaxH - (int) (moveh * interpolatedTime);
					contentView
							.layout(0, 0, getRight()
									- getLeft(),
									startB
											- startT
											- pushBtn_layout.getHeight()
											- (int) (moveh * interpolatedTime));
					pushBtn_layout.layout(0, startB - startT
							- pushBtn_layout.getHeight()
							- (int) (moveh * interpolatedTime), getRight()
							- getLeft(), Moving_h);

				}
				// Updating params each frame makes the parent follow the animated height.
				ViewGroup.LayoutParams rl = getLayoutParams();
				rl.width = w;
				rl.height = Moving_h;
				setLayoutParams(rl);
			}
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

	}

}
