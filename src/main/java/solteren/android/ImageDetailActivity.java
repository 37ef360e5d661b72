package solteren.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.LorleMex.bitmaputils.ImageCache;
import com.LorleMex.bitmaputils.ImageFetcher;
import com.LorleMex.bitmaputils.Utils;
import com.LorleMex.environment.Constants;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

import solteren.android.fragments.ImageDetailFragment;

/**
 * Full-screen pager over a list of image URLs passed in the intent, with one ImageDetailFragment
 * per URL.
 */
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final String IMAGE_CACHE_DIR = "images";
	public static final String EXTRA_IMAGE = "extra_image";
	private ArrayList<String> imageArray;
	private ImagePagerAdapter mAdapter;
	private ImageFetcher mImageFetcher;
	private ViewPager mPager;

	@SuppressLint("InlinedApi")
	@TargetApi(11)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both branches use the same layout; a "ClientProfile" extra only makes the clean header
		// visible.
		if (getIntent().hasExtra(Constants.isClientProfileParam)){
			setContentView(R.layout.image_detail_pager);
			View cleanheader = findViewById(R.id.clean_header_include);
			cleanheader.setVisibility(View.VISIBLE);
		} else {
			setContentView(R.layout.image_detail_pager);
		}
		// The adapter size below is read from this list, so the intent needs an "imageArray"
		// extra.
		if (getIntent().hasExtra("imageArray")){
			imageArray= getIntent().getExtras().getStringArrayList("imageArray");
		}

		// Fetch screen height and width, to use as our max size when loading images as this
		// activity runs full screen
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		final int height = displayMetrics.heightPixels;
		final int width = displayMetrics.widthPixels;

		// Half the longer screen side, e.g. 1080x1920 gives 960, is the image size handed to the
		// fetcher.
		final int longest = (height > width ? height : width) / 2;

		ImageCache.ImageCacheParams cacheParams =
				new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

		// The ImageFetcher takes care of loading images into our ImageView children asynchronously
		mImageFetcher = new ImageFetcher(this, longest);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		mImageFetcher.setImageFadeIn(false);

		// Set up ViewPager and backing adapter
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageArray.size());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setPageMargin((int) getResources().getDimension(R.dimen.image_detail_pager_margin));
		// Keeps two pages on each side of the current one alive, so nearby images are ready when
		// swiped to.
		mPager.setOffscreenPageLimit(2);

		// Set up activity to go full screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Enable some additional newer visibility and ActionBar features to create a more
		// immersive photo viewing experience
		if (Utils.hasHoneycomb()) { 
			// Dim the system UI.
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				// SYSTEM_UI_FLAG_LOW_PROFILE exists only from API 14, hence the version check.
				mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		}

		// -1 means no start position was given, so the pager stays on page 0. A given position
		// must be below the list size.
		int position=getIntent().getIntExtra(EXTRA_IMAGE, -1);
		if (position!=-1){
			mPager.setCurrentItem(position);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause: the flag is cleared again whenever the activity becomes visible.
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mImageFetcher.setExitTasksEarly(true);
		// The cache is flushed on every pause but closed only in onDestroy, so it stays usable
		// between pauses.
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
	}

	/**
	 * The main adapter that backs the ViewPager. A subclass of FragmentStatePagerAdapter as there
	 * could be a large number of items in the ViewPager and we don't want to retain them all in
	 * memory at once but create/destroy them on the fly.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private final int mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment gets its URL, its index and the total count.
			return ImageDetailFragment.newInstance(imageArray.get(position) ,position, imageArray.size());
		}
	}

	/**
	 * Toggles low profile mode on the pager.
	 */
	@SuppressLint("InlinedApi")
	@TargetApi(11)
	@Override
	public void onClick(View v) {
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			final int vis = mPager.getSystemUiVisibility();
			// Toggles between low profile and normal system UI on each click.
			if ((vis & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
				mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			} else {
				mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
		}
	}

	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	protected void loginOut() {
	}

	@Override
	protected void loginIn() {
	}

}
