/*
 * Builds a custom share chooser. It asks the PackageManager which activities accept an ACTION_SEND
 * of a given type, optionally narrows them to messaging and mail packages, and shows them in a
 * grid of at most two columns inside an AlertDialog. On a tap it builds and launches an explicit
 * send intent for the chosen activity. share() or shareWithImage() must run first, because they
 * fill plainTextActivities, htmlActivitiesPackages, mAdapter and mDialog, which onItemClick and
 * the inner ShareIntentAdapter read. The adapter renders the same list the click handler indexes
 * into, so a grid position maps directly to a ResolveInfo.
 */
package com.LorleMex.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorleMex.R;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the grid's click listener, so the picked position can be resolved against the same
 * adapter it created.
 */
public class ShareHelper implements AdapterView.OnItemClickListener {
	private ShareIntentAdapter mAdapter;
	/**
	 * Activities listed in the grid, in query order; rebuilt by each share call and read by the
	 * adapter by position.
	 */
	private List<ResolveInfo> plainTextActivities;
	/**
	 * Packages that also answered a text/html query; on click they get the HTML body and the
	 * attached image instead of plain text.
	 */
	private Set<String> htmlActivitiesPackages;
	private Activity mContext;
	private Dialog mDialog;
	private LayoutInflater mInflater;
	private String subject;
	private String textbody;
	private CharSequence htmlbody;
	private String twitterBody;
	/**
	 * Set only by shareWithImage and not reset elsewhere in this class, so once set every later
	 * pick on this instance tries to attach it as a JPEG.
	 */
	public Bitmap ExtraImage;
	private String facebookBody;
	/**
	 * When true, only packages whose lowercased name contains one of four messaging or mail
	 * substrings are offered.
	 */
	private boolean isPrivate;
	/**
	 * Taken from shareWithImage and used on click to write ExtraImage into MediaStore.
	 */
	private ContentResolver resolver;
	/**
	 * Source of the bitmap attached for HTML-capable targets; its drawable must be a
	 * BitmapDrawable to be used.
	 */
	private ImageView attachedImage;

	/**
	 * Same as the next constructor with isPrivate fixed to false, so every handler found by the
	 * query is offered.
	 */
	public ShareHelper(Activity context, String subject, String body,
			CharSequence htmlbody, String twitterBody, String facebookBody,
			ImageView attachedImage) {
		this.mContext = context;
		this.subject = subject;
		this.textbody = body;
		this.htmlbody = htmlbody;
		this.twitterBody = twitterBody;
		this.facebookBody = facebookBody;
		this.attachedImage = attachedImage;
		this.isPrivate = false;
	}

	public ShareHelper(Activity context, String subject, String body,
			CharSequence htmlbody, String twitterBody, String facebookBody,
			ImageView attachedImage, boolean isPrivate) {
		this.mContext = context;
		this.subject = subject;
		this.textbody = body;
		this.htmlbody = htmlbody;
		this.twitterBody = twitterBody;
		this.facebookBody = facebookBody;
		this.attachedImage = attachedImage;
		this.isPrivate = isPrivate;
	}

