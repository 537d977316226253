/*
 * Draws a horizontal level bar with its filled part and a "progress/max" label to its right.
 * onMeasure takes the view size, and updateLayout turns size, progress and max into bar
 * rectangles, a text baseline and a label width. onDraw only paints those cached values, and
 * setProgress and setMax rerun updateLayout, which invalidates.
 */
package com.obbevel.aiwan.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obbevel.aiwan.R;

public class LevelView extends View {

	private Paint paint;
	private int progress = 0;
	private int max = 100;
	/**
	 * Recomputed in updateLayout as half the bar height, so the bar has fully rounded ends.
	 */
	private int cornerRadius = 10;

	public LevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LevelView(Context context) {
		super(context);
		init();
	}


	void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		float textHeight = getResources().getDimension(R.dimen.font_size_large);
		paint.setTextSize(textHeight);
		paint.setAntiAlias(true);
		barBounds = new RectF(0, 0, 0, 0);
		progressBounds = new RectF(0, 0, 0, 0);
		progressColor = getResources().getColor(R.color.orange);
		trackColor = getResources().getColor(R.color.gray);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		updateLayout();

	}

	int viewWidth;
	int barWidth;
	int barHeight;
	RectF barBounds;
	RectF progressBounds;
	int progressColor;
	int trackColor;
	int viewHeight;
	float textWidth;
	float textBaseline;

	void updateLayout() {
		// 测量进度条
		barWidth = (int) (viewWidth * 0.7);
		// The bar takes 70% of the width and a quarter of the height, starting 3/8 down so it sits
		// vertically centred. For example, a 400x80 view gives a 280x20 bar from y 30 to 50,
		// leaving the right 30% for the label.
		barHeight = viewHeight / 4;
		cornerRadius = barHeight / 2;
		barBounds.top = viewHeight * 3 / 8;
		barBounds.right = barWidth;
		barBounds.bottom = barBounds.top + barHeight;

		// 进度条长度
		int progressRight = (int) ((float) progress / max * barWidth);
		// The fill width is progress/max of the bar, computed in float before truncation; for
		// example, 30 of 100 on a 280 px bar gives a right edge at 84.
		progressBounds.top = barBounds.top;
		progressBounds.right = progressRight;
		progressBounds.bottom = barBounds.bottom;
		// 计算基线
		Paint.FontMetrics fm = paint.getFontMetrics();
		float fontHeight = (fm.bottom - fm.top);
		// Places the baseline so the font's full top-to-bottom box is centred in the view height.
		textBaseline = viewHeight - (viewHeight - fontHeight) / 2 - fm.bottom;
		// 计算分子的宽度
		float[] fractionWidths = new float[(progress + "").length()];
		// Sums the glyph widths of the progress digits so onDraw can start the "/max" part right
		// after them.
		textWidth = 0;
		paint.getTextWidths(progress + "", fractionWidths);
		for (int i = 0; i < fractionWidths.length; i++) {
			textWidth += fractionWidths[i];

		}

		invalidate();
	}

	public void setMax(int max) {
		this.max = max;
		updateLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(trackColor);
		// The track is drawn first so the fill rectangle paints over its left part.
		canvas.drawRoundRect(barBounds, cornerRadius, cornerRadius, paint);
		paint.setColor(progressColor);
		canvas.drawRoundRect(progressBounds, cornerRadius, cornerRadius, paint);
		paint.setColor(progressColor);
		// The label starts 10 px right of the bar: progress in the fill colour, then "/max" in the
		// track colour.
		canvas.drawText("" + progress, barWidth + 10, textBaseline, paint);
		paint.setColor(trackColor);
		canvas.drawText("/" + max, barWidth + 10 + textWidth, textBaseline, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Takes the spec sizes whatever their mode, so the view fills whatever size the parent
		// offers.
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		updateLayout();
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
