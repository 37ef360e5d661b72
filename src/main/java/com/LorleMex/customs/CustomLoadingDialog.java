package com.LorleMex.customs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ProgressDialog whose content is replaced by a caller's layout once shown.
 */
public class CustomLoadingDialog extends ProgressDialog {
	private Context activity;
	int layout;
	int[] layoutSubViews;

	public CustomLoadingDialog(final Context activity1, final int layoutID,
			final int[] layoutsubviewsIDs) {
		super(activity1);
		activity = activity1;
		layout = layoutID;
		// Ids in order: spinner ImageView, message TextView, message string resource, spinner
		// background drawable.
		layoutSubViews = layoutsubviewsIDs;
	}

	public void ShowDialog(final boolean cancelable) {
		try {
			ImageView builderSpinner;
			final String message;
			TextView text2;

			// Obtener el mensaje a mostrar en el loading local
			message = (String) activity.getText(layoutSubViews[2]);

			// Crear el dialogo y Mostrarlo
			show();

		/*
		 * Obtener layout personalizado del dialog y establecerlo como contenido
		 */
			final LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated after show(), because the ProgressDialog builds its own content when first
			// shown; this view, set afterwards, replaces it.
			final View v = vi.inflate(layout, null, false);

			//null
			if (v != null) {
				//Capturar Vistas
				builderSpinner = v.findViewById(layoutSubViews[0]);
				text2 = v.findViewById(layoutSubViews[1]);

				//Establecer Mensaje y Background
				text2.setText(message);
				// The background must be an AnimationDrawable, or the cast below throws and the
				// spinner never starts.
				builderSpinner.setBackgroundResource(layoutSubViews[3]);

				// Setear contenido
				setContentView(v);

				//Obtener background
				final AnimationDrawable animation = (AnimationDrawable) builderSpinner
						.getBackground();

				//null
				if (animation != null) {
					//Iniciar Animacion
					animation.start();
				}

				// Si o no canceable
				setCancelable(cancelable);
			}
		} catch (final Exception e) {
			// Failures are only logged. The caller is not told.
			e.printStackTrace();
		}
	}

}
