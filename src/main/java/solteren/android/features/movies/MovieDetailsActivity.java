/*
 * Loads one movie's details in the background from the movie and theater ids in the launching
 * intent, then fills the screen with the poster, ranking, credits, synopsis and per-theater
 * schedules. Two toggle buttons switch the shared content area between the synopsis and the
 * schedules. The loaded movie is kept in a field for sharing from the action bar and for
 * submitting a user rating. The rating comes from a RatingBar inside a custom alert dialog.
 */
package solteren.android.features.movies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.NavUtils;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.utilities.ShareHelper;
import com.meldeto.MovieSchedulesAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.tordavex.Movie;
import com.tordavex.MovieDetails;
import com.tordavex.Theater;
import com.task.SubmitRateTask;
import com.utilities.MovieTools;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import solteren.android.BaseActivity;
import solteren.android.R;

/**
 * Shows the details of a single movie: synopsis, rating, schedules and trailer.
 */
public class MovieDetailsActivity extends BaseActivity implements IAsyncToolTask, View.OnClickListener, ICustomAlertDialog {
	/**
	 * These buttons act as a two-way tab. The one that is clicked is kept checked and the other is
	 * updated to match.
	 */
	private ToggleButton firstToggleButton, secondToggleButton;
	/**
	 * Stays null until processFinish gets details. shareMovie returns early while it is null.
	 */
	private Movie movie;
	/**
	 * Set only when the vote dialog is opened. onOkAlertClick reads it afterwards.
	 */
	private RatingBar ratingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_details);

		// The intent extras are keyed by string resources. The theater id may be absent, and
		// processToRun allows for that.
		String movieId = getIntent().getStringExtra(getResources().getString(R.string.movieIDParam));
		String theaterId = getIntent().getStringExtra(getResources().getString(R.string.theaterIDParam));

		initComponent();
        AsyncToolTask task = new AsyncToolTask(this, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
        task.delegate = this;
        // The order matters: processToRun reads the movie id as the first argument and the theater
        // id as the second.
        task.execute(movieId, theaterId);
	}

    private void initComponent(){
		this.firstToggleButton = (ToggleButton)findViewById(R.id.moviedetail_sinopsis_togglebutton);
		this.secondToggleButton = (ToggleButton)findViewById(R.id.moviedetail_schedule_togglebutton);

		this.firstToggleButton.setOnClickListener(this);
		this.secondToggleButton.setOnClickListener(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		EnvironmentObjects.currentSection = BannerSections.CINE.toString();
	}

	@Override
	public void processFinish(Object result) {
		// The instanceof check also rules out null, so a failed load leaves the screen unfilled
		// and the banner is not set.
		if(result != null && result instanceof MovieDetails){
			try {
				MovieDetails details = (MovieDetails) result;
				this.movie = details.getPelicula();
				ImageLoader imageLoader = new ImageLoader(this);
				// The poster address is built from the movie id and loaded asynchronously into the
				// header image.
				String moviePath = "http://ads.listings.example/cine/movie" + String.valueOf(this.movie.getMovieId()) + ".jpg";
				imageLoader.DisplayImage(moviePath, (ImageView) this.findViewById(R.id.moviedetail_movieimg_imageView));
				((TextView) this.findViewById(R.id.moviedetail_name_textView)).setText(this.movie.getNombre());

				double ranking = this.movie.getPuntuacion();
				ImageView rankingImg = (ImageView) this.findViewById(R.id.moviedetail_ranking_imageView);

				// The score picks one of six ranking images using upper bounds that include the
				// edge. For example, 3.2 gives ranking_4, exactly 4 gives ranking_4 and 0 or below
				// gives ranking_0.
				if (ranking > 0 && ranking <= 1)
					rankingImg.setImageDrawable(this.getResources().getDrawable(R.drawable.ranking_1));
				else if (ranking > 1 && ranking <= 2)
					rankingImg.setImageDrawable(this.getResources().getDrawable(R.drawable.ranking_2));
				else if (ranking > 2 && ranking <= 3)
					rankingImg.setImageDrawable(this.getResources().getDrawable(R.drawable.ranking_3));
				else if (ranking > 3 && ranking <= 4)
					rankingImg.setImageDrawable(this.getResources().getDrawable(R.drawable.ranking_4));
				else if (ranking > 4)
					rankingImg.setImageDrawable(this.getResources().getDrawable(R.drawable.ranking_5));
				else
					rankingImg.setImageDrawable(this.getResources().getDrawable(R.drawable.ranking_0));

				// "0" is kept if formatting fails.
				String rank = "0";
				try {
					// The "#" pattern rounds to a whole number using DecimalFormat's default
					// half-even mode. So 3.6 shows "4/5" and 2.5 shows "2/5".
					NumberFormat format = new DecimalFormat("#");
					Double dbl = Double.valueOf(String.valueOf(this.movie.getPuntuacion()));
					rank = format.format(dbl);
				} catch (Exception e) {
					e.printStackTrace();
				}

				((TextView) this.findViewById(R.id.moviedetail_ratingtotal_textView)).setText(rank + "/" + "5");
				((TextView) this.findViewById(R.id.moviedetail_directedby_textView)).setText(this.movie.getDirigidaPor());
				((TextView) this.findViewById(R.id.moviedetail_genre_textView)).setText(this.movie.getGenero());
				((TextView) this.findViewById(R.id.moviedetail_actors_textView)).setText(this.movie.getActores());
                ((TextView) this.findViewById(R.id.moviedetail_sinopsis_textView)).setText(this.movie.getArgumentos());
				((TextView) this.findViewById(R.id.moviedetail_clasification_textView)).setText(this.movie.getRestriccion());

				TextView viewtrailer = ((TextView) this.findViewById(R.id.moviedetail_viewtrailer_label_textView));
				// The trailer link is stored in the view's tag so onClick can read it back without
				// going to the movie field.
				viewtrailer.setTag(this.movie.getTrailerLink());
				viewtrailer.setOnClickListener(this);
				this.findViewById(R.id.moviedetail_vote_imageButton).setOnClickListener(this);
				ArrayList<Theater> theaterArrayList = new ArrayList<Theater>();

				for(Theater theater: details.getCineArray()){
					for(Theater theater1: theater.getCineArray()){
						theaterArrayList.add(theater1);
					}
				}

				// The adapter gets the top-level theater array, and each view it builds is
				// appended to the schedule layout in the adapter's order.
				MovieSchedulesAdapter adapter = new MovieSchedulesAdapter(this, R.id.itemlist_header_textView,
						details.getCineArray(),
						R.layout.theater_detail_layout, ResourcesReference.MovieSchedulesAdapterSubViews);
				for (int i = 0; i < adapter.getCount(); i++) {
					View currentView = adapter.getView(i, null, null);

					if(currentView != null){
						LinearLayout parent = (LinearLayout) findViewById(R.id.moviedetail_schedule_layout);
						parent.addView(currentView);
					}
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}

			// The statistic is sent in a separate try, so a failure there, for example when no
			// city is selected, still lets the banner be set up.
			try {
				this.saveStatistic("0", "0", "CINE_PELICULA", "CINE_PELICULA", EnvironmentObjects.selectedCity.getCode());
			}catch (Exception e){e.printStackTrace();}
            this.SetUpBanner();
		}
	}

	private MovieDetails parseMovieData(String response){
		MovieTools tools = new MovieTools(EnvironmentObjects.currentLocale.getLanguage(), this.webServicesHandler, this);

		return tools.parseMovieDetails(response, this);
	}

	@Override
	public Object processToRun(Object... paramVarArgs) {
		MovieDetails result = null;
		try{
            // A missing theater id is sent as an empty string.
            String teatherId = "";
			String movieId = paramVarArgs[0].toString();

            if(paramVarArgs[1] != null) teatherId = paramVarArgs[1].toString();
			
			String webResponse = this.webServicesHandler.GetMovieData(movieId, teatherId, this);

			if(webResponse != null)
				result = this.parseMovieData(webResponse);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View paramView) {
		if(paramView.getId() == R.id.moviedetail_viewtrailer_label_textView){
			Object tag = paramView.getTag();
			// The video id is the text after "v=". A link ending in "v=abc123" opens the video app
			// with "abc123". With no tag, or no "v=", nothing happens.
			String[] parts = tag == null ? new String[0] : tag.toString().split("v=");
			if(parts.length < 2)
				return;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setData(Uri.parse("vnd.youtube://" + parts[1]));
			startActivity(intent);
		}
		else if(paramView.getId() == R.id.moviedetail_vote_imageButton){
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.ratemovie_layout,null, false);
            // The dialog reports back to this activity through onOkAlertClick or
            // onCancelAlertClick.
            CustomAlertDialog dialog = new CustomAlertDialog(this, null, null, false, true, true, view, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
            dialog.delegate = this;

            if(view != null)
                this.ratingBar = (RatingBar) view.findViewById(R.id.ratethismovie_ratingBar);

            dialog.show();
		}
		else if(paramView.getId() == R.id.moviedetail_sinopsis_togglebutton){
			// A ToggleButton click flips its own state, so the pressed tab is forced back to
			// checked before the pair is restyled and the synopsis is shown.
			if(!this.firstToggleButton.isChecked()) this.firstToggleButton.setChecked(true);
			changeColorToggle(this.firstToggleButton, this.secondToggleButton, null);
			changeToggleState(this.firstToggleButton, this.secondToggleButton, null);
			showSipnosis();
		}
		else if(paramView.getId() == R.id.moviedetail_schedule_togglebutton){
			// The schedule tab works the same way and swaps which view of the content area is
			// visible.
			if(!this.secondToggleButton.isChecked()) this.secondToggleButton.setChecked(true);
			changeColorToggle(this.secondToggleButton, this.firstToggleButton, null);
			changeToggleState(this.secondToggleButton, this.firstToggleButton, null);
			showSchedules();
		}
	}

	/**
	 * Builds one text for each share channel from the movie name and its listing link. The mail
	 * text is HTML and includes the synopsis, and the Twitter text mentions the app's handle. All
	 * of it, with the poster image, goes to ShareHelper.
	 */
	public void shareMovie() {
		if(this.movie == null)
			return;

		String link = "http://www.listings.example/Cine/filmId-" + this.movie.getMovieId();
		String html = "<a href=\"" + "http://www.listings.example/Cine/filmId-" + this.movie.getMovieId() + "\" >" + this.movie.getNombre() + "</a>";
        String html2 = "<a href=\"http://www.listings.example/\" >" + Constants.APP_ID.getAppValidName() + getText(R.string.main_share_body3) + "</a>";
        String emailTitle = this.movie.getNombre();
        String facebookBody = getText(R.string.textview_movie_share_text_facebook) + " \n\n" + this.movie.getNombre() + " \n\n" + link + " \n\n" + Constants.APP_ID.getAppValidName() + getText(R.string.main_share_body3);
        String mailBody = getText(R.string.textview_movie_share_text_facebook) + " <br \\><br \\>" + html + " <br \\><br \\>" + getText(R.string.textview_movie_sinopsis_label) + ":<br \\>" + this.movie.getArgumentos() + " <br \\><br \\>" + html2;
        String twitterBody = getText(R.string.textview_movie_share_text_twitter) + this.movie.getNombre() + " " + link + " @" + Constants.APP_ID.getAppTwitter();
        ShareHelper helper = new ShareHelper(this, emailTitle, facebookBody, mailBody, twitterBody,link,  ((ImageView) this.findViewById(R.id.moviedetail_movieimg_imageView)));
        helper.share();
	}

    @Override
    public void onOkAlertClick(CustomAlertDialog dialog, Activity baseActivity) {
        // The bar's progress value is sent as a string, together with the loaded movie and the
        // current user's id.
        String rate = String.valueOf(this.ratingBar.getProgress());
        SubmitRateTask task = new SubmitRateTask(this.webServicesHandler, EnvironmentObjects.currentUser.getUserid(), this);

        task.execute(this.movie, rate);
        if(dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onCancelAlertClick(CustomAlertDialog dialog, Activity baseActivity) {
        if(dialog.isShowing())
            dialog.dismiss();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu supplies the action_menu item that onOptionsItemSelected turns into
		// sharing.
		getMenuInflater().inflate(R.menu.csid_actionbar_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				// The up button goes to the parent activity instead of simply finishing.
				NavUtils.navigateUpFromSameTask(this);
				return true;

			case R.id.action_menu:
				this.shareMovie();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showSchedules(){
		swithcView(R.id.moviedetail_schedule_layout, R.id.moviedetail_sinopsis_textView);
	}

	private void showSipnosis(){
		swithcView(R.id.moviedetail_sinopsis_textView, R.id.moviedetail_schedule_layout);
	}

	/**
	 * Shows the first view and hides the second. It only returns early when both ids are 0.
	 */
	private void swithcView(int paramID1, int paramID2){
		if(paramID1 == 0 && paramID2 == 0)
			return;

		this.findViewById(paramID1).setVisibility(View.VISIBLE);
		this.findViewById(paramID2).setVisibility(View.GONE);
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
}
