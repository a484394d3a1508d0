package com.alreto.school.teacherClient.views.photo_picker.util;

import android.graphics.Bitmap;

/**
 * One picture of the picker / an attached picture. Kept in lists that are saved with Gson, so
 * the bitmap is transient.
 */
public class ImageItem {
    public String imagePath;
    public String thumbnailPath;
    /** MediaStore DATE_ADDED (seconds) as text; used to sort newest first. */
    public String dateAdded;
    /** true for the camera tile at the head of the picker grid. */
    public boolean isCamera;
    /** 1 = remote picture shown by GalleryActivity (type 1), 0 = local selection. */
    public int type;
    private transient Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
