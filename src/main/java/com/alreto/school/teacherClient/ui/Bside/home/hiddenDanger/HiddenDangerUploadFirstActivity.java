/*
 * Collects the first half of a hidden-danger report: a title, a two-level danger type, a severity
 * level, a text description (typed or dictated by voice) and a set of photos, then validates them
 * and passes everything to HiddenDangerUploadSecondActivity in an Intent. The type choices arrive
 * asynchronously through onSuccess, which fills three parallel lists that the picker dialog reads
 * by index. Photos live in the static AlbumHelper.tempSelectBitmap list, which is shared with the
 * photo picker and gallery screens. When opened from a patrol record, the screen pre-fills the
 * title, content and photos, and forwards the patrol's picture and id fields.
 */
package com.alreto.school.teacherClient.ui.Bside.home.hiddenDanger;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calnovo.baselibrary.base.Init;
import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.app.MyApplication;
import com.alreto.school.teacherClient.bean.PatrolList;
import com.alreto.school.teacherClient.bean.RiskList;
import com.alreto.school.teacherClient.model.IAPI;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.presenter.ImpHiddenDanger;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.ui.Bside.H5.WebViewActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.utils.LogUtils;
import com.alreto.school.teacherClient.utils.SharedHelper;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.utils.XunFeiVoice;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own IAPI.HiddenDanger callback, so the presenter reports the type list back through
 * onSuccess and onFailed.
 */
public class HiddenDangerUploadFirstActivity extends BaseUiActivity implements Init, IAPI.HiddenDanger{

