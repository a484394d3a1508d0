/*
 * Lets a user reply to a homework item with text and optional images, then closes with result code
 * 100 once the server accepts the reply. The selected images live in the static list
 * AlbumHelper.tempSelectBitmap, which the grid adapter, the photo picker and the gallery screens
 * all read from. This screen clears that list on start and reloads the grid whenever a started
 * activity returns. On submit, the text is checked first, then any images are uploaded through
 * uploadFiles. Their returned paths are joined and passed to sendReply together with the "uuid"
 * extra from the launching intent.
 */
package com.alreto.school.teacherClient.ui.Bside.home.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovo.baselibrary.weiget.MyGridView;
import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ImgGVAdapter;
import com.alreto.school.teacherClient.bean.DataBean;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.APPUtil;
import com.alreto.school.teacherClient.utils.AppTools;
import com.alreto.school.teacherClient.views.photo_picker.GalleryActivity;
import com.alreto.school.teacherClient.views.photo_picker.PhotoPickerActivity;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public  class HomeWorkReplyActivity extends BaseUiActivity {

    private TextView reply,back;
    private MyGridView mPhotoGridView;
    private EditText content;
    private ImgGVAdapter imgGVAdapter;
    private ArrayList<String> filesListPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_reply);
        setTitle("作业回复");
        mToolbar.setVisibility(View.GONE);
        initView();
        setListener();
    }

    protected void initView() {
        // The selection list is static, so it is emptied here; otherwise images left over from an
        // earlier use of the picker would appear in this reply and be uploaded.
        AlbumHelper.tempSelectBitmap.clear();
        content =  findViewById(R.id.context);
        mPhotoGridView =  findViewById(R.id.photoGridView);
        reply=findViewById(R.id.ok);
        back=findViewById(R.id.back);
    }

    protected void setListener() {
        back.setOnClickListener(v-> finish());
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before the emoji check, so blank input gets only the "enter
                // content" toast.
                if (TextUtils.isEmpty(content.getText().toString())) {
                    Toast.makeText(HomeWorkReplyActivity.this, "请您输入内容", Toast.LENGTH_SHORT).show();
                } else if (APPUtil.containsEmoji(content.getText().toString())) {
                    Toast.makeText(HomeWorkReplyActivity.this, "输入内容中不能包含表情", Toast.LENGTH_SHORT).show();
                } else {
                    //有图片,先上传图片
                    filesListPath.clear();
                    // Rebuilt from the shared selection on every tap, after the clear above, so
                    // images removed with the delete button are not uploaded and a retry does not
                    // add the same paths twice.
                    for (ImageItem item : AlbumHelper.tempSelectBitmap) {
                        filesListPath.add(item.getImagePath());
                    }
                    if (filesListPath!=null&&filesListPath.size()>0){
                        uploadFiles(filesListPath);
                    }else {
                        showProgressDialog("请求中...");
                        sendReply(getIntent().getStringExtra("uuid"), content.getText().toString(), "");
                    }
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell width for four columns: the screen width minus 10dp and five 2dp gaps, divided by
        // 4. For example, on a 1080px screen where dip2px gives 30 for 10 and 6 for 2, the result
        // is (1080 − 30 − 30) / 4 = 255px.
        int width = (dm.widthPixels - AppTools.dip2px(HomeWorkReplyActivity.this, 10) - AppTools.dip2px(HomeWorkReplyActivity.this, 2) * 5) / 4;

        // The adapter is given the shared list itself, so additions from the picker and removals
        // below show up once notifyDataSetChanged is called.
        imgGVAdapter = new ImgGVAdapter(this, AlbumHelper.tempSelectBitmap,true,true,width);
        imgGVAdapter.notifyDataSetChanged();
        imgGVAdapter.setOnItemClickListener(new ImgGVAdapter.onItemClickListener() {
            @Override
            public void onImageClick(final ImageItem inner, final int position) {
                if (AlbumHelper.tempSelectBitmap.size() > 0) {
                    Intent intent = new Intent(HomeWorkReplyActivity.this, GalleryActivity.class);
                    // The tapped index goes to GalleryActivity under the "ID" extra.
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(final ImageItem inner, final int position) {
                // Removing from the shared list also drops the image from the next upload, because
                // the submit loop reads the same list.
                AlbumHelper.tempSelectBitmap.remove(inner);
                imgGVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                Intent intent = new Intent(HomeWorkReplyActivity.this, PhotoPickerActivity.class);
                // The picker writes its choices into the shared list. onActivityResult only
                // refreshes the grid and does not read the returned intent.
                startActivityForResult(intent,1);
            }
        });

        mPhotoGridView.setVerticalSpacing(3);
        mPhotoGridView.setAdapter(imgGVAdapter);
    }

    private void uploadFiles(List<String> ask4leavePics) {
        showProgressDialog("请求中...");
        // Accumulates server paths across onNext calls within one upload, so each emission sends a
        // reply containing every path received so far.
        List<String> imgFinishList = new ArrayList<>();
        ServerApi.uploadFilesPath(HomeWorkReplyActivity.this, ask4leavePics)
                .subscribe(new Observer<PicBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PicBean t) {
                        // An upload counts as successful only when the server flags success and
                        // returns at least one path. The progress dialog stays up because
                        // sendReply dismisses it.
                        if (t != null && t.isResult() && t.getPath().size() > 0) {
                            imgFinishList.addAll(t.getPath());
                            String picStr="";
                            if (imgFinishList.size()==1){
                                picStr=imgFinishList.get(0);
                            }else {
                                // Joins paths with commas and no trailing separator; for example,
                                // ["a","b","c"] becomes "a,b,c".
                                for (int i = 0; i < imgFinishList.size(); i++) {
                                    if (i != imgFinishList.size() - 1) {
                                        picStr = picStr + imgFinishList.get(i) + ",";
                                    } else {
                                        picStr = picStr + imgFinishList.get(i);
                                    }
                                }
                            }
                            // Spaces are stripped from the joined string before it is sent as the
                            // picture field.
                            sendReply(getIntent().getStringExtra("uuid"), content.getText().toString(), picStr.trim().replace(" ",""));

                        } else if (t != null && !t.isResult()) {
                            dismissProgressDialog();
                            Toast.makeText(HomeWorkReplyActivity.this, t.getTitle(), Toast.LENGTH_SHORT).show();
                        } else {
                            dismissProgressDialog();
                            Toast.makeText(HomeWorkReplyActivity.this, "提交信息失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Toast.makeText(HomeWorkReplyActivity.this, "提交信息失败，请您重新尝试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the reply. Every outcome dismisses the progress dialog, but only a successful result
     * closes the screen, so a failure leaves the text and images in place for another try.
     */
    private void sendReply(String uuid,String content,String pic){
        ServerApi.homeWorkSendReply(uuid,content,pic,this).subscribe(new Observer<DataBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DataBean replyBean) {
                dismissProgressDialog();
                if (replyBean!=null&&replyBean.isResult()){
                    Toast.makeText(HomeWorkReplyActivity.this,replyBean.getMsg(),Toast.LENGTH_SHORT).show();
                    hideSoftKeyBoard();
                    // Result code 100 tells the launching screen that the reply was accepted.
                    setResult(100);
                    finish();
                }else if (replyBean!=null&&!replyBean.isResult()){
                    Toast.makeText(HomeWorkReplyActivity.this,replyBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(HomeWorkReplyActivity.this,"请求失败请您重新尝试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(HomeWorkReplyActivity.this,"请求失败请您重新尝试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Refreshes for any request or result code, since the picker may have changed the
            // shared selection.
            imgGVAdapter.notifyDataSetChanged();
    }
}
