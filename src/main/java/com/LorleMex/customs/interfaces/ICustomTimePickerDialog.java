package com.LorleMex.customs.interfaces;

import android.widget.TimePicker;

/**
 * Interfaz para interactuar con nuestra alerta CustomTimePickerDialog
 * 
 * @see CustomTimePickerDialog
 */
public interface ICustomTimePickerDialog {

	/**
	 * Evento que se lanza cuando se selecciona una hora desde
	 * nuestra alerta custom
	 * 
	 * @param view
	 *            Referencia al objeto time picker
	 * @param hour
	 *            hora seleccionada
	 * @param min
	 *            minutos seleccionados
	 */
	public void onTimeSet(TimePicker view, int hour, int min);

}
