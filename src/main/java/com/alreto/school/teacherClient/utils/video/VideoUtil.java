package com.alreto.school.teacherClient.utils.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;

public class VideoUtil {

    /**
     * Saves the first frame of the video as a JPEG beside it ("<video>.jpg") and returns that
     * path; when no frame can be read, no file is written and the path still comes back.
     */
    public static String transVideo2Picture(String videoPath) {
        String imagePath = videoPath + ".jpg";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                try (FileOutputStream out = new FileOutputStream(imagePath)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return imagePath;
    }
}
