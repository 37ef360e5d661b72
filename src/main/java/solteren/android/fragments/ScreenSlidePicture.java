/*
 * Shows one slider card for a GridItem: its image, name and description, with a tap on any of the
 * three handing the item to GenericTool.openAction. newInstance stores the item as a parcelable
 * argument. onCreateView reads it back and wires the click listeners, and onViewCreated loads the
 * icon with Glide and fills in the texts.
 */
package solteren.android.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.LorleMex.objects.GridItem;
import com.bumptech.glide.Glide;
import com.utilities.GenericTool;

import solteren.android.R;

public class ScreenSlidePicture extends Fragment implements View.OnClickListener {


    private ImageView mImageView;

    private GridItem item = null;
    private TextView title_below;
    private TextView description_below;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.csid_salud_card_layout, container, false);
        Bundle bd = getArguments();

        if( v != null){
            // The arguments bundle is read without a null check, so the fragment has to be built
            // through newInstance, which stores the item under this same key.
            item = (GridItem) bd.get("GridItem");
            mImageView = (ImageView)v.findViewById(R.id.cards_image);
            title_below = v.findViewById(R.id.title_below);
            description_below = v.findViewById(R.id.description_below);
            mImageView.setOnClickListener(this);
            title_below.setOnClickListener(this);
            description_below.setOnClickListener(this);
        }

            return v;
    }

    /**
     * This sets the picture directly, bypassing Glide, and works only after onCreateView has
     * assigned the view.
     */
    public void setImageBitmap(Bitmap bitmap){
        mImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState){

        if(view != null ){

            if(item != null && mImageView != null){
                // Glide loads the icon asynchronously into the card image, tied to the host
                // activity.
                Glide
                        .with(getActivity())
                        .load(item.getIcon())
                        .into(mImageView);

                // The image fills its RelativeLayout parent and is center-cropped, so a picture of
                // any shape fills the card and its overflowing edges are trimmed.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );

                mImageView.setLayoutParams(lp1);

                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                title_below.setText(item.getName());
                description_below.setText(item.getDescription());

            }

        }

        super.onViewCreated(view, savedInstanceState);
    }

    public static ScreenSlidePicture newInstance(GridItem gi) {

        Bundle bd = new Bundle();
        bd.putParcelable("GridItem", gi);

        ScreenSlidePicture f = new ScreenSlidePicture();
        f.setArguments(bd);

        return f;
    }


    @Override
    public void onClick(View view) {
        GenericTool gt = new GenericTool();
        // A tap on the image, the title or the description runs the same action for the item.
        gt.openAction(getActivity(), item);
    }
}
