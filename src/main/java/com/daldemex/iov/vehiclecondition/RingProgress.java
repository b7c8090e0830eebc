/*
 * Custom view that draws a filled circle of mRadius at its centre. When progress is above zero, it
 * also draws two stroked arcs on a ring just outside the circle, both starting at 12 o'clock.
 * Sizes and colours come from RingProgress styleable attributes, read once in the constructor, and
 * the paints are built from them. setProgress stores the value and schedules a redraw.
 */
package com.daldemex.iov.vehiclecondition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daldemex.iov.R;

public class RingProgress extends View {

	private int mXCenter;
	private int mYCenter;

	private float mTxtHeight;
	private float mTxtWidth;
	private int mProgress;
	/**
	 * Denominator for the sweep, so progress is on a 0–100 scale.
	 */
	private int mTotalProgress = 100;

	private Paint mCirclePaint;							//绘制圆的画笔
	private Paint mRingPaint;							//绘制画圆环内环的画笔
	private Paint mSecondRingPaint;						//绘制圆环外环的画笔
	private Paint mTextPaint;							//绘制进度的画笔

	private int mSecondRingColor;						//圆环外环的颜色
	private int mRingColor;								//圆环内环的颜色
	private int mCircleColor;                                                       //圆的背景颜色

	private float mRadius;								//圆的半径
	private float mStrokeWidth;							//画笔宽度
	private float mspase;						//外圆环与圆的间距
	private float mRingRadius;							//外圆环的半径
	public RingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttrs(context, attrs);						//初始化属性
		initVariable();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typeArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.RingProgress, 0, 0);
		
		// Each index is a position in the generated R.styleable.RingProgress array and must match
		// it. The second argument is the fallback when the attribute is absent.
		mRadius      = typeArray.getDimension(0, 80);			//半径
		mStrokeWidth = typeArray.getDimension(1, 10);			//宽度
		mCircleColor  = typeArray.getColor(2, 0xffffffff);		//圆的背景颜色
		mRingColor    = typeArray.getColor(3, 0xffffffff);		//环形的背景颜色
		mspase=typeArray.getDimension(5, 10); 					//外圆环与圆的间距 
		mSecondRingColor    = typeArray.getColor(4, 0xffffffff);		//外环形的背景颜色
		
		// A stroke is centred on its path. With defaults of radius 80, spacing 10 and stroke 10,
		// this gives 80 + 10 + 5 = 95, so the ring's inner edge sits at 90, leaving the 10 gap.
		mRingRadius = mRadius + mspase+mStrokeWidth / 2;		//外圆环的半径
	}

	private void initVariable() {
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(mCircleColor);
		mCirclePaint.setStyle(Paint.Style.FILL);

		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(mRingColor);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
		
		mSecondRingPaint = new Paint();
		mSecondRingPaint.setAntiAlias(true);
		mSecondRingPaint.setColor(mSecondRingColor);
		mSecondRingPaint.setStyle(Paint.Style.STROKE);
		mSecondRingPaint.setStrokeWidth(mStrokeWidth);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setARGB(255, 255, 255, 255);
		// Text size is half the radius, for example 40 for radius 80.
		mTextPaint.setTextSize(mRadius / 2);

		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// The line height comes from font metrics, rounded up.
		mTxtHeight     = (int)Math.ceil(fm.descent - fm.ascent);		//给定文字大小的高度
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
			// The centre is recomputed on each draw, so it follows the view's current size.
			mXCenter = getWidth() / 2;
			mYCenter = getHeight() / 2;
		
			canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);		//画实心圆
			if (mProgress > 0) {
				// Square of side 2·mRingRadius centred on the view. For a 300×300 view with ring
				// radius 95, it spans 55 to 245 on both axes.
				RectF rectf    = new RectF();
				rectf.left     = (mXCenter - mRingRadius);
				rectf.top      = (mYCenter - mRingRadius);
				rectf.right    = mRingRadius * 2 + (mXCenter - mRingRadius);
				rectf.bottom   = mRingRadius * 2 + (mYCenter - mRingRadius);
				if (mProgress==0) {
				  canvas.drawArc(rectf, -90, ((float)mProgress/mTotalProgress*360), false, mSecondRingPaint);		//画圆环外环
				}
				// For progress 25, the sweep is (360 − 0.25)·360 = 129510°. Canvas draws any sweep
				// of 360° or more as the full oval, so the whole ring is painted in the outer
				// colour.
				canvas.drawArc(rectf, -90, ((360-(float)mProgress/mTotalProgress)*360), false, mSecondRingPaint);		//画圆环外环
				// Drawn last so it sits on top. Progress 25 sweeps 0.25·360 = 90° clockwise from
				// the top.
				canvas.drawArc(rectf, -90, ((float)mProgress/mTotalProgress*360), false, mRingPaint);		//画圆环内环
			}
	}


	//设置圆环的进度，并刷新
	public void setProgress(int progress) {
		mProgress = progress;
		// postInvalidate lets callers on any thread request a redraw.
		postInvalidate();
	}

}
