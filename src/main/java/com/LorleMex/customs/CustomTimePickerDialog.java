/*
 * Fragment that opens a time picker preset to the current time and passes the chosen hour and
 * minute to the delegate, if one is set.
 */
package com.LorleMex.customs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.LorleMex.customs.interfaces.ICustomTimePickerDialog;

import java.util.Calendar;

public class CustomTimePickerDialog extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {
	public ICustomTimePickerDialog delegate;

	//region onCreateDialog
	@NonNull
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		//region Variables
		final Calendar c;
		final int mHour;
		final int mMinute;
		//endregion

		//Obtener Hora Actual
		c = Calendar.getInstance();
		// HOUR_OF_DAY runs from 0 to 23, the range TimePickerDialog expects whichever display
		// format is used.
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		//Crear Dialog
		return new TimePickerDialog(getActivity(), this, mHour, mMinute,
				DateFormat.is24HourFormat(getActivity()));
	}

	/*
	 * @see android.app.TimePickerDialog.OnTimeSetListener#onTimeSet(android.
	 * widget. TimePicker, int, int)
	 */
	@Override
	public void onTimeSet(final TimePicker view, final int hourOfDay,
			final int minute) {

		//Notificar Cambio en Delegate
		if (delegate != null) {
			// hourOfDay arrives on the 0 to 23 scale even when the dialog shows a 12-hour clock, a
			// choice that follows the device setting through is24HourFormat.
			delegate.onTimeSet(view, hourOfDay, minute);
		}
	}
}
//endregion