	/**
	 * Offers activities handling a text/plain ACTION_SEND, filtered when isPrivate, and shows the
	 * chooser dialog; when none match it only shows a toast.
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public void share() {
		mInflater = LayoutInflater.from(mContext);
		Intent paramIntent = new Intent("android.intent.action.SEND");
		paramIntent.setType("text/plain");
		if (this.mContext == null)
			return;
		PackageManager localPackageManager = this.mContext
				.getPackageManager();
		if (localPackageManager == null)
			return;
		List<ResolveInfo> getList = localPackageManager
				.queryIntentActivities(paramIntent, 0);
		// Rebuilt on each call so a second share does not append to the previous list.
		plainTextActivities = new ArrayList();
		for (ResolveInfo ri : getList) {
			if (ri == null || ri.activityInfo == null)
				continue;
			// Private shares are limited to messaging and mail apps
			if (isPrivate) {
				// Matching is a case-insensitive substring test on the package name; for example,
				// a package named com.example.mms passes the mms test.
				if (ri.activityInfo.packageName.toLowerCase().contains(
						"whatsapp")
						|| ri.activityInfo.packageName.toLowerCase().contains(
								"email")
						|| ri.activityInfo.packageName.toLowerCase().contains(
								"android.gm")
						|| ri.activityInfo.packageName.toLowerCase().contains(
								"mms")) {
					plainTextActivities.add(ri);
				}
			} else {
				plainTextActivities.add(ri);
			}
		}

		if (plainTextActivities.size() > 0) {
			// Second pass with the same intent retyped to text/html; its packages decide on click
			// who receives the HTML body. In the non-private case every HTML handler is recorded,
			// even one absent from the grid.
			htmlActivitiesPackages = new HashSet();
			paramIntent.setType("text/html");
			getList = localPackageManager.queryIntentActivities(paramIntent, 0);
			List<ResolveInfo> deepCopyPlainTextActivities = new ArrayList<ResolveInfo>(
					plainTextActivities);
			for (ResolveInfo ri : getList) {
				if (ri == null || ri.activityInfo == null)
					continue;
				if (isPrivate) {
					if (ri.activityInfo.packageName.toLowerCase().contains(
							"whatsapp")
							|| ri.activityInfo.packageName.toLowerCase()
									.contains("email")
							|| ri.activityInfo.packageName.toLowerCase()
									.contains("android.gm")
							|| ri.activityInfo.packageName.toLowerCase()
									.contains("mms")) {
						htmlActivitiesPackages
								.add(ri.activityInfo.packageName);
					} else {
						deepCopyPlainTextActivities.remove(ri);
					}
				} else {
					htmlActivitiesPackages.add(ri.activityInfo.packageName);
				}
			}
			// Created after both collections are ready, since the adapter reads
			// plainTextActivities directly.
			mAdapter = new ShareIntentAdapter();

			View view = mInflater.inflate(R.layout.dialog_share_us_chooser,null);
			if (view != null) {
				GridView gridView = (GridView) view.findViewById(R.id.resolver_grid);
				gridView.setAdapter(mAdapter);
				gridView.setOnItemClickListener(this);
				// At most two columns: one app gives one column, and five apps give two columns
				// with three rows.
				gridView.setNumColumns(Math.min(plainTextActivities.size(), 2));
			}

			AlertDialog.Builder builder = null;
			// The builder constructor that takes a theme exists only from API 11; older devices
			// use the default theme.
			if (Build.VERSION.SDK_INT >= 11) {
				builder = new AlertDialog.Builder(mContext, 5);
			} else {
				builder = new AlertDialog.Builder(mContext);
			}
			builder.setTitle(R.string.main_share_headertitle);
			builder.setView(view);
			this.mDialog = builder.create();
			mDialog.show();
		} else {
			Toast.makeText(mContext, "No social apps installed to share ChurchLink!", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Same flow as share(), but the grid lists activities that accept image/jpeg, and extraImage
	 * plus the resolver are kept for onItemClick to store and attach.
	 */
	public void shareWithImage(Bitmap extraImage,
			ContentResolver contentResolver) {
		mInflater = LayoutInflater.from(mContext);

		Intent paramIntent = new Intent("android.intent.action.SEND");
		paramIntent.setType("image/jpeg");
		if (this.mContext == null)
			return;
		PackageManager localPackageManager = this.mContext
				.getPackageManager();
		if (localPackageManager == null)
			return;
		// Created here before any query, unlike share(), so it exists even when the list ends up
		// empty.
		htmlActivitiesPackages = new HashSet();
		ExtraImage = extraImage;
		this.resolver = contentResolver;

		plainTextActivities = mContext.getPackageManager()
				.queryIntentActivities(paramIntent, 0);
		List<ResolveInfo> getList = localPackageManager
				.queryIntentActivities(paramIntent, 0);
		plainTextActivities = new ArrayList();
		for (ResolveInfo ri : getList) {
			if (ri == null || ri.activityInfo == null)
				continue;
			if (isPrivate) {
				if (ri.activityInfo.packageName.toLowerCase().contains(
						"whatsapp")
						|| ri.activityInfo.packageName.toLowerCase().contains(
								"email")
						|| ri.activityInfo.packageName.toLowerCase().contains(
								"android.gm")
						|| ri.activityInfo.packageName.toLowerCase().contains(
								"mms")) {
					plainTextActivities.add(ri);
				}
			} else {
				plainTextActivities.add(ri);
			}
		}
		// Unlike share(), there is no toast when nothing matched; the method returns without a
		// dialog.
		if (plainTextActivities.size() > 0) {
			paramIntent.setType("text/html");
			getList = localPackageManager.queryIntentActivities(paramIntent, 0);
			List<ResolveInfo> deepCopyPlainTextActivities = new ArrayList<ResolveInfo>(
					plainTextActivities);
			for (ResolveInfo ri : getList) {
				if (ri == null || ri.activityInfo == null)
					continue;
				if (isPrivate) {
					if (ri.activityInfo.packageName.toLowerCase().contains(
							"whatsapp")
							|| ri.activityInfo.packageName.toLowerCase()
									.contains("email")
							|| ri.activityInfo.packageName.toLowerCase()
									.contains("android.gm")
							|| ri.activityInfo.packageName.toLowerCase()
									.contains("mms")) {
						htmlActivitiesPackages
								.add(ri.activityInfo.packageName);
					} else {
						deepCopyPlainTextActivities.remove(ri);
					}
				} else {
					htmlActivitiesPackages.add(ri.activityInfo.packageName);
				}
			}
			mAdapter = new ShareIntentAdapter();

			View view = mInflater.inflate(R.layout.dialog_share_us_chooser,
					null);
			if (view != null) {
				GridView gridView = (GridView) view
						.findViewById(R.id.resolver_grid);
				gridView.setAdapter(mAdapter);
				gridView.setOnItemClickListener(this);
				gridView.setNumColumns(Math.min(plainTextActivities.size(), 2));
			}

			AlertDialog.Builder builder = null;
			if (Build.VERSION.SDK_INT >= 11) {
				builder = new AlertDialog.Builder(mContext, 5);
			} else {
				builder = new AlertDialog.Builder(mContext);
			}
			builder.setTitle(R.string.main_share_headertitle);
			builder.setView(view);
			this.mDialog = builder.create();
			mDialog.show();
		}

	}

