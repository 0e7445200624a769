/*
 * A five-star rating bar. Tapping a star sets the rating to that star's position and redraws the
 * stars, so the first stars up to the rating use caller-supplied images and the rest show the
 * empty star. At construction each star gets the drawable from the bar_backround attribute and a
 * click listener. setImage must supply the filled images before any rating from 1 to 5 is set,
 * because the redraw indexes into that array.
 */
package com.evdevex.community.ui.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evdevex.community.R;
import com.evdevex.community.utils.AppUtils;

public class EvaBarView extends LinearLayout implements View.OnClickListener {

	private ImageButton star1, star2, star3, star4, star5;
	/**
	 * Filled-star drawables by position, with images[0] for the first star; a rating of n reads
	 * entries 0 to n-1.
	 */
	private int[] images;

	/**
	 * Stays 0 until a star is tapped or setRate is called, and until then the stars keep their
	 * background image.
	 */
	private int rate = 0;

	/**
	 * This constructor inflates the layout and applies the default attributes.
	 */
	public EvaBarView(Context context) {
		super(context);
		initViews();
		applyAttributes(null);
	}

	public EvaBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		applyAttributes(attrs);
	}

	private void initViews() {
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_rate_bar, null);
		this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		star1 = (ImageButton) AppUtils.getView(this, R.id.star_1);
		star2 = (ImageButton) AppUtils.getView(this, R.id.star_2);
		star3 = (ImageButton) AppUtils.getView(this, R.id.star_3);
		star4 = (ImageButton) AppUtils.getView(this, R.id.star_4);
		star5 = (ImageButton) AppUtils.getView(this, R.id.star_5);
	}
	
	/**
	 * Values outside 1 to 5, such as 0, match no case and leave the stars as they are. Example:
	 * newRate 3 sets stars 1 to 3 to images[0], images[1] and images[2], and stars 4 and 5 to
	 * star_empty.
	 */
	private void updateStars(int newRate) {
		switch (newRate) {
		case 1:
			star1.setImageResource(images[0]);
			star2.setImageResource(R.drawable.star_empty);
			star3.setImageResource(R.drawable.star_empty);
			star4.setImageResource(R.drawable.star_empty);
			star5.setImageResource(R.drawable.star_empty);
			break;
		case 2:
			star1.setImageResource(images[0]);
			star2.setImageResource(images[1]);
			star3.setImageResource(R.drawable.star_empty);
			star4.setImageResource(R.drawable.star_empty);
			star5.setImageResource(R.drawable.star_empty);
			break;
		case 3:
			star1.setImageResource(images[0]);
			star2.setImageResource(images[1]);
			star3.setImageResource(images[2]);
			star4.setImageResource(R.drawable.star_empty);
			star5.setImageResource(R.drawable.star_empty);
			break;
		case 4:
			star1.setImageResource(images[0]);
			star2.setImageResource(images[1]);
			star3.setImageResource(images[2]);
			star4.setImageResource(images[3]);
			star5.setImageResource(R.drawable.star_empty);
			break;
		case 5:
			star1.setImageResource(images[0]);
			star2.setImageResource(images[1]);
			star3.setImageResource(images[2]);
			star4.setImageResource(images[3]);
			star5.setImageResource(images[4]);
			break;
		}
	}

	private void applyAttributes(AttributeSet attrs) {
		TypedArray array = this.getContext().obtainStyledAttributes(attrs,
				R.styleable.EvaBarView);
		// Only attributes present in the set are iterated; without bar_backround, image stays 0
		// and each star is given resource id 0.
		int N = array.getIndexCount();
		int image = 0;

		for (int i = 0; i < N; i++) {
			int attr = array.getIndex(i);

			switch (attr) {
			case R.styleable.EvaBarView_bar_backround:
				image = array.getResourceId(i, attr);
				break;
			}
		}

		star1.setImageResource(image);
		star2.setImageResource(image);
		star3.setImageResource(image);
		star4.setImageResource(image);
		star5.setImageResource(image);

		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);

		// Returns the TypedArray to the framework for reuse, so it must not be read after this.
		array.recycle();
	}

	public int getRate() {
		return rate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.star_1:
			setRate(1);
			break;
		case R.id.star_2:
			setRate(2);
			break;
		case R.id.star_3:
			setRate(3);
			break;
		case R.id.star_4:
			setRate(4);
			break;
		case R.id.star_5:
			setRate(5);
			break;
		}
	}

	public void setImage(int[] images) {
		this.images = images;
	}

	/**
	 * The value is stored as given even outside 1 to 5. In that case getRate returns it while the
	 * stars stay unchanged.
	 */
	public void setRate(int rate) {
		this.rate = rate;

		updateStars(rate);
	}
}
