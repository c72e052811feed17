/*
 * Shows the paths from "extra_photos" in a ViewPager, one ImageView per page, with Glide loading
 * each file as its page is created. The title shows the position as n/total; a page-change
 * listener updates it on each swipe, and it is set once by hand after the starting page is chosen.
 */
package com.renvora.zhaopianxuanze;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the pictures of "extra_photos" one per page, starting at "extra_current_item"; the title
 * says which one of how many.
 */
public class PhotoPreviewActivity extends AbstractCwdtActivity {
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        PrepareComponents();
        paths = getIntent().getStringArrayListExtra("extra_photos");
        // A missing extra becomes an empty list, so the pager simply has no pages.
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        int current = getIntent().getIntExtra("extra_current_item", 0);

        ViewPager pager = (ViewPager) findViewById(R.id.vp_photos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so the check is identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPreviewActivity.this);
                // Pages are built only as ViewPager asks for them; destroyItem takes out pages
                // that leave its range, so not every image is held at once.
                Glide.with(PhotoPreviewActivity.this).load(new File(paths.get(position))).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SetAppTitle((position + 1) + "/" + paths.size());
            }
        });
        // ViewPager keeps the requested page within range. The title is read back from
        // getCurrentItem because onPageSelected does not fire when the page stays at 0; starting
        // item 2 of 5 shows "3/5".
        pager.setCurrentItem(current);
        SetAppTitle((pager.getCurrentItem() + 1) + "/" + paths.size());
    }
}
