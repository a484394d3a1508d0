/*
 * Lists each safety position returned by ServerApi.getSafeRes as a group of an expandable list
 * whose children are that position's picture paths, and saves an edited picture set back through
 * ServerApi.saveSafeRes. initModle builds the group titles and child_text_array from the response
 * and hands them to ExpandableGridAdapter. Group clicks and the adapter's edit callback share the
 * toggle state in sign, so opening one group collapses the previous one. The static
 * AlbumHelper.tempSelectBitmap holds the images being edited for the group at currentPosition.
 * upLoadImg uploads new local images, joins the returned paths with the kept server paths and
 * saves them, and SaveResult writes the saved list back into child_text_array.
 */
package com.alreto.school.teacherClient.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.ExpandableGridAdapter;
import com.alreto.school.teacherClient.bean.PicBean;
import com.alreto.school.teacherClient.bean.SafeResBookget;
import com.alreto.school.teacherClient.bean.SaveRes;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.net.okhttp3.subscriber.BaseSubscriber;
import com.alreto.school.teacherClient.ui.BaseUiActivity;
import com.alreto.school.teacherClient.utils.FormatePicList;
import com.alreto.school.teacherClient.utils.ToastHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.AlbumHelper;
import com.alreto.school.teacherClient.views.photo_picker.util.ImageItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 安全责任书
 **/
public class SafeDutyActivity extends BaseUiActivity {

    private ExpandableListView expandableGridView;
    /**
     * Group titles, one position name per entry of positionList at the same index.
     */
    private List<String> list;
    /**
     * Per position, the relative picture paths split from getPics, or null when the position has
     * no pictures; index i matches positionList index i, and a successful save replaces the entry
     * at currentPosition.
     */
    List<List<String>> child_text_array;
    private List<SafeResBookget.DataBean> positionList;
    private ExpandableGridAdapter adapter;
    /**
     * Index of the group last clicked, edited or deleted; onActivityResult, upLoadImg, Save and
     * SaveResult all act on this position.
     */
    private int currentPosition;

