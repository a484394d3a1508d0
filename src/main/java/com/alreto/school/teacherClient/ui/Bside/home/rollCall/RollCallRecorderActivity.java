/*
 * Shows one class's roll-call records as either an arrival list or a dismissal list and lets the
 * teacher filter them by status. The caller passes the class, the roll-call method, the list type,
 * the first filter and the time-period label as Intent extras through startActivity. onCreate
 * builds the views, makes a single request through ImpRollCallRecorder, and then wires the filter
 * clicks. onSuccess caches the response in tempBean, writes the per-status counts onto the filter
 * labels, hides any status with a zero count, and applies the starting filter. Each later filter
 * click only re-filters the cached records in getData, with no new request. An EventBus refresh
 * event repeats the request.
 */
package com.alreto.school.teacherClient.ui.Bside.home.rollCall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.RollCallRecorderAdapter;
import com.alreto.school.teacherClient.bean.RollCallRecorderBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpRollCallRecorder;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.wifi.EventBus_Event;
import com.alreto.school.teacherClient.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 点名记录
 */
public class RollCallRecorderActivity extends BaseUiActivity implements IAPI.RollCallRecorder, Init {


    /**
     * Blocking "loading" dialog. initData shows it before the first request, and both onSuccess
     * and onFailed dismiss it.
     */
    private ProgressDialog dialog;

    /**
     * Presenter that performs the network request and reports back through onSuccess or onFailed
     * on this activity.
     */
    private ImpRollCallRecorder p;
    /**
     * Rows currently on screen. The adapter is built with this list, and getData clears and
     * refills this same instance instead of replacing it, then notifies the adapter.
     */
    private List<RollCallRecorderBean.DataBean.RecordListBean> list = new ArrayList<>();

    private ImageView back;
    private TextView className;
    private TextView tip;                //目前时间段
    private TextView typeTip;
    private RecyclerView recyclerView;
    /**
     * Arrival filter buttons. Each LinearLayout frames one TextView label. The selected button
     * gets a green border and white text, and every other button in its row gets a gray border and
     * #333333 text.
     */
    private LinearLayout linear_all_sx;
    TextView all_sx;                 //全部(2)
    private LinearLayout linear_zc_sx;
    TextView zc_sx;                  //正常(1)
    private LinearLayout linear_cd_sx;
    TextView cd_sx;                  //迟到(3)
    private LinearLayout linear_qj_sx;
    TextView qj_sx;                  //请假(0)
    private LinearLayout linear_wcz_sx;
    TextView wcz_sx;                 //未处置(1)
    private LinearLayout linear_kk_sx;
    TextView kk_sx;                  //旷课(0)
    /**
     * Dismissal filter buttons, styled the same way as the arrival row. Only one of the two rows
     * is made visible, depending on the list type.
     */
    private LinearLayout linear_all_fx;
    TextView all_fx;                 //全部放学学生
    private LinearLayout linear_zc_fx;
    TextView zc_fx;                  //正常放学
    private LinearLayout linear_tcfx_fx;
    TextView tcfx_fx;                //推迟放学
    private FlexboxLayout linear_gotoschool;
    private LinearLayout linear_gohome;


    /**
     * Built in initData with the list type, so it is available before any data arrives.
     */
    private RollCallRecorderAdapter adapter;


    /**
     * Sent with every request, both the first one and each EventBus refresh.
     */
    private String classId;   //班级id


    /**
     * Values for the "type" extra. initData shows the arrival row only for TYPE_GO_TO_SCHOOL, and
     * any other value gets the dismissal row.
     */
    public static final String TYPE_GO_TO_SCHOOL = "gotoSchool";       //出勤记录
    public static final String TYPE_GO_HOME = "goHome";                //放学点名记录


    /**
     * UI filter codes. These are the values accepted by setDefault and passed to getData as
     * strings. They are not the server's status codes: getData translates them, so LATE (2)
     * matches records whose status is 3.
     */
    public static final int ALL = 0;
    public static final int NORMAL = 1;        //正常
    public static final int LATE = 2;          //迟到
    public static final int HOLIDAY = 3;       //请假
    public static final int UNDEALWITH = 4;    //未处置
    public static final int LATE_GO_HOME = 5;      // 推迟放学
    public static final int NOT_GO_TO_SCHOOL = 6; //不来学校



