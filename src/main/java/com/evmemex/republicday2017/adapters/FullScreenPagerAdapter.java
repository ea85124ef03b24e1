/*
 * Supplies ViewPager pages, one for each image path in the list it is given, which it holds by
 * reference. instantiateItem inflates layout_fullscreen_image, passes the page's TouchImageView
 * and path to the g_2 call chain, adds the page to the pager and returns the page's root view as
 * its key. isViewFromObject and destroyItem both cast that key to RelativeLayout, so the layout
 * root must be a RelativeLayout. The page count follows the current size of the list.
 */
package com.evmemex.republicday2017.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.a.a.g_2;
import com.evmemex.republicday2017.R;
import com.evmemex.republicday2017.stickerview.TouchImageView;

import java.util.ArrayList;

public class FullScreenPagerAdapter extends PagerAdapter {

    private ArrayList<String> imagePaths;
    private Activity activity;
    private LayoutInflater inflater;

    // constructor
    public FullScreenPagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the very view it added.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imageView;


        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the next step adds the view to the pager itself.
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        imageView = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

        // The path at this position and the page's image view are passed through the g_2 call
        // chain.
        g_2.a(activity).a(imagePaths.get(position)).h().a(imageView);

        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

}
