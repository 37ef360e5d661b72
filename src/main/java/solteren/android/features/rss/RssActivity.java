/*
 * Shows one RSS feed: it parses the feed in the background, then shows the provider logo and the
 * message list. onCreate reads the feed key and logo from the intent and starts an async task.
 * processToRun parses the feed into the shared messages field and returns the logo unchanged.
 * processFinish, back on the UI thread, loads that logo and places a new message-list fragment
 * that holds those messages. An optional banner-logo extra starts a separate banner task.
 */
package solteren.android.features.rss;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.BannerTask;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.xml.FeedParserFactory;
import com.LorleMex.xml.Message;
import com.LorleMex.xml.ParserType;
import com.google.android.gms.common.ConnectionResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import solteren.android.BaseActivity;
import solteren.android.R;

@SuppressWarnings("ALL")
public class RssActivity extends BaseActivity implements IAsyncToolTask {

    /**
     * These intent extra keys are shared with RSSSelectActivity, which puts a category name under
     * the URL key.
     */
    public static final String rSSUrl = "RSS_URL";
    public static final String rSSLogo = "RSS_LOGO";
    public static final String rSSNoBanner = "RSS_NO_BANNER";
    public static final String rSSSubGroup = "RSS_SUB_GROUP";
    public static final String rSSBannerLogo = "RSS_BANNER_LOGO";

    /**
     * Written by processToRun on the background thread and read by processFinish afterwards; it
     * stays null until parsing has run.
     */
    public List<Message> messages;

    /**
     * When the menu item are selected.
     *
     * @param item The item selected.
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here, and it closes the screen; every other item goes to
        // the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /****** BASIC METHODS *******************************************/
    @Override
    public void onDisconnected() {}

    @Override
    protected void loginIn() {}

    @Override
    protected void loginOut() {}

    @Override
    public String getAnalyticsTag() {
        return null;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {}

    @Override
    public void onConnected(Bundle connectionHint) {}
    /****************************************************************/

    /**
     * Called when @RssActivity is starting.
     * @param savedInstanceState Bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss);

        setRibbonMenu();
        setupActionBar();

        // Without the URL extra, no feed is loaded and the date label keeps its layout text.
        if (getIntent().hasExtra(rSSUrl)) {
            String providerTitle = getIntent().getStringExtra(rSSUrl);
            String provider = getIntent().getStringExtra(rSSLogo);
            loadFeed(ParserType.XML_PULL, providerTitle, provider);
            TextView date_textView = findViewById(R.id.rss_date_textView);
            // Today's date appears with a two-digit month and no day padding, so day 5 of month 3
            // reads 5/03 followed by the four-digit year.
            SimpleDateFormat formatter = new SimpleDateFormat("d/MM/yyyy", EnvironmentObjects.currentLocale);
            Date d = new Date();
            date_textView.setText(formatter.format(d));
        }

        if (getIntent().hasExtra(rSSBannerLogo)) {
            LinearLayout rss_banner_Imageview = findViewById(R.id.rss_header_inner_linearlayout);
            final String providerBannerLogo = getIntent().getStringExtra(rSSBannerLogo);
            final BannerTask bannerTask = new BannerTask(this, rss_banner_Imageview, webServicesHandler);
            // The banner task takes three strings; only the first, the banner logo, is filled and
            // the other two are empty.
            bannerTask.execute(new String[]{
                    providerBannerLogo,
                    "",
                    ""
            });
        }
    }

    /**
     * Loads the RSS.
     * @param parserType The type of parse to use.
     * @param providerTitle The URL of the feed.
     * @param providerLogo The logo of the feed.
     */
    private void loadFeed(ParserType parserType, String providerTitle, String providerLogo) {
        AsyncToolTask asyncToolTask = new AsyncToolTask(this,
                R.layout.loading_dialog_layout,
                ResourcesReference.CustomLoadingDialogSubViews);
        //noinspection unchecked
        asyncToolTask.delegate = this;
        // processToRun reads these by position: parser type, feed address, then logo.
        asyncToolTask.execute(parserType, providerTitle, providerLogo);
    }

    /**
     * Sets up the action bar.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        // This requires the activity's theme to supply an action bar, because the result is used
        // without a null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Callback for on feed loaded. Successfully. - Process finish.
     * @param output string. The output from the @AsyncToolTask.
     */
    @Override
    public void processFinish(Object output) {
        // The output is the logo string that processToRun passed through, so it is cast back to
        // String and used as the image address.
        ImageLoader imageLoader = new ImageLoader(this);
        imageLoader.DisplayImage((String) output, (ImageView) findViewById(R.id.rss_header_imageView));

        FragmentManager fm = RssActivity.this.getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction transaction =  fm.beginTransaction();
            final MessageListFragmentActivity dialog = new MessageListFragmentActivity();
            // The messages are assigned straight onto the fragment before the commit, so they are
            // in place when its onActivityCreated builds the adapter.
            dialog.messages = messages;
            transaction.replace(R.id.rss_main_layout, dialog);
            transaction.commit();
        }
        // The shared section is set to news before setBanner is called.
        EnvironmentObjects.currentSection = BannerSections.NEWS.toString();
        setBanner(this, R.id.rss_advert_include);
    }

    /**
     * Async Task to load the feed. {works in background thread}.
     * @param args arguments.
     * @return Object. The logo passed as the third argument.
     */
    @Override
    public Object processToRun(Object... args) {
        // This runs off the UI thread; the parser is chosen by type and feed address, and the
        // whole feed is parsed before the method returns.
        messages = FeedParserFactory.getParser((ParserType) args[0], (String) args[1]).parse(); // heavy load
        // The logo is returned untouched so that processFinish can display it.
        return args[2];
    }
}
