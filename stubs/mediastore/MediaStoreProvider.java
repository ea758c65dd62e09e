package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the phone's media store (authority "media"), a device part that the host lacks.
 * It indexes the image files under a folder it is given: each gets an _id (1, 2, ... in path
 * order) and its absolute path as _data. Queries on the images' content URI answer those rows in
 * the order of the sort given, and content://media/external/images/media/ID opens that file, so
 * that MediaStore.Images.Thumbnails.getThumbnail decodes it.
 */
public class MediaStoreProvider extends ContentProvider {

    private final List<File> images = new ArrayList<File>();

    public MediaStoreProvider(File root) {
        collect(root);
        Collections.sort(images);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                images.add(file.getAbsoluteFile());
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return null;
        }
        if (projection == null) {
            projection = new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        }
        // Selection and its arguments are ignored, and the sort only flips _id order whatever
        // column it names, unlike the phone's media store, which filters and sorts rows by them.
        boolean descending = sortOrder != null && sortOrder.trim().toLowerCase().endsWith("desc");
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < images.size(); i++) {
            int id = descending ? images.size() - i : i + 1;
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = MediaStore.Images.Media.DATA.equals(projection[c])
                        ? images.get(id - 1).getPath() : (Object) id;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg here, while the media store gives each URI its own type.
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int id;
        try {
            id = Integer.parseInt(uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            throw new FileNotFoundException(uri.toString());
        }
        if (id < 1 || id > images.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(images.get(id - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
