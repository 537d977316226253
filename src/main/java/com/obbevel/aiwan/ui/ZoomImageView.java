/*
 * An ImageView that fits its bitmap into the view, centres it, and lets it be zoomed and panned by
 * changing the image matrix. setImageBitmap records the bitmap size, and onMeasure derives the
 * fitted scale, centring offsets and scroll ranges from it. translateWithinBounds clamps each pan
 * and refreshes the public edge flags that GalleryViewPager reads to decide when to page. init
 * attaches TouchListener and, on API 8 and above, a ScaleGestureDetector with ScaleListener.
 * onDraw steps a decaying fling while isFlinging is set.
 */
package com.obbevel.aiwan.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

/**
 * 
 * 可缩放的ImageView控件，触摸方式实现在{@link #init()}
 * 
 */
@SuppressLint("NewApi")
public class ZoomImageView extends ImageView {
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	int touchMode = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	PointF lastPoint = new PointF();
	/**
	 * Zoom relative to the fitted size. onMeasure resets it to 1.0, and isAtMinScale compares it
	 * with minScale.
	 */
	float scale = 1.0f;
	float minScale = 1.0f;
	float maxScale = 3f;
	float baseScale = 1.0f;

	float imageHeight;
	/**
	 * 经过等比例缩放后x轴平移到中心的的距离单位像素
	 */
	float offsetX;
	/**
	 * 经过等比例缩放后y轴平移到中心的的距离单位像素
	 */
	float offsetY;

	/**
	 * Size of the image after fitting, at scale 1.0; it is multiplied by scale to get the current
	 * size.
	 */
	float scaledWidth;
	float scaledHeight;

	float imageWidth;

	float viewWidth;
	float viewHeight;

	/**
	 * Nine-entry buffer allocated in init; readMatrixValues needs it before use.
	 */
	float[] matrixValues;

	/**
	 * Matrix中X轴平移量
	 */
	float translateX;
	/**
	 * Matrix中Y轴平移量
	 */
	float translateY;
	/**
	 * Matrix中ScaleX轴实际可以缩放的长度扣除平移到ImageView中心的偏移
	 */
	float scrollRangeX;
	float scrollRangeY;
	PointF velocity = new PointF(0, 0);
	/** 速度衰减因子 */
	float flingFactor = 0f;
	/** 记录上一次按键的时间 */
	long lastTouchTime = 0;

	long lastFlingTime = 0;
	boolean isFlinging = false;
	Handler handler = null;
	Timer timer;
	/** 监听器 */
	View.OnClickListener onClickListener;
	/** 是否初始化完毕 */
	private boolean initialized = false;

	private Context context;

	/**
	 * Held as Object and only created on API 8 and above, so it stays null on older systems.
	 */
	Object scaleDetector;

	/**
	 * Set by updateEdgeFlags with a 10 px tolerance.
	 */
	public boolean atLeftEdge = false;
	public boolean atTopEdge = false;
	public boolean atRightEdge = false;
	public boolean atBottomEdge = false;

	public ZoomImageView(Context context) {
		super(context);
		super.setClickable(true);
		this.context = context;
		init();
	}

