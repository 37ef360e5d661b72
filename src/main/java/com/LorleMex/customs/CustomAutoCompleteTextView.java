/*
 * Autocomplete text field with a search icon on the left and a clear icon on the right. init loads
 * both drawables, clrButtonHandler shows the clear icon only while the trimmed text is non-empty,
 * and the touch listener empties the field when a tap is released over that icon.
 */
package com.LorleMex.customs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.LorleMex.R;

public class CustomAutoCompleteTextView extends AutoCompleteTextView implements
		View.OnTouchListener {

	/**
	 * Variables Globales
	 */
	public boolean justCleared = false;
	/**
	 * The right-hand clear icon; its intrinsic width sets the tap area in onTouch.
	 */
	public Drawable imgCloseButton;
	public Drawable imgSearchDrawable;

	//region Constructors
	public CustomAutoCompleteTextView(final Context context) {
		super(context);
		init();
	}
	public CustomAutoCompleteTextView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public CustomAutoCompleteTextView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	//endregion

	/**
	 * Inicializar el edittext
	 */
	void init() {
		// Obtener imagenes Close y Search
		if (getResources() != null) {
			imgCloseButton = getResources().getDrawable(
					R.drawable.clear_autocomplete_drawable);
			imgSearchDrawable = getResources().getDrawable(
					R.drawable.search_icon);
		}

		// Establecer
		setCompoundDrawablesWithIntrinsicBounds(imgSearchDrawable, null,
				imgCloseButton, null);

		// Actualizar el Close Button
		clrButtonHandler();

		// Crear Listeners varios
		setOnTouchListener(this);
	}

	/**
	 * Establecer las caracteristicas de mostrar o no el x para limpiar el text
	 */
	public void clrButtonHandler() {
		// Whitespace-only text counts as empty and drops the clear icon, which also makes slot 2
		// of getCompoundDrawables null, the case onTouch checks first.
		if (getText() != null && getText().toString().trim().length() == 0) {
			setCompoundDrawables(imgSearchDrawable, null, null, null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(imgSearchDrawable, null,
					imgCloseButton, null);
		}
	}

	/*
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {

		if (getCompoundDrawables() == null || getCompoundDrawables()[2] == null) {
			return false;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		// Hit test against the right edge: with width 500, right padding 10 and a 40-pixel icon,
		// any x above 450 clears the field.
		if (event.getX() > getWidth() - getPaddingRight()
				- imgCloseButton.getIntrinsicWidth()) {
			setText("");
			clrButtonHandler();
			justCleared = true;
		}
		// Every branch returns false, so the field's own touch handling still receives the event.
		return false;
	}

}
