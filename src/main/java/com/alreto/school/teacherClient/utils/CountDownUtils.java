/*
 * Countdown that rewrites a Button as "跳过(N 秒)" on each tick, colouring the first two characters
 * of "N 秒" red, and calls onFinishCount when time runs out. The caller passes the total and
 * interval in milliseconds and starts it through CountDownTimer.start.
 */
package com.alreto.school.teacherClient.utils;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

public class CountDownUtils extends CountDownTimer {
    private Button mTextView;

    private onChangeListener listener;

    public CountDownUtils(Button textView, long millisInFuture, long countDownInterval, onChangeListener listener) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 4500 ms shows "4 秒".
        mTextView.setText(millisUntilFinished / 1000 + " 秒");
        SpannableString spanString = new SpannableString(mTextView.getText().toString());
        int index = 2;
        ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
        //0到2是秒数的位置
        spanString.setSpan(span, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(TextUtils.concat("跳过(", spanString, ")"));
    }

    @Override
    public void onFinish() {
        listener.onFinishCount();
    }

    public interface onChangeListener {
        void onFinishCount();
    }
}
