/*
 * Shows one image inside the detail pager, with a position label such as 3 / 10. newInstance
 * stores the URL, position and total as string arguments, and onCreate reads them back.
 * onCreateView builds either a bare transparent view or the headed view with the label.
 * onActivityCreated borrows the host activity's image fetcher to load the picture, and onDestroy
 * cancels any load still tied to the view.
 */
package solteren.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.LorleMex.bitmaputils.ImageFetcher;
import com.LorleMex.bitmaputils.ImageWorker;
import com.LorleMex.bitmaputils.Utils;
import com.LorleMex.enums.GameMenuOptions;
import com.LorleMex.environment.Constants;

import solteren.android.ImageDetailActivity;
import solteren.android.R;

/**
 * This fragment will populate the children of the ViewPager from {@link ImageDetailActivity}.
 */
public class ImageDetailFragment extends Fragment {
    /**
     * Argument keys; the position and total are stored as strings and read back in onCreate.
     */
    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private static final String IMAGE_POSITION_EXTRA = "extra_image_position_data";
    private static final String IMAGE_SUM_EXTRA = "extra_image_sum_data";

    private int position;
    private String size;
    private String mImageUrl;

    private ImageView mImageView;
    private ImageFetcher mImageFetcher;

    /**
     * Factory method to generate a new instance of the fragment given an image number.
     *
     * @param imageUrl The image url to load
     * @return A new instance of ImageDetailFragment with imageNum extras
     */
    public static ImageDetailFragment newInstance(String imageUrl, int imagePosition, int imageSum) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        // Numbers are stored as text, so onCreate has to parse the position with Integer.parseInt,
        // while the total is shown exactly as stored.
        args.putString(IMAGE_POSITION_EXTRA, String.valueOf(imagePosition));
        args.putString(IMAGE_SUM_EXTRA, String.valueOf(imageSum));
        f.setArguments(args);
        return f;
    }

    /**
     * Empty constructor, required as per Fragment docs
     */
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get Image data and position
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA): null;
        // With no arguments, the position falls back to 0 and the total to "0", so the label would
        // read 1 / 0.
        position = getArguments() != null ? Integer.parseInt(getArguments().getString(IMAGE_POSITION_EXTRA)): 0;
        size = getArguments() != null ? getArguments().getString(IMAGE_SUM_EXTRA): "0";
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = v.findViewById(R.id.imageView);

        // A client-profile flag on the host's intent selects the bare presentation: a transparent
        // background, the game section header hidden and no position label.
        if (getActivity().getIntent().hasExtra(Constants.isClientProfileParam)) {
            v.findViewById(R.id.image_detail_framelayout).setBackgroundColor(
                    getActivity().getResources().getColor(R.color.md__transparent));
            v.findViewById(R.id.game_section_include).setVisibility(View.GONE);
        } else {
            TextView section_txt = v.findViewById(R.id.game_section_textView);
            section_txt.setText(GameMenuOptions.Fotos.toString());
            section_txt.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.games_fotos_header_icon), null, null, null);
            LinearLayout datalayout = v.findViewById(R.id.game_section_info_layout);
            datalayout.setVisibility(View.VISIBLE);
            TextView info_text = v.findViewById(R.id.game_section_info_textView);
            // The stored position counts from zero, so position 2 with a total of "10" reads 3 /
            // 10.
            info_text.setText(
                    String.valueOf(position + 1)
                            + " / "
                            + size
            );
        }


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The image is loaded only when the host is ImageDetailActivity, which owns the shared
        // fetcher; under any other host the view stays empty.
        if (ImageDetailActivity.class.isInstance(getActivity())) {
            mImageFetcher = ((ImageDetailActivity) getActivity()).getImageFetcher();
            mImageFetcher.loadImage(mImageUrl, mImageView);
        }

        // Pass clicks on the ImageView to the parent activity to handle
        if (View.OnClickListener.class.isInstance(getActivity()) && Utils.hasHoneycomb()) {
            // The host receives image taps only when it implements the listener and the Honeycomb
            // check passes.
            mImageView.setOnClickListener((View.OnClickListener) getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImageView != null) {
            // Cancel any pending image work
            ImageWorker.cancelWork(mImageView);
            // Clearing the drawable drops the view's reference to the bitmap once the fragment is
            // gone.
            mImageView.setImageDrawable(null);
        }
    }
}
