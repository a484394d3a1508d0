package com.alreto.school.teacherClient.views.photo_picker.util;

import java.util.List;

/**
 * One album (MediaStore bucket) and its pictures.
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
