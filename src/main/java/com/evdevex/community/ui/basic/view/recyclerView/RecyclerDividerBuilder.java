/*
 * Collects size and colour, then build turns them into an ItemDecoration that reserves the gap
 * through item offsets and paints it in onDraw beneath the items.
 */
package com.evdevex.community.ui.basic.view.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds a divider for a linear RecyclerView: a gap of size dp after every item but the last,
 * filled with color, running along the list's orientation.
 */
public class RecyclerDividerBuilder {

	private final Context context;
	/**
	 * Gap in dp; 0 until set, giving no visible gap.
	 */
	private int size;
	private int color;

	public RecyclerDividerBuilder(Context context) {
		this.context = context;
	}

	public RecyclerDividerBuilder size(int size) {
		this.size = size;
		return this;
	}

	public RecyclerDividerBuilder color(int color) {
		this.color = color;
		return this;
	}

	public RecyclerView.ItemDecoration build() {
		// Size and colour are read once here, so setting them after build does not change a built
		// decoration.
		final int sizePx = (int) (size * context.getResources().getDisplayMetrics().density);
		final Paint paint = new Paint();
		paint.setColor(color);
		return new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Only positions before the last get a gap; with 5 items, positions 0 to 3 do.
				if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
					if (isHorizontal(parent)) {
						outRect.set(0, 0, sizePx, 0);
					} else {
						outRect.set(0, 0, 0, sizePx);
					}
				}
			}

			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				for (int i = 0; i < parent.getChildCount(); i++) {
					View child = parent.getChildAt(i);
					if (isHorizontal(parent)) {
						// The gap fills the space right of each child, between its top and bottom.
						c.drawRect(child.getRight(), child.getTop(), child.getRight() + sizePx, child.getBottom(), paint);
					} else {
						c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + sizePx, paint);
					}
				}
			}
		};
	}

	private static boolean isHorizontal(RecyclerView parent) {
		// Any manager that is not a LinearLayoutManager counts as vertical.
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		return manager instanceof LinearLayoutManager
				&& ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
	}
}
