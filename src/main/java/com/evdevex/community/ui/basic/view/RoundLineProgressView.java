/*
 * Draws a horizontal progress bar with a percentage label that follows the end of the progress.
 * Colours, stroke height and initial values come from the RopeProgressBar attributes by position,
 * falling back to the defaults in the constructor. onMeasure sizes the height from the text bounds
 * of the progress digits, and onDraw reuses those bounds, so the label and bar positions depend on
 * the latest measure pass. setProgress and onDraw share the instance lock, and every change is
 * shown through postInvalidate.
 */
package com.evdevex.community.ui.basic.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evdevex.community.R;

/**
 * 圆角进度条的圆角是由进度条高度决定的
 */
public class RoundLineProgressView extends View {
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect textBounds = new Rect();
	private final float density = getResources().getDisplayMetrics().density;
	private final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
	/**
	 * 进度条进度
	 */
	private int progress;
	/**
	 * 进度条满度
	 */
	private int max;

	private int progressColor;
	private int backgroundColor;
	private float strokeHeight;
	/**
	 * Set to 80% of strokeHeight so the progress line sits inside the track; for example, a 16 px
	 * height gives 12.8 px.
	 */
	private float progressStrokeWidth;

	private ProgressChangeListener onChangeListener;

	public RoundLineProgressView(Context context) {
		this(context, null);
	}

	public RoundLineProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RoundLineProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// 初始默认值
		int max = 0;
		int progress = 0;
		// Default colours as packed ARGB ints, used when the attribute is absent.
		int progressColor = -16738680;
		int backgroundColor = -2434342;
		float strokeHeight = dpToPx(8);

		final TypedArray array = context
				.obtainStyledAttributes(attrs,
						R.styleable.RopeProgressBar, defStyle, 0);
		if (array != null) {
			// Attributes are read by raw index 0 to 4 in the styleable, and each keeps its default
			// when unset.
			max = array.getInt(0, max);// 最大进度
			progress = array.getInt(1,
					progress);// 当前进度
			progressColor = array.getColor(
					2, progressColor);// 已走过的进度条颜色
			backgroundColor = array
					.getColor(3,
							backgroundColor);// 未走过的进度条颜色
			strokeHeight = array.getDimension(
					4, strokeHeight);// 进度条的高度
			array.recycle();
		}
		this.progressColor = progressColor;
		this.backgroundColor = backgroundColor;
		this.strokeHeight = strokeHeight;

