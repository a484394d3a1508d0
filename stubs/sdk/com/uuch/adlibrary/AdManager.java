// Stand-in for the ad-dialog library: only the members this app calls. Shows the ad images (loaded with Glide) in a paged dialog with a close button; tapping an image calls the image click listener, as the library does.
package com.uuch.adlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.uuch.adlibrary.bean.AdInfo;

import java.util.List;

public class AdManager {

    // Animation type: the dialog slides in from the bottom.
    public static final int ANIM_DOWN_TO_UP = -11;

    private final Activity context;
    private final List<AdInfo> adInfoList;
    private OnImageClickListener onImageClickListener;
    private int padding = 44;
    private float widthPerHeight = 0.75f;

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    public AdManager(Activity context, List<AdInfo> adInfoList) {
        this.context = context;
        this.adInfoList = adInfoList;
    }

    public AdManager setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
        return this;
    }

    // Distance in dp between the ad and each side of the screen.
    public AdManager setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public AdManager setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    public void showAdDialog(int animType) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth - (int) (2 * padding * density);
        int height = (int) (width / widthPerHeight);

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adInfoList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final AdInfo info = adInfoList.get(position);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context).load(info.getActivityImg()).into(image);
                image.setOnClickListener(v -> {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(v, info);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        content.addView(pager, new LinearLayout.LayoutParams(width, height));

        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(Color.WHITE);
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                (int) (40 * density), (int) (40 * density));
        closeParams.topMargin = (int) (16 * density);
        content.addView(close, closeParams);

        root.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(root);
        dialog.show();

        // Only ANIM_DOWN_TO_UP animates in this stub, as a 300 ms slide up from below the screen.
        // Any other type shows the dialog without animation, whereas the library animates it in
        // from the side the type names.
        if (animType == ANIM_DOWN_TO_UP) {
            content.setTranslationY(context.getResources().getDisplayMetrics().heightPixels);
            content.animate().translationY(0).setDuration(300).start();
        }
    }
}
