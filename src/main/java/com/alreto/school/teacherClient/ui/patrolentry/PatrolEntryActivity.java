/*
 * Lets the user pick an entry type (people or things) and a grid, then continues to the property
 * entry screen. onCreate reads the grid uuid and image paths from the launching intent, binds the
 * views and fetches the user's grid list. When the list arrives, it is shown as labels and any
 * grid matching the passed uuid is preselected. Picking a label stores that grid and shows its
 * details, and the start button forwards the type, images and grid to PatrolPropertyEntry. A
 * result code of 100 from that screen is passed back and this screen finishes too.
 */
package com.alreto.school.teacherClient.ui.patrolentry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.TaskGridAdapter;
import com.alreto.school.teacherClient.bean.GridBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.FastBlur;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.LabelsView;

import java.util.ArrayList;
import java.util.List;

public class PatrolEntryActivity extends BaseUiActivity implements View.OnClickListener, LabelsView.OnLabelSelectChangeListener {


    private TextView mWpsafe, mRysafe;
    /**
     * Extra keys under which the chosen type and grid are forwarded to PatrolPropertyEntry.
     */
    public static final String TYPE = "entrytype";
    public static final String SELECTEDGRID = "selectgrid";
    private TextView mBtnStart;
    /**
     * -1 means no type chosen yet, and the start button refuses to continue while it stays -1.
     */
    private int entryType = -1;
    private LabelsView mLabels;
    private TextView mShuxing, mWeizhi, mShuoming;
    private LinearLayout mGridLL;
    /**
     * Null while no label is selected; set and cleared only by onLabelSelectChange.
     */
    private GridBean.AreaListBean selectGrid;
    public static final int PEOPLETYPE = 1;
    public static final int THINGTYPE = 2;
    private LinearLayout totalLayout;
    /**
     * Uuid of the grid to preselect once the grid list has loaded.
     */
    private String griduuid = "";
    private ImageView mUpInage;
    /**
     * Tracks whether the label view is expanded; it starts false to match setShowLess(true) in
     * initView.
     */
    private Boolean showMore = false;
    /**
     * Extra key used when forwarding the image path list; the incoming list is read in onCreate
     * under a separate literal key.
     */
    public static final String FILELIST = "flielist";
    private ArrayList<String> filesListPath;

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static PatrolEntryActivity instance;