    /**
     * Server prefix put in front of relative paths; upLoadImg treats an image path containing it
     * as already stored and any other path as a new file to upload.
     */
    private String basePath;
    /**
     * Index of the expanded group, or -1 when none is open.
     */
    private int sign = -1;
    /**
     * The comma-joined path string last passed to Save, read back by SaveResult after success to
     * rebuild that group's child list.
     */
    private String pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_duty);
        initView();
        initBackToolBar();
        setCenterText("安全责任书");
        initModle();
        setListener();
    }

    private void initView() {
        expandableGridView = (ExpandableListView) findViewById(R.id.list);
    }

    private void setListener() {
        expandableGridView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Resets the shared image selection and the adapter's delete marks so images
                // picked for another group are not carried into this one.
                currentPosition = groupPosition;
                AlbumHelper.tempSelectBitmap.clear();
                if (adapter != null) {
                    adapter.cleardelectList();
                }
                // Three cases: nothing open expands the group; the open group collapses and sign
                // returns to -1; another group collapses the old one first. With sign 2, clicking
                // 2 collapses it, and clicking 4 collapses 2, expands 4 and sets sign to 4.
                if (sign == -1) {
                    // 展开被选的group
                    expandableGridView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    expandableGridView.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                } else if (sign == groupPosition) {
                    expandableGridView.collapseGroup(sign);
                    sign = -1;
                } else {
                    expandableGridView.collapseGroup(sign);
                    // 展开被选的group
                    expandableGridView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    expandableGridView.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                }
                // Returning true consumes the click so the list's own expand/collapse does not
                // toggle the group a second time.
                return true;
            }
        });
    }

    private void initModle() {
        // The dialog is dismissed in both onNext and onError.
        showProgressDialog("正在加载...");
        ServerApi.getSafeRes(this).subscribe(new BaseSubscriber<SafeResBookget>() {
            @Override
            public void onNext(SafeResBookget value) {
                dismissProgressDialog();
                // When isResult is false nothing is built and adapter stays null, which is why the
                // group click listener checks adapter for null.
                if (value.isResult()) {
                    list = new ArrayList<String>();
                    positionList = value.getData();
                    if (positionList != null) {
                        child_text_array = new ArrayList<>();
                        for (int i = 0; i < positionList.size(); i++) {
                            list.add(positionList.get(i).getPosition_name());
                            if (positionList.get(i).getPics() != null) {
                                // Splits on commas and drops empty pieces, so "a.jpg,,b.jpg,"
                                // becomes [a.jpg, b.jpg].
                                String[] split = positionList.get(i).getPics().toString().split(",");
                                List<String> strings = new ArrayList<>();
                                for (int j = 0; j < split.length; j++) {
                                    if (!split[j].equals("")) {
                                        strings.add(split[j]);
                                    }
                                }
                                // Added at index i so child_text_array stays aligned with
                                // positionList and list.
                                child_text_array.add(i, strings);
                            } else {
                                // Null marks a position without pictures; the loop in
                                // onActivityResult stops at once on null.
                                child_text_array.add(i, null);
                            }
                        }
                        basePath = value.getBASE_FILE_URL();
                        adapter = new ExpandableGridAdapter(SafeDutyActivity.this, list, child_text_array, basePath);
                        adapter.setOnItemClickListener(new ExpandableGridAdapter.onGroupItemClickListener() {
                            @Override
                            public void onEditClick(int position, boolean isExpandable) {
                                // Calls flagged isExpandable are ignored; otherwise the group is
                                // toggled the same way as a direct group click.
                                if (isExpandable) {
                                    return;
                                }
                                adapter.cleardelectList();
                                currentPosition = position;
                                AlbumHelper.tempSelectBitmap.clear();
                                if (sign == -1) {
                                    // 展开被选的group
                                    expandableGridView.expandGroup(position);
                                    // 设置被选中的group置于顶端
                                    expandableGridView.setSelectedGroup(position);
                                    sign = position;
                                } else if (sign == position) {
                                    expandableGridView.collapseGroup(sign);
                                    sign = -1;
                                } else {
                                    expandableGridView.collapseGroup(sign);
                                    // 展开被选的group
                                    expandableGridView.expandGroup(position);
                                    // 设置被选中的group置于顶端
                                    expandableGridView.setSelectedGroup(position);
                                    sign = position;
                                }
                            }

                            @Override
                            public void onDelectClick(int position, boolean isExpandable) {
                                // Saves this position's current selection at once; upLoadImg
                                // removes the indices the adapter has marked.
                                currentPosition = position;
                                upLoadImg();
                            }
                        });
                        expandableGridView.setAdapter(adapter);
                    } else {
                        // A null data list means the user has no positions, so no adapter is set.
                        ToastHelper.showShortToast(getApplicationContext(), "您暂时还没有岗位哦！请先分配岗位才能设置责任书！");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 saves the current selection; any other result rebuilds tempSelectBitmap
        // from the saved pictures of currentPosition, discarding unsaved picks.
        if (resultCode == 1) {
            if (resultCode == 1) {
                upLoadImg();
            }
        } else {
            AlbumHelper.tempSelectBitmap.clear();
            List<String> strings = child_text_array.get(currentPosition);
            for (int i = 0; strings != null && i < strings.size(); i++) {
                ImageItem imageItem = new ImageItem();
                // Prefixing basePath is what lets upLoadImg later recognise these images as
                // already stored.
                imageItem.setImagePath(basePath + strings.get(i));
                AlbumHelper.tempSelectBitmap.add(imageItem);
            }

        }
    }


    private void upLoadImg() {
        showProgressDialog("正在上传");
        // Count before removals; compared at the end with the remaining size to tell whether
        // anything was deleted.
        int num = AlbumHelper.tempSelectBitmap.size();
        final List<Integer> delectlist = adapter.getdelectList();
        // Sorted ascending and removed from the highest index down, so earlier removals do not
        // shift indices still to be removed; marks [1, 3] remove 3 first, then 1.
        Collections.sort(delectlist);
        if (delectlist != null || delectlist.size() > 0) {
            for (int i = delectlist.size() - 1; i >= 0; i--) {
                int index = delectlist.get(i);
                AlbumHelper.tempSelectBitmap.remove(AlbumHelper.tempSelectBitmap.get(index));
            }
        }
        final List<String> paths = new ArrayList<>();
        StringBuffer oldPath = new StringBuffer();
        // With basePath "B/", items "B/x.jpg" and "/sd/y.jpg" give oldPath "x.jpg," and paths
        // ["/sd/y.jpg"].
        for (ImageItem item : AlbumHelper.tempSelectBitmap) {
            if (item.getImagePath().contains(basePath)) {
                oldPath.append(item.getImagePath().replaceAll(basePath, ""));
                oldPath.append(",");
            } else {
                paths.add(item.getImagePath());
            }
        }
        final String oldPathresult = oldPath.toString();
        // No new files and no removals means nothing changed, so no request is made.
        if (paths.size() <= 0 && num <= AlbumHelper.tempSelectBitmap.size()) {
            dismissProgressDialog();
        } else {
            if (paths.size() > 0) {
                // New files are uploaded first, then flatMap saves the kept paths followed by the
                // uploaded ones; "x.jpg," + ',' + "n.jpg" gives "x.jpg,,n.jpg", whose empty piece
                // SaveResult drops when splitting.
                ServerApi.uploadFilesPath(SafeDutyActivity.this, paths).flatMap(new Function<PicBean, Observable<SaveRes>>() {
                    @Override
                    public Observable<SaveRes> apply(PicBean picBean) throws Exception {
                        String result;
                        if (oldPathresult.equals("")) {
                            result = FormatePicList.getPicString(picBean);
                        } else {
                            result = oldPathresult + ',' + FormatePicList.getPicString(picBean);
                        }
                        return Save(result);
                    }
                }).subscribe(SaveResult());
            } else {
                // Only removals happened, so just the kept paths are saved, an empty string when
                // every image was removed.
                Save(oldPath.toString()).subscribe(SaveResult());
            }
        }
    }

    private Observable<SaveRes> Save(String result) {
        // Recorded before the request so SaveResult can rebuild the child list from exactly what
        // was sent.
        pics = result;
        // A null profile uuid is sent as an empty string.
        return ServerApi.saveSafeRes(positionList.get(currentPosition).getPosition_uuid(),
                positionList.get(currentPosition).getProfileUuid() == null ? "" : positionList.get(currentPosition).getProfileUuid(), result, SafeDutyActivity.this);
    }


    /**
     * One observer type serves both the upload-then-save chain and the direct save.
     */
    private Observer<SaveRes> SaveResult() {
        return new BaseSubscriber<SaveRes>() {
            @Override
            public void onNext(SaveRes value) {
                dismissProgressDialog();
                // Code 100 counts as success: the saved string is split as in initModle, replaces
                // the group's child list, and the grid is refreshed; the server message is shown
                // in both branches.
                if (value.getCode() == 100) {
                    String[] split = pics.split(",");
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        if (!split[i].equals("")) {
                            strings.add(split[i]);
                        }
                    }
                    child_text_array.set(currentPosition, strings);
                    adapter.cleardelectList();
                    adapter.imgGVAdapter.notifyDataSetChanged();
                    ToastHelper.showShortToast(mContext, value.getMsg());
                } else {
                    ToastHelper.showShortToast(mContext, value.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
                // On failure the edit selection and delete marks are cleared, while
                // child_text_array keeps the last saved paths.
                AlbumHelper.tempSelectBitmap.clear();
                adapter.imgGVAdapter.notifyDataSetChanged();
                adapter.cleardelectList();
            }
        };
    }
}
