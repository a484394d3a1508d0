/*
 * A ContentProvider registered through ShadowContentResolver under the MediaStore authority, so
 * the app's image queries read these rows. add writes a real 40×30 JPEG into the app's external
 * files directory under the album's folder, records a row for it, and returns its content URI.
 * query returns every row newest first, or just one row when the URI ends in an id. Insert, delete
 * and update change nothing.
 */
package com.alreto.school.teacherClient.account;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's pictures as the platform's media store gives them: a test adds pictures (real JPEG files) to albums. */
public final class Media extends ContentProvider {

    /**
     * Each row holds id, file path, added time, bucket id and album name, in the order of the all
     * array in query.
     */
    private final List<Object[]> rows = new ArrayList<>();

    /** a media store with no pictures, in place of the platform's */
    public static Media install() {
        Media m = new Media();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, m);
        return m;
    }

    /** a new picture in the album; its content uri */
    public Uri add(String album, String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), album);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Ids start at 1 and follow the list size: the first picture gets id 1 and added time
        // "1001", the second id 2 and "1002". The bucket id is the album name's hashCode, so
        // pictures in the same album share one bucket.
        long id = rows.size() + 1;
        rows.add(new Object[]{id, f.getAbsolutePath(), String.valueOf(1000 + id), String.valueOf(album.hashCode()), album});
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] all = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String[] cols = projection == null ? all : projection;
        MatrixCursor c = new MatrixCursor(cols);
        // EXTERNAL_CONTENT_URI has three path segments (external/images/media). A URI with an id
        // appended has four, so the last segment is taken as the id, for example "2" for
        // …/media/2.
        String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
        // The rows are copied and the copy is reversed, so the newest picture comes first while
        // the rows list keeps its order. The selection, its arguments and the sort order are not
        // read.
        List<Object[]> newest = new ArrayList<>(rows);
        java.util.Collections.reverse(newest);
        for (Object[] r : newest) {
            if (id != null && !id.equals(String.valueOf(r[0]))) continue;
            Object[] out = new Object[cols.length];
            // Maps each requested column to its index in all. A column outside those five gives
            // indexOf -1, and the array access then throws.
            for (int i = 0; i < cols.length; i++) out[i] = r[java.util.Arrays.asList(all).indexOf(cols[i])];
            c.addRow(out);
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as image/jpeg.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No writes: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