	/**
	 * Builds an explicit SEND intent to the tapped activity, fills subject and title, picks body
	 * and type, records a statistic for recognised targets, starts the activity and closes the
	 * chooser.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		String str1 = "";
		// Positions come from the grid backed by mAdapter, so this index falls within
		// plainTextActivities.
		ResolveInfo localResolveInfo = this.mAdapter
				.getItem(position);
		Intent localIntent = new Intent("android.intent.action.SEND");
		if ((localResolveInfo == null) || (localResolveInfo.activityInfo == null))
			return;
		localIntent.setClassName(localResolveInfo.activityInfo.packageName,
				localResolveInfo.activityInfo.name);
		localIntent.setType("text/plain");
		
		localIntent.putExtra("android.intent.extra.TITLE", subject);
		localIntent.putExtra("android.intent.extra.SUBJECT", subject);
		// Set only by shareWithImage. While it is non-null, every pick from this helper shares a
		// JPEG stream when the image can be written, overriding the text/plain type set above.
		if (ExtraImage != null) {
			localIntent.setType("image/jpeg");
			Uri bmpUri = null;
			Bitmap bmp = ExtraImage;
			ContentValues values = new ContentValues();
			// Each pick inserts a new MediaStore row and writes the bitmap into it as JPEG at
			// quality 40.
			values.put(MediaStore.Images.Media.TITLE, "title");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			bmpUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try {
				OutputStream outstream;
				outstream = resolver.openOutputStream(bmpUri);
				bmp.compress(Bitmap.CompressFormat.JPEG, 40, outstream);
				outstream.close();
			} catch (Exception e) {
				System.err.println(e.toString());
				bmpUri = null;
				localIntent.setType("text/plain");
			}

			if (bmpUri != null)
				localIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		}
		// Order matters: the two social substrings are checked before the HTML set, so such a
		// package gets its own body even if it also handles text/html. These tests are
		// case-sensitive, unlike the filter in the share methods.
		if (localResolveInfo.activityInfo.packageName.contains("facebook")) {
			localIntent.putExtra("android.intent.extra.TEXT", facebookBody);
			str1 = "Share on Facebook";
		} else if (localResolveInfo.activityInfo.packageName
				.contains("twitter")) {
			localIntent.putExtra("android.intent.extra.TEXT", twitterBody);
			str1 = "Share on Twitter";
		} else if (this.htmlActivitiesPackages
				.contains(localResolveInfo.activityInfo.packageName)) {
			// Overrides any image/jpeg type set above; EXTRA_STREAM may then be replaced by the
			// attached image below.
			localIntent.setType("text/html");
			// htmlbody is cast to String, so this path expects a String rather than another
			// CharSequence.
			localIntent.putExtra("android.intent.extra.TEXT",
					Html.fromHtml((String) this.htmlbody));
			str1 = "Share by Email";

			try {

				if (this.attachedImage != null) {
					Drawable drawable = this.attachedImage.getDrawable();
					if (drawable != null) {
						// A drawable of another class throws ClassCastException here, which the
						// catch below absorbs, so the intent goes out without that attachment.
						Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
						if (bitmap != null) {

							String path = MediaStore.Images.Media.insertImage(
									this.mContext.getContentResolver(), bitmap,
									subject, null);
							Uri screenshotUri = Uri.parse(path);
							localIntent.putExtra(Intent.EXTRA_STREAM,
									screenshotUri);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Everything else, including a package matching mms, gets the plain body; only the mms
			// case is also labelled for statistics.
			if (localResolveInfo.activityInfo.packageName.contains("mms"))
				str1 = "SMS";
			localIntent.putExtra("android.intent.extra.TEXT", textbody);
		}
		// Only the three labelled targets reach Utils.saveStatistic; other apps are launched
		// without a call to it.
		if (!str1.equals("")) {
			Utils.saveStatistic(mContext, "", "", str1, "", "", "", "", "");

		}
		mContext.startActivity(localIntent);
		// mDialog was set by whichever share method built this grid, so it is non-null whenever a
		// click can arrive.
		this.mDialog.dismiss();
	}

	/**
	 * Feeds plainTextActivities to the grid; it reads the outer fields live, so it reflects the
	 * list from the most recent share call.
	 */
	public class ShareIntentAdapter extends BaseAdapter {
		public int getCount() {
			// Returns zero while no list exists, so the grid is empty before any share call.
			return plainTextActivities != null ? plainTextActivities.size()
					: 0;
		}

