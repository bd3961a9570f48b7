/*
 * ViewPager adapter that makes one centre-cropped ImageView per model, loading its image with the
 * logo as placeholder. Each view is added to the container, and that view itself is the page's key
 * object.
 */
package com.zenvelio.livestream1.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.zenvelio.livestream1.ModelClass.DataModel;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter {
    private ArrayList<DataModel> imageModelArrayList;
    private Context context;

    public SlidingImageAdapter(Context context, ArrayList<DataModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public int getCount() {
        // Page count follows the list; the owner must call notifyDataSetChanged after changing it.
        return imageModelArrayList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(imageModelArrayList.get(position).getImage_drawable()).placeholder(R.drawable.logo).into(imageView);
        // The view is both added and returned. destroyItem removes the same object, and
        // isViewFromObject matches views by it.
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }
}
