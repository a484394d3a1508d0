/*
 * Shows a swipeable row of full-screen guide images and then leads on to the login screen.
 * onCreate wires up the pager and the start button, then hands this activity to ImpGuide as the
 * IAPI.GuidePics listener. onSuccess stores the list and its type in fields, and installs an
 * adapter that reads both. The start button is visible only while the last page is selected.
 * Tapping it opens LoginActivity and finishes this screen, so Back does not return here.
 */
package com.alreto.school.teacherClient.ui.open;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpGuide;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能引导页: the guide pictures (from the server, or the bundled ones), then on to login.
 */
public class GuideActivity extends BaseUiActivity implements IAPI.GuidePics {

    private ViewPager pager;
    private Button start;
    /**
     * Holds image URL strings or drawable resource ids, as type says; the casts in instantiateItem
     * rely on every entry matching it.
     */
    private final List<Object> pics = new ArrayList<>();
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setmToolbarVisible(View.GONE);
        pager = findViewById(R.id.guide_pager);
        start = findViewById(R.id.guide_start);
        start.setOnClickListener(v -> {
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pictures the button shows only at position 2; the size is read on each
                // change, so a replaced list is picked up.
                start.setVisibility(position == pics.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        new ImpGuide(this).getGuidePics(this);
    }

    /** @param type 1: the entries are image URLs, 0: drawable ids */
    @Override
    public void onSuccess(List<Object> list, int type) {
        this.type = type;
        // Clearing first means a second callback replaces the pages instead of appending to them.
        pics.clear();
        pics.addAll(list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(GuideActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Reads the field assigned at the top of onSuccess, so type has to be set before
                // the adapter can create any page.
                if (GuideActivity.this.type == 1) {
                    Glide.with(GuideActivity.this).load((String) pics.get(position)).into(image);
                } else {
                    image.setImageResource((Integer) pics.get(position));
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // onPageSelected does not fire for the page shown at first, so the button state is set
        // here: with a single picture, page 0 is already the last and the button shows at once.
        start.setVisibility(pics.size() == 1 ? View.VISIBLE : View.GONE);
    }
}
