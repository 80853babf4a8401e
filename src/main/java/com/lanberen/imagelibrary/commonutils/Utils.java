package com.lanberen.imagelibrary.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanberen.imagelibrary.camera.CameraPreviewActivity;
import com.lanberen.imagelibrary.crop.CropImageActivity;
import com.lanberen.imagelibrary.photopicker.PhotoPickerActivity;
import com.lanberen.imagelibrary.preview.ImagePreviewActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import id.zelory.compressor.Compressor;

/**
 * The image library's entry points: loading into Fresco views, taking, picking, cropping,
 * compressing and previewing pictures. The screens answer with the keys their callers read:
 * "path" for the camera and the cropper, "choiceImages" for the picker.
 */
public class Utils {
    /** Side of the QR code bitmap in pixels. */
    private static final int QR_SIZE = 400;

    /** Loads url into view, decoded at no more than width x height pixels. */
    public static void loadFresco(String url, int width, int height, SimpleDraweeView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request.build())
                .build());
    }

    /** Same as the int form, with the size given in dp. */
    public static void loadFresco(String url, float widthDp, float heightDp, SimpleDraweeView view) {
        float density = view.getResources().getDisplayMetrics().density;
        loadFresco(url, Math.round(widthDp * density), Math.round(heightDp * density), view);
    }

    /** Takes a photo with the camera; the result carries its file under "path". */
    public static void takePicture(Activity activity, int requestCode, boolean preview) {
        Intent intent = new Intent(activity, CameraPreviewActivity.class);
        intent.putExtra(CameraPreviewActivity.PREVIEW, preview);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Picks up to count pictures of the device; the result carries their paths under "choiceImages". */
    public static void choicePic(Activity activity, int count, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.MAX_NUM, count);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops the picture at path; aspect is width / height of the frame, 0 for a free frame.
     * The result carries the cropped file under "path".
     */
    public static void cropImage(String path, Activity activity, int requestCode, float aspect) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.PATH, path);
        intent.putExtra(CropImageActivity.ASPECT, aspect);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImage(String path, Activity activity, int requestCode, int aspect) {
        cropImage(path, activity, requestCode, (float) aspect);
    }

    /** Compresses the picture at path into a JPEG in destDir and returns that file. */
    public static File compressPic(Context context, String path, String destDir) throws IOException {
        return new Compressor(context).setDestinationDirectoryPath(destDir).compressToFile(new File(path));
    }

    /** Has the media scanner add the file at path, so the gallery shows it. */
    public static void refreshAlbum(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** A black-on-white QR code of text, or null for an empty text. */
    public static Bitmap createQRCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /** Shows urls full screen, starting at position. */
    public static void showPreview(Activity activity, int position, ArrayList<String> urls, int requestCode) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.URLS, urls);
        intent.putExtra(ImagePreviewActivity.POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }
}