		public ResolveInfo getItem(int position) {
			return plainTextActivities.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup localViewGroup) {
			// Reuses a recycled cell when given one and rebinds it to the item at this position.
			if (view == null)
				view = mInflater.inflate(R.layout.griditem_share_us, localViewGroup,
						false);
			bindView(view,plainTextActivities.get(position));
			return view;
		}

		public final void bindView(View view, ResolveInfo paramResolveInfo) {
			TextView txt_title = (TextView) view
					.findViewById(android.R.id.text1);
			ImageView imgIcon = (ImageView) view.findViewById(android.R.id.icon);
			// On any missing piece it returns early, leaving the text and icon the view already
			// had.
			if ((paramResolveInfo == null)
					|| (paramResolveInfo.activityInfo == null)
					|| (paramResolveInfo.activityInfo.applicationInfo == null)
					|| (mContext == null)
					|| (mContext.getPackageManager() == null))
				return;
			// Label and icon come from the owning application, not the activity, so two activities
			// of one app look alike.
			CharSequence str = paramResolveInfo.activityInfo.applicationInfo
					.loadLabel(mContext.getPackageManager());
			if (str != null)
				txt_title.setText(str.toString());
			imgIcon.setImageDrawable(paramResolveInfo.activityInfo.applicationInfo
					.loadIcon(mContext.getPackageManager()));
		}
	}
}
