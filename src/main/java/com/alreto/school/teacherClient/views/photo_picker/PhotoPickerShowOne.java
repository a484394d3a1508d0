/*
 * Full-screen viewer for one image: Glide loads the Uri string from the "uri" extra into a
 * zoomable PhotoView, and the back icon closes the screen. The base toolbar is hidden, so the
 * layout's own back icon is the only header.
 */
package com.alreto.school.teacherClient.views.photo_picker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.views.photo_picker.zoom.PhotoView;

/**
 * 类说明：显示大图界面
 */
public class PhotoPickerShowOne extends BaseUiActivity{
	PhotoView photoView;
	ImageView titleBackIV;
	TextView titleNameTV;//标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_picker_showphoto);
		setmToolbarVisible(View.GONE);
		initView();
	}

	private void initView() {
		titleBackIV = (ImageView) findViewById(R.id.back);//返回键
		titleBackIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		photoView = (PhotoView) findViewById(R.id.photoView);
		Glide.with(PhotoPickerShowOne.this).load(getIntent().getStringExtra("uri")).into(photoView);

	}
}
