package com.jalrarix.xinfangbao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The device's picture gallery (MediaStore's images) as the picker reads it; what is saved into it lands in files of the cache folder. */
public class Gallery extends ContentProvider {
    public static final List<String> paths = new ArrayList<>();
    public static final List<File> saved = new ArrayList<>();

    /** The gallery holds these pictures (the first the newest) and nothing saved, as the device's MediaStore. */
    public static void install(String... pictures) {
        paths.clear();
        paths.addAll(Arrays.asList(pictures));
        saved.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        paths.forEach(p -> cursor.addRow(new Object[] {p}));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    /** A picture saved into the gallery: written to a file of the cache folder. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(getContext().getCacheDir(), "saved-" + saved.size());
        saved.add(file);
        return Uri.withAppendedPath(uri, String.valueOf(saved.size() - 1));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        return ParcelFileDescriptor.open(saved.get(Integer.parseInt(uri.getLastPathSegment())),
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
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
