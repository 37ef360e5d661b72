/*
 * Shows a list of feed messages handed in by the hosting screen and opens the tapped message's
 * link in another activity. The owner assigns the public messages list before onActivityCreated
 * runs, which builds the adapter from it; the click handler later indexes the same list by row
 * position.
 */
package solteren.android.features.rss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.LorleMex.adapters.RssAdapter;
import com.LorleMex.xml.Message;

import java.util.List;

import solteren.android.CleanActivity;
import solteren.android.R;

public class MessageListFragmentActivity extends ListFragment implements AdapterView.OnItemClickListener {

    private Activity activity;
    public List<Message> messages;

    public MessageListFragmentActivity() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        load();
    }

    private void load() {
        try {
            // The adapter binds each message to a row of the itemlist_rss layout and fills the two
            // text view ids in the array; any exception here is printed and the list is left
            // without an adapter.
            this.setListAdapter(new RssAdapter(activity, R.id.itemlist_rss_textView, messages,
                    R.layout.itemlist_rss_layout, new int[]{ R.id.itemlist_rss_textView, R.id.itemlist_rss_desc_textView } ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Open the selected message link in the web view
        Intent i = new Intent(getActivity(), CleanActivity.class);
        // The link is sent in external string form under a key read from string resources, so the
        // receiving activity has to look up the same resource string.
        i.putExtra(getResources().getString(R.string.OpenWebView), messages.get(position).getLink().toExternalForm());
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
