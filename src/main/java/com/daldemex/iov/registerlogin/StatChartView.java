/*
 * Custom view that draws a line chart: a left value axis with grid lines and ticks, x-axis labels,
 * one line-and-fill series per adapter, corner bitmaps and captions. When showTitle is set, it
 * also draws a right-hand axis with its own range and a title. The constructor reads styled
 * attributes by index, then builds both tick lists through refreshAxes. setYRange and setXRange
 * rebuild those lists, and setAdapter and addAdapter set the series. Each onDraw recomputes the
 * chart rectangle, then for every adapter calls useAdapter to load the shared series fields before
 * drawDataSeries reads them.
 */
package com.daldemex.iov.registerlogin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.daldemex.iov.R;
import com.daldemex.iov.views.ChartDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class StatChartView extends View {

	private float axisTextSize;//坐标轴内字体大小
	private float chartTopMargin;//坐标轴上侧边距
	private float padding ;//内边距
	private float markerSpacing ;//标记和轴之间的空间
	private float yLabelOffset ;//刻度文字与轴之间的距离
	/**
	 * Recomputed in every onDraw as 2.5 times padding; the initial 60 holds only until the first
	 * draw.
	 */
	private int chartLeft = 60;//坐标轴左边距
	private float legendSpacing ;//图例
	private float rightPadding ;//右边内边距
	private Paint paint;//画笔
	private float titleTextSize;//标题字体大小
	private String title;//标题
	private float titleY;//标题的Y
	private float titleRightMargin;//标题距离右边的距离

	private float xLableRightOffset;//横坐标标签距离右边的距离
	private float xLableBottomOffset;//横坐标标签距离底部的距离
	private float yLableY;//纵坐标标签的Y坐标
	private float yLableX;//纵坐标标签的X坐标
	private static final String TAG = "StatChartView";

	private Bitmap defaultPointBitmap;//自定义折线图上点的默认图片
	private Bitmap topRightBitmap;//右上角图标
	private Bitmap topLeftBitmap;//左上角图标
	/**
	 * Recomputed in every onDraw from the top-right bitmap height, padding and chartTopMargin.
	 */
	private int chartTop = 60;//坐标轴上偏移量
	private float gridStrokeWidth = 3; //网格线牵引线
	private float textStrokeWidth = 1; //直接写在canvas上的文字的画笔

	private String xLable;//横坐标文字提示
	private String yLable;//纵坐标文字提示

	private int lineColor;//折线图线条颜色
	private int fillColor;//折线图背景填充颜色
	private int axisColor;//轴颜色
	private int axisTextColor;
	private int backgroundColor;
	private int labelColor;//标签文字颜色
	private int titleColor;//标题颜色

	/**
	 * Set in onDraw and read by drawDataSeries and drawTitle, so both depend on onDraw having run
	 * its layout step first.
	 */
	private int chartWidth;
	private int chartHeight;

	/**
	 * Stays -1 until an adapter is set; an adapter step count of 0 is also stored as -1. With -1
	 * the x-label loop in onDraw runs zero times.
	 */
	private int xStepCount = -1; //x轴步长
	/**
	 * Number of intervals on both vertical axes, so each tick list holds yStepCount + 1 values.
	 * Read from attribute 20 with a default of 2. It is used as a divisor, so it must be positive.
	 */
	private int yStepCount = 2;  //y轴步长
	private List<Integer> leftAxisValues = new ArrayList<Integer>();//左侧刻度数字
	private List<Integer> rightAxisValues = new ArrayList<Integer>();//右侧刻度数字
	private List<Integer> dataValues = new ArrayList<Integer>();//数据
	private List<String> xLabels = new ArrayList<String>();//x轴刻度名称
	private ChartDataAdapter adapter;//数据提供者

	private int halfCount;
	/**
	 * These defaults feed refreshAxes at construction, before any caller sets a range.
	 */
	private int yMax = 100;//左侧刻度最大值
	private int rightMax = 806;//右侧刻度最大值
	private int yMin = 0;//左侧刻度最小值
	private int rightMin = 200;//右侧刻度最小值
	private boolean showTitle = false;//是否显示右侧刻度和标题

	/**
	 * Every series drawn by onDraw; setAdapter replaces the list with one adapter, addAdapter
	 * appends.
	 */
	private List<ChartDataAdapter> adapters = new ArrayList<ChartDataAdapter>();


	public StatChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context,attrs);
		setBackgroundColor(backgroundColor);
		paint = new Paint();

		paint.setAntiAlias(true);//设置画笔的锯齿效果
		//设置画笔的样式为描边
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Rebuilds the left and right tick lists from the stored ranges. It runs at the end of
	 * readAttributes, so the lists use the attribute step count.
	 */
	private void refreshAxes(){
		setYRange(yMax,yMin);
		setXRange(rightMax,rightMin);
	}

	//设置纵坐标刻度
	public void setYRange(int max, int min) {
		// The max is raised to at least 2, and the step is (max - min) / yStepCount rounded up.
		// Middle entries are offsets from min, which onDraw adds back when labelling. Example: min
		// 20, max 100, yStepCount 3 gives a step of 27, the list [20, 27, 54, 100] and labels 20,
		// 47, 74, 100.
		if (max < 2 ) max = 2;
		yMax = max;
		yMin = min;
		leftAxisValues.clear();
		int   position = (yMax -min) % yStepCount == 0? (yMax-min)/yStepCount :(yMax-min)/yStepCount+1;
		for (int i = 0; i < yStepCount ; i++) {
			if (i == 0) {
				leftAxisValues.add(yMin);
				Log.d("chart", "max"+ max+"min"+ min);
			} else {
				leftAxisValues.add(position * i );
			}
		}
		leftAxisValues.add(yMax);
	}

	//设置右侧刻度
	public void setXRange(int max, int min) {
		// Same rounding as setYRange, applied to the right axis. With the defaults min 200 and max
		// 806 and two steps, the step is 303, giving the list [200, 303, 806]; drawTitle shows the
		// middle tick as 503.
		if (max < 2 ) max = 2;
		rightAxisValues.clear();
		rightMax = max;
		rightMin = min;
		int   position = (rightMax -rightMin) % yStepCount == 0? (rightMax-rightMin)/yStepCount :(rightMax-rightMin)/yStepCount+1;
		for (int i = 0; i < yStepCount ; i++) {
			if (i == 0) {
				rightAxisValues.add(rightMin);
			} else {
				rightAxisValues.add(position * i );
			}
		}
		rightAxisValues.add(max);
	}

	public String getYlable() {
		return yLable;
	}

	public void setYlable(String yLable) {
		this.yLable = yLable;
	}

	public String getXlableu() {
		return xLable;
	}

	public void setXlableu(String xLable) {
		this.xLable = xLable;
	}

	/**
	 * Drops any added series, makes this adapter the only one and loads its values, labels and
	 * step count before requesting a redraw.
	 */
	public void setAdapter(ChartDataAdapter adapter0){
		adapters.clear();
		adapters.add(adapter0);
		adapter = adapter0;
		halfCount = adapter.getCount()/2;
		xStepCount = adapter.getXStepCount();
		if (xStepCount == 0) {
			xStepCount = -1;
		}
		dataValues = adapter.getValues();
		xLabels = adapter.getXLabels();
		invalidate();
	}

	/**
	 * Appends a series without changing the current fields; onDraw loads each adapter in turn
	 * through useAdapter.
	 */
	public void addAdapter(ChartDataAdapter adapter0){
		adapters.add(adapter0);
		invalidate();
	}

	/**
	 * Makes adapter0 the current series for drawDataSeries. As in setAdapter, a step count of 0
	 * is mapped to -1.
	 */
	private void useAdapter(ChartDataAdapter adapter0){
		adapter = adapter0;
		halfCount = adapter.getCount()/2;
		xStepCount = adapter.getXStepCount();
		if (xStepCount == 0) {
			xStepCount = -1;
		}
		dataValues = adapter.getValues();
		xLabels = adapter.getXLabels();
	}

	/**
	 * Attributes are read by raw index into the StatAttrs styleable. Indexes 1 and 2 are cast
	 * straight to BitmapDrawable, so the layout must give bitmap drawables for both. Index 0 is
	 * optional. onDraw reads the height of the index-2 bitmap for chartTop.
	 */
	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatAttrs);
		backgroundColor = ta.getColor(6, 0x0);
		axisColor = ta.getColor(5, 0x0);
		fillColor = ta.getColor(8, 0x0);
		labelColor = ta.getColor(4, 0x0);
		lineColor = ta.getColor(7, 0x0);
		axisTextColor = ta.getColor(9, 0x0);

		yLable = ta.getString(14);
		yLableY = ta.getDimension(16, 0);
		yLableX = ta.getDimension(15, 0);

		xLable = ta.getString(17);
		xLableBottomOffset = ta.getDimension(19, 0);
		xLableRightOffset = ta.getDimension(18, 0);
		yStepCount = ta.getInteger(20, 2);
		title = ta.getString(21);

		titleY = ta.getDimension(25, 0);
		titleRightMargin = ta.getDimension(24, 0);
		showTitle = ta.getBoolean(26, false);
		titleTextSize = ta.getDimension(23, 0);
		titleColor = ta.getColor(22, 0x0);
		legendSpacing = ta.getDimension(27, 0);
		rightPadding = ta.getDimension(28, 0);
		axisTextSize = ta.getDimension(3, 0);

		Drawable drawable1 = ta.getDrawable(1);
		defaultPointBitmap = ((BitmapDrawable) drawable1).getBitmap();
		Drawable drawable2 = ta.getDrawable(2);
		topRightBitmap = ((BitmapDrawable) drawable2).getBitmap();
		if (ta.getDrawable(0) != null) {
			Drawable drawable3 = ta.getDrawable(0);
			topLeftBitmap = ((BitmapDrawable) drawable3).getBitmap();
		}

		padding = ta.getDimension(10, 0);
		markerSpacing = ta.getDimension(11, 0);
		chartTopMargin = ta.getDimension(12, 0);
		yLabelOffset = ta.getDimension(13, 0);
		ta.recycle();
		// Runs after recycle, once yStepCount and the colours are set, so the initial tick lists
		// match the attribute step count.
		refreshAxes();
	}

	/**
	 * Draws the caption at the fixed attribute coordinates in labelColor, with the paint's current
	 * text size.
	 */
	private void drawYLable(Canvas canvas){
		if (yLable == null) return;
		paint.setColor(labelColor);
		PointF text = measureText(paint, yLable);

		float yLableX1 = yLableX;
		float yLableY1 = yLableY;
		paint.setStrokeWidth(textStrokeWidth);
		canvas.drawText(yLable, yLableX1 , yLableY1, paint);
	}

	/**
	 * Positioned from the bottom-right corner: x = width - xLableRightOffset, y = height -
	 * xLableBottomOffset. The caption takes its colour and text size from the paint as drawYLable
	 * left it.
	 */
	private void drawXLable(Canvas canvas){
		if (xLable == null) return;
		PointF text = measureText(paint, xLable);

		float xLableY1 = this.getHeight() - xLableBottomOffset;
		float xLableX1 = this.getWidth() - xLableRightOffset ;

		paint.setStrokeWidth(textStrokeWidth);
		canvas.drawText(xLable, xLableX1 , xLableY1, paint);
	}


	/**
	 * Draws the title right-aligned at titleRightMargin from the view's right edge, then the right
	 * axis line at chartLeft + chartWidth. It then draws the right tick labels from
	 * rightAxisValues, in the colour and size the title left on the paint. It reads chartWidth and
	 * chartHeight, so it runs last in onDraw.
	 */
	private void drawTitle(Canvas canvas){
		if (!showTitle) return;
		if (title != null) {
			PointF text = measureText(paint, title);
			float titleX1 = this.getWidth() - text.x - titleRightMargin;
			float titleY1 = titleY ;
			paint.setColor(titleColor);
			paint.setTextSize(titleTextSize);
			paint.setStrokeWidth(textStrokeWidth);
			canvas.drawText(title, titleX1, titleY1, paint);
		}

		canvas.drawLine(chartLeft + chartWidth, chartTop , chartLeft + chartWidth, chartTop + chartHeight, paint);
		int position = chartHeight / yStepCount;
		int y = chartTop + chartHeight;
		for (int i = 0; i < yStepCount + 1 ; i++) {
			float x = chartLeft;
			float y0 = y - i * position;
			if (i > 0 && i!= yStepCount) {
				paint.setStrokeWidth(gridStrokeWidth);
				canvas.drawLine(x + chartWidth , y0, chartLeft + chartWidth, y - i * position, paint);
			}
			if (i > yStepCount || i <=-1 ) continue;

			String label;
			if(i == 0 || i == yStepCount){
				label = ""+ rightAxisValues.get(i);
			}else{
				// The first and last labels show the stored minimum and maximum. Middle labels add
				// rightMin to the tick.
				label = "" + (rightAxisValues.get(i) + rightMin);
			}
			PointF text = measureText(paint, label);
			// Labels sit 20 pixels right of the right axis. Shifting them down by a third of the
			// text height roughly centres each one on its tick.
			float x0 = x + chartWidth + 20;
			float y1 = y0 + text.y /3;

			paint.setStrokeWidth(textStrokeWidth);
			canvas.drawText(label, x0 , y1, paint);
		}
	}


	/**
	 * Order matters: layout is computed first, then axes, grid and left labels, then x labels,
	 * then each series, with captions and title drawn last on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int top = getTop();
		int left = getLeft();

		if (topLeftBitmap != null) {
			canvas.drawBitmap(topLeftBitmap, padding , padding, paint);
		}

		if (topRightBitmap != null) {
			canvas.drawBitmap(topRightBitmap , width - padding - topRightBitmap.getWidth(), padding,
					paint);
		}

		// Example: padding 20, top-right bitmap height 40, chartTopMargin 10, rightPadding 30 and
		// a 720x400 view give chartLeft 50, chartTop 70, chartWidth 620 and chartHeight 290.
		chartLeft = (int)(2.5 * padding);
		chartTop = (int)(topRightBitmap.getHeight() + padding + chartTopMargin);

		chartWidth = (int) (width - chartLeft - padding - rightPadding);
		chartHeight = (int) (height - chartTop - padding * 2);

		paint.setColor(axisColor);
		paint.setStrokeWidth(gridStrokeWidth);
		//绘制横坐标
		canvas.drawLine(chartLeft, chartTop + chartHeight , chartLeft + chartWidth, chartTop + chartHeight, paint);
		//绘制纵坐标
		canvas.drawLine(chartLeft, chartTop , chartLeft, chartTop + chartHeight, paint);
		paint.setColor(axisTextColor);
		paint.setTextSize(axisTextSize);

		//绘制纵坐标上的线条和文字
		int position = chartHeight / yStepCount;
		int y = chartTop + chartHeight;
		for (int i = 0; i < yStepCount + 1 ; i++) {
			float x = chartLeft;
			float y0 = y -i*position;
			if (i > 0 && i!= yStepCount) {
				paint.setStrokeWidth(gridStrokeWidth);
				canvas.drawLine(x , y0, chartLeft+chartWidth, y-i*position, paint);
			}
			paint.setColor(labelColor);
			if (i > yStepCount || i <=-1) continue;
			String label ;
			if( i == 0 || i == yStepCount){
				label = "" + leftAxisValues.get(i);
			}else{
				label = "" + (leftAxisValues.get(i) + yMin);
			}

			PointF text = measureText(paint, label);
			// Left labels end yLabelOffset pixels left of the axis, right-aligned by subtracting
			// their measured width.
			float x0 = x- text.x - yLabelOffset;
			float y1 = y0 + text.y /3;

			paint.setStrokeWidth(textStrokeWidth);
			canvas.drawText(label, x0 , y1, paint);
		}
		int x;

		// The step is chartWidth / xStepCount in integers. Each of the first xStepCount ticks gets
		// the matching entry from xLabels, centred under it, so xLabels needs at least xStepCount
		// entries. The last tick at the right end has no label.
		int position1 = chartWidth /xStepCount;
		for (int i = 0; i < xStepCount +1; i++) {
			x = chartLeft + i * position1;
			int y0 = y;

			if (i < xStepCount) {
				String label = xLabels.get(i);

				PointF text = measureText(paint, label);
				canvas.drawText(label, x - text.x / 2, y0 + text.y + yLabelOffset, paint);
			}
		}

		paint.setColor(lineColor);
		paint.setStrokeWidth(5);

		Paint fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);

		// useAdapter must run before drawDataSeries, because drawDataSeries reads dataValues and
		// xStepCount from the fields. getPoint(0) requires each adapter to hold at least one
		// point.
		for(ChartDataAdapter adapter0 : adapters){
			Paint linePaint = new Paint();
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setAntiAlias(true);//设置画笔的锯齿效果
			linePaint.setColor(lineColor);
			linePaint.setStrokeWidth(5);
			useAdapter(adapter0);
			if(adapter0.getPoint(0).getColor() != 0){
				linePaint.setColor(adapter0.getPoint(0).getColor());
			}
			drawDataSeries(adapter0, canvas);
		}
		//绘制纵坐标文字提示
		drawYLable(canvas);
		//绘制横坐标文字提示
		drawXLable(canvas);
		drawTitle(canvas);

	}

	/**
	 * Series with fewer than two values are skipped. isRightAxis(0) picks the range for the whole
	 * series. Each value becomes an offset from that axis minimum and is scaled with integer math
	 * to y = bottom - offset * chartHeight / range. Example: left range 0 to 100, chartHeight 290,
	 * value 40 gives 116, so y = chartTop + 174. Offsets below zero add no line segment and no
	 * marker.
	 */
	private void drawDataSeries(ChartDataAdapter adapter, Canvas canvas){
		Paint linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);//设置画笔的锯齿效果
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(5);

		Paint fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);

		int dataValue;
		Path path = new Path();
		Path fillPath = new Path();
		int position = chartWidth / xStepCount;
		if (dataValues.size() <= 1) return;
		// 数值范围：右侧刻度或左侧刻度的最大值与最小值之差
		int yMaxOrMaxX = 0;
		if( adapter.isRightAxis(0)){
			yMaxOrMaxX = rightMax - rightMin;
			dataValue = dataValues.get(0) - rightMin;
		}else {
			yMaxOrMaxX = yMax - yMin;
			dataValue = dataValues.get(0) - yMin;
		}

		if(adapter.getPoint(0).getColor() != 0){
			linePaint.setColor(adapter.getPoint(0).getColor());
		}

		if (dataValue == 0) {
			path.moveTo(chartLeft, chartTop + chartHeight);
		} else {
			path.moveTo(chartLeft, chartTop + chartHeight - dataValue * chartHeight / (yMaxOrMaxX));
		}
		// The fill outline starts on the baseline at the left axis, so the filled shape covers the
		// area between the line and the baseline.
		fillPath.moveTo(chartLeft, chartTop + chartHeight);
		// The loop starts at index 0, so the first point gets a lineTo at the spot moveTo already
		// set.
		for (int i = 0; i < dataValues.size(); i++) {
			if( adapter.isRightAxis(0)){
				yMaxOrMaxX = rightMax - rightMin;
				dataValue = dataValues.get(i) - rightMin;
			}else {
				yMaxOrMaxX = yMax - yMin;
				dataValue = dataValues.get(i) - yMin;
			}


			if (dataValue > 0) {
				path.lineTo(chartLeft + i * position, chartTop + chartHeight - chartHeight * dataValue / (yMaxOrMaxX));
				fillPath.lineTo(chartLeft + i * position, chartTop + chartHeight - dataValue * chartHeight / (yMaxOrMaxX));
			} else if (dataValue == 0) {
				path.lineTo(chartLeft + i * position, chartTop + chartHeight);
				fillPath.lineTo(chartLeft + i * position, chartTop + chartHeight);
			}
		}


		// Drops the fill outline back to the baseline under the last point. Drawing with FILL
		// style closes it to the start point.
		fillPath.lineTo(chartLeft + (dataValues.size() -1) * position, chartTop + chartHeight);

		//绘制线
		canvas.drawPath(path, linePaint);
		//填充颜色区域
		canvas.drawPath(fillPath, fillPaint);
		//绘制点


		float datax;
		float datay;
		for (int i = 0; i < dataValues.size(); i++) {
			datax = chartLeft + i * position;
			if( adapter.isRightAxis(0)){
				yMaxOrMaxX = rightMax - rightMin;
				dataValue = dataValues.get(i) - rightMin;
			}else {
				yMaxOrMaxX = yMax - yMin;
				dataValue = dataValues.get(i) - yMin;
			}
			if (dataValue == 0) {
				datay = chartTop + chartHeight;
			} else {
				datay = chartTop + chartHeight - chartHeight * dataValue / (yMaxOrMaxX);
			}
			// Markers are drawn for points at or above the axis minimum and centred on the data
			// point. A point's own bitmap is used before the default one.
			if (dataValue >= 0) {
				if (adapter.getPoint(i).getBitmap() == null) {
					if (defaultPointBitmap != null) {
						canvas.drawBitmap(defaultPointBitmap, datax - defaultPointBitmap.getWidth() / 2, datay - defaultPointBitmap.getHeight() / 2, paint);
					}
				} else {
					canvas.drawBitmap(adapter.getPoint(i).getBitmap(), datax - adapter.getPoint(i).getBitmap().getWidth() / 2, datay - adapter.getPoint(i).getBitmap().getHeight() / 2, paint);
				}
			}
		}
	}

	/**
	 * Measures the width and the line height of the given text.
	 *
	 * @param textPaint       paint to calculate text size
	 * @return                width as x and height as y
	 */
	private PointF measureText(Paint textPaint, String string) {
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// Height runs from ascent to descent rounded up; callers use a third of it to centre text
		// vertically on a tick.
		float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		float textWidth = textPaint.measureText(string);
		return new PointF(textWidth, textHeight);
	}

}
