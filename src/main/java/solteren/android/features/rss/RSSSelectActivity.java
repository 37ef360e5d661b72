/*
 * Lists news-provider categories and lets the user drill down through nested subcategories until a
 * leaf opens the feed screen. When started with a subgroup extra, it shows those categories
 * straight away. Otherwise it runs an async task whose background step fetches and parses the
 * providers from the web service, and whose finish step either shows the list or closes the
 * screen. Tapping a row reads the Category stored as that view's tag and starts either another
 * instance of this screen or RssActivity.
 */
package solteren.android.features.rss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.LorleMex.adapters.NewsProviderAdapter;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Category;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import solteren.android.BaseActivity;
import solteren.android.R;

@SuppressWarnings("ALL")
public class RSSSelectActivity extends BaseActivity implements IAsyncToolTask, View.OnClickListener {

    private ListView listView;

    @Override
    protected void loginIn() {

    }

    @Override
    protected void loginOut() {

    }

    @Override
    public String getAnalyticsTag() {
        return null;
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rssselect);
        listView = findViewById(R.id.rssselect_listings_listView);
        // The subgroup extra comes from onClick in another instance of this screen and carries the
        // tapped category's subcategories, so no network call is made.
        if (getIntent().hasExtra(RssActivity.rSSSubGroup)) {
            setData(getIntent().getParcelableArrayListExtra(RssActivity.rSSSubGroup));
        } else {
            AsyncToolTask asyncToolTask = new AsyncToolTask(this,
                    R.layout.loading_dialog_layout,
                    ResourcesReference.CustomLoadingDialogSubViews);
            //noinspection unchecked
            asyncToolTask.delegate = this;
            // With no arguments, processToRun runs in the background and its result reaches
            // processFinish through the delegate set just above.
            asyncToolTask.execute();
        }

        final TextView header_txt = findViewById(R.id.itemlist_header_textView);
        header_txt.setText(R.string.rssselect_header_textview);
    }

    @Override
    public void processFinish(Object output) {
        // processToRun returns null on a blank response or on any failure, and
        // then the screen closes. An empty JSON array still gives an empty list here.
        if (output != null && ArrayList.class.isInstance(output)) {
            setData((ArrayList<Category>) output);
        } else {
            finish();
        }
    }

    public void setData(ArrayList<Category> categories) {
        // This activity is passed as the adapter's click listener, so onClick handles row taps and
        // casts each view's tag to Category.
        final NewsProviderAdapter adapter = new NewsProviderAdapter(this, categories,
                1,
                this,
                R.layout.itemlist_listings_layout_image,
                new int[]{
                        R.id.itemlist_adv_imageview,
                        R.id.itemlist_listing_continue_imageView
                });
        listView.setAdapter(adapter);
        EnvironmentObjects.currentSection = BannerSections.COUPONS.toString();
        SetUpBanner();
    }

    @Override
    public Object processToRun(Object... args) {
        ArrayList<Category> data = null;

        try {
            String restultDataString = webServicesHandler.GetNewsProvidersData(this);
            if (restultDataString != null && restultDataString.trim().length() > 0) {
                // The list exists before parsing starts. A bad JSON body or an error partway
                // through the array returns null instead.
                data = new ArrayList<Category>();
                final JSONObject mainObj = new JSONObject(restultDataString);
                // The categories sit in an array under the key named by the response_BASE string
                // resource; if that key is missing, getJSONArray throws and the method returns
                // null.
                final JSONArray objects = mainObj.getJSONArray(getString(R.string.response_BASE));
                for (int i = 0; i < objects.length(); i++) {
                    // Each element becomes one Category in array order, so a three-element array
                    // yields a three-item list.
                    data.add(Category.constructCategory(objects.getJSONObject(i), true, null, this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        final Intent intent;
        // A category with at least one subcategory opens another selection level; a null or empty
        // subcategory list marks a leaf, which opens the feed.
        if (
                ((Category) v.getTag()).getSubCategories() != null &&
                        ((Category) v.getTag()).getSubCategories().size() > 0
                ) {
            intent = new Intent(this, RSSSelectActivity.class);
            intent.putExtra(RssActivity.rSSSubGroup, ((Category) v.getTag()).getSubCategories());
        } else {
            intent = new Intent(this, RssActivity.class);
            // For a leaf, the category name travels under the URL key and the category image under
            // the logo key, and RssActivity reads these as the feed address and logo.
            intent.putExtra(RssActivity.rSSUrl, ((Category) v.getTag()).getCategoryName());
            intent.putExtra(RssActivity.rSSLogo, ((Category) v.getTag()).getCategoryImg());
        }
        startActivity(intent);
    }
}
