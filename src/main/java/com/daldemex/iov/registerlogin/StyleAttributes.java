/*
 * Describes a set of visual style settings for a control: images for normal, pressed and disabled
 * looks, plus size, text, colour, spacing, offsets, padding, timing and visibility. Settings are
 * written through setters and read back through getters, and StyleAttributesImpl keeps them as
 * plain fields.
 */
package com.daldemex.iov.registerlogin;

import android.graphics.drawable.BitmapDrawable;

public interface StyleAttributes {
	/**
	 * Drawables are passed by reference, and the implementation stores them without copying, so
	 * later changes to a drawable show through the getters.
	 */
	public void setNormalImage(BitmapDrawable value);

	public void setPressedImage(BitmapDrawable value);

	public void setDisabledImage(BitmapDrawable value);

	public void setWidth(float value);

	public void setHeight(float value);

	public void setMaxLines(int value);

	public void setTextColor(int value);

	public void setPaddingTop(int value);

	public void setGravity(int value);

	public void setTextColorRes(int value);

	public void setDuration(int value);

	/**
	 * Visibility is a raw int, and the implementation stores it without checking it against the
	 * View constants.
	 */
	public void setVisibility(int value);

	public void setTextSize(float value);

	public void setStrokeWidth(float value);

	public void setCornerRadius(float value);

	public void setLineSpacing(float value);

	public void setText(String value);

	public void setSpacing(float value);

	public void setOffsetX(float value);

	public void setOffsetY(float value);

	public void setHint(String value);

	public BitmapDrawable getNormalImage();

	public BitmapDrawable getPressedImage();

	public BitmapDrawable getDisabledImage();

	public float getWidth();

	public float getHeight();

	public int getMaxLines();

	public int getTextColor();

	public int getPaddingTop();

	public int getGravity();

	public int getPaddingBottom();

	public int getDuration();

	public int getVisibility();

	public float getTextSize();

	public float getStrokeWidth();

	public float getCornerRadius();

	public float getLineSpacing();

	public String getText();

	public float getSpacing();

	public String getHint();

	public float getOffsetX();

	public float getOffsetY();
}