	double distance(PointF start, PointF end) {
		return Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));

	}

	/**
	 * Distance between the first two pointers; the event must carry at least two.
	 */
	final float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Clamps a pan so the image edges cannot move inside the view, then applies it and refreshes
	 * the edge flags. When the scaled image is narrower than the view, horizontal movement is
	 * dropped and only the vertical offset is clamped; when it is shorter, the reverse applies.
	 * Otherwise both axes are clamped to [-scrollRange, 0]. Example: translateY -100, scrollRangeY
	 * 240 and offsetY -200 would reach -300, so offsetY becomes -140 and the pan stops at -240.
	 */
	void translateWithinBounds(float offsetX, float offsetY) {
		float newTx;
		float newTy;
		boolean isWiderThanScreen = Math.round(scaledWidth * scale) < viewWidth;
		boolean isHigherThanScreen = Math.round(scaledHeight * scale) < viewHeight;

		readMatrixValues();
		if (isWiderThanScreen) {
			if (translateY + offsetY > 0) {
				offsetY = -translateY;
				offsetX = 0;
			} else if (translateY + offsetY < -scrollRangeY) {
				offsetY = -(translateY + scrollRangeY);
				offsetX = 0;
			} else {
				offsetX = 0;
			}
		} else if (isHigherThanScreen) {
			if (translateX + offsetX > 0) {
				offsetX = -translateX;
				offsetY = 0;
			} else if ((translateX + offsetX) < -scrollRangeX) {
				offsetX = -(translateX + scrollRangeX);
				offsetY = 0;
			} else {
				offsetY = 0;
			}
		} else {
			newTx = translateX + offsetX;
			if (newTx > 0) {
				offsetX = -translateX;
			} else if (newTx < -scrollRangeX) {
				offsetX = -(translateX + scrollRangeX);
			}
			newTy = translateY + offsetY;
			if (newTy > 0) {
				offsetY = -translateY;
			} else if (newTy < -scrollRangeY) {
				offsetY = -(translateY + scrollRangeY);
			}
		}
		matrix.postTranslate(offsetX, offsetY);
		updateEdgeFlags();
	}

	/**
	 * Writes the midpoint of the first two pointers into point; getMidPoint returns the same value
	 * as a new PointF.
	 */
	void setMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	final PointF getMidPoint(MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2, y / 2);
	}

	/**
	 * Left edge means translateX is above -10. Right edge means the image's right end is within 10
	 * px past the view's right side when the image is wider, or inside it when it is not. Top and
	 * bottom use the same 10 px tolerance.
	 */
	final void updateEdgeFlags() {
		readMatrixValues();

		float scaledWidth = Math.round(this.scaledWidth * scale);
		float scaledHeight = Math.round(this.scaledHeight * scale);

		atBottomEdge = false;
		atTopEdge = false;
		atRightEdge = false;
		atLeftEdge = false;

		if (-translateX < 10.f) {
			atLeftEdge = true;
		}

		if ((scaledWidth >= viewWidth && scaledWidth + translateX - viewWidth < 10)
				|| (scaledWidth <= viewWidth && scaledWidth + -translateX <= viewWidth)) {
			atRightEdge = true;
		}

		if (-translateY < 10.f) {
			atTopEdge = true;
		}

		if (Math.abs(-translateY + viewHeight - scaledHeight) < 10) {
			atBottomEdge = true;
		}
	}

	/**
	 * 设置scroll边界,这个边界值是图片按照实际百分比缩放之后并且图片在居中的情况下，真正可以移动的范围
	 */
	final void updateScrollBounds() {
		// Example: a 1080x1920 view showing a square image fitted to 1080x1080 has offsetX 0 and
		// offsetY 420. At scale 2, scrollRangeX = 2160 - 1080 = 1080 and scrollRangeY = 3840 -
		// 1920 - 1680 = 240.
		scrollRangeX = viewWidth * scale
				- viewWidth - offsetX * 2 * scale;
		scrollRangeY = viewHeight
				* scale
				- viewHeight
				- offsetY
				* 2
				* scale;
	}

	final void readMatrixValues() {
		matrix.getValues(matrixValues);
		translateX = matrixValues[Matrix.MTRANS_X];
		translateY = matrixValues[Matrix.MTRANS_Y];
	}

	/**
	 * Moves the translation to the middle of the scroll range, -scrollRange/2 on each axis,
	 * skipping any axis already within 0.5 px. It uses translateX and translateY as last read by
	 * readMatrixValues.
	 */
	final void centerImage() {
		if (Math.abs(translateX + scrollRangeX / 2) > 0.5f) {
			matrix.postTranslate(-(translateX + scrollRangeX / 2), 0);
		}
		if (Math.abs(translateY + scrollRangeY / 2) > 0.5f) {
			matrix.postTranslate(0, -(translateY + scrollRangeY / 2));
		}
	}

	protected void init() {
		handler = new ZoomHandler(this);
		matrix.setTranslate(1.f, 1.f);
		matrixValues = new float[9];

		this.setImageMatrix(matrix);
		this.setScaleType(ImageView.ScaleType.MATRIX);

		// API 8及以上，用ScaleGestureDetector处理多点缩放
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		}
		// 处理图片触摸
		this.setOnTouchListener(new TouchListener(this));
	}

	/**
	 * True only when no touch mode is active and scale equals minScale exactly.
	 */
	public boolean isAtMinScale() {
		return touchMode == 0 && scale == minScale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isFlinging) {
			// 处理滑屏
			float newPosX = velocity.x * flingFactor;
			float newPosY = velocity.y * flingFactor;
			// Each draw moves by velocity times flingFactor, then the factor shrinks by 10%; for
			// example, velocity.x 50 with factor 1 moves 50, then 45, then 40.5 px. A step larger
			// than the view, or below 0.1 px on both axes, returns without moving.
			if (newPosX > viewWidth || newPosY > viewHeight) {
				return;
			}
			flingFactor *= 0.9f;
			if (Math.abs(newPosX) < 0.1 && Math.abs(newPosY) < 0.1) {
				return;
			}
			translateWithinBounds(newPosX, newPosY);
			// The clamped matrix must be set again for the image to show at its new position.
			this.setImageMatrix(matrix);
		}
	}

	/**
	 * 处理图片尺寸的变化，将其居中展示
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		// 按照图片实际宽高和ZoomImageView的宽高来计算宽高缩放比例,取小的，用于实现等比例缩放
		float scale = Math.min(viewWidth / imageWidth,
				viewHeight / imageHeight);
		// Uses the local fitted scale, not the field, with imageWidth and imageHeight from
		// setImageBitmap. For example, a 540x540 bitmap in a 1080x1920 view gives min(2, 3.56) =
		// 2.
		matrix.setScale(scale, scale);
		this.setImageMatrix(matrix);
		// 到目前位置，图片实际缩放的百分比值为1.0

		this.scale = 1.0f;
		// The leftover space is split evenly to centre the image. Continuing the example, offsetX
		// is 0 and offsetY is (1920 - 1080) / 2 = 420, so scaledHeight is 1080.
		float imageHeightLeft = viewHeight - imageHeight * scale;
		float imageWidthLeft = viewWidth - imageWidth * scale;
		offsetY = imageHeightLeft;
		offsetX = imageWidthLeft;
		offsetY /= 2;
		offsetX /= 2;
		matrix.postTranslate(offsetX, offsetY);
		scaledWidth = viewWidth - offsetX * 2;
		scaledHeight = viewHeight - offsetY * 2;
		updateScrollBounds();
		this.setImageMatrix(matrix);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Only this setter records the bitmap size that onMeasure divides by.
		imageWidth = bm.getWidth();
		imageHeight = bm.getHeight();
	}

	/** 覆盖系统OnClickLister监听 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// Stored rather than passed to View, so View's own click handling does not receive it.
		onClickListener = listener;
	}
}
