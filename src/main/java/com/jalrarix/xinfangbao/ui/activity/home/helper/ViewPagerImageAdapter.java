/*
 * Pages through a list of images in a ViewPager, with one full-size Fresco image view per page,
 * and reports taps to an optional listener. Each page view is added to the container and is also
 * returned as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes the key itself. Items must extend ImageData to give their URL.
 */
package com.jalrarix.xinfangbao.ui.activity.home.helper;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.jalrarix.xinfangbao.R;

import java.util.List;

public class ViewPagerImageAdapter<T extends ViewPagerImageAdapter.ImageData> extends PagerAdapter {
    private List<T> mData;
    private onItemImageClick<T> mListener;

    public void setListener(onItemImageClick<T> listener) {
        mListener = listener;
    }

    public ViewPagerImageAdapter(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A new view is built for every page; views removed in destroyItem are not reused.
        SimpleDraweeView view = new SimpleDraweeView(container.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        if (mData != null) {
            //设置地址
            String src = mData.get(position).getImageUrl();
            // The item is read when tapped, so the listener gets whatever the list holds at this
            // position then. setListener can also be called after pages exist.
            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(mData.get(position));
                }
            });

            view.getHierarchy().setFailureImage(R.mipmap.img_net_error);
            // Failure and placeholder use the same image, so a page with a null URL looks the same
            // as a failed load.
            view.getHierarchy().setPlaceholderImage(R.mipmap.img_net_error);
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // With a null URL no controller is set, and the placeholder stays.
            if (src != null) {
                Uri uri = Uri.parse(src);
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .build();
                view.setController(controller);
            }
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public static abstract class ImageData {
        public abstract String getImageUrl();
    }


    public interface onItemImageClick<T> {
        void onItemClick(T data);
    }
}
