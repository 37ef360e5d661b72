/*
 * Shows lottery results for a chosen day in a screen that is first set up with a header and a
 * single tappable "last result" row. On creation a LotteryTask is started for today's date, and
 * the task reports back through setLotteryData. That method parses the JSON response into Lottery
 * objects and rebuilds a scrolling block of cards, one per lottery with one row per draw. Tapping
 * the row opens a date picker, and onDateSet starts a new task for the picked day. Each new result
 * replaces the previous scrolling block, which is found by the fixed id layoutID.
 */
package solteren.android.features.lottery;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.interfaces.ILotteryTask;
import com.LorleMex.utilities.Utils;
import com.meldeto.ClientInfoAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.tordavex.Lottery;
import com.tordavex.LotteryDraw;
import com.task.LotteryTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;
import solteren.android.fragments.DatePickerDialogFragment;

/**
 * Acts as the date picker's callback, as the click listener for the header row and as the delegate
 * that receives each LotteryTask result.
 */
public class LotteryActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener, ILotteryTask{
    // Id of the generated results container, replaced on every reload
    private static final int layoutID = 123456789;
    /**
     * The listings ListView from the layout. It is styled at creation and hidden once results
     * arrive.
     */
    public ListView list;
    /**
     * Holds the date currently shown. onDateSet changes it in place, and onClick hands it to the
     * picker so the picker opens on that date.
     */
    Calendar lotteryCalendar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);

        // The list is styled before the header is built. Both steps read views from the layout
        // that was just set.
        FormatLotteryLayout();
        SetLotteryComponent();
        lotteryCalendar = Calendar.getInstance();
        // The month is written without padding and the day with two digits, so month 3, day 5 of
        // year Y becomes "Y-3-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd", EnvironmentObjects.currentLocale);
        LotteryTask task = new LotteryTask(this, this.webServicesHandler);
        // The delegate must be set before execute so the result is delivered to setLotteryData.
        task.delegate = this;
        task.execute(format.format(lotteryCalendar.getTime()));

        TextView textView = (TextView) findViewById(R.id.itemlist_header_textView);

        // The header text view may be missing from this layout, so it is only filled when it is
        // found.
        if(textView != null){
            textView.setText(R.string.button_home_lottery);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        setRibbonMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared search filter each time this screen comes back to the front.
        EnvironmentObjects.lastSearchFilter = null;
    }

    private void FormatLotteryLayout() {
        list = (ListView) findViewById(R.id.itemlist_fragment_listings_listView);

        // The ListView is given full width and a 10-pixel margin on the left, top and right, with
        // no bottom margin.
        LinearLayout.LayoutParams linlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linlp.setMargins(10, 10, 10, 0);

        list.setBackgroundResource(R.drawable.clientprofile_buttonlist_shape);
        list.setLayoutParams(linlp);
    }

    /**
     * Inserts the inflated lottery header at the top of itemlist_layout_1. Below it, it adds a
     * card holding one row built from a label and a parameter string, and each row is wired to
     * open the date picker.
     */
    private void  SetLotteryComponent(){
        LinearLayout layout = (LinearLayout) findViewById(R.id.itemlist_layout_1);
        LayoutInflater lf = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lf.inflate(R.layout.lottery_header, null, false);

        if(view != null){
            // Index 0 puts the header above the views the layout already holds.
            layout.addView(view, 0);

            // The outer list holds one row, and each row is a list of strings that
            // ClientInfoAdapter turns into a view.
            ArrayList<List<String>> data = new ArrayList<List<String>>();
            List<String> info = new ArrayList<String>();
            info.add(getString(R.string.lbl_last_result));
            info.add(getResources().getString(R.string.lotteryResultParam));
            data.add(info);

            ClientInfoAdapter adapter = new ClientInfoAdapter(this, R.layout.itemlist_categories_layout,
                    data, R.layout.itemlist_categories_layout, ResourcesReference.ClientInfoAdapterSubViews);

            LinearLayout view5 = (LinearLayout) findViewById(R.id.lottery_aditional_items);
            LinearLayout linearLayout = this.createNewClientInfoLayout();

            for (int i = 0; i < adapter.getCount(); i++) {
                // Because the container only becomes visible inside the loop, it stays hidden when
                // the adapter has no rows.
                view5.setVisibility(View.VISIBLE);
                view = adapter.getView(i, null, null);

                if(view != null){
                    linearLayout.addView(view);
                    // A click on any row goes to onClick, which opens the date picker.
                    view.setOnClickListener(LotteryActivity.this);
                }
            }
            view5.addView(linearLayout);

            LinearLayout.LayoutParams linlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linlp.setMargins(10, 0, 10, 0);
            view5.setLayoutParams(linlp);
        }
    }

    /**
     * Builds a full-width vertical card with the button-list background, clickable and with
     * 5/15/5/5 margins. It is used for the header row and for each lottery's draws.
     */
    @TargetApi(14)
    public LinearLayout createNewClientInfoLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setMargins(5, 15, 5, 5);
        linearLayout.setLayoutParams(ll);
        linearLayout.setBackgroundResource(R.drawable.clientprofile_buttonlist_shape);
        linearLayout.setClickable(true);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Dividers between children need API 14, so on older devices the card has no separators.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            linearLayout.setDividerDrawable(this.getResources().getDrawable(R.drawable.clientprofile_buttonlist_separator_shape));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }

        return linearLayout;
    }

    /**
     * DatePicker months are zero-based, as Calendar.MONTH is, so the picked values go into the
     * calendar unchanged. Then a new task is started for that day in the same format as onCreate.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        lotteryCalendar.set(Calendar.YEAR, year);
        lotteryCalendar.set(Calendar.MONTH, monthOfYear);
        lotteryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        LotteryTask task = new LotteryTask(this, this.webServicesHandler);
        task.delegate = this;
        task.execute(new SimpleDateFormat("yyyy-M-dd", EnvironmentObjects.currentLocale).format(lotteryCalendar.getTime()));
    }

    /**
     * The connection and login callbacks required by the base class do nothing here.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void loginIn() {

    }

    @Override
    protected void loginOut() {

    }

    @Override
    public String getAnalyticsTag() {
        // Null is returned, so this screen supplies no analytics tag.
        return null;
    }

    @Override
    public void onClick(View view) {
        // A new picker fragment is created on each click and shown under the "datePicker" tag.
        DatePickerDialogFragment pickerDialogFragment = new DatePickerDialogFragment();
        pickerDialogFragment.setDate(this.lotteryCalendar, this);

        pickerDialogFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The home button closes the screen, and the event is still passed on to the base
                // class.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The first string in paramArrayList must be a JSON object that holds an array under the key
     * named by R.string.response_BASE. Each array element becomes a Lottery. Any failure during
     * parsing or view building is caught: the dialog is dismissed and the screen finishes. On both
     * paths the banner is then set for the lottery section.
     */
    @Override
    public void setLotteryData(ArrayList<String> paramArrayList,final CustomLoadingDialog dialog) {

        ArrayList instancesList = new ArrayList();

        try {
            JSONObject mainObject = new JSONObject(paramArrayList.get(0));
            JSONArray jArray = mainObject.getJSONArray(getString(R.string.response_BASE));

            for(int i = 0; i < jArray.length(); i++){
                // Each element is read as a string and parsed again into its own JSONObject before
                // it is given to Lottery.
                instancesList.add(new Lottery(new JSONObject(jArray.getString(i)), this));
            }

            LinearLayout layout = (LinearLayout) findViewById(R.id.itemlist_layout_1);
            list = (ListView) findViewById(R.id.itemlist_fragment_listings_listView);
            list.setVisibility(View.GONE);
            // The scrolling block from the previous load carries layoutID. It is removed so that
            // results from several dates do not pile up.
            View previewContentBlockView = findViewById(layoutID);
            layout.removeView(previewContentBlockView);
            ScrollView scrollView = new ScrollView(this);
            // The new block takes the same id so the next load can find it and remove it.
            scrollView.setId(layoutID);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(linearLayout);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for(Lottery lottery: (ArrayList<Lottery>)instancesList){
                LinearLayout linearLayout2 = this.createNewClientInfoLayout();

                TextView titleTextView = new TextView(this);
                // These params replace the ones createNewClientInfoLayout set, giving each card
                // 20/10/20/10 margins.
                LinearLayout.LayoutParams linlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linlp.setMargins(20, 10, 20, 10);
                linearLayout2.setLayoutParams(linlp);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);

                titleTextView.setText(lottery.getName());
                titleTextView.setTextSize(17);
                titleTextView.setTypeface(null, Typeface.BOLD);
                linlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linlp.setMargins(30, 0, 0, 0);
                titleTextView.setLayoutParams(linlp);
                // The title goes into the outer vertical layout, not into the card, so it appears
                // as a heading just above its card.
                linearLayout.addView(titleTextView);

                // Each draw inflates one lottery_item row and fills in its name, its date and
                // hour, and its results. The logo is always hidden.
                for(LotteryDraw draw: lottery.getDraws()){
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.lottery_item, null);

                    if(view != null){
                        TextView hour = (TextView) view.findViewById(R.id.lottery_hour);
                        TextView result = (TextView) view.findViewById(R.id.lottery_result);
                        TextView name = (TextView) view.findViewById(R.id.lottery_name);
                        ImageView logo = (ImageView) view.findViewById(R.id.lottery_logo);

                        name.setText(draw.getName());
                        hour.setText(getText(R.string.textview_lottery_date_label) + "\n" + draw.getDate() + " " + draw.getHour());
                        String resultStr = "";
                        // Every result is followed by a newline, so the results "12" and "34"
                        // become "12\n34\n", with a trailing line break.
                        for(String str: draw.getResults()){
                            resultStr = resultStr + str + "\n";
                        }
                        result.setText(resultStr);

                        logo.setVisibility(View.GONE);

                        linearLayout2.addView(view);
                    }
                }

                linearLayout.addView(linearLayout2);
            }

            // The terms text goes under all the cards. Its format string receives the company name
            // three times.
            LinearLayout view2 = (LinearLayout) inflater.inflate(R.layout.basic_text_layout, null, false);

            if(view2 != null){
                TextView tos = (TextView) view2.findViewById(R.id.basic_text_textView);
                tos.setText(String.format(getString(R.string.textview_lottery_tos), Utils.getCompanyName(this),
                        Utils.getCompanyName(this), Utils.getCompanyName(this)));

                linearLayout.addView(view2);
            }

            // The block is appended last, after the header content already in the layout.
            layout.addView(scrollView);
        }
        catch (Exception e){
            e.printStackTrace();
            // The dialog is dismissed before finishing. The check after the catch only dismisses
            // it again if it is still showing.
            if(dialog.isShowing())
                dialog.dismiss();
            finish();
        }
        if(dialog.isShowing())
            dialog.dismiss();
        // The section is recorded before setBanner, so the banner is chosen for the lottery
        // section.
        EnvironmentObjects.currentSection = BannerSections.LOTTERY.toString();
        setBanner(this);
    }
}
