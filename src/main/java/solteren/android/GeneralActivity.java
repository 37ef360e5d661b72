/*
 * Loads a list of items for the GridItem passed in the intent and shows it in a ListView. onCreate
 * finds the views and calls callTask, which starts a GridItemTask. The task reports back through
 * handlerResult, which parses the reply into items, fills the list and makes each row open its
 * action through GenericTool. Empty replies and parse errors end in a dialog instead of a list.
 */
package solteren.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.LorleMex.adapters.GenericGridItemAdapter;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.GridItem;
import com.task.GridItemTask;
import com.utilities.GenericTool;
import com.utilities.IResults;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, IResults {
    ListView listView  = null;
    TextView headerTextView  = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_item_list);
        listView = (ListView)findViewById(R.id.item_list_listView);
        headerTextView = (TextView)findViewById(R.id.subheader_textView);
        this.callTask();
    }

    /**
     * The intent must carry a GridItem under Constants.GRIDITEMPARAM. Its type and sub type go to
     * the task, with "0" as the third argument, and Constants.GENERIC tags the request so
     * handlerResult can recognise its reply.
     */
    public void callTask(){
         GridItem item = getIntent().getParcelableExtra(Constants.GRIDITEMPARAM);
         GridItemTask webService = new GridItemTask(this,this.webServicesHandler, Constants.GENERIC);
            webService.delegate = this;
            webService.execute(item.getType(), item.getSub_type(), "0");
    }

    @Override
    public String getAnalyticsTag() {
        return null;
    }

    @Override
    protected void loginIn() {

    }
    @Override
    protected void loginOut() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose adapter item is null does nothing.
        GridItem item = (GridItem) parent.getAdapter().getItem(position);
        if(item != null)
           new GenericTool().openAction(this, item);
    }

    @Override
    public void handlerResult(JSONObject jObj, int funcionId) {
        // Replies with another function id, or with no object, are ignored. A non-empty list goes
        // into the ListView. An empty list or a parse error shows the no-user-found dialog.
        if (jObj != null && funcionId == Constants.GENERIC) {
            try {

                ArrayList<GridItem> items = GenericTool.parseToGridItem(this, jObj);

                if (items != null && items.size() > 0) {
                    if(listView!=null){
                        //Adaptador
                        GenericGridItemAdapter adapter = new GenericGridItemAdapter(this, R.layout.itemlist_generic_layout, ResourcesReference.GenericAdapterSubViews, items);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(this);
                    }else
                        showDialogMessage(this, "", getResources().getString(R.string.dialog_writereview_header), true, 0);
                }else{
                    showDialogMessage(this, "", getResources().getString(R.string.dialog_no_user_found), true, 0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showDialogMessage(this, "", getResources().getString(R.string.dialog_no_user_found), true, 0);
            }
        }
    }
}
