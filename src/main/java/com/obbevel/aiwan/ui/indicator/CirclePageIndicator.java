/*
 * Draws one dot per page of the attached pager's adapter, with the size derived from a 3 dp
 * radius, and fills the dot at current. setViewPager registers this view as the pager's page
 * listener and reads the page already shown. onPageSelected updates current and redraws. All three
 * page events are passed on to the listener given to setOnPageChangeListener, if one is set.
 */
package com.obbevel.aiwan.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个圆点，当前页实心白色，其余灰色。
 * 自己作为ViewPager的翻页监听器，再把事件转给设置给它的监听器。
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3 dp in pixels; on a density 2 screen the radius is 6 px.
		radius = 3 * getResources().getDisplayMetrics().density;
		pagePaint.setColor(Color.GRAY);
		fillPaint.setColor(Color.WHITE);
	}

	@Override
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager keeps a single listener through this call, so any listener set on it before is
		// replaced; callers should register theirs through this indicator.
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int getCount() {
		// No pager or no adapter counts as zero pages: nothing is drawn and the measured width is
		// padding only.
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes three radii of width: 5 pages at a 6 px radius want 90 px plus padding,
		// and the height is one diameter plus 1 px, 13 px.
		int width = (int) (getCount() * 3 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius + 1) + getPaddingTop() + getPaddingBottom();
		// resolveSize lets an exact or tighter parent constraint override the wanted size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		// 圆点间距为3倍半径，整排居中
		float spacing = 3 * radius;
		// x is the centre of the first dot, with the row between the first and last centres
		// spanning spacing*(count-1). With 200 px of content, 5 dots and spacing 18, x = (200 - 90
		// + 18) / 2 = 64 and the last dot sits at 136, centred on 100.
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - spacing * count + spacing) / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * spacing, y, radius, i == current ? fillPaint : pagePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// current changes only on selection, not while scrolling, so the filled dot jumps rather
		// than slides.
		current = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
