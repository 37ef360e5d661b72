package solteren.android.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment{
	
	/**
	 * Static, so all instances share one date. Each construction resets it to now until setDate
	 * replaces it.
	 */
	private static Calendar currentDate;
	private DatePickerDialog.OnDateSetListener callBack;

	public DatePickerDialogFragment(){
		currentDate = Calendar.getInstance();
	}
	
	public void setDate(Calendar currentDate, DatePickerDialog.OnDateSetListener callBack) {
		DatePickerDialogFragment.currentDate = currentDate;
		this.callBack = callBack; 
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int year = currentDate.get(Calendar.YEAR);
		final int month = currentDate .get(Calendar.MONTH);
		final int day = currentDate .get(Calendar.DAY_OF_MONTH);
		// Rebuilt by the system (a rotation), the fragment reports to its activity again; the
		// dialog's own saved state brings back the date that was shown.
		if (callBack == null && getActivity() instanceof DatePickerDialog.OnDateSetListener) {
			callBack = (DatePickerDialog.OnDateSetListener) getActivity();
		}
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is made.
		return new DatePickerDialog(getActivity(), callBack, year, month,day);
	}
}