    @BindView(R.id.rg_lv)
    RadioGroup rg_lv;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.linear_type)
    FrameLayout linear_type;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.voice)
    LinearLayout voice;
    @BindView(R.id.imgs_recycle)
    MyGridView imgs_recycle;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.rgbtn_important)
    RadioButton rgbtn_important;
    @BindView(R.id.rgbtn_normal)
    RadioButton rgbtn_normal;

    private ImgGVAdapter adapter;

    private ImpHiddenDanger p;//隐患类型接口实体类
    /**
     * Keeps the raw type beans so that the selected positions can be mapped back to server IDs;
     * index i here matches index i in options1List and options2List.
     */
    List<RiskList.DataListBean>  optionsList = new ArrayList<>();//隐患类型集合
    List<String>  options1List = new ArrayList<>();//一级隐患类型集合

    /**
     * Holds one inner list per first-level entry, in the same order as options1List, as the
     * picker's two-level setPicker call requires.
     */
    List<List<String>>  options2List = new ArrayList<>();//二级隐患类型集合
    String typeFirstID,typeFirstName;//一级隐患类型 ID 和 标题
    String typeSecondID,typeSecondName;//二级隐患类型 ID 和 标题
    /**
     * Holds 1 while the normal radio button is checked and 3 for any other checked button; the
     * value is sent on as a string.
     */
    private int lvIndex = 1;//默认为一般
    /**
     * Static handle to the live screen; onDestroy clears it only if it still points at this
     * instance.
     */
    public static HiddenDangerUploadFirstActivity instance;

    /**
     * Is null unless the screen was started with a "dataBean" extra; every patrol pre-fill and
     * forwarding step checks it.
     */
    private PatrolList.DataBean patroData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_danger_upload);
        ButterKnife.bind(this);

        mToolbar.setVisibility(View.GONE);
        instance = this;
        initView();
        initData();
        initListener();
    }
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        patroData = (PatrolList.DataBean) getIntent().getSerializableExtra("dataBean");

        p = new ImpHiddenDanger(this);

        //设置文字下划线
        tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The result arrives later through onSuccess; until then the type lists are empty and
        // tapping the type row does nothing.
        p.getHiddenTypeList(this);





        //********集合栏*********
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the width left after margins into four equal columns; for example, at 1080 px
        // wide and a density of 3, (1080 − 30 − 6×5) / 4 = 255 px per cell.
        int GvWidth = (dm.widthPixels - AppTools.dip2px(this, 10) - AppTools.dip2px(this, 2) * 5) / 4;
        // The list is static and outlives this screen, so it is emptied first; otherwise photos
        // from an earlier report would appear in the grid.
        AlbumHelper.tempSelectBitmap.clear();
        adapter = new ImgGVAdapter(this , AlbumHelper.tempSelectBitmap,true, true, GvWidth);
        adapter.notifyDataSetChanged();
        imgs_recycle.setVerticalSpacing(3);
        imgs_recycle.setAdapter(adapter);

        if (patroData != null){


            LogUtils.e("x",patroData.toString());

            //图片集合
            if (patroData.getPicUrl() != null && !patroData.getPicUrl().equals("")){
                // The stored value is a comma-separated list of relative paths; each piece gets
                // the base URL as a prefix, so "a.jpg,b.jpg" becomes two items, and both the full
                // and thumbnail paths are set to the same address.
                String[] imgs = patroData.getPicUrl().split(",");
                for (int i = 0; i < imgs.length; i++){
                    ImageItem item = new ImageItem();
                    item.setImagePath(patroData.getBaserUrl()+imgs[i]);
                    item.setThumbnailPath(patroData.getBaserUrl()+imgs[i]);
                    AlbumHelper.tempSelectBitmap.add(item);

                }
                adapter.notifyDataSetChanged();
            }

            //获取从巡查传来的内容
            String fromPatrolText = "";
            if (getIntent().getStringExtra("gridType") != null){
                fromPatrolText = getIntent().getStringExtra("gridType");
            }
            title.setText(patroData.getGridName() == null ? "" : patroData.getGridName());
            // Joins the gridType extra and the label name with nothing between them; if either is
            // missing, an empty string is used in its place.
            content.setText(fromPatrolText + "" + (patroData.getLableName() == null ? "" : patroData.getLableName()));
        }
    }

    @Override
    public void initListener() {
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedHelper helper = new SharedHelper(getApplicationContext());
                Intent intent = new Intent(HiddenDangerUploadFirstActivity.this, WebViewActivity.class);
                // Debug builds use a fixed server, while release builds use a server address
                // stored per account and looked up with the current account.
                if (MyApplication.APP_DEBUG){
                    intent.putExtra("url", Urls.UPLOAD_SERVER_XYT + "bweb/HiddenDangerRule.html");
                }else {
                    intent.putExtra("url", helper.getSthInfo(helper.getAccount()) + "/bweb/HiddenDangerRule.html");
                }
                intent.putExtra("title", "隐患定级要求");
                intent.putExtra("top" , "none");
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RxPermissions rxPermissions = new RxPermissions(HiddenDangerUploadFirstActivity.this);
                // In rxpermissions2, request emits a single boolean that is true only when all
                // three permissions are granted; only then does voice input start, writing into
                // the content field.
                rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if(aBoolean){
                                new XunFeiVoice(HiddenDangerUploadFirstActivity.this , content).openVoice();
                            } else {
                                ToastHelper.showShortToast(HiddenDangerUploadFirstActivity.this , "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                            }
                        });

            }
        });

        rg_lv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rgbtn_normal){
                    lvIndex = 1;
                }else {
                    lvIndex = 3;
                }
            }
        });

        linear_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Guards the picker until onSuccess has filled both lists; after a failed load the
                // tap is ignored.
                if (options1List == null || options1List.size() <= 0){
                    return;
                }
                if (options2List == null || options2List.size() <= 0){
                    return;
                }
                //点击弹框选择隐患类型
                //条件选择器
                AppTools.hideInputWindow(HiddenDangerUploadFirstActivity.this);
                OptionsPickerView pvOptions = new OptionsPickerBuilder(HiddenDangerUploadFirstActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //记录选中的类型标题和 ID
                        typeFirstName = options1List.get(options1);
                        // The same options1 index selects the parent in all three lists, which is
                        // why they must stay aligned.
                        typeSecondName = options2List.get(options1).get(option2);
                        type.setText(typeFirstName+"---"+typeSecondName);

                        typeFirstID = optionsList.get(options1).getId();
                        List<RiskList.DataListBean.ChildBean> ChildBeans = optionsList.get(options1).getChild();
                        //在子条目中取出对应的 TypeSecondID
                        for (int i = 0; i< ChildBeans.size(); i++){
                            if (options2List.get(options1).get(option2).equals(ChildBeans.get(i).getText())){//找到对应的名称
                                typeSecondID = ChildBeans.get(i).getId();
                                break;
                            }
                        }
                    }
                }).build();

                pvOptions.setPicker(options1List, options2List);//二级选择器
                pvOptions.show();

            }
        });

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a running character count against 100; this code does not limit the length
                // itself.
                num.setText(s.length()+ "/100");
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //图片显示
        adapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(ImageItem item, int position) {
                if(AlbumHelper.tempSelectBitmap.size() > 0 ){
                    Intent intent = new Intent(HiddenDangerUploadFirstActivity.this, GalleryActivity.class);
                    intent.putExtra("ID",position);
                    startActivity(intent);
                }
            }
            @Override
            public void onDeleteClick(ImageItem item , int position) {
                // Removes the item from the shared list by identity or equality, then redraws the
                // grid.
                AlbumHelper.tempSelectBitmap.remove(item);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onAddClick() {
                if(AlbumHelper.tempSelectBitmap.size()==0){
                    Intent intent = new Intent(HiddenDangerUploadFirstActivity.this, PhotoPickerActivity.class);
                    // Request code 1 is not checked on return; onActivityResult refreshes the grid
                    // for any result.
                    startActivityForResult(intent, 1);
                }else{

                    Intent intent = new Intent(HiddenDangerUploadFirstActivity.this, PhotoPickerActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order and stop at the first failure, so only one toast
                // appears: title, then type IDs, then content, then emoji in the title, then emoji
                // in the content.
                if (TextUtils.isEmpty(title.getText().toString())){
                    Toast.makeText(HiddenDangerUploadFirstActivity.this,"请输入隐患标题",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both IDs are set only through the picker callback, so this check also catches a
                // user who has never opened the picker.
                if (typeFirstID == null || typeFirstID.equals("")){
                    Toast.makeText(HiddenDangerUploadFirstActivity.this,"请选择隐患类型",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (typeSecondID == null || typeSecondID.equals("")){
                    Toast.makeText(HiddenDangerUploadFirstActivity.this,"请选择隐患类型",Toast.LENGTH_SHORT).show();
                    return;
                }


                if (TextUtils.isEmpty(content.getText().toString())){
                    Toast.makeText(HiddenDangerUploadFirstActivity.this,"请输入隐患内容",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (APPUtil.containsEmoji(title.getText().toString())){
                    Toast.makeText(mContext,"您所输入的隐患标题中不能包含表情",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (APPUtil.containsEmoji(content.getText().toString())){
                    Toast.makeText(mContext,"您所输入的内容中不能包含表情",Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(HiddenDangerUploadFirstActivity.this , HiddenDangerUploadSecondActivity.class);
                intent.putExtra("title" , title.getText().toString());
                intent.putExtra("typeFirstID" , typeFirstID);
                intent.putExtra("typeSecondID" , typeSecondID);
                intent.putExtra("typeFirstName" , typeFirstName);
                intent.putExtra("typeSecondName" , typeSecondName);
                intent.putExtra("content" , content.getText().toString());
                // Sent as a string ("1" or "3"), not as an int extra, so the receiving screen must
                // read it with getStringExtra.
                intent.putExtra("lvIndex" , lvIndex+"");


                // Patrol data is forwarded as the raw comma-separated picture string and base URL,
                // not as the possibly edited photo list held in tempSelectBitmap.
                if (patroData != null){
                    intent.putExtra("picture" , patroData.getPicUrl());
                    intent.putExtra("baseUrl" , patroData.getBaserUrl());
                    intent.putExtra("patrolId" , patroData.getPatrolId());
                }
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against clearing a newer instance that may already have replaced this one in the
        // static field.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onSuccess(List<RiskList.DataListBean> list) {
        //获取列表成功后添加集合
        if (list != null && list.size() > 0){
            optionsList.addAll(list);
            for (int i = 0; i< list.size(); i++){
                options1List.add(list.get(i).getText());
                List<RiskList.DataListBean.ChildBean> ChildBeans = list.get(i).getChild();
                List<String> temp = new ArrayList<>();//二级选择数据集合
                // Assumes getChild() is non-null for every parent; each child's text becomes one
                // entry in that parent's second-level column.
                for (int a = 0; a < ChildBeans.size(); a++){
                    temp.add(ChildBeans.get(a).getText());
                }
                options2List.add(temp);

            }

        }
    }

    /**
     * Leaves the type lists empty, which keeps the type row inactive.
     */
    @Override
    public void onFailed(String tips) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The adapter was built over the shared tempSelectBitmap list, so refreshing after any
        // returned activity shows whatever the photo picker left in it, regardless of the request
        // or result code.
        adapter.notifyDataSetChanged();
    }


}
