/*
 * Collects a handling method, a cost, a description and rectification photos, then submits them
 * with the patrol data held by the host activity. Tapping the method field opens CLFSActivity,
 * whose result is stored in clfsBean. Tapping the button runs Save, which checks the input,
 * uploads the image lists in a fixed order and then calls saveAndDeal. Selected photos live in the
 * static AlbumHelper.tempForZXCLSelectBitmap list, which the picker, the gallery and this fragment
 * all share.
 */
package com.alreto.school.teacherClient.ui.patrolentry;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgForZXCLGVAdapter;
import com.alreto.school.teacherClient.bean.CLFSBean;
import com.alreto.school.teacherClient.bean.PatrolSave;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerForZXCLActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.fragment.HomeSchoolFragment;
import com.alreto.school.teacherClient.ui.patrolmanager.CLFSActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PatrolManagerActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.CashierInputFilter;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.calnovo.baselibrary.weiget.MyGridView;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class CLFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView mBtn;
    String dealContent;
    String dealWayId;
    String dealWayName;
    String dealMoney;
    String dealPic;

    private TextView mClfs;
    private EditText mCsfy;
    private EditText mEdittext;
    private MyGridView mPhotoGridView;
    PatrolPropertyEntry mContext;

    private ImgForZXCLGVAdapter imgGVAdapter;
    /**
     * Rebuilt from the shared static selection on every Save, so it always mirrors what the grid
     * shows at submit time.
     */
    public ArrayList<String> ZGpathList = new ArrayList<>();//整改图片
    /**
     * Request code for the method picker, used both when launching it and when matching its
     * result.
     */
    public int CLFS = 503;
    CLFSBean.DataBean clfsBean;
    /**
     * Set during the upload chain and read by SaveAndDealObsever; it is reset to null on each
     * save, so a run with no patrol images sends getPicString(null).
     */
    PicBean partolPicBean;
    PicBean ZGPicBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a PatrolPropertyEntry, since its fields and methods supply the patrol
        // half of the request.
        mContext = (PatrolPropertyEntry) getActivity();
        View view = inflater.inflate(R.layout.fragment_cl, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        mCsfy = (EditText) view.findViewById(R.id.csfy);
        mClfs = (TextView) view.findViewById(R.id.clfs);
        mClfs.setOnClickListener(this);
        mEdittext = (EditText) view.findViewById(R.id.edittext);
        mPhotoGridView = (MyGridView) view.findViewById(R.id.photoGridView);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell size for four columns: screen width minus two 10dp margins and five 2dp gaps,
        // divided by 4, minus 1. At 1080px and density 3 this is (1080-60-30)/4-1 = 246 with
        // integer division.
        int wh = (dm.widthPixels - AppTools.dip2px(mContext, 10) * 2 - AppTools.dip2px(mContext, 2)
                * 5) / 4 - 1;
        imgGVAdapter = new ImgForZXCLGVAdapter(mContext, AlbumHelper.tempForZXCLSelectBitmap, true, true, wh);
        imgGVAdapter.setOnItemClickListener(new ImgForZXCLGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem item, int position) {
                // Opens the gallery only when there is at least one selected image to show.
                if (AlbumHelper.tempForZXCLSelectBitmap.size() > 0) {
                    Intent i = new Intent(mContext, GalleryActivity.class);
                    i.putExtra("ID", position);
                    startActivity(i);
                }
            }

            @Override
            public void onDeleteClick(ImageItem item, int position) {
                //移除AlbumHelper.tempForZXCLSelectBitmap中对应的图片
                AlbumHelper.tempForZXCLSelectBitmap.remove(item);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(mContext, PhotoPickerForZXCLActivity.class);
                // Request code 101 is not checked in onActivityResult, which refreshes the grid
                // after any returning activity.
                startActivityForResult(intent, 101);
            }
        });
        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);

        InputFilter[] filters = {new CashierInputFilter()};
        mCsfy.setFilters(filters);
        mBtn = (TextView) view.findViewById(R.id.btn);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                Save();
                break;
            case R.id.clfs:
                startActivityForResult(new Intent(mContext, CLFSActivity.class), CLFS);
                break;
        }
    }


    /**
     * Checks both fields before returning, so both toasts can appear at once. Only an exactly
     * empty cost fails, so whitespace passes.
     */
    public boolean judgeZGParams() {
        boolean b = true;
        if (clfsBean == null) {
            ToastHelper.showShortToast(mContext, "选择处理方式");
            b = false;
        }
        if (mCsfy.getText().toString().equals("")) {
            ToastHelper.showShortToast(mContext, "填写产生费用");
            b = false;
        }
        return b;

    }

    private void Save() {
        //先把需要上传的整改图片放入ZGpathList
        ZGpathList.clear();
        for (ImageItem l : AlbumHelper.tempForZXCLSelectBitmap) {
            ZGpathList.add(l.getImagePath());
        }

        // The host's own checks run first, and this fragment's checks run only if they pass.
        if (!mContext.judgeParams()) {
            return;
        }
        if (!judgeZGParams()) {
            return;
        }
        mContext.fillSaveParams();
        // Must follow judgeZGParams, because it dereferences clfsBean, which that check guarantees
        // is non-null.
        getZXCLParams();
        mContext.showProgressDialog("正在加载");
        partolPicBean = null;
        // Four branches, depending on which image lists are non-empty. Patrol images are always
        // uploaded before rectification images, so partolPicBean is set before saveAndDeal is
        // built.
        if (ZGpathList.size() > 0 && mContext.pathList.size() > 0) {//整改和巡查的图片都有
            //先上传巡查图片
            ServerApi.uploadFilesPath(mContext, mContext.pathList).flatMap(new Function<PicBean, Observable<PicBean>>() {

                @Override
                public Observable<PicBean> apply(PicBean picBean) throws Exception {

                    //再上传整改图片
                    partolPicBean = picBean;
                    // The second upload runs only after the first emits, so the two lists are sent
                    // one after the other rather than in parallel.
                    return ServerApi.uploadFilesPath(mContext, ZGpathList);
                }
            }).flatMap(new Function<PicBean, Observable<PatrolSave>>() {

                @Override
                public Observable<PatrolSave> apply(PicBean picBean) throws Exception {
                    // Here picBean is the rectification upload result, while the patrol result is
                    // read from partolPicBean.
                    return SaveAndDealObsever(picBean);
                }
            }).subscribe(getSavaAndDealSub());

        } else if (ZGpathList.size() <= 0 && mContext.pathList.size() > 0) {
            //只有巡查图片
            ServerApi.uploadFilesPath(mContext, mContext.pathList).flatMap(new Function<PicBean, Observable<PatrolSave>>() {
                @Override
                public Observable<PatrolSave> apply(PicBean picBean) throws Exception {
                    // Stored so SaveAndDealObsever can include the patrol pictures even though it
                    // is passed null for rectification pictures.
                    partolPicBean = picBean;
                    return SaveAndDealObsever(null);
                }
            }).subscribe(getSavaAndDealSub());


        } else if (ZGpathList.size() > 0 && mContext.pathList.size() <= 0) {
            //只有整改图片
            ServerApi.uploadFilesPath(mContext, ZGpathList).flatMap(new Function<PicBean, Observable<PatrolSave>>() {
                @Override
                public Observable<PatrolSave> apply(PicBean picBean) throws Exception {
                    // partolPicBean stays null from the reset above, so only rectification
                    // pictures are sent.
                    return SaveAndDealObsever(picBean);
                }
            }).subscribe(getSavaAndDealSub());
        } else {
            // No uploads are needed, so the save request is sent directly with both picture
            // strings built from null.
            SaveAndDealObsever(null).subscribe(getSavaAndDealSub());
        }


    }

    /**
     * Patrol pictures come from the field and rectification pictures from the parameter.
     * bluetoothStatus is turned into a string by concatenating it with an empty string.
     */
    private Observable<PatrolSave> SaveAndDealObsever(PicBean picBean) {
        return ServerApi.saveAndDeal(mContext.gridid, mContext.gridname,
                "0", mContext.finalLables, mContext.events,
                mContext.problemType, mContext.problemName,
                mContext.levelName, FormatePicList.getPicString(partolPicBean),
                mContext.remarkText, mContext.finalEmarkLable, dealContent,
                FormatePicList.getPicString(picBean), dealWayId, dealWayName, dealMoney, mContext.bluetoothStatus + "", mContext);
    }

    /**
     * Creates a new subscriber for each Save, shared by all four upload branches.
     */
    private BaseSubscriber getSavaAndDealSub() {
        return new BaseSubscriber<PatrolSave>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The progress dialog is closed on failure too, so the screen is not left blocked.
                mContext.dismissProgressDialog();
            }

            @Override
            public void onNext(PatrolSave data) {
                mContext.dismissProgressDialog();
                // On success the host returns result code 100 and finishes, PatrolManagerActivity
                // opens with the selected grid, and an analytics event is logged. On failure only
                // the server message is shown.
                if (data.isResult()) {
                    ToastHelper.showShortToast(mContext, data.getMsg());
                    Intent intent3 = new Intent(mContext, PatrolManagerActivity.class);
                    intent3.putExtra(HomeSchoolFragment.SELECTEDGRID, mContext.selectGrid);
                    mContext.setResult(100, new Intent());
                    mContext.finish();
                    mContext.startActivity(intent3);
                    MobclickAgent.onEvent(mContext, "dealReport");
                } else {
                    ToastHelper.showShortToast(mContext, data.getMsg());
                }
            }


        };


    }


    private void getZXCLParams() {
        dealContent = mEdittext.getText().toString();
        // Copies the chosen method's key and display name so they reach the request alongside the
        // description and cost.
        dealWayId = clfsBean.getKeyId();
        dealWayName = clfsBean.getKeyname();
        dealMoney = mCsfy.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for every returning activity, so images added in the picker or removed in the
        // gallery appear in the grid.
        imgGVAdapter.notifyDataSetChanged();
        // The method is accepted only when the result code equals PeopleListActivity.ResultOk; it
        // is read from the "date" extra and its name is shown in the field.
        if (requestCode == CLFS && PeopleListActivity.ResultOk == resultCode) {
            clfsBean = ((CLFSBean.DataBean) data.getSerializableExtra("date"));
            mClfs.setText(clfsBean.getKeyname());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view analytics, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("CLFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CLFragment");
    }
}