    /**
     * Last successful response, kept so that switching filters can re-filter locally. It stays
     * null until the first onSuccess, and while it is null getData does nothing.
     */
    private RollCallRecorderBean.DataBean tempBean;
    /**
     * Roll-call method, received as a string because startActivity appends "" to the int. It is
     * sent unchanged with every request.
     */
    private String index = "";
    /**
     * Filter code applied after each successful load. Clicks never change it, so after an EventBus
     * refresh the selection goes back to this starting filter.
     */
    private int defaultDtaPosition = 0;


    /**
     * @param context      上下文
     * @param classId      班级id
     * @param className    班级名称
     * @param index        点名方式
     * @param dataType     gotoSchool 出勤记录  goHome 放学点名记录
     * @param dataPosition 默认选中的筛选项
     * @param time         目前时间段
     */
    public static void startActivity(Context context, String classId, String className
            , int index, String dataType, int dataPosition, String time) {
        // Packs every argument into an extra read later in initData and onSuccess. The "type"
        // extra must not be null, because it is compared with equals in several places.
        Intent intent = new Intent(context, RollCallRecorderActivity.class);
        // The "学生" suffix is added here, so the header shows e.g. "三班学生" for a class name of "三班".
        intent.putExtra("className", className + "学生");
        intent.putExtra("classId", classId);
        // Stored as a String, e.g. 2 becomes "2", and read back with getStringExtra.
        intent.putExtra("index", index + "");
        intent.putExtra("type", dataType);
        intent.putExtra("dataPosition", dataPosition);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData uses the views found by initView, and the click listeners call
        // setDefault, which uses those same views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_recorder);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Only looks up the views and registers for events. Visibility and label text are set
        // later in initData and onSuccess.
        linear_gotoschool = findViewById(R.id.linear_gotoschool);
        linear_gohome = findViewById(R.id.linear_gohome);
        back = findViewById(R.id.back);
        className = findViewById(R.id.className);
        recyclerView = findViewById(R.id.recycle);
        tip = findViewById(R.id.tip);
        typeTip = findViewById(R.id.type);


        linear_all_sx = findViewById(R.id.linear_all_sx);
        all_sx = findViewById(R.id.all_sx);                 //全部(2)

        linear_zc_sx = findViewById(R.id.linear_zc_sx);
        zc_sx = findViewById(R.id.zc_sx);            //正常(1)

        linear_cd_sx = findViewById(R.id.linear_cd_sx);
        cd_sx = findViewById(R.id.cd_sx);            //迟到(3)

        linear_qj_sx = findViewById(R.id.linear_qj_sx);
        qj_sx = findViewById(R.id.qj_sx);            //请假(0)

        linear_wcz_sx = findViewById(R.id.linear_wcz_sx);
        wcz_sx = findViewById(R.id.wcz_sx);       //未处置(0)

        linear_kk_sx = findViewById(R.id.linear_kk_sx);
        kk_sx = findViewById(R.id.kk_sx);          //旷课(0)


        linear_all_fx = findViewById(R.id.linear_all_fx);
        all_fx = findViewById(R.id.all_fx);          //全部放学学生

        linear_zc_fx = findViewById(R.id.linear_zc_fx);
        zc_fx = findViewById(R.id.zc_fx);            //正常放学

        linear_tcfx_fx = findViewById(R.id.linear_tcfx_fx);
        tcfx_fx = findViewById(R.id.tcfx_fx);        //推迟放学

        // Registering is needed for refresh() to receive EventBus_Event posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

        // The dialog cannot be cancelled, so it stays up until onSuccess or onFailed dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("数据请求中...");
        p = new ImpRollCallRecorder(this);

        // mToolbar comes from BaseUiActivity. It is hidden because this layout has its own back
        // button and title.
        mToolbar.setVisibility(View.GONE);
        classId = getIntent().getStringExtra("classId");         //获取班级id
        index = getIntent().getStringExtra("index");
        // Defaults to 0 (ALL) when the caller set no position.
        defaultDtaPosition = getIntent().getIntExtra("dataPosition", 0);

        className.setText(getIntent().getStringExtra("className"));


        //筛选按钮
        String dataType = getIntent().getStringExtra("type");
        String time = getIntent().getStringExtra("time");
        // Both branches show the same time label. They differ only in which filter row becomes
        // visible and in the text and color of the type badge.
        if (dataType.equals(TYPE_GO_TO_SCHOOL)) {
            tip.setText("目前时间段：" + time);
            linear_gotoschool.setVisibility(View.VISIBLE);
            typeTip.setText("点名");
            typeTip.setBackgroundResource(R.drawable.selector_button_green_dianming);
        } else {
            tip.setText("目前时间段：" + time);
            linear_gohome.setVisibility(View.VISIBLE);
            typeTip.setText("放学点名");
            typeTip.setBackgroundResource(R.drawable.selector_button_orange_dianming);
        }
        // The adapter starts with an empty list. Rows appear only after onSuccess → setDefault →
        // getData fills it.
        adapter = new RollCallRecorderAdapter(list, dataType, this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The dialog is shown before the request, so the user cannot touch the filters until
        // onSuccess or onFailed closes it.
        dialog.show();
        // The second argument is always sent as an empty string from this screen.
        p.listAttendInfo(classId, "", index, this);
    }

    @Override
    public void initListener() {

        back.setOnClickListener(v -> finish());

        // Each filter click styles its own row and then calls setDefault with its filter code.
        // setDefault applies the same styling again and calls getData, which re-filters the cached
        // response without a network call.
        linear_all_sx.setOnClickListener(v -> {
            linear_all_sx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);


            all_sx.setTextColor(Color.WHITE);
            kk_sx.setTextColor(Color.parseColor("#333333"));
            zc_sx.setTextColor(Color.parseColor("#333333"));
            cd_sx.setTextColor(Color.parseColor("#333333"));
            qj_sx.setTextColor(Color.parseColor("#333333"));
            wcz_sx.setTextColor(Color.parseColor("#333333"));
            setDefault(0);
        });


        // 旷课 uses code 6 (NOT_GO_TO_SCHOOL), which getData turns into server status "4".
        linear_kk_sx.setOnClickListener(v -> {
            linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_kk_sx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);


            all_sx.setTextColor(Color.parseColor("#333333"));
            zc_sx.setTextColor(Color.parseColor("#333333"));
            cd_sx.setTextColor(Color.parseColor("#333333"));
            qj_sx.setTextColor(Color.parseColor("#333333"));
            kk_sx.setTextColor(Color.WHITE);
            wcz_sx.setTextColor(Color.parseColor("#333333"));
            setDefault(6);
        });


