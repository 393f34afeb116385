/*
 * Stand-in for the UnionPay payment plugin's ShapeFactory: builds the drawables that
 * resource.DrawableCache describes with the tables of resource.StyleTable.
 */
package com.unionpay.mobile.android.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;

public class ShapeFactory {

	/**
	 * A drawable for the normal, pressed, focused and disabled states; a null one is left out and
	 * the normal one serves every state not given.
	 */
	public static Drawable createStateDrawable(Drawable normal, Drawable pressed, Drawable focused,
			Drawable disabled) {
		StateListDrawable drawable = new StateListDrawable();
		if (pressed != null) {
			drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		}
		if (focused != null) {
			drawable.addState(new int[] { android.R.attr.state_focused }, focused);
		}
		if (disabled != null) {
			drawable.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		}
		if (normal != null) {
			drawable.addState(new int[0], normal);
		}
		return drawable;
	}

	/**
	 * A rectangle filled with a linear gradient of the colours at the positions (0 to 1) from
	 * (x0, y0) to (x1, y1); cornerRadius rounds its corners when above 0.
	 */
	public static Drawable createGradientDrawable(int cornerRadius, final int[] colors, final float[] positions,
			final float x0, final float y0, final float x1, final float y1) {
		PaintDrawable drawable = new PaintDrawable();
		drawable.setShape(new RectShape());
		if (cornerRadius > 0) {
			drawable.setCornerRadius(cornerRadius);
		}
		drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
			}
		});
		return drawable;
	}

	/**
	 * A rectangle in the colour, with corners of the radius when above 0: filled when
	 * strokeWidth is 0, else only its outline of that width.
	 */
	public static Drawable createShapeDrawable(int color, int cornerRadius, float strokeWidth) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		if (cornerRadius > 0) {
			drawable.setCornerRadius(cornerRadius);
		}
		if (strokeWidth > 0) {
			drawable.setColor(0);
			drawable.setStroke((int) strokeWidth, color);
		} else {
			drawable.setColor(color);
		}
		return drawable;
	}
}
