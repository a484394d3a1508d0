/*
 * Lists the help articles of one category, chosen by the "id" and "title" extras of the starting
 * Intent. initData reads the extras, sets up a vertical list and calls getHelpArticleData. That
 * method shows a blocking progress dialog, requests an article page from ServerApi and keeps only
 * the articles whose type equals id. The dialog is dismissed on either a response or an error.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.help;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.adapter.HelpCenterListAdapter;
import com.alreto.school.teacherClient.bean.CmsBean;
import com.alreto.school.teacherClient.net.ServerApi;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心文章列表
 */

public class HelpListActivity extends BaseUiActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * A loading dialog that the user cannot cancel, created in initData before the fetch uses it.
     */
    ProgressDialog dialog;
    Unbinder unbinder = null;
    private HelpCenterListAdapter adapter;
    private List<CmsBean.ArticlePageBean.ListBean> list = new ArrayList<>();
    /**
     * Category key from the "id" extra, compared with each article's type. If the extra is absent
     * this is null, and no article matches, because equals is called on the article type with
     * null.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_list);
        unbinder = ButterKnife.bind(this);
        mToolbar.setVisibility(View.GONE);
        initData();
        setListener();

    }

    protected void initData() {
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage("加载中...");
        id = getIntent().getStringExtra("id");
        adapter = new HelpCenterListAdapter(list, this);
        title.setText(getIntent().getStringExtra("title"));
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        adapter.bindToRecyclerView(recycle);
        adapter.setEmptyView(R.layout.layout_empty_fullscreen_view);
        getHelpArticleData();
    }


    protected void setListener() {
        back.setOnClickListener(l -> {
            finish();
        });
    }

    private void getHelpArticleData() {
        dialog.show();
        // These request arguments are fixed, so every category sends the same request and the
        // filtering by id happens in the loop below.
        ServerApi.getArticleListByFolderKey(this, "1", sharedHelper.getUnitId(), 1, "11", "200").subscribe(new Observer<CmsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final CmsBean value) {
                dialog.dismiss();
                // Items are added only when the result flag is true and the page list is
                // non-empty; otherwise the list stays empty and the empty view remains.
                if (value != null && value.isResult() && value.getArticlePage().getList() != null && value.getArticlePage().getList().size() > 0) {
                    for (int i = 0; i < value.getArticlePage().getList().size(); i++) {
                        // Articles with a null type are skipped before the equals check.
                        if (value.getArticlePage().getList().get(i).getArtical_type() != null
                                && value.getArticlePage().getList().get(i).getArtical_type().equals(id)) {
                            list.add(value.getArticlePage().getList().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