		backgroundPaint.setStrokeWidth(4);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.STROKE);

		progressStrokeWidth = (float) (strokeHeight * 0.8);
		progressPaint.setStrokeWidth(progressStrokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);

		textPaint.setColor(Color.BLACK);// 进度文字颜色为黑色
		textPaint.setTextSize(spToPx(18));// 进度文字大小
		textPaint.setTextAlign(Paint.Align.CENTER);// 文字居中对齐
		textPaint.setTypeface(Typeface.create("sans-serif-condensed-light",
				Typeface.NORMAL));// 文字的字体

		// 设置最大进度值与当前进度值
		setMax(max);
		// Routed through the setters, so max is clamped to at least 0 first, but setProgress
		// itself does not cap the value against max.
		setProgress(progress);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	private double getContentHeight() {
		// Adds the top margin, the line's y (text height + 16 dp) and the track height. For
		// example, density 2, 30 px text and an 8 dp track give 8 + 62 + 16 = 86 px.
		double height = getTopMargin() + getLineY() + strokeHeight;
		return height;
	}

	/**
	 * 根据density算出实际的px值
	 */
	private float dpToPx(float dp) {
		return density * dp;
	}

	private int getProgressX(int progress) {
		// Guards the division below; with max 0 the progress sits at the left edge.
		if (max <= 0) {
			return 0;
		}
		// Multiplies before dividing, in int arithmetic. For example, progress 50, width 300,
		// padding 10 on each side and max 100 give 50 * 280 / 100 = 140.
		int progressX = progress * (getWidth() - getPaddingLeft() - getPaddingRight()) / max;
		Log.d("RoundLineProgressView", "当前进度对应的屏幕坐标progressX=" + progressX);
		return progressX;
	}

	/**
	 * Determines the size of this view
	 * 
	 * @param desiredWidth
	 *            The desired size the view should be
	 * @param measureSpec
	 *            A measureSpec packed into an int
	 * @param state
	 *            The state of the view
	 * @return The size of the view, honoring constraints from measureSpec
	 */
	private int measureDimension(int desiredWidth, int measureSpec, int state) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.EXACTLY:
			// This means that the size of the view is set to a specific number
			// of pixels, or is MATCH_PARENT
			result = specSize;
			break;
		// When the desired size exceeds the limit, the limit is used and flagged
		// MEASURED_STATE_TOO_SMALL; otherwise the desired size is kept.
		case MeasureSpec.AT_MOST:
			// This means that the size of the view must not be larger than the
			// provided size
			result = specSize < desiredWidth ? specSize
					| View.MEASURED_STATE_TOO_SMALL : desiredWidth;
			break;
		default:
			result = desiredWidth;
		}

		return result | (state & View.MEASURED_STATE_MASK);
	}

	private float getLineY() {
		float y = textBounds.height() + dpToPx(16);
		return y;
	}

	private float spToPx(int sp) {
		return scaledDensity * sp;
	}

	private float getTopMargin() {
		return dpToPx(4);
	}

	public int getMax() {
		return max;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int width = getWidth();
		// This is the x coordinate of the right edge, not a width: the track spans from
		// paddingLeft to width - paddingRight.
		int contentWidth = width - paddingRight;

		// 绘制背景颜色
		backgroundPaint.setColor(backgroundColor);
		RectF rect = new RectF(paddingLeft, getLineY(), contentWidth,
				getLineY() + strokeHeight);
		canvas.drawRoundRect(rect, strokeHeight, strokeHeight, backgroundPaint);

		// 绘制前景颜色
		progressPaint.setColor(progressColor);
		Log.d("RoundLineProgressView", "当前进度=" + progress);
		int progressX = getProgressX(progress);
		// 进度条进度太小，若起点小于进度点，则画线，若相交则画圆点
		float progressOffset = (float) (progressPaint.getStrokeWidth() * 0.6);
		// Both ends are inset by 0.6 of the stroke width, which keeps the round caps, each
		// extending half the stroke width, inside the track. For example, a 12.8 px stroke gives a
		// 7.68 px inset, so any progressX up to 15.36 px draws a dot instead of a line.
		float startX = paddingLeft + progressOffset;
		float startY = getLineY() + strokeHeight / 2f;
		float endX = paddingLeft + progressX - progressOffset;
		float endY = getLineY() + strokeHeight / 2f;
		if (startX < endX) {
			// 起点小于进度点，画前景进度线
			canvas.drawLine(startX, startY, endX, endY, progressPaint);
		} else {
			// 起点大于进度点，画进度点
			progressPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(startX, startY, progressStrokeWidth / 2f, progressPaint);
			// The style is restored because the same paint draws the line on the next frame.
			progressPaint.setStyle(Paint.Style.STROKE);
		}

		// 进度百分比随进度变动
		float percentX = paddingLeft + progressX;
		// Keeps the label near the ends: within strokeHeight of either edge, it is pinned
		// strokeHeight / 2 inside the padding.
		if (progressX < strokeHeight) {
			// 进度百分比在进度框最左侧
			percentX = paddingLeft + strokeHeight / 2f;
		} else if (progressX > getWidth() - strokeHeight) {
			// 进度百分比在进度框最右侧
			percentX = getWidth() - strokeHeight / 2f - paddingRight;
		}

		// Shifting the int text height left by one doubles it, which places the baseline at twice
		// the text height.
		float percentY = textBounds.height() << 1;
		// Shows the raw progress with a percent sign; it is a true percentage only when max is
		// 100.
		String progressText = String.valueOf(progress) + "%";
		canvas.drawText(progressText, percentX, percentY, textPaint);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Bounds are taken for the digits only, without the percent sign, and shared with onDraw
		// through textBounds.
		textPaint.getTextBounds(String.valueOf(getProgress()), 0,
				String.valueOf(getProgress()).length(), textBounds);

		double contentHeight = getContentHeight();
		int height = (int) Math.ceil(contentHeight);
		// resolveSizeAndState exists from HONEYCOMB on; older versions use measureDimension
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			height = resolveSizeAndState(height, heightMeasureSpec, 0);
		} else {
			height = measureDimension(height, heightMeasureSpec, 0);
		}
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	public void setMax(int max) {
		// Negative values become 0. A lower max also caps the current progress, without notifying
		// the listener.
		max = Math.max(0, max);
		if (max != this.max) {
			this.max = max;
			if (progress > max) {
				progress = max;
			}
			postInvalidate();
		}
	}

	public void setOnChangeListener(ProgressChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public synchronized void setProgress(int progress) {
		Log.d("RoundLineProgressView", "外部内传递过来的进度=" + progress);
		// Equal values are ignored, and values are not clamped to 0 or to max.
		if (this.progress != progress) {
			this.progress = progress;
			// Listeners hear of a change once, not of every redraw.
			if (onChangeListener != null) {
				// onComplete fires before onProgressChanged, and only when the new value equals
				// max exactly.
				if (progress == max) {
					onChangeListener.onComplete();
				}
				onChangeListener.onProgressChanged(progress, max);
			}
			postInvalidate();
		}
	}
}
