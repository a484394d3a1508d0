/*
 * Shows one hidden-danger record. onCreate binds the views, and initData prepares two 4-column
 * picture grids and a non-cancelable progress dialog. It then asks ImpHiddenDangerDetail for the
 * record by risk id, taken from the "bean" extra or else from the "riskId" string extra. The
 * onSuccess callback stores the record in riskBean and date and fills the screen through setInfo,
 * while onFailed only closes the dialog. The btn button opens XiaoHaoActivity with the risk id and
 * record, and when that returns PeopleListActivity.ResultOk this screen closes too.
 */
package com.alreto.school.teacherClient.ui.hidedager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnovo.baselibrary.base.Init;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ClassSpacePicAdapter;
import com.alreto.school.teacherClient.bean.RiskInf;
import com.alreto.school.teacherClient.bean.RiskListBean;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.presenter.ImpHiddenDangerDetail;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.patrolmanager.PeopleListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HideDangerDetilesActivity extends BaseUiActivity implements Init, IAPI.HideDangerDetail {


    @BindView(R.id.back)ImageView back;
    @BindView(R.id.title)TextView title;
    @BindView(R.id.wxh)TextView wxh;
    @BindView(R.id.zxcl)TextView zxcl;
    @BindView(R.id.yhxh)TextView yhxh;
    @BindView(R.id.time)TextView time;
    @BindView(R.id.yhms)TextView yhms;
    @BindView(R.id.sbr)TextView sbr;
    @BindView(R.id.aqy)TextView aqy;
    @BindView(R.id.zgr)TextView zgr;
    @BindView(R.id.leader)TextView leader;
    @BindView(R.id.limittime)TextView limittime;
    @BindView(R.id.limitcontent)TextView limitcontent;
    @BindView(R.id.type)TextView type;
    @BindView(R.id.btn)Button btn;
    @BindView(R.id.deal_layout)LinearLayout deal_layout;
    @BindView(R.id.deal_recycle)RadioGroup rg;
    @BindView(R.id.photogridview1)RecyclerView gridView;
    @BindView(R.id.school)TextView school;
    @BindView(R.id.otherMethods)TextView otherMethods;

    @BindView(R.id.deal_time)TextView deal_time;
    @BindView(R.id.deal_content)TextView deal_content;
    @BindView(R.id.deal_pics)LinearLayout deal_pics;
    @BindView(R.id.linear_deal)LinearLayout linear_deal;
    @BindView(R.id.photogridview2)RecyclerView photogridview2;


    private ClassSpacePicAdapter adapter;
    private ClassSpacePicAdapter finisAdapter;
    /**
     * Set only from the "bean" extra; when it is null the screen was opened by risk id alone, and
     * setInfo then hides btn and skips the status section.
     */
    private RiskListBean.DataListBean bean;
    private ImpHiddenDangerDetail p;
    /**
     * date and riskBean hold the same object once onSuccess runs; riskBean stays null until then,
     * which keeps btn from doing anything.
     */
    private RiskInf.DataBean date;
    private RiskInf.DataBean riskBean;
    /**
     * Full picture addresses, built in setInfo as getFilePath() plus each comma-separated name;
     * the adapters read these lists in place, so they are filled and notified rather than
     * replaced.
     */
    private ArrayList<String> filesListPath = new ArrayList<>();
    private ArrayList<String> filesFinishListPath = new ArrayList<>();

    private ProgressDialog dialog;
    private String id="";

    /**
     * Request code for XiaoHaoActivity, matched again in onActivityResult.
     */
    public static int XIHUREQUEST = 0x3d9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_danger_detiles);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        // The adapters are given the lists themselves, so entries added later in setInfo appear
        // once notifyDataSetChanged is called.
        adapter = new ClassSpacePicAdapter(filesListPath,this);
        gridView.setLayoutManager(new GridLayoutManager(this,4));
        gridView.setAdapter(adapter);
        finisAdapter = new ClassSpacePicAdapter(filesFinishListPath,this);
        photogridview2.setLayoutManager(new GridLayoutManager(this,4));
        photogridview2.setAdapter(finisAdapter);


        dialog = new ProgressDialog(this);
        dialog.setMessage("获取信息中...");
        dialog.setCancelable(false);

        mToolbar.setVisibility(View.GONE);


        bean= (RiskListBean.DataListBean) getIntent().getSerializableExtra("bean");
        p = new ImpHiddenDangerDetail(this);
        // The dialog is shown before the id check and cannot be cancelled by the user, so it
        // closes only when onSuccess or onFailed runs.
        dialog.show();
        if (bean!=null){
            p.getHiddenDangerDetail(bean.getRiskId(),this);

            // bean is already known to be non-null here; a null or empty school name hides the
            // school view.
            if (bean!=null&&bean.getSchoolName()!=null&&!bean.getSchoolName().equals("")){
                school.setVisibility(View.VISIBLE);
                school.setText(bean.getSchoolName());
            }else {
                school.setVisibility(View.GONE);
            }

        }else {
            if (getIntent().getStringExtra("riskId")!=null&&!getIntent().getStringExtra("riskId").equals("")){
                p.getHiddenDangerDetail(getIntent().getStringExtra("riskId"),this);
            }
        }


    }

    @Override
    public void initListener() {
        back.setOnClickListener(v->{finish();});
        btn.setOnClickListener(v -> {
            // Taps do nothing until the detail has loaded (riskBean set), and only when the screen
            // came with a bean, since the risk id passed on is taken from bean.
            if (bean!=null&&riskBean!=null) {
                Intent intent = new Intent(mContext, XiaoHaoActivity.class);
                intent.putExtra("riskid", bean.getRiskId());
                intent.putExtra("riskBean", riskBean);
                startActivityForResult(intent, XIHUREQUEST);
            }
        });
    }

    @Override
    public void onSuccess(RiskInf.DataBean bean) {
        dialog.dismiss();
        riskBean = bean;
        date = bean;
        setInfo();
    }

    @Override
    public void onFailed(String tips) {
        dialog.dismiss();

    }
    /**
     * Reads everything from date, so it must run only after onSuccess has stored the record.
     */
    private void setInfo (){

        title.setText(date.getRiskTitle());
        // "1" selects the first label and any other non-null value the second; a null deal way
        // leaves zxcl as the layout set it.
        if (date.getDealWay()!=null) {
            if (date.getDealWay().equals("1")) {
                zxcl.setText("自行处理");
            }else {
                zxcl.setText("上报");
            }
        }
        // This is the field from the intent, not the loaded record, so screens opened by risk id
        // alone never show the button.
        if (bean!=null){
            if (date.getRiskStatus().equals("1")){    //已经消号了
                yhxh.setVisibility(View.VISIBLE);
                wxh.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);

                linear_deal.setVisibility(View.VISIBLE);

                deal_time.setText(date.getFinishTime()==null?"":date.getFinishTime());
                deal_content.setText(date.getFinishDetail()==null?"":date.getFinishDetail());

                if (date.getFinishPic()==null||date.getFinishPic().equals("")){
                    deal_pics.setVisibility(View.GONE);
                }else {
                    // Each name gets the same prefix: with getFilePath() "pics/" and
                    // getFinishPic() "a.jpg,b.jpg", the list gains "pics/a.jpg" and "pics/b.jpg".
                    String filePod[] = date.getFinishPic().split(",");
                    for (int i = 0;i<filePod.length;i++){
                        filesFinishListPath.add(date.getFilePath()+filePod[i]);
                    }
                    finisAdapter.notifyDataSetChanged();
                }


            }else {  //未消号
                yhxh.setVisibility(View.GONE);
                wxh.setVisibility(View.VISIBLE);
                // The button shows when the user's roles contain "3" or the lower-cased account
                // contains "pcr", but the account is checked only when the user and roles are
                // non-null. Otherwise it shows only to the user whose id equals the record's
                // getAddUserId().
                if (sharedHelper.getUser()!=null&&sharedHelper.getUser().getRoles()!=null
                        &&(sharedHelper.getUser().getRoles().contains("3")||sharedHelper.getAccount().toLowerCase().contains("pcr"))){
                    btn.setVisibility(View.VISIBLE);
                }else{
                    if (sharedHelper.getUserId()!=null&&sharedHelper.getUserId().equals(riskBean.getAddUserId())){
                        btn.setVisibility(View.VISIBLE);
                    }else{
                        btn.setVisibility(View.GONE);
                    }
                }
            }
        }else {
            btn.setVisibility(View.GONE);
        }
        // String concatenation turns a null getter into the text "null" here and in yhms.
        time.setText(date.getRiskAddDay()+" "+date.getRiskAddTime());
        yhms.setText(date.getFirstType()+"-"+date.getSecondType()+"\n"+"\n"+date.getRiskDetail());
        sbr.setText(date.getPcUser());
        aqy.setText(date.getAddUser());
        zgr.setText(date.getDealUser());
        leader.setText(date.getLeadUser());
        limittime.setText(date.getDealLimitTime());
        limitcontent.setText(date.getDealDetail());

        // Only levels "1" and "3" change the badge; any other level leaves type and deal_layout as
        // the layout set them.
        String level = date.getRiskLevel();
        if (level!=null&&level.equals("1")){

            type.setVisibility(View.VISIBLE);
            type.setText("一般");
            type.setBackgroundResource(R.drawable.line_green);
            type.setTextColor(Color.parseColor("#00C8B4"));
            deal_layout.setVisibility(View.GONE);

        }
        if (level!=null&&level.equals("3")){

            type.setVisibility(View.VISIBLE);
            type.setText("重大");
            type.setBackgroundResource(R.drawable.line_red);
            type.setTextColor(Color.parseColor("#D0021B"));

            deal_layout.setVisibility(View.VISIBLE);

            otherMethods.setText(date.getOthermeasure()==null ? "补充措施\n"+"\n"+"暂无" : "补充措施\n"+"\n"+date.getOthermeasure());

            List<String> list = new ArrayList<>();
            if (date.getMeasure()!=null&&!date.getMeasure().equals("")){
                try {
                    // getMeasure() must be a JSON array of objects with a "name" field; if parsing
                    // fails part way, the names read before the failure stay in the list.
                    JSONArray array = new JSONArray(date.getMeasure());
                    for (int i = 0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        list.add(object.getString("name"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Each measure becomes a checked, non-clickable box whose id is its index, so the
            // boxes only display the measures and cannot be changed.
            for (int i = 0; i < list.size(); i++) {
                CheckBox box = new CheckBox(this);
                box.setId(i);
                box.setButtonDrawable(R.drawable.hidden_danger_ck2);
                box.setTextSize(16);
                box.setText(" "+list.get(i));
                box.setChecked(true);
                box.setClickable(false);
                rg.addView(box);

                // Copies the group's own layout params for each box and adds 10-pixel top and
                // bottom margins.
                RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(rg.getLayoutParams());
                params1.setMargins(0, 10, 0,10);

                box.setLayoutParams(params1);
            }
        }

        // Built the same way as the finish pictures; for example "a.jpg,b.jpg" gives two grid
        // entries.
        if (date.getRiskPic()!=null&&!date.getRiskPic().equals("")){
            String filePod[] = date.getRiskPic().split(",");
            for (int i = 0;i<filePod.length;i++){
                filesListPath.add(date.getFilePath()+filePod[i]);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when XiaoHaoActivity reports PeopleListActivity.ResultOk; any
        // other result leaves it open.
        if (requestCode == XIHUREQUEST && resultCode == PeopleListActivity.ResultOk) {
            finish();
        }
    }
}
