/*
 * Builds a video capture request through chained setters on one shared instance, then launches the
 * system camera from a headless fragment. Call with(activity) first, then the setters, then
 * obtainVideo. obtainVideo creates the folder and a timestamped file, packs the settings into
 * fragment arguments and adds the fragment. The fragment starts ACTION_VIDEO_CAPTURE in onCreate.
 * In onActivityResult it reports the path through a pending result, then removes itself.
 */
package com.alreto.school.teacherClient.utils.video;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alreto.school.teacherClient.net.Urls;
import com.alreto.school.teacherClient.provider.MyFileProvider;

import java.io.File;

/**
 * Records a short video with the system camera into Urls.FilePath + outputPath and hands the file
 * back to the calling activity's onActivityResult(requestCode, RESULT_OK, data) with extra "path".
 */
public class RecordConfig {

    public enum Quality {
        QUALITY_480P
    }

    /** kept for the chain; the system camera chooses its own focus mode */
    public enum FocusMode {
        FOCUS_MODE_CONTINUOUS_VIDEO
    }

    /**
     * One instance per process. Settings made for one request stay in place for the next unless
     * changed again.
     */
    private static RecordConfig instance;

    private Activity activity;
    private Quality quality = Quality.QUALITY_480P;
    private FocusMode focusMode = FocusMode.FOCUS_MODE_CONTINUOUS_VIDEO;
    /**
     * Zero by default, which obtainVideo passes on as no time limit.
     */
    private int maxDuration;
    private String outputPath = "/Video/";

    public static RecordConfig getInstance() {
        if (instance == null) {
            instance = new RecordConfig();
        }
        return instance;
    }

    public RecordConfig with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RecordConfig setQuality(Quality quality) {
        this.quality = quality;
        return this;
    }

    /** in milliseconds */
    public RecordConfig setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    public RecordConfig setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    /** folder under Urls.FilePath, e.g. "/Video/" */
    public RecordConfig setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public void obtainVideo(int requestCode) {
        // Missing folders along Urls.FilePath + outputPath are created; with the default, files go
        // under Urls.FilePath + "/Video/".
        File dir = new File(Urls.FilePath + outputPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The current time in milliseconds makes the name, e.g. VID_ followed by the millis and
        // .mp4.
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        Bundle args = new Bundle();
        args.putInt(RecordFragment.ARG_REQUEST_CODE, requestCode);
        args.putString(RecordFragment.ARG_PATH, file.getPath());
        // Milliseconds become whole seconds, rounded down: 15000 gives 15, and anything under 1000
        // gives 0, which the fragment treats as no limit.
        args.putInt(RecordFragment.ARG_DURATION, maxDuration / 1000);
        // the system camera knows only low (0) and high (1); 480p is closer to high
        args.putInt(RecordFragment.ARG_QUALITY, quality == Quality.QUALITY_480P ? 1 : 0);
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, RecordFragment.TAG).commitAllowingStateLoss();
        // The activity is cleared after each request, so with() must be called again before the
        // next obtainVideo.
        activity = null;
    }

    /** Headless fragment that starts the camera and passes the result on to its activity. */
    public static class RecordFragment extends Fragment {
        static final String TAG = "RecordConfig.RecordFragment";
        static final String ARG_REQUEST_CODE = "requestCode";
        static final String ARG_PATH = "path";
        static final String ARG_DURATION = "duration";
        static final String ARG_QUALITY = "quality";
        private static final int REQUEST_CAMERA = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A saved state means the camera was already started before the fragment was
            // recreated, so it is not started again. The result still reaches onActivityResult.
            if (savedInstanceState != null) {
                return;
            }
            Bundle args = getArguments();
            File file = new File(args.getString(ARG_PATH));
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = MyFileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The grant flags let the camera app write the video through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (args.getInt(ARG_DURATION) > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, args.getInt(ARG_DURATION));
            }
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, args.getInt(ARG_QUALITY));
            startActivityForResult(intent, REQUEST_CAMERA);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            Bundle args = getArguments();
            String path = args.getString(ARG_PATH);
            // A zero-length file counts as no recording even when the camera reports RESULT_OK. In
            // that case the caller hears nothing.
            if (resultCode == Activity.RESULT_OK && new File(path).length() > 0) {
                Intent result = new Intent();
                result.putExtra("path", path);
                try {
                    // FLAG_ONE_SHOT and createPendingResult send the Intent to the activity's own
                    // onActivityResult under the caller's requestCode, not this fragment's
                    // REQUEST_CAMERA.
                    activity.createPendingResult(args.getInt(ARG_REQUEST_CODE), result, PendingIntent.FLAG_ONE_SHOT)
                            .send(Activity.RESULT_OK);
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
            // The fragment removes itself whether or not a video was recorded, so a cancelled
            // capture leaves nothing behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
