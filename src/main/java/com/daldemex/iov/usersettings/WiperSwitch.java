/*
 * A two-state switch view drawn from three bitmaps: an on background, an off background and a
 * sliding knob. Touch events move currentX and set checked, and onDraw turns those into the
 * background choice and the knob position. A registered OnChangedListener hears state changes from
 * touches, while setChecked changes state silently. The only constructor takes an AttributeSet,
 * reads the margins, then loads the bitmaps that onDraw and onTouch both need.
 */
package com.daldemex.iov.usersettings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daldemex.iov.R;

/*
 * 自定义开关
 */
public class WiperSwitch extends View implements View.OnTouchListener {
    private Bitmap onBitmap; // 开的背景图片
    private Bitmap offBitmap; // 关的背景图片
    private Bitmap frameBitmap; // 中间滑动按钮图片

    /**
     * The last state reported to the listener. A callback fires only when checked differs from it,
     * so a run of MOVE events on one side reports once.
     */
    private boolean lastChecked = false;

    // 设置背景图和滑动按钮中点图片的边距
    private float boundLeft = 0.0f;
    private float boundRight = 0.0f;
    private float boundTop = 0.0f;
    private float boundBottom = 0.0f;

    private float currentX; // 当前的x坐标(用来绘制滑动按钮中点的位置，主要在手指拖动的时候改变)
    private float downX; // 手指按下时的x坐标
    private boolean dragging = false; // 是否在拖动状态

    private boolean checked = false; // 当前开关状态，true为开、false为关

    private OnChangedListener changeListener; // 监听接口

    public WiperSwitch(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        readAttributes(ctx, attrs);
        loadBitmaps();
    }

    // read custom attributes' value from defined layout xml file
    private void readAttributes(Context ctx, AttributeSet attrs) {

        // Reads the four margins by indexes 0 to 3 of the WiperSwitch styleable array; any missing
        // attribute defaults to 0.
        TypedArray a = ctx.getTheme().obtainStyledAttributes(attrs,
                R.styleable.WiperSwitch, 0, 0);
        boundLeft = a.getDimension(0, 0);
        boundRight = a.getDimension(1, 0);
        boundTop = a.getDimension(2, 0);
        boundBottom = a.getDimension(3, 0);

        // Starting currentX at the left margin matches the off state, since checked starts false.
        currentX = boundLeft;
    }

    public void loadBitmaps() {
        onBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_on);
        offBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_off);
        frameBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_fram);

        setOnTouchListener(this);// 设置监听器，也可以直接复写OnTouchEvent
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 矩阵
        Matrix matrix = new Matrix();

        // translate background bitmap to predefined position
        matrix.setTranslate(boundLeft, boundTop);

        Paint paint = new Paint();
        // 根据开关状态绘制到Canvas上
        if (currentX < (onBitmap.getWidth() / 2 + boundLeft)) {
            canvas.drawBitmap(offBitmap, matrix, paint);// 关
        } else {
            canvas.drawBitmap(onBitmap, matrix, paint);// 开
        }

        float left = boundLeft;

        // 是否是拖动动作
        if (dragging) {
            if (currentX >= onBitmap.getWidth()) { // 如果拖到最右边
                left = (onBitmap.getWidth() - frameBitmap.getWidth() / 2);
            } else {
                left = (currentX - frameBitmap.getWidth() / 2);
            }
        } else {
            if (checked) { // 如果状态为开
                left = (onBitmap.getWidth() - frameBitmap.getWidth() - 10);
            } else {
                left = 10;
            }
        }

        // 对位置进行异常判断
        if (left < 0) {
            left = 10;
        } else if (left > (onBitmap.getWidth() - frameBitmap.getWidth())) {
            left = (onBitmap.getWidth() - frameBitmap.getWidth() - 10);
        }

        // 绘制滑动按钮
        canvas.drawBitmap(frameBitmap, left + boundLeft, 5.0f + boundTop, paint);
    }

    // handle touch events on the switch
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isRet = false;
        switch (event.getAction()) {
        // 滑动
        case MotionEvent.ACTION_MOVE:
            // MOVE snaps currentX to one end instead of following the finger, so the state flips
            // as soon as the finger crosses the midpoint.
            currentX = event.getX();
            if (event.getX() >= (onBitmap.getWidth() / 2 + boundLeft)) {// 开
                checked = true;
                currentX = onBitmap.getWidth() - frameBitmap.getWidth()
                        + boundLeft;
            } else {// 关
                checked = false;
                currentX = boundLeft + 0.0f;
            }
            if (changeListener != null && lastChecked != checked) {
                changeListener.onChanged(WiperSwitch.this, checked);
                lastChecked = checked;
            }

            break;
        case MotionEvent.ACTION_DOWN:
            // 仅当按下点超出右侧或下方边界且在左边界左侧时忽略
            if ((event.getX() > offBitmap.getWidth() + boundLeft
                    || event.getY() > offBitmap.getHeight() + boundTop)
                    && event.getX() < boundLeft) {
                return isRet;
            }

            dragging = true;
            downX = event.getX();
            currentX = downX;
            break;
        case MotionEvent.ACTION_UP:
            // Clearing dragging makes onDraw use the rest positions, and the same midpoint test as
            // MOVE settles the final state.
            dragging = false;

            if (event.getX() >= (onBitmap.getWidth() / 2 + boundLeft)) {
                checked = true;
                currentX = onBitmap.getWidth() - frameBitmap.getWidth()
                        + boundLeft;
            } else {
                checked = false;
                currentX = boundLeft + 0.0f;
            }

            // invoke callback function while switch state has changed
            if (changeListener != null && lastChecked != checked) {
                changeListener.onChanged(WiperSwitch.this, checked);
                lastChecked = checked;
            }
            break;
        default:
            break;
        }
        // Redraws after every event, including action types that changed nothing.
        invalidate(); // 重新调用onDraw()方法

        // 表示该事件由监听器响应
        return isRet = true;
    }

    // set state change listener
    public void setOnChangedListener(OnChangedListener listener) {
        changeListener = listener;
    }

    // check whether the switch is on
    public boolean getChecked() {
        return checked;
    }

    // set check state programmatically
    public void setChecked(boolean c) {
        if (c) {
            // Both the state and lastChecked are updated here, so no callback fires for this
            // change, and the next touch reports only a real change from it.
            currentX = offBitmap.getWidth() + boundLeft;
        } else {
            currentX = 0.0f + boundLeft;
        }
        checked = c;
        lastChecked = checked;
        invalidate();

    }

    // 监听接口
    public interface OnChangedListener {
        void onChanged(WiperSwitch obj, boolean checkState);
    }

}
