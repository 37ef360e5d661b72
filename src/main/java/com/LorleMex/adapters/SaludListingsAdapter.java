/*
 * Builds the rows of a Client listing in which one row is a web banner and all the other rows are
 * listing entries. The constructor loads the tier badge drawables, drops null entries, puts a
 * blank Client at the banner slot and stores that index in bPosition. setBanner rewrites the
 * banner HTML and loads it into one shared WebView. getView sends the banner index to the banner
 * branch and every other index to the listing branch. Both branches read resource IDs from fixed
 * slots of layoutSubViews, and the two holder tags tell a recycled row of the wrong kind from one
 * that can be reused.
 */
package com.LorleMex.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LorleMex.R;
import com.LorleMex.animations.ListingApearingAnimation;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.Position;
import com.LorleMex.tasks.ImageLoader;
import com.LorleMex.utilities.ResultPositioning;
import com.LorleMex.utilities.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Adapter over Client rows. The fields activity, inflater, data, listener,
 * listingPositioningObject and mLastPosition are used here but are not declared in this class, so
 * they come from BaseListingsAdapter.
 */
public class SaludListingsAdapter extends BaseListingsAdapter<Client> {

    /**
     * Only one WebView exists. getView moves it into whichever banner container is on screen and
     * detaches it from its previous parent first.
     */
    private WebView banner;
    /**
     * Holds the rewritten markup from the last setBanner call with non-null input, and stays null
     * until then. getView passes it back to setBanner when the row already holds a WebView.
     */
    private String html;
    /**
     * getView sets this to slot 24 before it inflates a listing row. The error path inflates
     * whatever value it holds at that moment.
     */
    private int layout;
    /**
     * Index of the banner row. Listing rows after it show a position number one lower than their
     * index, so the visible numbering skips the banner.
     */
    private int bPosition;
    /**
     * Slots: 0–10 are listing-row views, 11–17 are tier drawables, 18–19 are section-title
     * strings, 20–21 are the banner layout and its container, 23 is the additional-text view, 24
     * is the listing layout, 25 is the highlight background view and 27–29 are ribbon views. The
     * constructor reads up to slot 17, and listing rows read up to slot 29.
     */
    private int[] layoutSubViews;
    /**
     * Tier badges shown in listingWeight. They are loaded once here, so getView only assigns them.
     */
    private Drawable diamond, platinum, gold, silver, bronce, standard, none;