        linear_zc_sx.setOnClickListener(v -> {
            linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_zc_sx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);

            kk_sx.setTextColor(Color.parseColor("#333333"));
            all_sx.setTextColor(Color.parseColor("#333333"));
            zc_sx.setTextColor(Color.WHITE);
            cd_sx.setTextColor(Color.parseColor("#333333"));
            qj_sx.setTextColor(Color.parseColor("#333333"));
            wcz_sx.setTextColor(Color.parseColor("#333333"));
            setDefault(1);
        });


        // 迟到 uses code 2 (LATE). getData maps it to status "3", because the server numbers late as
        // 3.
        linear_cd_sx.setOnClickListener(v -> {
            linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_cd_sx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);

            kk_sx.setTextColor(Color.parseColor("#333333"));
            all_sx.setTextColor(Color.parseColor("#333333"));
            zc_sx.setTextColor(Color.parseColor("#333333"));
            cd_sx.setTextColor(Color.WHITE);
            qj_sx.setTextColor(Color.parseColor("#333333"));
            wcz_sx.setTextColor(Color.parseColor("#333333"));
            setDefault(2);
        });


        // 请假 uses code 3 (HOLIDAY). getData maps it to status "2".
        linear_qj_sx.setOnClickListener(v -> {
            linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_qj_sx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);

            kk_sx.setTextColor(Color.parseColor("#333333"));
            all_sx.setTextColor(Color.parseColor("#333333"));
            zc_sx.setTextColor(Color.parseColor("#333333"));
            cd_sx.setTextColor(Color.parseColor("#333333"));
            qj_sx.setTextColor(Color.WHITE);
            wcz_sx.setTextColor(Color.parseColor("#333333"));
            setDefault(3);
        });


        // 未处置 uses code 4 (UNDEALWITH). getData maps it to status "5".
        linear_wcz_sx.setOnClickListener(v -> {
            linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
            kk_sx.setTextColor(Color.parseColor("#333333"));
            all_sx.setTextColor(Color.parseColor("#333333"));
            zc_sx.setTextColor(Color.parseColor("#333333"));
            cd_sx.setTextColor(Color.parseColor("#333333"));
            qj_sx.setTextColor(Color.parseColor("#333333"));
            wcz_sx.setTextColor(Color.WHITE);
            setDefault(4);
        });


        // 全部 in the dismissal row shares code 0 with the arrival row. setDefault picks the correct
        // row from the "type" extra.
        linear_all_fx.setOnClickListener(v -> {
            linear_all_fx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_zc_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_tcfx_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
            all_fx.setTextColor(Color.WHITE);
            zc_fx.setTextColor(Color.parseColor("#333333"));
            tcfx_fx.setTextColor(Color.parseColor("#333333"));

            setDefault(0);
        });

        // 正常放学 shares code 1 with 正常. setDefault again picks the row from the "type" extra.
        linear_zc_fx.setOnClickListener(v -> {
            linear_all_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_zc_fx.setBackgroundResource(R.drawable.selector_button_green_border);
            linear_tcfx_fx.setBackgroundResource(R.drawable.selector_button_gray_border);

            all_fx.setTextColor(Color.parseColor("#333333"));
            zc_fx.setTextColor(Color.WHITE);
            tcfx_fx.setTextColor(Color.parseColor("#333333"));

            setDefault(1);
        });


        // 推迟放学 uses code 5 (LATE_GO_HOME), which getData maps to status "7".
        linear_tcfx_fx.setOnClickListener(v -> {
            linear_all_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_zc_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
            linear_tcfx_fx.setBackgroundResource(R.drawable.selector_button_green_border);

            all_fx.setTextColor(Color.parseColor("#333333"));
            zc_fx.setTextColor(Color.parseColor("#333333"));
            tcfx_fx.setTextColor(Color.WHITE);
            setDefault(5);
        });

    }

    /**
     * Highlights the button for a filter code and shows the matching records. Only ALL and NORMAL
     * check the list type, because both rows have those two buttons. The other codes style only
     * the row that owns them. A code outside 0–6 does nothing.
     */
    public void setDefault(int item) {
        switch (item) {
            case ALL:
                // The type extra is read again here instead of being cached, so this method needs
                // the launching Intent to still carry "type".
                if (getIntent().getStringExtra("type").equals(TYPE_GO_TO_SCHOOL)) {
                    //选择全部
                    linear_all_sx.setBackgroundResource(R.drawable.selector_button_green_border);
                    linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);


                    //筛选
                    all_sx.setTextColor(Color.WHITE);
                    zc_sx.setTextColor(Color.parseColor("#333333"));
                    cd_sx.setTextColor(Color.parseColor("#333333"));
                    qj_sx.setTextColor(Color.parseColor("#333333"));
                    kk_sx.setTextColor(Color.parseColor("#333333"));
                    wcz_sx.setTextColor(Color.parseColor("#333333"));
                    // Code 0 makes getData copy every cached record without comparing statuses.
                    getData(String.valueOf(0));
                } else {
                    //选择全部
                    linear_all_fx.setBackgroundResource(R.drawable.selector_button_green_border);
                    linear_zc_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_tcfx_fx.setBackgroundResource(R.drawable.selector_button_gray_border);


                    //放学类型
                    all_fx.setTextColor(Color.WHITE);
                    zc_fx.setTextColor(Color.parseColor("#333333"));
                    tcfx_fx.setTextColor(Color.parseColor("#333333"));
                    getData(String.valueOf(0));
                }

                break;
            case NORMAL:
                if (getIntent().getStringExtra("type").equals(TYPE_GO_TO_SCHOOL)) {
                    //选择正常
                    linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);

                    linear_zc_sx.setBackgroundResource(R.drawable.selector_button_green_border);
                    linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);

                    //筛选
                    all_sx.setTextColor(Color.parseColor("#333333"));
                    zc_sx.setTextColor(Color.WHITE);
                    cd_sx.setTextColor(Color.parseColor("#333333"));
                    qj_sx.setTextColor(Color.parseColor("#333333"));
                    kk_sx.setTextColor(Color.parseColor("#333333"));
                    wcz_sx.setTextColor(Color.parseColor("#333333"));

                    getData(String.valueOf(1));
                } else {
                    //选择正常放学
                    linear_all_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
                    linear_zc_fx.setBackgroundResource(R.drawable.selector_button_green_border);
                    linear_tcfx_fx.setBackgroundResource(R.drawable.selector_button_gray_border);

                    //放学类型
                    all_fx.setTextColor(Color.parseColor("#333333"));
                    zc_fx.setTextColor(Color.WHITE);
                    tcfx_fx.setTextColor(Color.parseColor("#333333"));

                    getData(String.valueOf(1));

                }
                break;
            // Only the arrival row has this button, so no type check is made here.
            case LATE:
                //选择迟到
                linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_cd_sx.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);

                //筛选
                all_sx.setTextColor(Color.parseColor("#333333"));
                zc_sx.setTextColor(Color.parseColor("#333333"));
                cd_sx.setTextColor(Color.WHITE);
                qj_sx.setTextColor(Color.parseColor("#333333"));
                kk_sx.setTextColor(Color.parseColor("#333333"));
                wcz_sx.setTextColor(Color.parseColor("#333333"));

                getData(String.valueOf(2));

                break;
            case HOLIDAY:   //请假

                linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_qj_sx.setBackgroundResource(R.drawable.selector_button_green_border);
                linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);

                //筛选
                all_sx.setTextColor(Color.parseColor("#333333"));
                zc_sx.setTextColor(Color.parseColor("#333333"));
                cd_sx.setTextColor(Color.parseColor("#333333"));
                qj_sx.setTextColor(Color.WHITE);
                kk_sx.setTextColor(Color.parseColor("#333333"));
                wcz_sx.setTextColor(Color.parseColor("#333333"));
                getData(String.valueOf(3));

                break;
            case UNDEALWITH:  //未处置
                linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_green_border);

                //筛选
                all_sx.setTextColor(Color.parseColor("#333333"));
                zc_sx.setTextColor(Color.parseColor("#333333"));
                cd_sx.setTextColor(Color.parseColor("#333333"));
                qj_sx.setTextColor(Color.parseColor("#333333"));
                kk_sx.setTextColor(Color.parseColor("#333333"));
                wcz_sx.setTextColor(Color.WHITE);
                getData(String.valueOf(4));

                break;
            // Only the dismissal row has this button, so this case styles just the three fx views.
            case LATE_GO_HOME:  //推迟放学
                linear_all_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_zc_fx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_tcfx_fx.setBackgroundResource(R.drawable.selector_button_green_border);

                //放学类型
                all_fx.setTextColor(Color.parseColor("#333333"));
                zc_fx.setTextColor(Color.parseColor("#333333"));
                tcfx_fx.setTextColor(Color.WHITE);

                getData(String.valueOf(5));

                break;

            // Code 6 is the 旷课 button. getData filters it as server status "4".
            case NOT_GO_TO_SCHOOL:  //旷课
                linear_all_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_zc_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_cd_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_qj_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_wcz_sx.setBackgroundResource(R.drawable.selector_button_gray_border);
                linear_kk_sx.setBackgroundResource(R.drawable.selector_button_green_border);

                //筛选
                all_sx.setTextColor(Color.parseColor("#333333"));
                zc_sx.setTextColor(Color.parseColor("#333333"));
                cd_sx.setTextColor(Color.parseColor("#333333"));
                qj_sx.setTextColor(Color.parseColor("#333333"));
                wcz_sx.setTextColor(Color.parseColor("#333333"));
                kk_sx.setTextColor(Color.WHITE);
                getData(String.valueOf(6));
                break;
        }
    }

    /**
     * Runs once for the first load and again for every EventBus refresh. It fills the filter
     * labels from the counts and then reapplies the starting filter.
     */
    @Override
    public void onSuccess(RollCallRecorderBean.DataBean recordList, String baseUrl) {
        // The dialog is dismissed on every response, including the refresh ones.
        dialog.dismiss();
        LogUtils.e("x", "===" + defaultDtaPosition + "---->>>>" + getIntent().getStringExtra("type"));


        // A null response leaves tempBean, the labels and the shown rows exactly as they were.
        if (recordList != null) {
            // The response is cached before the labels are set, because setDefault → getData below
            // reads tempBean.
            tempBean = recordList;
            //点名上学情况
            if (recordList.getAttendInfoCount() != null && getIntent().getStringExtra("type").equals("gotoSchool")) {
                RollCallRecorderBean.DataBean.AttendInfoCountBean attendInfoCount = recordList.getAttendInfoCount();

                // 全部 always shows its count, even when it is 0. Every other status is hidden when
                // its count is zero.
                all_sx.setText("全部(" + attendInfoCount.getAllcount() + ")");
                // Each status uses a pair of checks. A non-zero count shows the button with the
                // number, e.g. status1 = 5 gives "正常(5)". A zero count drops the number and hides
                // both the label and its frame.
                if (attendInfoCount.getStatus1() != 0) {
                    zc_sx.setText("正常(" + attendInfoCount.getStatus1() + ")");
                    linear_zc_sx.setVisibility(View.VISIBLE);
                    zc_sx.setVisibility(View.VISIBLE);
                }
                if (attendInfoCount.getStatus1() == 0) {
                    zc_sx.setText("正常");
                    linear_zc_sx.setVisibility(View.GONE);
                    zc_sx.setVisibility(View.GONE);
                }
                // The server's status3 is the late count, which matches the filter code LATE = 2
                // through getData's mapping.
                if (attendInfoCount.getStatus3() != 0) {
                    cd_sx.setText("迟到(" + attendInfoCount.getStatus3() + ")");
                    linear_cd_sx.setVisibility(View.VISIBLE);
                    cd_sx.setVisibility(View.VISIBLE);
                }
                if (attendInfoCount.getStatus3() == 0) {
                    cd_sx.setText("迟到");
                    cd_sx.setVisibility(View.GONE);
                    linear_cd_sx.setVisibility(View.GONE);
                }
                // The server's status2 is the leave count, which sits behind the 请假 button (code
                // 3).
                if (attendInfoCount.getStatus2() != 0) {
                    qj_sx.setText("请假(" + attendInfoCount.getStatus2() + ")");
                    linear_qj_sx.setVisibility(View.VISIBLE);
                    qj_sx.setVisibility(View.VISIBLE);
                }
                if (attendInfoCount.getStatus2() == 0) {
                    qj_sx.setText("请假");
                    qj_sx.setVisibility(View.GONE);
                    linear_qj_sx.setVisibility(View.GONE);
                }
                // The server's status5 feeds 未处置 (code 4).
                if (attendInfoCount.getStatus5() != 0) {
                    wcz_sx.setVisibility(View.VISIBLE);
                    linear_wcz_sx.setVisibility(View.VISIBLE);
                    wcz_sx.setText("未处置(" + attendInfoCount.getStatus5() + ")");
                }
                if (attendInfoCount.getStatus5() == 0) {
                    wcz_sx.setText("未处置");
                    wcz_sx.setVisibility(View.GONE);
                    linear_wcz_sx.setVisibility(View.GONE);
                }
                // The server's status4 feeds 旷课 (code 6).
                if (attendInfoCount.getStatus4() != 0) {
                    linear_kk_sx.setVisibility(View.VISIBLE);
                    kk_sx.setVisibility(View.VISIBLE);
                    kk_sx.setText("旷课(" + attendInfoCount.getStatus4() + ")");
                }
                if (attendInfoCount.getStatus4() == 0) {
                    kk_sx.setText("旷课");
                    kk_sx.setVisibility(View.GONE);
                    linear_kk_sx.setVisibility(View.GONE);
                }
                // The starting filter is applied here and not in initData, because getData needs
                // tempBean to be set. If the starting filter's button was just hidden for a zero
                // count, it is still styled and an empty list is shown.
                setDefault(defaultDtaPosition);
            }

            //点名放学
            if (recordList.getAttendInfoCount() != null && getIntent().getStringExtra("type").equals("goHome")) {

                RollCallRecorderBean.DataBean.AttendInfoCountBean attendInfoCount = recordList.getAttendInfoCount();

                // The total is always shown, e.g. allcount = 30 gives "全部放学学生(30)".
                all_fx.setText("全部放学学生" + "(" + attendInfoCount.getAllcount() + ")");
                // Besides the normal-dismissal button, this branch also shows or hides kk_sx from
                // the arathe arrival row, which is itself hidden on this screen.
                if (attendInfoCount.getStatus1() != 0) {
                    linear_zc_fx.setVisibility(View.VISIBLE);
                    zc_fx.setText("正常放学" + "(" + attendInfoCount.getStatus1() + ")");
                    kk_sx.setVisibility(View.VISIBLE);
                } else if (attendInfoCount.getStatus1() == 0) {
                    zc_fx.setText("正常放学");
                    kk_sx.setVisibility(View.GONE);
                    linear_zc_fx.setVisibility(View.GONE);
                }
                // A non-zero status7, e.g. 2, shows "推迟放学(2)". Zero hides the button.
                if (attendInfoCount.getStatus7() != 0) {
                    linear_tcfx_fx.setVisibility(View.VISIBLE);
                    tcfx_fx.setVisibility(View.VISIBLE);
                    tcfx_fx.setText("推迟放学" + "(" + attendInfoCount.getStatus7() + ")");
                }
                if (attendInfoCount.getStatus7() == 0) {
                    tcfx_fx.setText("推迟放学");
                    tcfx_fx.setVisibility(View.GONE);
                    linear_tcfx_fx.setVisibility(View.GONE);
                }
                // Runs the dismissal filter. A goHome screen is meant to start at position 0, 1 or
                // 5.
                setDefault(defaultDtaPosition);
            }

        }

    }

    /**
     * 根据页面的情况筛选出相应的类型
     *
     * @param type 0 全部 1正常 2迟到 3请假 4未处置 5推迟放学 6旷课
     */
    public void getData(String type) {

        // Filters the cached response into the shown list. It takes a UI filter code as a string
        // ("0"–"6"), translates it to the server's status code, and keeps records whose status,
        // turned into a string, equals that code.
        if (tempBean != null) {
            // When the fetched record list is null or empty, the shown list is cleared and the
            // adapter is notified, so no rows from an earlier response stay on screen.
            list.clear();
            if (tempBean.getRecordList() != null && tempBean.getRecordList().size() > 0) {
                // For "0" every record is copied in server order, without any status check.
                if (type.equals("0")) {
                    list.addAll(tempBean.getRecordList());
                } else {
                    //真实数据 1：正常 2：请假 3：迟到 4：旷课 5：未处置 7：推迟放学
                    switch (type) {
                        case "0":
                            type = "";
                            break;
                        case "1":
                            type = "1";
                            break;
                        case "2":
                            type = "3";
                            break;
                        case "3":
                            type = "2";
                            break;
                        case "4":
                            type = "5";
                            break;
                        case "5":
                            type = "7"; //推迟放学
                            break;
                        case "6":
                            type = "4"; //不来学校
                            break;
                    }
                    // Statuses are compared as strings via String.valueOf, so a status of 7
                    // matches the mapped "7".
                    for (int i = 0; i < tempBean.getRecordList().size(); i++) {
                        if (String.valueOf(tempBean.getRecordList().get(i).getStatus()).equals(type)) {
                            list.add(tempBean.getRecordList().get(i));
                        }
                    }
                }
            }
            // Notifies the adapter on every call, including when nothing matched, so an empty
            // filter clears the screen.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The server message is shown as it is. tempBean and the shown rows keep the last successful
     * data.
     */
    @Override
    public void onFailed(String errMsg) {
        dialog.dismiss();
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Delivered on the main thread, so the presenter call and the later UI updates start from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBus_Event event) {
        // Other event codes are ignored.
        if (event.getWhat() == EventBus_Event.REFRESH_ROLLCALL_SUM) {
            // Reloads without showing the progress dialog. The new counts and the starting filter
            // are applied again in onSuccess.
            p.listAttendInfo(classId, "", index, this);
        }
    }
}
