package com.LorleMex.customs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorleMex.customs.interfaces.ICustomAlertDialog;

/**
 * Dialog built from a caller's layout. Accept and cancel clicks are forwarded to the delegate.
 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	public int requestID;
	public String dialogID;
	public Object dialogTag;
	public ICustomAlertDialog delegate;
	int[] layoutSubViews;

	/**
	 * Constructor para el dialog que muestra un mensaje con un linearlayout
	 * personalizado
	 *
	 * @param activity1
	 *            contexto desde donde se para instanciar el alert
	 * @param title
	 *            Titulo para el alert
	 * @param message
	 *            message a mostrar
	 * @param displayCancel
	 *            mostrar o no boton cancelar
	 * @param cancelMessage
	 *            texto a aparecer en boton cancelar
	 * @param displayorp
	 *            mostrar o no boton aceptar
	 * @param orMessage
	 *            texto a aparecer en boton aceptar
	 * @param canceable
	 *            el alert puede o no cerrarse al tocar afuera del mismo o con
	 *            boton atras de el telefono
	 * @param buttonsIcons
	 *            fondo para los botones (0 para no cambiarlo)
	 * @param customLayout
	 *            layout personalizado a mostrar en el alert
	 * @param layoutID
	 *            id del layout a inflar (main layout)
	 * @param layoutsubviewsIDs
	 *            ids de las vistas del layout en este orden: titulo, mensaje,
	 *            boton aceptar, boton cancelar, contenedor
	 */
	public CustomAlertDialog(final Activity activity1, final String title,
			final String message, final boolean displayCancel,
			final String cancelMessage, final boolean displayorp,
			final String orMessage, final boolean canceable,
			final int buttonsIcons, final View customLayout,
			final int layoutID, final int[] layoutsubviewsIDs) {
		super(activity1);
		activity = activity1;

		TextView text_title;
		TextView text_message;
		Button btn_accept;
		Button btn_cancel;
		LinearLayout layout_linearlayout;

		// The array needs at least five ids, in this order: title, message, accept, cancel,
		// container. onClick reads indices 2 and 3 again later.
		layoutSubViews = layoutsubviewsIDs;

		// Obtener Layout
		final LayoutInflater vi = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent. The no-title feature is requested before setContentView,
		// because the window rejects feature requests once content is set.
		final View viewMain = vi.inflate(layoutID, null, false);

		// Null
		if (viewMain != null) {

			//region Capturar Vistas
			text_title = viewMain.findViewById(layoutSubViews[0]);
			// Every id must resolve inside this layout, because the views are used below without
			// null checks.
			text_message = viewMain.findViewById(layoutSubViews[1]);
			btn_accept = viewMain.findViewById(layoutSubViews[2]);
			btn_cancel = viewMain.findViewById(layoutSubViews[3]);
			layout_linearlayout = viewMain.findViewById(layoutSubViews[4]);
			//endregion

			// Quitar el Titlebar del dialog
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// setear el a bLayout como contentview del dialog
			setContentView(viewMain);

			// Si o no canceable
			setCancelable(canceable);

			// Establecer textos
			if (title != null) {
				// A null title hides the view. An empty string still shows an empty row.
				text_title.setText(title);
			} else {
				text_title.setVisibility(View.GONE);
			}

			if (message != null) {
				text_message.setText(message);
			} else {
				text_message.setVisibility(View.GONE);
			}

			// The listener is attached only to a visible button, so a hidden one never reaches
			// onClick.
			if (displayCancel) {
				btn_cancel.setOnClickListener(this);
				// Null, empty or whitespace-only text keeps the layout's own label.
				if (cancelMessage != null && cancelMessage.trim().length() > 0) {
					btn_cancel.setText(cancelMessage);
				}
				// 0 keeps the layout background. Otherwise the same resource goes on both buttons.
				if (buttonsIcons != 0) {
					btn_cancel.setBackgroundResource(buttonsIcons);
				}
			} else {
				btn_cancel.setVisibility(View.GONE);
			}

			if (displayorp) {
				btn_accept.setOnClickListener(this);
				if (orMessage != null && orMessage.trim().length() > 0) {
					btn_accept.setText(orMessage);
				}
				if (buttonsIcons != 0) {
					btn_accept.setBackgroundResource(buttonsIcons);
				}
			} else {
				btn_accept.setVisibility(View.GONE);
			}

			// The container is made visible only when a custom view is supplied.
			if (customLayout != null) {
				layout_linearlayout.setVisibility(View.VISIBLE);
				layout_linearlayout.addView(customLayout);
			}

		}
	}

	/**
	 * Constructor para el dialog que muestra un mensaje con un linearlayout
	 * personalizado
	 *
	 * @param activity1
	 *            contexto desde donde se para instanciar el alert
	 * @param title
	 *            Titulo para el alert
	 * @param message
	 *            message a mostrar
	 * @param displayCancel
	 *            mostrar o no boton cancelar
	 * @param displayorp
	 *            mostrar o no boton aceptar
	 * @param canceable
	 *            el alert puede o no cerrarse al tocar afuera del mismo o con
	 *            boton atras de el telefono
	 * @param customLayout
	 *            layout personalizado a mostrar en el alert
	 * @param layoutID
	 *            id del layout a inflar (main layout)
	 * @param layoutsubviewsIDs
	 *            ids de las vistas del layout en este orden: titulo, mensaje,
	 *            boton aceptar, boton cancelar, contenedor
	 */
	public CustomAlertDialog(final Activity activity1, final String title,
			final String message, final boolean displayCancel,
			final boolean displayorp, final boolean canceable,
			final View customLayout, final int layoutID,
			final int[] layoutsubviewsIDs) {
		// Same setup as above, but the buttons keep their layout texts and backgrounds.
		super(activity1);
		activity = activity1;

		TextView text_title;
		TextView text_message;
		Button btn_accept;
		Button btn_cancel;
		LinearLayout layout_linearlayout;

		// Layout views
		layoutSubViews = layoutsubviewsIDs;

		// Obtener Layout
		final LayoutInflater vi = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View viewMain = vi.inflate(layoutID, null, false);

		// Null
		if (viewMain != null) {

			//region Capturar Vistas
			text_title = viewMain.findViewById(layoutSubViews[0]);
			text_message = viewMain.findViewById(layoutSubViews[1]);
			btn_accept = viewMain.findViewById(layoutSubViews[2]);
			btn_cancel = viewMain.findViewById(layoutSubViews[3]);
			layout_linearlayout = viewMain.findViewById(layoutSubViews[4]);
			//endregion

			// Quitar el Titlebar del dialog
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			// setear el a bLayout como contentview del dialog
			setContentView(viewMain);

			// Si o no canceable
			setCancelable(canceable);

			// Establecer textos
			if (title != null) {
				text_title.setText(title);
			} else {
				text_title.setVisibility(View.GONE);
			}

			if (message != null) {
				text_message.setText(message);
			} else {
				text_message.setVisibility(View.GONE);
			}

			if (displayCancel) {
				btn_cancel.setOnClickListener(this);
			} else {
				btn_cancel.setVisibility(View.GONE);
			}

			if (displayorp) {
				btn_accept.setOnClickListener(this);
			} else {
				btn_accept.setVisibility(View.GONE);
			}

			if (customLayout != null) {
				layout_linearlayout.setVisibility(View.VISIBLE);
				layout_linearlayout.addView(customLayout);
			}

		}
	}

	/**
	 * Matches the clicked id against the accept and cancel ids. The delegate must be set before a
	 * visible button is tapped, since it is called unchecked. The dialog is not dismissed here.
	 */
	@Override
	public void onClick(final View v) {

		// Aceptar
		if (v.getId() == layoutSubViews[2]) {
			delegate.onOkAlertClick(this, activity);
		}
		// Cancelar
		else if (v.getId() == layoutSubViews[3]) {
			delegate.onCancelAlertClick(this, activity);
		}
	}
}