    public SaludListingsAdapter(Activity activity, int resource,
                                ArrayList<Client> listings, ResultPositioning lpo, View.OnClickListener listener,
                                int layout, int[] layoutSubViews) {

        // The base constructor gets the same arguments, and the lines that follow also set
        // activity, inflater, the positioning object and the listener on this instance.
        super(activity, resource, listings, lpo, listener);

        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.listingPositioningObject = lpo;
        this.listener = listener;

        this.layout = layout;
        this.layoutSubViews = layoutSubViews;

        // Slots 11 to 17 map in order to diamond, platinum, gold, silver, bronce, standard and
        // none.
        diamond = this.activity.getResources().getDrawable
                (layoutSubViews[11]);
        platinum = this.activity.getResources().getDrawable
                (layoutSubViews[12]);
        gold = this.activity.getResources().getDrawable
                (layoutSubViews[13]);
        silver = this.activity.getResources().getDrawable
                (layoutSubViews[14]);
        bronce = this.activity.getResources().getDrawable
                (layoutSubViews[15]);
        standard = this.activity.getResources().getDrawable
                (layoutSubViews[16]);
        none = this.activity.getResources().getDrawable
                (layoutSubViews[17]);

        // Drops null entries before the placeholder is placed.
        clean();

        // An empty list gets a placeholder. An element without getNeg_id()
        // where the banner goes counts as an existing banner, and no placeholder is added.
        if (data.size() <= 5) {
            //add a banner unless the last element already is one
            if (data.isEmpty() || data.get(data.size() - 1).getNeg_id() != null) {

                // The blank Client only holds the banner's index. getView never reads it, because
                // bPosition sends that index to the banner branch.
                data.add(new Client());
            }
            bPosition = listings.size() - 1;
        } else {
            //add a banner unless the sixth element already is one
            if (data.get(5).getNeg_id() != null) {
                data.add(5, new Client());
            }
            // Example: with eight clients that all have a neg id, a blank entry goes in at index 5
            // and the sixth client moves to index 6, so the banner appears as the sixth row.
            bPosition = 5;
        }

        // Created here so getView can attach it before setBanner is ever called. Until then it
        // shows nothing.
        banner = new WebView(activity);
        banner.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Example: markup containing width="180" height="150" becomes width="90%" height="200". Only
     * those exact double-quoted attribute texts are replaced. A null html or a null banner changes
     * nothing, including the stored html.
     */
    public void setBanner(String html) {

        if (banner != null) {
            if (html != null) {
                String html2 = html.replace("width=\"180\"", "width=\"90%\"");

                html2 = html2.replace("height=\"150\"", "height=\"200\"");

                // Loads the markup as in-memory data with no base URL and no history URL, decoded
                // as utf-8.
                banner.loadDataWithBaseURL(null, html2, "text/html", "utf-8", null);

                banner.setPadding(8, 8, 8, 8);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    banner.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                }

                // Alpha 0 makes the WebView fully transparent, so the row background shows
                // through. The software layer is set only on API 11 and later.
                banner.setBackgroundColor(0x00000000);
                if (Build.VERSION.SDK_INT >= 11) banner.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

                banner.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

                // Calling setBanner again with this stored value leaves it unchanged, because
                // "90%" and "200" no longer match the search strings.
                this.html = html2;

            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {

        if (position == bPosition) {//banner row
            try {
                WebViewHolder holder;
                // A recycled listing row (ViewHolder tag) cannot host the banner, so the banner
                // layout from slot 20 is inflated and its container from slot 21 is cached.
                if (convertView == null || convertView.getTag() instanceof ViewHolder) {

                    convertView = inflater.inflate(layoutSubViews[20],
                            parent, false);
                    holder = new WebViewHolder();
                    if (convertView != null) {
                        holder.base = (LinearLayout) convertView.findViewById(layoutSubViews[21]);
                    }

                    convertView.setTag(holder);
                } else {
                    holder = (WebViewHolder) convertView.getTag();
                }
                // The container is reset to full width and content height on every bind.
                ViewGroup.LayoutParams lp = holder.base.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.base.requestLayout();
                boolean findBanner = false;
                // If the container already holds a WebView, that one becomes the shared banner
                // field, so later setBanner calls act on the view that is actually shown. If there
                // are several, the last one wins.
                for (int i = 0; i < holder.base.getChildCount(); i++) {
                    if (holder.base.getChildAt(i) instanceof WebView) {
                        findBanner = true;
                        this.banner = (WebView) holder.base.getChildAt(i);
                    }
                }

                // When no WebView was found, the container's first child is hidden and the shared
                // banner is added. It must first be removed from its old parent, because addView
                // on a view that already has a parent throws IllegalStateException.
                if (!findBanner && holder.base != null) {
                    if (holder.base.getChildCount() > 0) {
                        if (holder.base.getChildAt(0) != null) {
                            View b = holder.base.getChildAt(0);
                            if (b != null) {
                                b.setVisibility(View.GONE);
                            } else {
                                b.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    try {
                        if (banner.getParent() != null) {
                            ((LinearLayout) banner.getParent()).removeView(banner);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.base.addView(banner);
                } else {
                    // The row already shows the banner, so the stored html is loaded again. If
                    // html is still null, nothing loads.
                    setBanner(html);
                }
                // If anything above throws, the outer catch logs it and the method returns
                // convertView as far as it was assigned.
                return convertView;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                final Client temp = data.get(position);

                if (temp == null) {
                    return null;
                }

                // Every listing row inflates the layout in slot 24, replacing the constructor's
                // layout value.
                this.layout = layoutSubViews[24];

                ViewHolder holder;
                // A recycled banner row (WebViewHolder tag) is inflated again as a listing row
                // instead of being cast to ViewHolder.
                if (convertView == null || convertView.getTag() instanceof WebViewHolder) {

                    convertView = inflater.inflate(layout,
                            parent, false);

                    holder = new ViewHolder();
                    if (convertView != null) {
                        holder.listingPosition = (TextView) convertView.findViewById(layoutSubViews[0]);
                        holder.listingWeight = (ImageView) convertView.findViewById(layoutSubViews[1]);
                        holder.listingName = (TextView) convertView.findViewById(layoutSubViews[2]);
                        holder.listingAddress = (TextView) convertView.findViewById(layoutSubViews[3]);
                        holder.listingDistance = (TextView) convertView.findViewById(layoutSubViews[4]);
                        holder.listingPhone = (TextView) convertView.findViewById(layoutSubViews[5]);
                        holder.listingReviewCount = (TextView) convertView.findViewById(layoutSubViews[6]);
                        holder.listingRatingBar = (RatingBar) convertView.findViewById(layoutSubViews[7]);
                        holder.sectionTitle = (LinearLayout) convertView.findViewById(layoutSubViews[8]);
                        holder.itemDiaImageLeft = (ImageView) convertView.findViewById(layoutSubViews[9]);
                        holder.itemDiaImageRight = (ImageView) convertView.findViewById(layoutSubViews[10]);
                        holder.actional_text = (TextView) convertView.findViewById(layoutSubViews[23]);
                        holder.ribbonYears = (TextView) convertView.findViewById(layoutSubViews[27]);
                        holder.ribbonLogo = (ImageView) convertView.findViewById(layoutSubViews[28]);
                        holder.ribbonMessage = (TextView) convertView.findViewById(layoutSubViews[29]);

                        convertView.setTag(holder);
                    }
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.client = temp;

                // Example with bPosition 5: index 2 shows "3" and index 6 shows "6", so the rows
                // read 1–5, then the banner, then 6 onward.
                holder.listingPosition.setText(String.valueOf(
                        position < bPosition ? position + 1 : position
                ));

                // Outside the PR business unit, only the advertiser flag matters: advertisers get
                // gold and everyone else gets silver. Inside it, the orderList number chooses the
                // badge.
                if (!Utils.isBusinessUnitPR(activity)) {
                    if (!temp.isAdvertiser()) {
                        holder.listingWeight.setImageDrawable(
                                silver);
                    } else {
                        holder.listingWeight.setImageDrawable(
                                gold);
                    }
                } else {
                    // A null orderList or a value above 6 shows none. Values up to 6 go to the
                    // switch, where 0 and 1 both map to diamond and 3 maps to gold. Negative
                    // values fall through to default and show none.
                    if (temp.getOrderList() == null ||
                            Long.valueOf(temp.getOrderList()) > 6) {
                        //draw a unknow traffic light or blank
                        holder.listingWeight.setImageDrawable(
                                none);
                    } else {
                        try {
                            //draw based on ID
                            switch (Integer.parseInt(temp.getOrderList())) {
                                case 0:
                                    holder.listingWeight.setImageDrawable(
                                            diamond);
                                    break;
                                case 1:
                                    holder.listingWeight.setImageDrawable(
                                            diamond);
                                    break;
                                case 2:
                                    holder.listingWeight.setImageDrawable(
                                            platinum);
                                    break;
                                case 3:
                                    holder.listingWeight.setImageDrawable(
                                            gold);
                                    break;
                                case 4:
                                    holder.listingWeight.setImageDrawable(
                                            silver);
                                    break;
                                case 5:
                                    holder.listingWeight.setImageDrawable(
                                            bronce);
                                    break;
                                case 6:
                                    holder.listingWeight.setImageDrawable(
                                            standard);
                                    break;
                                default://don't know what color will draw
                                    holder.listingWeight.setImageDrawable(
                                            none);
                                    break;
                            }
                        } catch (Exception e) {
                            holder.listingWeight.setImageDrawable(
                                    none);
                        }
                    }
                }

                // The section header's first child gets string slot 18 for advertisers and slot 19
                // for everyone else.
                if (temp.isSection()) {
                    holder.sectionTitle.setVisibility(
                            View.VISIBLE);
                    TextView tv = (TextView) holder.sectionTitle.getChildAt(0);
                    if (tv != null	) {
                        if(temp.isAdvertiser())
                            tv.setText(layoutSubViews[18]);
                        else {
                            tv.setText(layoutSubViews[19]);
                        }
                    }
                } else {
                    holder.sectionTitle.setVisibility(
                            View.GONE);
                }

                if (temp.getName() != null) {
                    holder.listingName.setText(
                            temp.getName());
                }

                // Both flags together give bold italic. Every other combination is set explicitly,
                // including NORMAL, so a recycled row never keeps a previous row's style.
                if (temp.isBoldFont() && temp.isItalicFont()) {
                    holder.listingName.setTypeface(null, Typeface.BOLD_ITALIC);
                } else if (temp.isBoldFont()) {
                    holder.listingName.setTypeface(null, Typeface.BOLD);
                } else if (temp.isItalicFont()) {
                    holder.listingName.setTypeface(null, Typeface.ITALIC);
                } else {
                    holder.listingName.setTypeface(null, Typeface.NORMAL);
                }

                if (temp.isRedFont()) {
                    holder.listingName.setTextColor(activity.getResources().getColor(R.color.lt__highlightRed));
                } else {
                    holder.listingName.setTextColor(activity.getResources().getColor(R.color.black));
                }

                // Address and city come from Utils.getMainLocation. Example: address "Calle 5" and
                // city "Centro" give "Calle 5, Centro". Empty values and the literal text "null"
                // are skipped, and the comma appears only when both parts are present.
                if (temp.getLocations() != null && temp.getLocations().size() > 0) {
                    String address = "";

                    Position mainLocation = Utils.getMainLocation(temp);

                    if (mainLocation.getAddress() != null &&
                            (mainLocation.getAddress().length() > 0 && mainLocation.getAddress().equalsIgnoreCase("null") == false)) {
                        address += mainLocation.getAddress();
                    }
                    if (mainLocation.getCityName() != null &&
                            (mainLocation.getCityName().length() > 0 && mainLocation.getCityName().equalsIgnoreCase("null") == false)) {
                        address += ((address.length() > 0) ? ", " : "") + mainLocation.getCityName();
                    }

                    // Zero or negative distance clears the text.
                    if (temp.getDistance() > 0) {
                        // Positive distances are passed to Utils.round with 1 and "mi" is
                        // appended.
                        holder.listingDistance.setText(
                                String.valueOf(Utils.round(
                                        temp.getDistance(), 1)) + "mi");
                    } else {
                        holder.listingDistance.setText("");
                    }

                    holder.listingAddress.setText(
                            address);
                    holder.listingAddress.setVisibility(View.VISIBLE);

                    // With no phone numbers, the phone's RelativeLayout parent is made INVISIBLE,
                    // so it keeps its space in the row.
                    if (mainLocation.getPhoneNumbers() == null ||
                            mainLocation.getPhoneNumbers().size() == 0
                            || mainLocation.getPhoneNumbers().equals("null")) {
                        ((RelativeLayout) holder.listingPhone.getParent()).setVisibility(View.INVISIBLE);
                    } else {
                        holder.listingPhone.setText(
                                Utils.getMainPhone(mainLocation).getPhoneNumber());
                        // The tag carries the row index as text, so the shared listener can tell
                        // which row was clicked.
                        holder.listingPhone.setTag("" + position);
                        holder.listingPhone.setOnClickListener(listener);
                        holder.listingPhone.setVisibility(View.VISIBLE);
                        ((RelativeLayout) holder.listingPhone.getParent()).setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.listingAddress.
                            setVisibility(View.GONE);
                }

                // Shown only when the text is non-blank after trimming and is not the literal
                // "null".
                if (temp.getaditionalText() != null && temp.getaditionalText().trim().length() > 0 &&
                        temp.getaditionalText().equalsIgnoreCase("null") == false) {
                    holder.actional_text.
                            setText(temp.getaditionalText());
                    holder.actional_text.setVisibility(View.VISIBLE);

                } else {
                    holder.actional_text.
                            setVisibility(View.GONE);
                }

                // Slot 25 is the view whose background carries the item-dia colour or the
                // highlight colour.
                int itemDiaViewId = layoutSubViews[25];
                // Side images and the coloured background apply only to advertisers that have
                // item-dia. An empty URL hides that side's image.
                if (temp.isHasItemDia() && temp.isAdvertiser()) {
                    new ImageLoader(activity);
                    if (!temp.getItemDiaImageLeftUrl().equals("")) {
                        Glide.with(activity).load(temp.getItemDiaImageLeftUrl())
                                .into(holder.itemDiaImageLeft);
                        holder.itemDiaImageLeft.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemDiaImageLeft.setVisibility(View.GONE);
                    }

                    if (!temp.getItemDiaImageRightUrl().equals("")) {
                        Glide.with(activity).load(temp.getItemDiaImageRightUrl())
                                .into(holder.itemDiaImageRight);
                        holder.itemDiaImageRight.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemDiaImageRight.setVisibility(View.GONE);
                    }

                    // Only a colour containing "#" is parsed. Otherwise the item_diamont_yellow
                    // resource is used. Color.parseColor throws IllegalArgumentException on
                    // malformed input, and the outer catch receives it.
                    if (temp.getItemDiaColor() != null && !temp.getItemDiaColor().equalsIgnoreCase("")
                            && temp.getItemDiaColor().contains("#")) {
                        convertView.findViewById(itemDiaViewId).setBackgroundColor(Color.parseColor(temp.getItemDiaColor()));
                    } else {
                        convertView.findViewById(itemDiaViewId).
                                setBackgroundColor(activity.getResources().getColor(R.color.item_diamont_yellow));
                    }

                } else {
                    if (holder.itemDiaImageLeft != null && holder.itemDiaImageRight != null) {
                        holder.itemDiaImageLeft.setVisibility(View.GONE);
                        holder.itemDiaImageRight.setVisibility(View.GONE);
                        convertView.findViewById(itemDiaViewId).
                                setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        holder.itemDiaImageLeft.setVisibility(View.VISIBLE);
                        holder.itemDiaImageRight.setVisibility(View.VISIBLE);
                    }
                }


                // Runs after the item-dia block on the same view, so a highlighted colour decides
                // the final colour; without one an item-dia background is kept. A missing "#" is prepended, so "FFCC00" becomes
                // "#FFCC00". An unparseable value throws into the outer catch.
                if (temp != null && temp.getHighlightedColor() != null
                        && !temp.getHighlightedColor().equalsIgnoreCase("null")) {

                    convertView.findViewById(itemDiaViewId).setBackgroundColor(Color.parseColor(
                            (!temp.getHighlightedColor().contains("#") ?
                                    ("#" + temp.getHighlightedColor()) : temp.getHighlightedColor())));
                } else if (!(temp.isHasItemDia() && temp.isAdvertiser())) {
                    // With no highlight and no item-dia, the background is reset to white so a
                    // recycled row does not keep an earlier colour.
                    convertView.findViewById(itemDiaViewId).setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                // Comma decimals are accepted: "4,5" becomes 4.5. The listener is cast to
                // OnTouchListener, and any failure here, including a bad number or a failed cast,
                // lands in the inner catch and shows "0" reviews.
                if (temp.getRating() != null) {
                    try {
                        String rating = temp.getRating().trim();
                        rating = rating.replace(",", ".");
                        holder.listingRatingBar.
                                setRating(Float.parseFloat(rating));
                        holder.listingRatingBar.setTag("" + position);
                        holder.listingRatingBar.
                                setOnTouchListener((View.OnTouchListener) listener);

                        holder.listingReviewCount.
                                setText(temp.getReviewNum());
                    } catch (Exception e) {
                        holder.listingReviewCount.
                                setText("0");
                    }
                } else {
                    holder.listingReviewCount.
                            setText("0");
                }

                // Only a position beyond both mLastPosition and 1 animates. Recording the position
                // stops scrolling back from replaying the animation, and indexes 0 and 1 never
                // animate.
                if (position > mLastPosition && position > 1) {//initial apearing animation
                    ListingApearingAnimation asynTask;
                    asynTask = new ListingApearingAnimation();
                    asynTask.Animate(convertView);
                    mLastPosition = position;
                }

                // The ribbon is filled only when its image URL is non-empty. The years text comes
                // from getMemberSince.
                if (temp.isHasRibbon()) {

                    if (!temp.getUrlRibbonImage().equals("")) {

                        if (holder.ribbonMessage != null && holder.ribbonLogo != null) {
                            holder.ribbonYears.setText(temp.getMemberSince());
                            holder.ribbonMessage.setVisibility(View.VISIBLE);

                            Glide.with(activity).load(temp.getUrlRibbonImage())
                                    .into(holder.ribbonLogo);

                            holder.ribbonLogo.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    // Rows without a ribbon hide the message and logo, so a recycled row does not
                    // keep them.
                    if (holder.ribbonMessage != null && holder.ribbonLogo != null) {

                        holder.ribbonMessage.setVisibility(View.GONE);
                        holder.ribbonLogo.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
                // Error path: an existing view is left visible as partly bound. With no view, a
                // fresh row is inflated and set to GONE, so the ListView still receives a non-null
                // view.
                e.printStackTrace();
                if (convertView != null) {
                    convertView.setVisibility(View.VISIBLE);
                } else {
                    convertView = inflater.inflate(layout,
                            parent, false);
                    convertView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * After a removal, i is stepped back so the element that shifted into that index is checked
     * too. Example: [A, null, null, B] removes index 1, checks index 1 again, removes the second
     * null and ends as [A, B].
     */
    private void clean() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) == null) {
                    data.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Caches the row's child views once per inflation, so rebinding does not call findViewById
     * again. client points at the Client most recently bound to the row.
     */
    public static class ViewHolder {
        public Client client;
        public TextView listingPosition;
        public ImageView listingWeight;
        public TextView listingName;
        public TextView listingAddress;
        public TextView listingDistance;
        public TextView listingPhone;
        public TextView listingReviewCount;
        public RatingBar listingRatingBar;
        public LinearLayout sectionTitle;
        public ImageView itemDiaImageLeft, itemDiaImageRight;
        public TextView actional_text;
        //ribbons
        public TextView ribbonYears;
        public ImageView ribbonLogo;
        public TextView ribbonMessage;
    }

    /**
     * Its tag type marks a view as a banner row, and both getView branches check it to decide
     * whether a recycled view can be reused.
     */
    public static class WebViewHolder {
        public LinearLayout base;
    }
}
