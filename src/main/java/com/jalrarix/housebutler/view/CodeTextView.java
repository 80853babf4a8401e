/*
 * Custom view that draws plain text wrapped character by character to the view width, then draws a
 * short code string in its own color on a background drawable right after the last text character.
 * onMeasure computes width first and then height, because getTextHeight repeats the same wrapping
 * against the measured width; onDraw redoes the layout against the actual width. XML attributes
 * set text, size, colors, background and line spacing in initialize, and setText and setCodeText
 * trigger a re-measure and a redraw.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jalrarix.xinfangbao.R;

/**
 * 验证文本自定义控件
 * 
 */
public class CodeTextView extends View {

	/**
	 * 是否输出调试日志
	 */
	private static boolean DEBUG = true;

	private static final String TAG = "CodeTextView";

	/**
	 * 右边距
	 */
	private static final int RIGHT_MARGIN = 10;

	/**
	 * text 中文区域离左侧距离
	 */
	private static final int LEFT_MARGIN = 0;
	/**
	 * text 中文区域离顶部距离
	 */
	private static final int TOP_MARGIN = 0;
	/**
	 * 每行文字的高度
	 */
	private int perLineheight = 40;

	/**
	 * 文本行距
	 */
	private float lineSpaceExtra = 0;

	/**
	 * 验证文本左距
	 */
	private int codeLeftMargin = 5;

	/**
	 * 验证文本颜色
	 */
	private int codeColor = Color.BLACK;

	/**
	 * 文本开始Y坐标
	 */
	private float startOffSetY;

	/**
	 * Results of the last measure pass; getTextHeight reads mMeasuredWidthInt, so it must be set
	 * before the height is measured.
	 */
	public int mMeasuredWidthInt;
	public int mMeasuredHieghInt;

	/**
	 * 普通文本
	 */
	private CharSequence mText = "";

	/**
	 * 验证码
	 */
	private CharSequence mCodeText = "";

	/**
	 * 验证码背景
	 */
	private int mCodeBackgroundResId = R.drawable.bg_daima;

	/**
	 * One paint serves both strings; its color holds the plain-text color and is swapped only
	 * while the code string is drawn.
	 */
	private Paint mPaint;

	private Resources mResources;

	private Display mDisplay;

	/**
	 * Width at draw time; onDraw wraps against it rather than against the measured width.
	 */
	private int mViewWidthInt;

	public CodeTextView(Context context) {
		super(context);
		initialize(null);
	}

