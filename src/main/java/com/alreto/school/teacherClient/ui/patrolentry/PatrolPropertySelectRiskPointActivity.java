/*
 * Shows a grid's risk points as a checklist and submits a patrol record only after every item is
 * checked. The grid and risk list arrive as intent extras. A grid with a non-empty Bluetooth MAC
 * starts bluetoothStatus at 0, and an EventBus scan result containing that MAC raises it to 1.
 * Submitting joins the risk point uuids with commas and sends them with the grid and status
 * through ServerApi.save. On success or error the screen sets result 100, finishes, stops the
 * Bluetooth service if Bluetooth is enabled, and posts a grid task refresh.
 */
package com.alreto.school.teacherClient.ui.patrolentry;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.NothingRiskItemSelectAdapter;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.bean.PatrolSave;
import com.alreto.school.teacherClient.bean.RiskShowItemBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.service.BlueToothService;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatrolPropertySelectRiskPointActivity extends BaseUiActivity implements Init,
																					 NothingRiskItemSelectAdapter.OnItemClickListener {

	private TextView        back;
	private RecyclerView    recycle;
	private TextView        submitTv;
	private NothingRiskItemSelectAdapter adapter;
	private List<RiskShowItemBean.DataBean> riskList = new ArrayList<>();
	/**
	 * True only while every risk item is checked; the submit click is gated on it.
	 */
	boolean                 patrolPropertySelect     = false;
	ProgressDialog dialog;

	public GridBean.AreaListBean selectGrid;

	/**
	 * -1 means the grid has no MAC, 0 means a MAC is set but not yet seen in a scan, and 1 means
	 * it was seen. It is sent to the server as a string.
	 */
	public int bluetoothStatus = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_property_select_risk_point);

		// Paired with the unregister in onDestroy; the scan results arrive through this
		// subscription.
		EventBus.getDefault().register(this);

		mToolbar.setVisibility(View.GONE);

		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		back = findViewById(R.id.back);
		recycle = findViewById(R.id.recycle);
		submitTv = findViewById(R.id.submitTv);
	}

	@Override
	public void initData() {

		// The grid extra must be present, because its MAC is read on the very next line.
		selectGrid = (GridBean.AreaListBean) getIntent().getSerializableExtra("gridBean");
		if (selectGrid.getBluetoothMac() != null && !selectGrid.getBluetoothMac().equals("")) {
			bluetoothStatus = 0;
		} else {
			bluetoothStatus = -1;
		}

		dialog = new ProgressDialog(this);
		dialog.setMessage("提交数据中...");

		adapter = new NothingRiskItemSelectAdapter(riskList,this,this);
		recycle.setLayoutManager(new LinearLayoutManager(this));
		recycle.setAdapter(adapter);
		// Read as a raw list. A missing or empty list shows a dialog whose confirm button closes
		// the screen.
		List riskLists = (List) getIntent().getSerializableExtra("riskList");
		if (riskLists != null && riskLists.size() > 0) {
			riskList.addAll(riskLists);
			adapter.notifyDataSetChanged();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("未加载到风险点信息");
			builder.setPositiveButton("确认", (dialog1, which) -> {
				finish();
			});
			builder.show();
		}
	}

	@Override
	public void initListener() {
		back.setOnClickListener((v) -> {
			finish();
		});
		submitTv.setOnClickListener((v) -> {
			if (patrolPropertySelect) {

				if (selectGrid == null) {
					Toast.makeText(this,"加载页面失败，请您重试",Toast.LENGTH_SHORT).show();
					return;
				}

				dialog.show();
				// Builds a comma-separated uuid list with no trailing comma, e.g. a, b and c
				// become "a,b,c".
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < riskList.size(); i++) {
					if (i != riskList.size() - 1) {
						buffer.append(riskList.get(i).getUuid() + ",");
					} else {
						buffer.append(riskList.get(i).getUuid());
					}
				}

				ServerApi.save(selectGrid.getUuid(),
							   selectGrid.getGridName(),
							   "1",
							   "",
							   "",
							   "",
							   "",
							   "",
							   "",
							   "",
							   "",
							   buffer.toString().trim(),
							   "" + bluetoothStatus,
							   this)
						 .subscribe(new BaseSubscriber<PatrolSave>() {
							 @Override
							 public void onNext(PatrolSave s) {
								 dialog.dismiss();
								 // A false result only dismisses the dialog; the screen stays open
								 // and no message is shown.
								 if (!s.isResult()) {
									 return;
								 } else {
									 ToastHelper.showShortToast(mContext, s.getMsg());
									 // PatrolEntryActivity treats 100 as completion and finishes
									 // in turn.
									 setResult(100);
									 PatrolPropertySelectRiskPointActivity.this.finish();
									 if (BleManager.getInstance() != null) {
										 if (BleManager.getInstance()
													   .isBlueEnable()) {
											 BlueToothService.stopBlueToothService(
													 PatrolPropertySelectRiskPointActivity.this);
										 }
									 }
									 EventBus.getDefault()
											 .post(new EventBus_Event(EventBus_Event.REFRESH_GRIDTASK,""));
								 }
							 }

							 @Override
							 public void onError(Throwable throwable) {
								 super.onError(throwable);
								 // The error path finishes with the same result 100 as success, so
								 // the calling screens close either way.
								 setResult(100);
								 PatrolPropertySelectRiskPointActivity.this.finish();
								 if (BleManager.getInstance() != null) {
									 if (BleManager.getInstance()
												   .isBlueEnable()) {
										 BlueToothService.stopBlueToothService(
												 PatrolPropertySelectRiskPointActivity.this);
									 }
								 }
								 EventBus.getDefault()
										 .post(new EventBus_Event(EventBus_Event.REFRESH_GRIDTASK,""));
							 }
						 });
			} else {
				Toast.makeText(this, "请确认所有风险点安全", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	public void onItemClick(CheckBox checkBox, RiskShowItemBean.DataBean bean) {
		// bean.getIndex() must equal the item's position in riskList for the right entry to
		// toggle.
		riskList.get(bean.getIndex()).setChecked(!bean.isChecked());
		adapter.notifyDataSetChanged();

		//判断是否全部选中
		int status = 0;
		for (int i = 0; i < riskList.size(); i++) {
			if (riskList.get(i).isChecked())
				status += 1;
		}
		if (status == riskList.size()) {
			patrolPropertySelect = true;
			submitTv.setTextColor(Color.WHITE);
			submitTv.setBackgroundResource(R.drawable.selector_button_blue);
		} else {
			patrolPropertySelect = false;
			submitTv.setTextColor(Color.BLACK);
			submitTv.setBackgroundResource(R.drawable.selector_button_dark_gary);
		}

	}

	/**
	 * Delivered on the main thread. Only scan-list events are handled: each scanned MAC is
	 * lowercased and compared with the stored MAC as is, and the first match sets status 1 and
	 * stops. Nothing here lowers the status again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBusSubscribe(EventBus_Event event) {
		switch (event.getWhat()) {
		  case EventBus_Event.REQUEST_BLUETOOTH_LIST_DATA:
			List<BleDevice> listbs = (List<BleDevice>) event.getmObj();
			  if (listbs.size() >0){
			  	for (int i=0; i<listbs.size();i++){
			  		if (listbs.get(i).getMac().toLowerCase().equals(selectGrid.getBluetoothMac())){
			  			bluetoothStatus = 1;
						return;
					}
				}
			  }
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops events reaching a destroyed screen. Dismissing keeps a still-showing
		// progress dialog from outliving the activity.
		EventBus.getDefault().unregister(this);
		if (dialog != null){
			dialog.dismiss();
		}
	}
}
