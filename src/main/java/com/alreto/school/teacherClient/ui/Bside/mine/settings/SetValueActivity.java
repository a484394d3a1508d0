/*
 * Edits one text value and returns it to the caller as the activity result. The Intent supplies
 * "keyword" for the hint and the empty-input toast, "title" for the header, and an optional
 * "value" to prefill. On save, non-empty input goes to save, which returns it under "name" with
 * RESULT_OK.
 */
package com.alreto.school.teacherClient.ui.Bside.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.ui.BaseUiActivity;

/**
 * 设置值
 */

public class SetValueActivity extends BaseUiActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.neckname)
    EditText clearEditText;
    @BindView(R.id.save)
    Button btn_save;
    Unbinder unbinder = null;
    /**
     * Replaced in initData by the "keyword" extra; if that extra is absent it becomes null, and
     * the string concatenations add the text "null".
     */
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_value);
        unbinder = ButterKnife.bind(this);
        initData();
        setListener();
    }

    protected void initData() {
        mToolbar.setVisibility(View.GONE);
        keyword = getIntent().getStringExtra("keyword");
        title.setText(getIntent().getStringExtra("title"));
        clearEditText.setHint("请您输入" + keyword);
        // Prefills only when "value" is present and is not the placeholder text 暂无, so a missing
        // value shows just the hint.
        if (getIntent().getStringExtra("value") != null && !getIntent().getStringExtra("value").equals("暂无"))
            clearEditText.setText(getIntent().getStringExtra("value"));
    }

    protected void setListener() {
        back.setOnClickListener(listener -> {
            finish();
        });
        btn_save.setOnClickListener(listener -> {
            // Empty input shows a toast and nothing is returned.
            if (TextUtils.isEmpty(clearEditText.getText().toString())) {
                Toast.makeText(this, "请您输入" + keyword, Toast.LENGTH_SHORT).show();
                return;
            }
            save(clearEditText.getText().toString());

        });
    }

    private void save(String v) {
        // When the title text equals 绑定手环, save neither sets a result nor finishes, so the screen
        // stays open. Otherwise the caller receives the input under "name" with RESULT_OK.
        if (!title.getText().equals("绑定手环")) {
            Intent intent = new Intent();
            intent.putExtra("name", v);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