	public CodeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(attrs);
	}

	public CodeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (DEBUG) {
			Log.v(TAG, "--- onDraw()");
		}

		// Wrapping uses width minus RIGHT_MARGIN. E.g., width 100 gives a limit of 90; with
		// 20-pixel characters, four fit (ending at 80), and the fifth would end at 100, so it
		// starts a new line.
		mViewWidthInt = getWidth();
		if (DEBUG) {
			Log.d(TAG, "mViewWidthInt :" + mViewWidthInt);
		}
		int textLength = mText.length();
		float[] textCharWidths = new float[textLength];
		mPaint.getTextWidths(mText, 0, textLength, textCharWidths);

		// 文本x偏移量
		float startOffsetX = 0;

		// 每个字符的高度
		float fontHeight = getFontHeight(mPaint);
		if (DEBUG) {
			Log.d(TAG, "fontHeight : " + fontHeight);
		}
		// The font height (descent minus ascent) replaces the default 40 on every draw, so line
		// advance follows the current text size.
		perLineheight = (int) fontHeight;

		int codeLength = mCodeText.length();
		float[] codeCharWidths = new float[codeLength];
		mPaint.getTextWidths(mCodeText, 0, codeLength, codeCharWidths);

		startOffsetX = 0;
		// 文本顶部从y坐标0开始,基线y坐标为-ascent
		float startOffsetY = 0 - mPaint.getFontMetrics().ascent;
		for (int i = 0; i < mText.length(); i++) {
			// A newline only moves to the next line and is not drawn; other characters are drawn
			// one at a time so that each can wrap on its own.
			if (mText.charAt(i) == '\n') {
				startOffsetX = 0;
				startOffsetY = startOffsetY + perLineheight + lineSpaceExtra;
			} else {
				float forecastEndX = startOffsetX + textCharWidths[i];
				if (forecastEndX > mViewWidthInt - RIGHT_MARGIN) {
					startOffsetX = 0;
					startOffsetY = startOffsetY + perLineheight + lineSpaceExtra;
				}
				Character c = mText.charAt(i);
				if (DEBUG) {
					Log.d(TAG, "draw text @i" + i + " : " +
							c + " " +
							startOffsetX + "," + startOffsetY);
				}
				canvas.drawText(c.toString(), startOffsetX, startOffsetY,
						mPaint);
				startOffsetX = startOffsetX + textCharWidths[i];
			}
		}
		// Sum of the code string's character widths, used both for the fit test and for the
		// background width.
		float codeTextWidth = 0; // codeTextView显示宽度
		for (int i = 0; i < mCodeText.length(); i++) {
			codeTextWidth += codeCharWidths[i];
		}

		// 当前码文本x坐标
		startOffsetX = startOffsetX + codeLeftMargin;
		// The code string never splits: if the text end plus codeLeftMargin plus its width passes
		// the limit, the whole string moves to the start of the next line.
		float forecastEndX = startOffsetX + codeTextWidth;
		if (forecastEndX > mViewWidthInt - RIGHT_MARGIN) {
			startOffsetX = 0;
			startOffsetY = startOffsetY + perLineheight + lineSpaceExtra;
		}

		// 背景
		Drawable npd = mCodeBackgroundResId == 0 ? null : (Drawable) mResources.getDrawable(mCodeBackgroundResId);
		float fontHeight2 = getFontHeight(mPaint);
		if (npd != null) {
			// The background spans from ascent to descent around the current baseline and lies
			// exactly under the code string, with no padding.
			Rect bound = new Rect(
					(int) startOffsetX,
					(int) (startOffsetY + mPaint.getFontMetrics().ascent),
					(int) (startOffsetX + codeTextWidth),
					(int) (startOffsetY + mPaint.getFontMetrics().descent));
			npd.setBounds(bound);
			npd.draw(canvas);
		}
		// 绘制验证码后恢复普通文本颜色
		int textColor = mPaint.getColor();
		mPaint.setColor(codeColor);
		canvas.drawText(mCodeText.toString(), startOffsetX, startOffsetY, mPaint);
		mPaint.setColor(textColor);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Width must be measured before height, since measureHeight calls getTextHeight, which
		// wraps against mMeasuredWidthInt.
		mMeasuredWidthInt = measureWidth(widthMeasureSpec);
		mMeasuredHieghInt = measureHeight(heightMeasureSpec);

		if (DEBUG) {
			Log.v(TAG, "onMeasure() MeasureSpec : " + widthMeasureSpec + "-" +
					heightMeasureSpec + "-" + mMeasuredWidthInt + "-" + getMeasuredWidth() + "-" + mMeasuredHieghInt + "-"
					+ getMeasuredHeight());
		}

		setMeasuredDimension(mMeasuredWidthInt, mMeasuredHieghInt);

	}

	/**
	 * 测定View的宽度
	 * 
	 * @param measureSpec
	 *            父类传入的测量规则
	 * @return View的测量宽度X方向
	 */
	private int measureWidth(int measureSpec) {
		// UNSPECIFIED mode falls back to 300 pixels; AT_MOST and EXACTLY both take the full
		// offered size, so wrap_content fills the available width.
		int result = 300;// minWidth
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if ((specMode == MeasureSpec.AT_MOST)) {
			result = specSize;
		} else if ((specMode == MeasureSpec.EXACTLY)) {
			result = specSize;
		}

		if (DEBUG) {
			Log.d(TAG, "  measureWidth :" + result);
		}
		return result;
	}

	/**
	 * 测定View的高度
	 * 
	 * @param measureSpec
	 *            父类传入的测量规则Y方向
	 * @return View的测量高度
	 */
	private int measureHeight(int measureSpec) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if ((specMode == MeasureSpec.EXACTLY)) {
			result = specSize;
		} else {
			// Outside EXACTLY, the height comes from the wrapped text plus vertical padding,
			// capped by the offered size under AT_MOST.
			result = getTextHeight() + getPaddingTop() + getPaddingBottom();
			if ((specMode == MeasureSpec.AT_MOST)) {
				result = Math.min(result, specSize);
			}
		}

		if (DEBUG) {
			Log.d(TAG, "  measureHeight :" + result);
		}

		return result;
	}

	/**
	 * 测量文本所占整体高度
	 */
	private int getTextHeight() {
		// Counts lines with the same rules as onDraw but against the measured width, starting at
		// one line even for empty text.
		int textLineCount = 1; // 文本行数
		int textLength = mText.length();
		float[] textCharWidths = new float[textLength];
		mPaint.getTextWidths(mText, 0, textLength, textCharWidths);

		float startOffsetX = 0;
		for (int i = 0; i < mText.length(); i++) {
			if (mText.charAt(i) == '\n') {
				startOffsetX = 0;
				textLineCount++;
			} else {
				float forecastEndX = startOffsetX + textCharWidths[i];
				if (forecastEndX > mMeasuredWidthInt - RIGHT_MARGIN) {
					startOffsetX = 0;
					textLineCount++;
				}
				// 移位至下X偏移量
				startOffsetX = startOffsetX + textCharWidths[i];
			}

		}

		if (DEBUG) {
			Log.d(TAG, "textLineCount :" + textLineCount);
		}

		// 实际行数y为（descent- ascent）*行数 n + 每行辅助线上预留空间(间隔)
		Paint.FontMetrics textsFontMetrics = mPaint.getFontMetrics();
		float textsLineHeight = textsFontMetrics.descent - textsFontMetrics.ascent;
		float textsHeight = textsLineHeight * textLineCount;

		float codeTextWidth = mPaint.measureText(mCodeText.toString());
		if (DEBUG) {
			Log.d(TAG, "codeTextWidth :" + codeTextWidth);
		}
		// Adds a line when the code string would not fit after the last text character, matching
		// the move in onDraw.
		if ((startOffsetX + codeLeftMargin + codeTextWidth) > (mMeasuredWidthInt - RIGHT_MARGIN)) {
			textLineCount++;
			textsHeight = textsHeight + textsLineHeight;
		}

		// 行距总高度
		float lineSpaceSum = 0;
		if (textLineCount > 1) {
			// Spacing is added only between lines. E.g., 3 lines of height 20 with lineSpaceExtra
			// 5 give 60 + 10 = 70 pixels.
			lineSpaceSum = lineSpaceExtra * (textLineCount - 1);
		}

		return (int) textsHeight + (int) lineSpaceSum;
	}

	/**
	 * 自定义属性获取、变量初始化
	 */
	private void initialize(AttributeSet attrs) {
		mResources = getContext().getResources();
		mPaint = new Paint();// 建立画笔

		// Only attributes actually present appear among the indices, so any attribute not set
		// keeps its field default.
		TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.CodeTextView);
		int count = attrArray.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attrId = attrArray.getIndex(i);
			switch (attrId) {

			case R.styleable.CodeTextView_text:
				String text = attrArray.getString(attrId);
				setText(text);
				break;

			case R.styleable.CodeTextView_textSize:
				float textSize = attrArray.getDimension(attrId, 14);
				if (DEBUG) {
					Log.d(TAG, "textSize :" + textSize);
				}
				mPaint.setTextSize(textSize);
				break;

			case R.styleable.CodeTextView_textColor:
				int colorInt = attrArray.getColor(attrId, Color.YELLOW);

				mPaint.setColor(colorInt);// 设置颜色
				break;

			case R.styleable.CodeTextView_codeText:
				String codeText = attrArray.getString(attrId);
				setCodeText(codeText);
				break;

			case R.styleable.CodeTextView_codeTextColor:
				this.codeColor = attrArray.getColor(attrId, Color.BLACK);
				break;

			case R.styleable.CodeTextView_codeBackground:
				mCodeBackgroundResId = attrArray.getResourceId(attrId, 0);
				break;
			case R.styleable.CodeTextView_lineSpaceExtra:
				lineSpaceExtra = attrArray.getDimension(attrId, 0);
				break;

			case R.styleable.CodeTextView_debug:
				// The debug attribute sets a static flag, so it turns logging on or off for every
				// instance.
				CodeTextView.setDegug(attrArray.getBoolean(attrId, true));
				break;

			default:
				break;
			}
		}
		// recycle must come after all reads from the array.
		attrArray.recycle();

		mPaint.setAntiAlias(true);// 设置抗锯齿
		mPaint.setSubpixelText(true);// 设置亚像素抗锯齿
		mPaint.setTextAlign(Align.LEFT);// 设置左对齐

		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		mDisplay = windowManager.getDefaultDisplay();

	}

	/**
	 * 设置验证文本
	 * 
	 * @param bChar
	 */
	public void setCodeText(CharSequence bChar) {
		// Null becomes an empty string; requestLayout is needed because the code string can add a
		// line, and invalidate redraws.
		if (bChar == null) {
			this.mCodeText = "";
		} else {
			this.mCodeText = bChar;
		}
		requestLayout();
		invalidate();
	}

	/**
	 * 设置普通文本
	 * 
	 * @param aChar
	 */
	public void setText(CharSequence aChar) {
		// Null becomes an empty string; new text can change the line count, hence the re-measure
		// before the redraw.
		if (aChar == null) {
			this.mText = "";
		} else {
			this.mText = aChar;
		}
		requestLayout();
		invalidate();
	}

	/**
	 * 获取当前字号的字符高度
	 */
	public static float getFontHeight(Paint paint) {
		// E.g., ascent -15 and descent 5 give a height of 20.
		FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	/**
	 * 是否输出调试日志
	 * 
	 * @return true输出；false不输出
	 */
	public static boolean isDegug() {
		return DEBUG;
	}

	/**
	 * 设置是否输出调试日志
	 * 
	 * @param debug
	 */
	public static void setDegug(boolean debug) {
		CodeTextView.DEBUG = debug;
	}

}
