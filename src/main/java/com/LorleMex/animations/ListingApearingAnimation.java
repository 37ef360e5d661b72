/*
 * Plays the listing_animation resource on a view, used to animate list rows as they first appear.
 */
package com.LorleMex.animations;

import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.LorleMex.R;

/**
 * Animate the apearing of ListView items.
 */
public class ListingApearingAnimation {

    public void Animate(View view)
    {
        // Does nothing for a null view or on API levels below 14.
        if(view != null && Build.VERSION.SDK_INT >= 14)
        {
            android.view.animation.Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.listing_animation);
            view.startAnimation(animation);
        }

    }
}
