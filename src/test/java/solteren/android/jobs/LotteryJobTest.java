/*
 * Checks the lottery results screen. Today's draws load first, and a date chosen in the date
 * picker replaces them with that day's draws, also when the activity is recreated while the picker
 * is open. pickYesterday opens the picker from the view holding the last-result label and sets it
 * to the day before the device date. It does not confirm, so each test decides when to press the
 * positive button.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.LorleMex.enums.GridActions;
import com.LorleMex.objects.GridItem;
import com.utilities.GenericTool;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.lottery.LotteryActivity;

@RunWith(RobolectricTestRunner.class)
public class LotteryJobTest extends JobSupport {

    @Test
    public void todaysDrawsThenAnotherDateFromThePicker() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        GridItem item = new GridItem();
        item.setAction(GridActions.LOTTERY);
        // openAction gets a bare GridItem that carries only the LOTTERY action, and the intent it
        // starts must target LotteryActivity.
        new GenericTool().openAction(home, item);
        Intent lottery = nextStarted(home);
        assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());
        LotteryActivity screen = start(LotteryActivity.class, lottery);

        // Today's draws of each lottery, with their numbers one per line.
        waitFor("today's draws", () -> texts(screen).contains("Loto Real"));
        // Each draw's numbers form one text, every number followed by a newline, so whole blocks
        // such as "07\n21\n45\n" are matched.
        assertTrue(texts(screen).containsAll(Arrays.asList("Lotería Nacional", "Gana Más", "07\n21\n45\n", "Quiniela Real", "04\n58\n36\n")));
        // A lottery that appears only in yesterday's draws must not show yet.
        assertFalse(texts(screen).contains("Lotería Leal"));

        // The "last result" row opens the date picker; yesterday's draws replace today's.
        pickYesterday(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("yesterday's draws", () -> texts(screen).contains("Lotería Leal"));
        assertTrue(texts(screen).containsAll(Arrays.asList("Quiniela Leal", "19\n72\n05\n", "31\n64\n09\n", "81\n23\n60\n")));
        // Today's numbers must be gone, which shows the new draws replaced the old ones instead of
        // being added to them.
        assertFalse(texts(screen).contains("07\n21\n45\n"));
    }

    @Test
    public void aDatePickedAcrossARotationStillShowsItsDraws() {
        // The controller is kept so that recreate can simulate a configuration change. After that,
        // screen.get() returns the new instance.
        ActivityController<LotteryActivity> screen = Robolectric.buildActivity(LotteryActivity.class, new Intent()).setup();
        waitFor("today's draws", () -> texts(screen.get()).contains("Loto Real"));
        pickYesterday(screen.get());
        screen.recreate();
        // After recreation the picker is found as the fragment tagged datePicker. Its dialog keeps
        // the date set before, so confirming it loads yesterday.
        DialogFragment picker = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("datePicker");
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("yesterday's draws", () -> texts(screen.get()).contains("Lotería Leal"));
    }

    /** Opens the picker from the "last result" row and turns it to yesterday, without confirming. */
    private static DatePickerDialog pickYesterday(LotteryActivity screen) {
        View row = findText(screen.getWindow().getDecorView(), screen.getString(R.string.lbl_last_result));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        waitFor("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so the 1st of March gives the last
        // day of February. MONTH is zero-based, as updateDate expects.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        return picker;
    }
}
