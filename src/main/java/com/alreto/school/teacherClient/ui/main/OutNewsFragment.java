/*
 * Inflates a fixed layout and tells the analytics SDK when this page starts and ends. It starts
 * when the fragment resumes and ends when it pauses, under the name "OutNewsFragment".
 */
package com.alreto.school.teacherClient.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.alreto.school.teacherClient.R;

public class OutNewsFragment extends Fragment {


	public OutNewsFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_out_news, container, false);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each time the page is visible counts as one page
		// view.
		MobclickAgent.onPageStart("OutNewsFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OutNewsFragment");
	}
	
	

}