    private List<GridBean.AreaListBean> areaList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patrol_entry);
        instance = this;
        griduuid = getIntent().getStringExtra(TaskGridAdapter.gridUuid);
        // onWindowFocusChanged reads element 0 of this list, so the launcher must supply at least
        // one image path.
        filesListPath = getIntent().getStringArrayListExtra("filielist");
        initView();
        // 初始化导航栏
        initBackToolBar();
        setTitle("巡查录入");
        setCenterText("巡查录入");
        getGridList();
    }

    // 获取网格数据
    private void getGridList() {
        showProgressDialog("正在加载");
        ServerApi.getGridListByUserId("", this)
                 .subscribe(new BaseSubscriber<GridBean>() {

                     @Override
                     public void onError(Throwable throwable) {
                         super.onError(throwable);
                         dismissProgressDialog();
                     }

                     @Override
                     public void onNext(GridBean GridBeans) {
                         dismissProgressDialog();
                         // Replaces any earlier list; the label selection callback indexes into
                         // this same list by position.
                         areaList = GridBeans.getAreaList();
                         setLabelsAndSeleted();
                         // The expand arrow is shown only when there are more than 12 grids; with
                         // 12 or fewer it is hidden.
                         if (areaList.size() > 12) {
                             mUpInage.setVisibility(View.VISIBLE);
                         } else {
                             mUpInage.setVisibility(View.GONE);
                         }
                     }

                 });
    }

    /**
     * Rebinds the labels with grid names, then selects the index whose uuid equals griduuid. Each
     * match replaces the selection with that single index, so the last match wins. The expand
     * toggle calls this again after switching the label view's show-less mode.
     */
    public void setLabelsAndSeleted() {
        mLabels.setLabels(areaList, new LabelsView.LabelTextProvider<GridBean.AreaListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GridBean.AreaListBean data) {
                return data.getGridName();
            }
        });
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).getUuid().equals(griduuid))
                mLabels.setSelects(new int[] { i });
        }
    }


    private void initView() {
        mWpsafe = findViewById(R.id.wpsafe);
        mWpsafe.setOnClickListener(this);
        mRysafe = findViewById(R.id.rysafe);
        mRysafe.setOnClickListener(this);
        mBtnStart = findViewById(R.id.btn_start);
        mBtnStart.setOnClickListener(this);

        mLabels = findViewById(R.id.labels);
        mLabels.setOnLabelSelectChangeListener(this);
        mLabels.setShowLess(true);
        mShuxing = findViewById(R.id.shuxing);
        mWeizhi = findViewById(R.id.weizhi);
        mShuoming = findViewById(R.id.shuoming);
        mGridLL = findViewById(R.id.gridLL);
        totalLayout = findViewById(R.id.totalLayout);
        mUpInage = findViewById(R.id.upInage);
        mUpInage.setOnClickListener(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, both gain and loss, so the image is decoded and blurred
        // again each time.
        Bitmap bitmap = compressBitmap(filesListPath.get(0), 640, 480);
        blur(bitmap, totalLayout);
    }


    /**
     * Two-pass decode: the first pass reads only the image size, and the second decodes pixels
     * with a sample size chosen for the requested 640x480.
     */
    public static Bitmap compressBitmap(final String pathName, final int rqsW, final int rqsH) {
        BitmapFactory.Options options = getBitmapOptions(pathName);
        options.inSampleSize = caculateInSampleSize(options, rqsW, rqsH);
        return BitmapFactory.decodeFile(pathName, options);
    }

    public static BitmapFactory.Options getBitmapOptions(final String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight. Resetting it
        // afterwards makes the returned options perform a real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Both sizes are first put into (short side, long side) order, so a landscape request fits a
     * portrait photo the same way. Example: a 3000x4000 photo with a 640x480 request gives
     * round(4000/640)=6 and round(3000/480)=6, so the result is 6.
     */
    public static int caculateInSampleSize(final BitmapFactory.Options options, int rqsW, int rqsH) {
        int outH = options.outHeight;
        int outW = options.outWidth;
        if (outW > outH) {
            int temp = outH;
            outH = outW;
            outW = temp;
        }

        if (rqsW > rqsH) {
            int temp = rqsH;
            rqsH = rqsW;
            rqsW = temp;
        }

        int inSampleSize = 1;
        // A zero requested side, or an image already within both bounds, keeps the sample size at
        // 1.
        if (rqsW != 0 && rqsH != 0 && (outH > rqsH || outW > rqsW)) {
            final int halfH = Math.round(1f * outH / rqsH);
            final int halfW = Math.round(1f * outW / rqsW);
            // Each ratio is rounded, not floored, so 1.4 becomes 1 and 1.6 becomes 2; the smaller
            // factor is kept.
            inSampleSize = Math.min(halfH, halfW);
        }
        return inSampleSize;
    }


    /**
     * Draws the bitmap into an overlay one sixth its size, darkened by the color matrix, then
     * blurs it and uses the result as the view's background. Example: a 666x500 bitmap yields a
     * 111x83 overlay.
     */
    private void blur(Bitmap bkg, View view) {
        float radius = 13;
        float scaleFactor = 6;

        Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / scaleFactor), (int) (bkg.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas lets the full-size bitmap be drawn at 0,0 and land exactly inside the
        // small overlay.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        ColorMatrix cm = new ColorMatrix();
        // Scales red, green and blue by 0.7 and leaves alpha unchanged, so a channel value of 200
        // becomes 140.
        float[] array = {
                0.7f, 0, 0, 0, 0,
                0, 0.7f, 0, 0, 0,
                0, 0, 0.7f, 0, 0,
                0, 0, 0, 1, 0,};
        cm.set(array);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bkg, 0, 0, paint);

        // The blur runs on the downscaled overlay, which is 1/36 of the source's pixel count.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        Drawable drawable = new BitmapDrawable(getResources(), overlay);
        view.setBackground(drawable);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wpsafe:
                setTVSelecte(mWpsafe);
                entryType = THINGTYPE;
                break;
            case R.id.rysafe:
                setTVSelecte(mRysafe);
                entryType = PEOPLETYPE;
                break;
            case R.id.btn_start:
                // Validation runs in a fixed order: the type first, then the grid. The first one
                // missing shows its toast and stops.
                Intent intent = new Intent(mContext, PatrolPropertyEntry.class);
                if (entryType == -1) {
                    ToastHelper.showShortToast(mContext, "请选择录入类型");
                    return;
                }
                if (selectGrid == null) {
                    ToastHelper.showShortToast(mContext, "请选择网格");
                    return;
                }
                intent.putExtra(TYPE, entryType);
                intent.putStringArrayListExtra(FILELIST, filesListPath);
                intent.putExtra(SELECTEDGRID, selectGrid);
                // onActivityResult checks only the result code, not this request code.
                startActivityForResult(intent, 1204);
                break;
            case R.id.upInage:
                if (showMore) {

                    // Pivoting at the center makes the arrow flip in place: 180 degrees when
                    // expanded, 0 when collapsed.
                    mUpInage.setPivotX(mUpInage.getWidth() / 2);
                    mUpInage.setPivotY(mUpInage.getHeight() / 2);
                    mUpInage.setRotation(0);
                    mLabels.setShowLess(true);
                } else {
                    mUpInage.setPivotX(mUpInage.getWidth() / 2);
                    mUpInage.setPivotY(mUpInage.getHeight() / 2);
                    mUpInage.setRotation(180);
                    mLabels.setShowLess(false);

                }
                showMore = !showMore;
                // Labels are rebound after the mode change, and the preselection from griduuid is
                // applied again.
                setLabelsAndSeleted();
                break;
        }
    }

    /**
     * Keeps the two type buttons mutually exclusive in their selected state.
     */
    private void setTVSelecte(TextView tv) {
        mWpsafe.setSelected(false);
        mRysafe.setSelected(false);
        tv.setSelected(true);
    }

    @Override
    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
        if (isSelect) {
            selectGrid = areaList.get(position);
            mGridLL.setVisibility(View.VISIBLE);
            mShuoming.setText(selectGrid.getDemand());
            mShuxing.setText(selectGrid.getTypeName());
        } else {
            selectGrid = null;
            mGridLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the success code sent back by the next screen; passing it on and finishing closes
        // this step of the flow as well.
        if (resultCode == 100) {
            setResult(100, new Intent());
            finish();
        }
    }
}
