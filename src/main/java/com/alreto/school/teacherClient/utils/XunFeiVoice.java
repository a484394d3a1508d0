/*
 * Opens the iFlytek recognition dialog and writes what it hears into an EditText. openVoice shows
 * the dialog. Each result string is parsed from JSON into plain text by parse, and insert then
 * puts that text in place of the current selection, or at the cursor. Recognition errors show a
 * short toast.
 */
package com.alreto.school.teacherClient.utils;

import android.app.Activity;
import android.widget.EditText;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONObject;

/** iFlytek dictation dialog; the recognised text is inserted into the EditText at the cursor. */
public class XunFeiVoice {

    private final Activity activity;
    private final EditText editText;

    public XunFeiVoice(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public void openVoice() {
        RecognizerDialog dialog = new RecognizerDialog(activity, null);
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                // isLast is ignored, so each partial result is inserted as it arrives, at the
                // selection of that moment.
                insert(parse(result.getResultString()));
            }

            @Override
            public void onError(SpeechError error) {
                ToastHelper.showShortToast(activity, error.getPlainDescription(true));
            }
        });
        dialog.show();
    }

    private void insert(String text) {
        if (text.isEmpty()) {
            return;
        }
        // A selection of -1 is raised to 0, so the text then goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // Taking min and max puts the ends in order, since a selection made backwards has start
        // after end.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    /** joins the first candidate word of every segment: {"ws":[{"cw":[{"w":"..."}]}]} */
    private static String parse(String json) {
        StringBuilder sb = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                sb.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
