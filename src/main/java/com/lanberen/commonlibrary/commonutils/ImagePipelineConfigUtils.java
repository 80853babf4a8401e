/*
 * Returns a new Fresco pipeline config on each call. The disk cache settings are built first and
 * handed to the pipeline builder, and both use the application context rather than the caller's.
 */
package com.lanberen.commonlibrary.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanberen.commonlibrary.params.InitParams;

import java.io.File;

/**
 * Fresco's pipeline on its Java paths only: Java-heap memory chunks, the Java transcoder and no
 * native code, with the disk cache under InitParams.CACHE_PATH (the app's cache folder when unset).
 */
public class ImagePipelineConfigUtils {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes is the most the main disk cache may hold; the L suffix
     * keeps the product a long.
     */
    private static final long DISK_CACHE_SIZE = 50L * 1024 * 1024;

    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        Context app = context.getApplicationContext();
        // The folder is given as a supplier, so CACHE_PATH is read when Fresco asks for the
        // folder, not when this method runs; an empty cache name falls back to "fresco_cache".
        DiskCacheConfig diskCache = DiskCacheConfig.newBuilder(app)
                .setBaseDirectoryPathSupplier(() -> TextUtils.isEmpty(InitParams.CACHE_PATH)
                        ? app.getCacheDir() : new File(InitParams.CACHE_PATH))
                .setBaseDirectoryName(TextUtils.isEmpty(InitParams.FRESCO_CACHE_NAME) ? "fresco_cache" : InitParams.FRESCO_CACHE_NAME)
                .setMaxCacheSize(DISK_CACHE_SIZE)
                .build();
        // RGB_565 uses two bytes per pixel and no alpha, half of ARGB_8888, and downsampling lets
        // large images decode at a smaller size.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(app)
                .setMainDiskCacheConfig(diskCache)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        // Native code is switched off through the builder's experiment settings, after the main
        // chain and before build.
        builder.experiment().setNativeCodeDisabled(true);
        return builder.build();
    }
}
