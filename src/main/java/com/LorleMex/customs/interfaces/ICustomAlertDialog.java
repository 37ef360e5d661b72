package com.LorleMex.customs.interfaces;

import android.app.Activity;

import com.LorleMex.customs.CustomAlertDialog;

/**
 * Interfaz para eventos de nuestros alertas propios al confirmar y cancelar
 *
 */
public interface ICustomAlertDialog {

	/**
	 * Evento que se lanza al confirmar el custom alert
	 * 
	 * @param alert
	 *            Alerta que llama el evento
	 * @param owner
	 *            Actividad que genera el evento
	 */
	public void onOkAlertClick(CustomAlertDialog alert, Activity owner);

	/**
	 * Evento que se lanza al cancelar el custom alert
	 * 
	 * @param alert
	 *            Alerta que llama el evento
	 * @param owner
	 *            Actividad que genera el evento
	 */
	public void onCancelAlertClick(CustomAlertDialog alert, Activity owner);

}
