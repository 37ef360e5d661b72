/*
 * Fragment that opens a date picker preset to today and passes the chosen date to the delegate, if
 * one is set.
 */
package com.LorleMex.customs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.LorleMex.customs.interfaces.ICustomDatePickerDialog;

import java.util.Calendar;

public class CustomDatePickerDialog extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {
	public ICustomDatePickerDialog delegate;

	//region onCreateDialog
	@NonNull
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		//region Variables
		final Calendar c;
		final int mYear;
		final int mMonth;
		final int mDay;
		//endregion

		//Obtener fecha actual
		c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar months are zero-based (0 is January), the same scale DatePickerDialog takes and
		// reports, so the delegate also gets a zero-based month.
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		//Crear Dialog
		return new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);
	}

	/*
	 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.
	 * widget.DatePicker, int, int, int)
	 */
	@Override
	public void onDateSet(final DatePicker view, final int year, final int month,
			final int day) {
		//Notificar Cambio en Delegate
		if (delegate != null) {
			// Called when the user confirms a date; the arguments pass through unchanged.
			delegate.onDateSet(view, year, month, day);
		}
	}
}
//endregion
