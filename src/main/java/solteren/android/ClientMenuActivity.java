/*
 * Shows a client's menu screen. The menu id, neg id, name and address come from intent extras
 * whose keys are string resources. When a menu id is present, onCreate starts an AsyncToolTask.
 * Its processToRun fetches the menu JSON, and processFinish passes the string to setMenuInfo.
 * setMenuInfo fills the header, address, first service-hours entry and payment label, then builds
 * Menu objects for an ExpandableListView backed by ClientMenuAdapter.
 */
package solteren.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorleMex.environment.JSONResultParser;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.utilities.Utils;
import com.meldeto.ClientMenuAdapter;
import com.tordavex.Menu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientMenuActivity extends BaseActivity implements
    IAsyncToolTask, ExpandableListView.OnGroupClickListener {

  /**
   * Holds the activity itself for ClientMenuAdapter's constructor.
   */
  final Context context = this;

  private String logClassTag = "ClientMenuActivityClassException";
  private String name = "";
  private String address = "";
  private TextView headerTextTV;
  private TextView bottomTextTV;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_client_menu);

    // Get the menu ID ...
    String menuID =
        getIntent().getStringExtra(
            getResources().getString(R.string.menuIDParam));

    String negID =
        getIntent().getStringExtra(
            getResources().getString(R.string.request_neg_id));

    name =
        getIntent().getStringExtra(
            getResources().getString(R.string.nameParam));

    address =
        getIntent().getStringExtra(
            getResources().getString(R.string.addrParam));

    headerTextTV = (TextView) findViewById(R.id.itemlist_header_textView);
    bottomTextTV =
        (TextView) findViewById(R.id.clientmenu_notice_textView);

    if (menuID != null) {
      AsyncToolTask task =
          new AsyncToolTask(this, R.layout.loading_dialog_layout,
              ResourcesReference.CustomLoadingDialogSubViews);
      task.delegate = this;
      // processToRun reads these as params[0] and params[1] in this order.
      task.execute(menuID, negID);
    }

  }

  @SuppressLint("NewApi")
  private void setMenuInfo(String json) {

    try {

      ArrayList<Menu> childItems = new ArrayList<Menu>();

      JSONArray prices;
      JSONObject jrpc = null;
      // getJSONObject throws JSONException when a key is missing. The catch at the end of this
      // method prints it, leaving whatever views were already set.
      JSONObject jo =
          new JSONObject(json).getJSONObject(getString(R.string.response_BASE));
      String result = null;

      TextView addressTV =
          (TextView) findViewById(R.id.clientmenu_address);
      TextView serviceTimeTV =
          (TextView) findViewById(R.id.clientmenu_servhour_value_textView);

      if (jo != null) {
        jrpc =
            jo.getJSONObject(getString(R.string.response_menu_data));
        result = jo.toString();
        // The parser wraps only the menu-data object; the three arrays below are read through it
        // by key.
        JSONResultParser rp = new JSONResultParser(jrpc);
        if (result != null) {

          headerTextTV.setText(name == null ? "" : name);
          addressTV.setText(address == null ? "" : address);
          headerTextTV.setCompoundDrawablesWithIntrinsicBounds(
              getResources().getDrawable(R.drawable.menu_small),
              null, null, null);
          headerTextTV.setCompoundDrawablePadding(10);
          if (bottomTextTV != null)
            bottomTextTV.setText(String.format(
                getString(R.string.textview_restaurant_menu_notice_label),
                Utils.getCompanyName(this)));

          ////// Get the schedules array
          prices = rp.getJSONArrayValue(getString(R.string.response_menu_schedules), "hr");

          if (prices != null) {
            // Get the first entry
            if (prices.length() > 0) {
              // Only the first schedule entry is shown. The %S conversions uppercase each value,
              // so entries "mon", "9:00", "18:00" display as " MON 9:00 - 18:00".
              JSONObject obj = new JSONObject(prices.getString(0));
              serviceTimeTV.setText(String.format(" %S %S - %S",
                  rp.getStringValue(getString(R.string.response_menu_schedule_date), "d", obj),
                  rp.getStringValue(getString(R.string.response_menu_schedule_start), "hi", obj),
                  rp.getStringValue(getString(R.string.response_menu_schedule_finish), "hf", obj)));
            }
          }

          ////// Get the payments methods array
          JSONArray descriptions = rp.getJSONArrayValue(
              getString(R.string.response_menu_payment_methods), "fp");

          if (descriptions != null) {

            if (descriptions.length() > 0) {
              LinearLayout creditCardLayout =
                  (LinearLayout) findViewById(R.id.clientmenu_creditcard_container_layout);

              // The label is added only when the array has entries, and it then ends up reading
              // Yes. With no entries, the container gets no label at all.
              TextView descriptionTV = new TextView(this);

              descriptionTV.setText(R.string.default_No);

              creditCardLayout.addView(descriptionTV);

              if (descriptions.length() > 0)
                descriptionTV.setText(R.string.default_Yes);
            }
          }


          /////// Get the menu items array
          JSONArray schedules = rp.getJSONArrayValue(getString(R.string.response_menu_informations), "mt");


          if (schedules != null) {

            for (int i = 0; i < schedules.length(); i++) {

              // Each entry is re-read from its string form into a new JSONObject before it becomes
              // a Menu item for the adapter.
              JSONObject obj = new JSONObject(schedules.getString(i));

              childItems.add(new Menu(obj, this));

            }
          }


          Display display = this.getWindowManager().getDefaultDisplay();
          int width = -1;

          // Screen width in pixels: getSize is used from API 13 and getWidth on older versions.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
          } else
            width = display.getWidth();

          ExpandableListView view =
              (ExpandableListView) findViewById(R.id.clientmenu_expandableListView);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Places the group indicator near the right edge; with a width of 1080 it spans 1010
            // to 1050. The relative variant is used from API 18.
            view.setIndicatorBoundsRelative(width - 70, width - 30);
          } else {
            view.setIndicatorBounds(width - 70, width - 30);
          }

          view.setClickable(true);
          view.setOnGroupClickListener(this);
          ClientMenuAdapter clientMenuAdapter =
              new ClientMenuAdapter(context, this, childItems);

          view.setAdapter(clientMenuAdapter);

        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  @Override
  public void processFinish(Object result) {
    // Only a String result is parsed; a null result, such as a failed fetch, leaves the screen
    // unchanged.
    if (result != null & result instanceof String) {
      setMenuInfo((String) result);
    }
  }

  @Override
  public Object processToRun(Object... params) {
    String json = null;
    try {
      // If the neg id extra was absent, params[1].toString() throws. The exception is printed and
      // null is returned, so processFinish does nothing.
      json =
          webServicesHandler.GetMenuData(params[0].toString(),
              params[1].toString(), this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return json;
  }


  @SuppressLint("NewApi")
  private LinearLayout createNewClientInfoLayout() {

    LinearLayout clientinfooLayout = null;

    clientinfooLayout = new LinearLayout(this);

    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    params.setMargins(5, 15, 5, 5);
    clientinfooLayout.setLayoutParams(params);
    clientinfooLayout
        .setBackgroundResource(R.drawable.clientprofile_buttonlist_shape);

    clientinfooLayout.setClickable(true);

    clientinfooLayout.setOrientation(LinearLayout.VERTICAL);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      clientinfooLayout.setDividerDrawable(getResources().getDrawable(
          R.drawable.clientprofile_buttonlist_separator_shape));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      clientinfooLayout
          .setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

    return clientinfooLayout;
  }



  @Override
  public boolean onGroupClick(ExpandableListView parent, View v,
      int groupPosition, long id) {
    if (parent.isGroupExpanded(groupPosition)) {
      parent.expandGroup(groupPosition);
      parent.collapseGroup(groupPosition);
    }
    // Returning false leaves the click to the list's own expand and collapse handling.
    return false;
  }



  @Override
  protected void loginIn() {

  }



  @Override
  protected void loginOut() {

  }



  /**
   * android.view.Menu is fully qualified because Menu in this file refers to the imported
   * com.tordavex.Menu item class.
   */
  @Override
  public boolean onCreateOptionsMenu(android.view.Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }



  @Override
  public void onDisconnected() {

  }



  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case android.R.id.home:
      finish();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }



  @Override
  public String getAnalyticsTag() {
    return null;
  }
}
