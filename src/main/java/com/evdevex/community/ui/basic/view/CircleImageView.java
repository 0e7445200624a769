/*
 * Crops the drawn image to the largest circle centred in the view, then strokes an optional border
 * over the circle's edge.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evdevex.community.R;

/**
 * ImageView that shows its image cropped to a circle, with an optional border (attributes
 * border_width and border_color).
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(array.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		array.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// A 100x80 view gives centre (50, 40) and radius 40.
		float radius = Math.min(cx, cy);
		clipPath.reset();
		clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
		// Saving and restoring limits the clip to the image drawing alone.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centred on its path, so pulling the radius in by half the width keeps
			// the border inside the circle: width 4 on radius 40 spans 36 to 40.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
