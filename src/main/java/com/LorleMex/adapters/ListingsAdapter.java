/*
 * Binds Client records to rows of a search-results list, where each position becomes either a
 * listing row (plain, advertiser-header or listing-header) or a banner row, chosen by comparing it
 * with the indices held in the ResultPositioning object. Every view id and resource id used comes
 * from the caller through layoutSubViews, read at fixed indices. Banner rows take one of two
 * paths. In the PR business unit, an AsyncHTMLBannerParse fills a WebView and calls back
 * onAsyncHTMLBannerParseDone. Otherwise, an AsyncToolTask gets this adapter as delegate;
 * processToRun downloads the bitmap into BCRLDrawable and returns the row, which processFinish
 * hands to setBCRLBanner. BCRLDrawable and urlToGo are shared by all banner rows.
 */
package com.LorleMex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.customs.CustomAdvertImage;
import com.LorleMex.enums.MainSearchSectionTypes;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.Position;
import com.LorleMex.tasks.AsyncHTMLBannerParse;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.tasks.interfaces.IAsyncHTMLBannerParse;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.utilities.ResultPositioning;
import com.LorleMex.utilities.Utils;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;

public class ListingsAdapter extends BaseListingsAdapter<Client> implements
		IAsyncToolTask, IAsyncHTMLBannerParse {
	/**
	 * Fixed id given to every banner image view built in setBCRLBanner.
	 */
	private static final int BCRL_ID = 5135795;

	/**
	 * When true, every listing row shows the taxi button, tagged with its Client and wired to the
	 * shared listener.
	 */
	private boolean isTaxi;
	/**
	 * Replaces everything after "keywords=" in a PR banner URL when the keywords contain
	 * restaurant_search_key.
	 */
	private String restaurant_search_term;
	private String restaurant_search_key;

	private ImageLoader imageLoader;

	/**
	 * layoutSubViews is read by fixed index. Indices 0–13 are row subviews, 14–15 are header
	 * containers, 16–17 are section titles, 18 is the sublocation prefix and 19–21 are texts.
	 * Indices 22–31 are star drawables, 32–37 are PR backgrounds, 38–41 are banner layout,
	 * WebView, ImageView and background, and 42 is the highlight view. It therefore needs at least
	 * 43 entries.
	 */
	int layout;
	int[] layoutSubViews;
	/**
	 * The loading-dialog layout and its subview ids are only passed on to AsyncToolTask.
	 */
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;

	/**
	 * Action of the most recently bound non-PR banner, overwritten on each such bind and read by
	 * setBCRLBanner as the image's target Uri.
	 */
	private String urlToGo;

	/**
	 * Set by processToRun. While it is null, every non-PR banner bind starts another download;
	 * once set, later banner rows reuse the same image.
	 */
	private Drawable BCRLDrawable;

	public ListingsAdapter(Activity activity, int branViewsLayout,
			ArrayList<Client> objects, boolean isTaxi,
			ResultPositioning listingPositioningObject,
			View.OnClickListener listener, String restaurant_search_term,
			String restaurant_searcy_key, int layoutCustomLoadingDialog,
			int[] layoutCustomLoadingDialogSubViews, int layoutListings,
			int[] layoutListingsSubViews) {
		// The inherited activity, data, inflater, listingPositioningObject and listener are
		// assigned again below after the super call.
		super(activity, branViewsLayout, objects, listingPositioningObject,
				listener);
		this.activity = activity;
		data = objects;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isTaxi = isTaxi;
		this.listingPositioningObject = listingPositioningObject;
		this.listener = listener;
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
		this.restaurant_search_term = restaurant_search_term;
		this.restaurant_search_key = restaurant_searcy_key;

		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;

		this.layout = layoutListings;
		this.layoutSubViews = layoutListingsSubViews;
	}

	/**
	 * The advertiser header wins when its index coincides with bcrl_position. For example, with
	 * adverticer_header_position=0, bcrl_position=3 and listing_header_position=4, position 0
	 * gives 1, 3 gives 5, 4 gives 2 and all others give 0.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == listingPositioningObject.adverticer_header_position ? 1
				: position == listingPositioningObject.bcrl_position ? 5
						: position == listingPositioningObject.listing_header_position ? 2
								: 0;
	}

	/**
	 * Six types are reported because the highest type returned, 5, must be less than the count.
	 * Types 3 and 4 are never returned.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		try {
			int type = getItemViewType(position);
			// Any exception from here on, including an out-of-range position, lands in the outer
			// catch, which returns a hidden blank row.
			final Client c = data.get(position);

			// All three listing types share one layout and one ViewHolder shape.
			if ((type == 0 || type == 1 || type == 2)) {

				// A null tag marks a row built by the outer catch, which carries no holder, so
				// such a row is inflated again rather than reused.
				if (vi == null || vi.getTag() == null) {
					vi = inflater.inflate(layout, parent, false);
					holder = new ViewHolder();

					holder.sectionTitle = (TextView) vi
							.findViewById(layoutSubViews[0]);
					holder.listingName = (TextView) vi
							.findViewById(layoutSubViews[1]);
					holder.listing100char = (TextView) vi
							.findViewById(layoutSubViews[2]);
					holder.listingAddress = (TextView) vi
							.findViewById(layoutSubViews[3]);
					holder.listingDistance = (TextView) vi
							.findViewById(layoutSubViews[4]);
					holder.listingPhone = (Button) vi
							.findViewById(layoutSubViews[5]);
					holder.listingReviewCount = (TextView) vi
							.findViewById(layoutSubViews[6]);

					holder.listingVideo = (ImageView) vi
							.findViewById(layoutSubViews[7]);
					holder.listingDeals = (ImageView) vi
							.findViewById(layoutSubViews[8]);
					holder.listingMenu = (ImageView) vi
							.findViewById(layoutSubViews[9]);
					holder.requestTaxi = (Button) vi
							.findViewById(layoutSubViews[10]);

					holder.listingSeeMore = (TextView) vi
							.findViewById(layoutSubViews[11]);
					holder.itemDiaImageLeft = (ImageView) vi
							.findViewById(layoutSubViews[12]);
					holder.itemDiaImageRight = (ImageView) vi
							.findViewById(layoutSubViews[13]);
					
					vi.setTag(holder);
				} else
					holder = (ViewHolder) convertView.getTag();

				// Header rows show container 14. Plain rows hide container 15 in the else branch.
				if (type == 1 || type == 2) {
					vi.findViewById(layoutSubViews[14]).setVisibility(View.VISIBLE);

					// Section 1
					if (type == 1) // verifica header do adevrticer
					{
						// The advertiser header gets its title when it comes before the listing
						// header or there is no listing header; otherwise container 15 is hidden.
						// For example, advertiser 6 with listing 2 hides it, while advertiser 0
						// with listing 5 sets title 16.
						if (listingPositioningObject.listing_header_position > 0
								|| listingPositioningObject.adverticer_header_position > 0) {
							if (listingPositioningObject.adverticer_header_position < listingPositioningObject.listing_header_position) {
								holder.sectionTitle
										.setText(layoutSubViews[16]);
							} else {
								if (listingPositioningObject.listing_header_position < 0) {
									holder.sectionTitle.setText(layoutSubViews[16]);
								} else
								{
									vi.findViewById(layoutSubViews[15]).setVisibility(View.GONE);
								}
							}
						} else {
							holder.sectionTitle.setText(layoutSubViews[16]);
						}
					}

					// Section 2
					else if (type == 2) // verifica ooo header do listing
					{
						holder.sectionTitle.setText(layoutSubViews[17]);
					}
				} else {
					vi.findViewById(layoutSubViews[15]).setVisibility(View.GONE);
				}

				// The left and right item images appear only on the advertiser-header row; every
				// other row hides both, so a recycled row never keeps them.
				if (c.isHasItemDia() == true
				&& type == 1)
				{
					if(!c.getItemDiaImageLeftUrl().equals("") )
					{
						Glide.with(getContext()).load(c.getItemDiaImageLeftUrl()).into(holder.itemDiaImageLeft);
						holder.itemDiaImageLeft.setVisibility(View.VISIBLE);						
					}
					else
					{
						holder.itemDiaImageLeft.setVisibility(View.GONE);
					}

					if(!c.getItemDiaImageRightUrl().equals("") )
					{
						Glide.with(getContext()).load(c.getItemDiaImageRightUrl()).into(holder.itemDiaImageRight);
						holder.itemDiaImageRight.setVisibility(View.VISIBLE);						
					}
					else
					{
						holder.itemDiaImageRight.setVisibility(View.GONE);
					}
				}
				else
				{
					holder.itemDiaImageLeft.setVisibility(View.GONE);
					holder.itemDiaImageRight.setVisibility(View.GONE);
				}

				if (isTaxi) {
					holder.requestTaxi.setVisibility(View.VISIBLE);
					holder.requestTaxi.setTag(c);
					holder.requestTaxi.setOnClickListener(listener);
				} else {
					holder.requestTaxi.setVisibility(View.GONE);
				}

				// Business Name
				if (c.getName() != null) {
					holder.listingName.setText(c.getName());
				}

				// The bold and italic flags map to the four Typeface styles, with NORMAL
				// explicitly reset for recycled rows.
				if (c.isBoldFont() && c.isItalicFont()) {
					holder.listingName.setTypeface(null, Typeface.BOLD_ITALIC);
				} else if (c.isBoldFont()) {
					holder.listingName.setTypeface(null, Typeface.BOLD);
				} else if (c.isItalicFont()) {
					holder.listingName.setTypeface(null, Typeface.ITALIC);
				} else {
					holder.listingName.setTypeface(null, Typeface.NORMAL);
				}

				// get the additional text
				if (c.getaditionalText() != null
						&& c.getaditionalText().length() > 0) {
					holder.listing100char.setVisibility(View.VISIBLE);
					// The italic font is loaded from assets on every bind. The style argument 2
					// equals Typeface.ITALIC.
					Typeface myTypeface = Typeface.createFromAsset(
							activity.getAssets(), "fonts/Roboto-Italic.ttf");
					holder.listing100char.setText(c.getaditionalText());
					holder.listing100char.setTypeface(myTypeface, 2);
				} else {
					holder.listing100char.setVisibility(View.GONE);
				}

				// Business Address
				holder.listingPhone.setText("");
				if (c.getLocations() != null && c.getLocations().size() > 0) {
					holder.listingAddress.setVisibility(View.VISIBLE);
					Position pos = Utils.getMainLocation(c);

					if (pos != null) {
						// The non-PR flow shows only the main address and leaves the distance text
						// untouched.
						if (!Utils.isBusinessUnitPR(activity)) // existing flow
						{
							holder.listingAddress.setText(pos.getAddress());
						} else // PR flow, adds the secondary locations
						{
							String txt = pos.getAddress();
							if (txt != null) {
								// For example, with a main location and two others at A and B,
								// this builds prefix + "A, B, ", and lastIndexOf(",") trims it to
								// prefix + "A, B". With a single location the string stays empty
								// and nothing is appended.
								String auxsublocation = "";
								if (c.getLocations().size() > 1) {
									auxsublocation = (String) activity
											.getResources().getText(
													layoutSubViews[18]);
									for (Position sublc : c.getLocations()) {
										if (sublc.isMainLocation() == false) {
											auxsublocation += sublc.getAddress()
													+ ", ";
										}
									}
									int n = auxsublocation.lastIndexOf(",");
									auxsublocation = auxsublocation
											.substring(0, n);
								}
								if (auxsublocation.length() > 5) {
									txt += "\n" + auxsublocation;
								}

								// A distance of zero or less clears the text; otherwise it is
								// rounded by Utils.round to one place and "mi" is appended.
								if (c.getDistance() > 0) {
									holder.listingDistance.setText(String
											.valueOf(Utils.round(
													c.getDistance(), 1))
											+ "mi");
								} else {
									holder.listingDistance.setText("");
								}

							}
							holder.listingAddress.setText(txt);
						}
						// The phone button shows the main phone and shares the adapter listener.
						holder.listingPhone.setText(Utils.getMainPhone(c)
								.getPhoneNumber());
						holder.listingPhone.setOnClickListener(listener);
					}
				} else {
					holder.listingAddress.setVisibility(View.GONE);
				}

				// Business Rating
				if (c.getRating() != null) {
					try {
						// The comma is replaced so that "4,5" parses as 4.5, which falls in (4,
						// 4.5] and picks layoutSubViews[30]. Each half-point band maps to one
						// drawable from 22 to 31.
						double rating = Double.parseDouble(c.getRating()
								.trim().replace(",", "."));

						holder.listingReviewCount.setText("("
								+ c.getReviewNum() + ")"
								+ activity.getString(layoutSubViews[19]));
						if (rating > 0 && rating <= .5)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[22]),
											null, null, null);
						else if (rating > .5 && rating <= 1)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[23]),
											null, null, null);
						else if (rating > 1 && rating <= 1.5)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[24]),
											null, null, null);
						else if (rating > 1.5 && rating <= 2)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[25]),
											null, null, null);
						else if (rating > 2 && rating <= 2.5)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[26]),
											null, null, null);
						else if (rating > 2.5 && rating <= 3)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[27]),
											null, null, null);
						else if (rating > 3 && rating <= 3.5)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[28]),
											null, null, null);
						else if (rating > 3.5 && rating <= 4)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[29]),
											null, null, null);
						else if (rating > 4 && rating <= 4.5)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[30]),
											null, null, null);
						else if (rating > 4.5 && rating <= 5)
							holder.listingReviewCount
									.setCompoundDrawablesWithIntrinsicBounds(
											activity.getResources()
													.getDrawable(layoutSubViews[31]),
											null, null, null);
						else {
							// A rating of zero, a negative rating or one above 5 drops the
							// drawable and overwrites the review-count text with text 20. A parse
							// failure does the same in the catch.
							holder.listingReviewCount
									.setCompoundDrawables(null, null, null,
											null);
							holder.listingReviewCount
									.setText(layoutSubViews[20]);
						}
					} catch (Exception e) {
						holder.listingReviewCount.setCompoundDrawables(null,
								null, null, null);
						holder.listingReviewCount.setText(layoutSubViews[20]);
					}

				} else {
					holder.listingReviewCount.setCompoundDrawables(null, null,
							null, null);
					holder.listingReviewCount.setText(layoutSubViews[20]);
				}

				if (c.isHasVideo()) {
					holder.listingVideo.setVisibility(View.VISIBLE);
				} else {
					holder.listingVideo.setVisibility(View.GONE);
				}

				if (c.isHasCoupon()) {
					holder.listingDeals.setVisibility(View.VISIBLE);
				} else {
					holder.listingDeals.setVisibility(View.GONE);
				}

				if (c.isRedFont()) {
					holder.listingName.setTextColor(activity.getResources()
							.getColor(R.color.lt__highlightRed));
				} else {
					holder.listingName.setTextColor(activity.getResources()
							.getColor(R.color.black));
				}

				if (c.isHasMenu()) {
					holder.listingMenu.setVisibility(View.VISIBLE);
					// The menu tag prefers menu_adv over menu_Job; with neither, the icon is
					// hidden even though hasMenu is true.
					if (c.getMenu_adv() != null) {
						holder.listingMenu.setTag(c.getMenu_adv());
					} else if (c.getMenu_Job() != null) {
						holder.listingMenu.setTag(c.getMenu_Job());
					} else {
						holder.listingMenu.setVisibility(View.GONE);
					}

					// In the PR flow the menu icon gets no click listener.
					if (!Utils.isBusinessUnitPR(activity)) {
						holder.listingMenu.setOnClickListener(listener);
					}

				} else {
					holder.listingMenu.setVisibility(View.GONE);

				}

				// lista de colores
				if (!Utils.isBusinessUnitPR(activity)) {

					// parseInt throws on a null or non-numeric order, which ends in the outer
					// catch. Order 1 uses the item colour only when the item flag is set and the
					// colour contains "#", and falls back to yellow otherwise. Order 2 is silver,
					// and every other value is transparent.
					switch (Integer.parseInt(c.getOrderList())) {
					case 1:

						// get item dia color
						if(c.isHasItemDia() == true && c.getItemDiaColor().equals("") == false && c.getItemDiaColor().contains("#") == true){
							vi.findViewById(layoutSubViews[42]).setBackgroundColor(Color.parseColor(c.getItemDiaColor()));							
						}
						else // default item dia
						{
							vi.findViewById(layoutSubViews[42]).setBackgroundColor(
									vi.getContext().getResources()
											.getColor(R.color.lt__highlightYellow));

						}
						break;
					case 2:
						vi.findViewById(layoutSubViews[42]).setBackgroundColor(
								vi.getContext().getResources()
										.getColor(R.color.lt__highlightSilver));

						break;
					default:
						vi.findViewById(layoutSubViews[42]).setBackgroundColor(
								vi.getContext().getResources()
										.getColor(R.color.md__transparent));
						break;
					}

					// The "see more" text shows only when the video, deals and menu icons are all
					// hidden.
					if ((holder.listingVideo.getVisibility() == View.GONE && holder.listingDeals
							.getVisibility() == View.GONE)
							&& holder.listingMenu.getVisibility() == View.GONE) {
						holder.listingSeeMore.setText(layoutSubViews[21]);
					} else {
						holder.listingSeeMore.setText("");
					}

				} else {
					// Orders 1 to 6 pick backgrounds 32 to 37. Zero or a negative value leaves
					// colorID at 0, and setBackgroundResource(0) removes the background.
					if (c.getOrderList() != null
							&& Long.valueOf(c.getOrderList()) <= 6) {

						try {
							int colorID = 0;

							switch (Integer.parseInt(c.getOrderList())) {
							case 1:
								colorID = layoutSubViews[32];
								break;
							case 2:
								colorID = layoutSubViews[33];
								break;
							case 3:
								colorID = layoutSubViews[34];
								break;
							case 4:
								colorID = layoutSubViews[35];
								break;
							case 5:
								colorID = layoutSubViews[36];
								break;
							case 6:
								colorID = layoutSubViews[37];
								break;
							default:
								break;
							}

							vi.findViewById(layoutSubViews[42])
									.setBackgroundResource(colorID);
						} catch (Exception e) {
							vi.findViewById(layoutSubViews[42])
									.setBackgroundResource(0);
						}
					} else {
						vi.findViewById(layoutSubViews[42]).setBackgroundResource(
								0);
					}

				}

				if (vi != null) {
					// mLastPosition only grows, so rows animate only on the first forward pass.
					// Positions 0 and 1 never animate, and scrolling back does not replay the
					// animation.
					if (position > mLastPosition && position > 1) // evita o
																	// primeiro
																	// adv
																	// banner
					{
						ListingApearingAnimation a = new ListingApearingAnimation();
						a.Animate(vi);

						mLastPosition = position;
					}
				}

			} else // BANNER ADV ITEM
			{
				if (vi == null || vi.getTag() == null) {
					// Banner rows inflate their own layout; the holder keeps only the banner
					// ImageView.
					vi = inflater.inflate(layoutSubViews[38], parent, false);
					holder = new ViewHolder();
					holder.IVAdv = (ImageView) vi.findViewById(layoutSubViews[40]);

					vi.setTag(holder);
				} else
					holder = (ViewHolder) convertView.getTag();

				if (Utils.isBusinessUnitPR(activity)) {
					// WebView banner

					if (!c.getAdvAction().trim().equalsIgnoreCase("")) {
						// The ImageView is sized to the advert dimensions and then hidden, because
						// the WebView (subview 39) shows this banner.
						LinearLayout.LayoutParams relParams = new LinearLayout.LayoutParams(
								c.getAdvWidth(), c.getAdvHeight());

						relParams.gravity = Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL;
						holder.IVAdv.setLayoutParams(relParams);

						String strfilter = c.getAdvAction().toLowerCase();
						try {
							// split without a limit drops a trailing empty piece, so
							// "...keywords=" yields length 1 here. The limit -1 in the next test
							// yields length 2, so an empty keyword goes to the normalising branch.
							if (strfilter.split("keywords=").length > 1
									&& strfilter.split("keywords=")[1]
											.toLowerCase(
													EnvironmentObjects.currentLocale)
											.contains(restaurant_search_key)) {

								// For example, "...keywords=pizza" with key "pizza" and term
								// "Italiana" becomes "...keywords=Italiana".
								strfilter = strfilter.split("keywords=")[0]
										+ "keywords=" + restaurant_search_term;

							} else if (strfilter.split("keywords=", -1).length > 1) // search
																				// key
																				// not
																				// found
							{
								strfilter = strfilter.trim();
								strfilter = strfilter
										.toLowerCase(EnvironmentObjects.currentLocale);

								if (Build.VERSION.SDK_INT >= 9) {
									// NFD separates accents from letters and the regex drops every
									// non-ASCII char, so "café" becomes "cafe".
									strfilter = Normalizer.normalize(
											strfilter, Normalizer.Form.NFD);
									// este regex para remover las marcas
									// diacrticas: Tildes, Diresis, Acento
									// French, Circunflejo
									strfilter = strfilter.replaceAll(
											"[^\\p{ASCII}]", "");
								}

								// " - " and " / " are replaced before single spaces so that each
								// separator and its spaces become one %20 instead of three.
								strfilter = strfilter.replace(" - ", "%20");
								strfilter = strfilter.replace(" / ", "%20");
								strfilter = strfilter.replace("\"", "");
								strfilter = strfilter.replace("'", "");
								strfilter = strfilter.replace(" ", "%20");

								// empty keywords get the section name
								if (strfilter.split("keywords=", -1)[1]
										.replace("%20", " ").trim().length() == 0) {
									if (EnvironmentObjects.mainSearchSection == MainSearchSectionTypes.RESTAURANTS) {
										strfilter = strfilter
												+ "Restaurantes";
									}
									if (EnvironmentObjects.mainSearchSection == MainSearchSectionTypes.MALL) {
										strfilter = strfilter + "Malls";
									}
									if (EnvironmentObjects.mainSearchSection == MainSearchSectionTypes.RESERVATIONS) {
										strfilter = strfilter
												+ "Reservaciones";
									}
									if (EnvironmentObjects.mainSearchSection == MainSearchSectionTypes.TAXI) {
										strfilter = strfilter + "Taxi";
									}
									if (EnvironmentObjects.mainSearchSection == MainSearchSectionTypes.OFFERS) {
										strfilter = strfilter + "Ofertas";
									}

								}

							}

						} catch (Exception a) {
							// On failure the partly rewritten strfilter is still used below.
							a.printStackTrace();
						}

						// The parsed URL string is passed both as the task's tag and as its
						// execute argument.
						Uri uri = Uri.parse(strfilter);
						holder.IVAdv.setVisibility(View.GONE);

						AsyncHTMLBannerParse tHTMLParse = new AsyncHTMLBannerParse(
								(WebView) vi.findViewById(layoutSubViews[39]),
								uri.toString());
						tHTMLParse.delegate = this;
						tHTMLParse.execute(uri.toString());
					} else {
						holder.IVAdv.setVisibility(View.GONE);

					}

				} else {
					urlToGo = c.getAdvAction();
					// processToRun reads getIsAdv() as the image URL string and returns vi for
					// processFinish. Banner rows bound before the first download finishes each
					// start their own task.
					if (BCRLDrawable == null) {
						AsyncToolTask warnOLoadImage = new AsyncToolTask(
								activity, false, layoutCustomLoadingDialog,
								layoutCustomLoadingDialogSubViews);
						warnOLoadImage.delegate = this;
						warnOLoadImage.execute(c.getIsAdv(), vi);
					} else {
						setBCRLBanner((ViewGroup) vi);
					}
				}

			}

		} catch (Exception ex) {

			ex.printStackTrace();
			// The fallback row is inflated fresh, without a holder tag, and hidden, so the next
			// bind of this position inflates again.
			vi = inflater.inflate(layout, parent, false);
			if (vi != null)
				vi.setVisibility(View.GONE);
		}
		return vi;
	}

	/**
	 * Replaces every child of the row with a CustomAdvertImage showing BCRLDrawable. The target
	 * Uri goes in its tag so the shared listener can read it. A layout weight of 100 and centre
	 * gravity place it in the row.
	 */
	private void setBCRLBanner(ViewGroup vi) {
		try {
			CustomAdvertImage button = new CustomAdvertImage(activity);

			Uri uri = Uri.parse(urlToGo);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 100);
			params.gravity = Gravity.CENTER;
			button.setTag(uri);
			button.setId(BCRL_ID);
			button.setBackgroundResource(layoutSubViews[41]);
			button.setImageDrawable(BCRLDrawable);
			button.setOnClickListener(listener);
			button.setLayoutParams(params);
			vi.removeAllViews();
			vi.addView(button);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * output is the row returned by processToRun. Because processToRun always assigns a new
	 * BitmapDrawable, even when bm is null, this check passes after any completed run.
	 */
	@Override
	public void processFinish(Object output) {
		if (BCRLDrawable != null) {
			setBCRLBanner((ViewGroup) output);
		}

	}

	/**
	 * obj[0] is the image URL and obj[1] the row view, which is returned unchanged. An invalid URL
	 * is only logged, leaving bm null.
	 */
	@Override
	public Object processToRun(Object... obj) {
		InputStream is = null;
		Bitmap bm = null;
		HttpURLConnection connection = null;

		try {
			URL url = null;
			String URL = (String) obj[0];
			if (URL != null) {
				if (URLUtil.isValidUrl(URL)) {
					url = new URL(URL);
					connection = (HttpURLConnection) url
							.openConnection();

					connection.connect();

					is = connection.getInputStream();

					bm = BitmapFactory.decodeStream(is);

					connection.disconnect();
					is.close();
				} else {
					Log.e("BANNER GET", URL);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null)
				connection.disconnect();
		}
		BCRLDrawable = new BitmapDrawable(activity.getResources(), bm);

		return obj[1];
	}

	/**
	 * Renders the fetched HTML with no base URL and stores the banner URL as the WebView's tag.
	 * Default zoom is set only on KitKat and older, and software layering is applied from API 11
	 * on.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onAsyncHTMLBannerParseDone(String PageSource, WebView webView,
			String tag) {
		webView.loadDataWithBaseURL(null, PageSource, "text/html", "utf-8",
				null);

		webView.setPadding(0, 0, 0, 0);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setTag(tag);

		if (android.os.Build.VERSION.SDK_INT >= 11) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setVisibility(View.VISIBLE);
	}

	/**
	 * Caches the row's subviews, found once per inflated row and reused through the view tag.
	 * IVAdv is filled only for banner rows; all other fields are filled only for listing rows.
	 */
	public static class ViewHolder {
		public TextView sectionTitle;
		public TextView listingName;
		public TextView listing100char;
		public TextView listingAddress;
		public TextView listingDistance;

		public Button listingPhone;
		public TextView listingReviewCount;

		public ImageView listingVideo;
		public ImageView listingDeals;
		public ImageView listingMenu;
		public Button requestTaxi;

		public TextView listingSeeMore;
		public ImageView IVAdv;

		public ImageView itemDiaImageLeft;
		public ImageView itemDiaImageRight;
	}
}
