/*
 * Shows a blocking privacy-agreement dialog whose text holds a tappable link to the privacy
 * statement page. Accepting dismisses the dialog and passes the click to the caller's listener.
 * Declining dismisses it and finishes the activity, so the screen cannot go on without consent.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alreto.school.teacherClient.R;
import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.ui.Bside.H5.WebView1Activity;

public class MyDialogUtil {

    /**
     * 隐私协议弹框
     */
    public static void showPrivacyAgreementDiag(final Activity activity, final View.OnClickListener okOnClick) {
        // A ProgressDialog is used only as a container; its content is replaced by the inflated
        // layout after show.
        final ProgressDialog privacyAgreementDialog = new ProgressDialog(activity);
        privacyAgreementDialog.setCancelable(false);
        // Neither the back key nor a tap outside can close it, so only the two buttons decide.
        privacyAgreementDialog.setCanceledOnTouchOutside(false);
        privacyAgreementDialog.show();
        View view = LayoutInflater.from(activity).inflate(R.layout.privacy_agreement_dialog, null);
        TextView msg2TV = (TextView) view.findViewById(R.id.msg2);
        TextView okBtn = (TextView) view.findViewById(R.id.okBtn);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);

        msg2TV.setText(getClickableSpan(activity));
        // Without LinkMovementMethod the ClickableSpan in the text would not receive taps.
        msg2TV.setMovementMethod(LinkMovementMethod.getInstance());
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyAgreementDialog.dismiss();
                okOnClick.onClick(v);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyAgreementDialog.dismiss();
                activity.finish();
            }
        });

        // Setting the content after show replaces the progress dialog's own layout with the
        // agreement view, sized to fill the dialog.
        privacyAgreementDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static SpannableString getClickableSpan(final Activity activity) {
        SpannableString spanableInfo = new SpannableString("为了更好地保护您的权益，同时遵守相关监管要求，我们更新了《象牙塔隐私政策》，特向您说明如下：");
        // Offsets 28 to 37, with the end exclusive, cover the nine characters of the bracketed
        // policy title, both brackets included. Any edit to the sentence means recounting them.
        int start = 28;
        int end = 37;
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                // A tap opens the privacy statement page in the in-app web view, built from the
                // upload server's base URL.
                Intent intent = new Intent(activity, WebView1Activity.class);
                intent.putExtra("url", Urls.UPLOAD_SERVER_XYT + "bweb/privacyStatement.html");
                intent.putExtra("title", "隐私声明");
                intent.putExtra("top", "none");
                activity.startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00C7B3"));
        // The same range is tinted so the link stands out from the rest of the text.
        spanableInfo.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

}
