/*
 * Plain-field implementation of StyleAttributes: each setter assigns its argument to a
 * package-private field and each getter returns that field, with no checks, conversion or
 * synchronization. Until they are set, numeric fields read as 0 and drawables and strings read as
 * null.
 */
package com.daldemex.iov.registerlogin;

import android.graphics.drawable.BitmapDrawable;

public class StyleAttributesImpl implements StyleAttributes {

	/**
	 * Drawables are held by reference, so the same BitmapDrawable can be shared with views or with
	 * other instances.
	 */
	BitmapDrawable normalImage;
	BitmapDrawable pressedImage;
	BitmapDrawable disabledImage;
	/**
	 * Width and height are stored as floats in whatever unit the caller uses, and no conversion
	 * happens here.
	 */
	float width;
	float height;
	int maxLines;
	int textColor;
	int paddingTop;
	int paddingBottom;
	/**
	 * Gravity is kept as a raw int and not validated, so any value is accepted, including values
	 * outside the Gravity constants.
	 */
	int gravity;
	/**
	 * Duration is stored as an int, and this class attaches no unit to it.
	 */
	int duration;
	int visibility;
	/**
	 * Text size, stroke width, corner radius, line spacing and spacing accept any float, including
	 * negative values and NaN, without clamping.
	 */
	float textSize;
	float strokeWidth;
	float cornerRadius;
	/**
	 * Hint and text may be null, and the getters then return null, so callers must handle that
	 * case.
	 */
	String hint;
	float offsetX;
	float offsetY;
	float lineSpacing;
	String text;
	float spacing;

	@Override
	public void setNormalImage(BitmapDrawable value) {
		// Replaces any earlier image outright, and passing null clears it.
		this.normalImage = value;
	}

	@Override
	public void setPressedImage(BitmapDrawable value) {
		this.pressedImage = value;
	}

	@Override
	public void setDisabledImage(BitmapDrawable value) {
		this.disabledImage = value;
	}

	@Override
	public void setWidth(float value) {
		this.width = value;
	}

	@Override
	public void setHeight(float value) {
		this.height = value;
	}

	@Override
	public void setMaxLines(int value) {
		this.maxLines = value;
	}

	@Override
	public void setTextColor(int value) {
		this.textColor = value;
	}

	@Override
	public void setPaddingTop(int value) {
		this.paddingTop = value;
	}

	@Override
	public void setGravity(int value) {
		this.gravity = value;
	}

	@Override
	public void setTextColorRes(int value) {
		this.textColor = value;
	}

	@Override
	public void setDuration(int value) {
		this.duration = value;
	}

	@Override
	public void setVisibility(int value) {
		this.visibility = value;
	}

	@Override
	public void setTextSize(float value) {
		this.textSize = value;
	}

	@Override
	public void setStrokeWidth(float value) {
		this.strokeWidth = value;
	}

	@Override
	public void setCornerRadius(float value) {
		this.cornerRadius = value;
	}

	@Override
	public void setLineSpacing(float value) {
		this.lineSpacing = value;
	}

	@Override
	public void setText(String value) {
		this.text = value;
	}

	@Override
	public void setSpacing(float value) {
		this.spacing = value;
	}

	@Override
	public void setOffsetX(float value) {
		this.offsetX = value;
	}

	@Override
	public void setOffsetY(float value) {
		this.offsetY = value;
	}

	@Override
	public void setHint(String value) {
		this.hint = value;
	}

	@Override
	public BitmapDrawable getNormalImage() {
		// Returns the same instance that was set, not a copy.
		return this.normalImage;
	}

	@Override
	public BitmapDrawable getPressedImage() {
		return this.pressedImage;
	}

	@Override
	public BitmapDrawable getDisabledImage() {
		return this.disabledImage;
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}

	@Override
	public int getMaxLines() {
		return this.maxLines;
	}

	@Override
	public int getTextColor() {
		return this.textColor;
	}

	@Override
	public int getPaddingTop() {
		return this.paddingTop;
	}

	@Override
	public int getGravity() {
		return this.gravity;
	}

	@Override
	public int getPaddingBottom() {
		return this.paddingBottom;
	}

	@Override
	public int getDuration() {
		return this.duration;
	}

	@Override
	public int getVisibility() {
		return this.visibility;
	}

	@Override
	public float getTextSize() {
		return this.textSize;
	}

	@Override
	public float getStrokeWidth() {
		return this.strokeWidth;
	}

	@Override
	public float getCornerRadius() {
		return this.cornerRadius;
	}

	@Override
	public float getLineSpacing() {
		return this.lineSpacing;
	}

	@Override
	public String getText() {
		return this.text;
	}

	@Override
	public float getSpacing() {
		return this.spacing;
	}

	@Override
	public String getHint() {
		return this.hint;
	}

	@Override
	public float getOffsetX() {
		return this.offsetX;
	}

	@Override
	public float getOffsetY() {
		return this.offsetY;
	}

}
