/*
 * Lets the user crop and rotate an image whose path arrives as the "srcUrl" extra of the host
 * activity's intent. The source is compressed through ImageZip, decoded to fit the screen and
 * shown in a CropImageView locked to a fixed aspect ratio. Submitting saves the crop and returns
 * its absolute path as the "cropUrl" extra with RESULT_OK. A FileNotFoundException while loading
 * finishes with RESULT_CANCELED instead.
 */
package com.jalrarix.housebutler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.housebutler.app.BaseFragment;
import com.jalrarix.sdk.util.BitmapUtil;
import com.jalrarix.sdk.util.ImageZip;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.sdk.util.StringUtils;
import com.jalrarix.sdk.view.cropper.CropImageView;
import com.jalrarix.xinfangbao.R;

import java.io.FileNotFoundException;

public class PicCropFragment extends BaseFragment {
    private static final String TAG = "PicCropFragment";
    private static final boolean DEBUG = false;
    private static final int ROTATE_NINETY_DEGREES = 90;
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

    private CropImageView cropImageView;
    private String srcUrl;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    private Bitmap croppedImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            srcUrl = getActivity().getIntent().getExtras().getString("srcUrl");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.crop_custom, container, false);
        cropImageView = (CropImageView) v.findViewById(R.id.CropImageView);
        cropImageView.setFixedAspectRatio(true);
        // With an empty srcUrl the layout is returned blank and neither button gets a listener.
        if (!StringUtils.isEmpty(srcUrl)) {
            ImageZip imageZip = ImageZip.getBuild().build();
            String fileUrl = null;
            try {
                fileUrl = imageZip.zipImage(srcUrl);
                // The bitmap is decoded against the screen width and height reported by
                // ScreenUtil.
                Bitmap bm = BitmapUtil.bitmapFromFile(fileUrl, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
                cropImageView.setImageBitmap(bm);

                // Button listeners are attached only after the image has loaded, so rotate and
                // submit always act on a shown bitmap.
                v.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
                    }
                });
                v.findViewById(R.id.crop_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If getCroppedImage returns null the result is still RESULT_OK, only
                        // without a cropUrl extra.
                        croppedImage = cropImageView.getCroppedImage();
                        Intent intent = new Intent();
                        if (croppedImage != null)
                            intent.putExtra("cropUrl", BitmapUtil.saveImage(getActivity(), croppedImage).getAbsolutePath());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            } catch (FileNotFoundException e) {
                // Zipping or decoding failed, so the host is closed before this view is shown.
                e.printStackTrace();
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the cropped bitmap's pixels once the view is gone; it is set only on submit, after
        // it has been saved to a file.
        if (croppedImage != null)
            croppedImage.recycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
