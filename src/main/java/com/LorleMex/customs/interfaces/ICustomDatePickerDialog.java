package com.LorleMex.customs.interfaces;

import android.widget.DatePicker;

/**
 * Interfaz para interactuar con nuestra alerta CustomDatePickerDialog
 * 
 * @see CustomDatePickerDialog
 */
public interface ICustomDatePickerDialog {

	/**
	 * Evento que se lanza cuando se selecciona una fecha desde
	 * nuestra alerta custom
	 * 
	 * @param view
	 *            Referencia al objeto date picker
	 * @param year
	 *            Año seleccionado
	 * @param month
	 *            Mes seleccionado
	 * @param day
	 *            Día seleccionado
	 */
	public void onDateSet(DatePicker view, int year, int month, int day);

}
