/*
 * A full-screen pager that previews the CoverBean images passed in the launching Intent, starting
 * at a given position. Each image gets its own ImagePreviewFragment; the size each fragment
 * reports is stored in a map keyed by position and reapplied to neighbouring pages shortly after a
 * page is selected. currentPosition is shared state: the pager listener updates it, and the delete
 * and set-cover buttons read it to build a result Intent of type 1 or 2 before finishing.
 */
package com.jalrarix.xinfangbao.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.CoverBean;
import com.lanberen.commonlibrary.adapter.ViewPagerFragmentAdapter;
import com.lanberen.commonlibrary.baseact.BaseActivity;
import com.lanberen.imagelibrary.preview.ImagePreviewFragment;
import com.lanberen.imagelibrary.preview.MultiTouchViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

public class ImagePreviewActivity extends BaseActivity {
    private MultiTouchViewPager imagepreview_viewpager;
    private CircleIndicator imagepreview_indicator;
    private TextView tv_set;//设置楼盘封面按钮

    /**
     * Read from the isSetCover extra; when false, the set-cover button is hidden.
     */
    private boolean isSetCover;//可否能设置楼盘封面

    private ArrayList<CoverBean> data;//所有预览图片

    private ArrayList<Fragment> fragments;
    private ViewPagerFragmentAdapter adapter;

    private TextView tv_nav_right,tv_nav_title;
    private ImageButton ib_nav_left;

    /**
     * Image sizes reported by the fragments, keyed by page index written as a string.
     */
    private HashMap<String, ImageInfo> point;
    private int currentPosition=0;

    /**
     * The pending delayed refresh of neighbour pages; it is replaced on each page change and
     * disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData fills data and currentPosition before the title and the pages
        // read them.
        initData();
        initTitle();
        initView();
    }

    @Override
    public int setStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public void initParams() {

    }

    @Override
    public int initViews() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void loadData() {

    }

    private void initData() {
        point=new HashMap<>();

        Bundle bundle=getIntent().getExtras();
        // The keys data, position and isSetCover must match what the launcher puts in; a missing
        // position or isSetCover defaults to 0 or false.
        if (bundle!=null) {
            data=bundle.getParcelableArrayList("data");
            currentPosition=bundle.getInt("position");
            isSetCover=bundle.getBoolean("isSetCover");
        }

        fragments=new ArrayList<>();
    }

    private void initTitle() {
        ib_nav_left= (ImageButton) findViewById(R.id.ib_nav_left);
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_write_left);
        ib_nav_left.setOnClickListener(view -> {
            onBackPressed();
        });

        tv_nav_title= (TextView) findViewById(R.id.tv_nav_title);
        tv_nav_title.setTextColor(Color.WHITE);
        // A one-based counter, so position 2 of 5 images reads 3/5; the title is hidden below but
        // still kept updated.
        tv_nav_title.setText((currentPosition+1)+"/"+data.size());

        tv_nav_right= (TextView) findViewById(R.id.tv_nav_right);
        tv_nav_right.setTextColor(Color.WHITE);
        tv_nav_right.setText("删除");
        // Removes the current image and returns the remaining URLs, the removed URL and its former
        // index as a type 1 result.
        tv_nav_right.setOnClickListener(view -> {
            Intent intent = new Intent();
            CoverBean coverBean=data.get(currentPosition);
            // The removal happens before urls is built, so the returned list excludes the deleted
            // image.
            data.remove(currentPosition);
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                urls.add(data.get(i).getUrl());
            }
            intent.putExtra("position",currentPosition);
            intent.putExtra("urls", urls);
            intent.putExtra("url",coverBean.getUrl());
            intent.putExtra("type", 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        findViewById(R.id.view_nav_line).setVisibility(View.GONE);
        tv_nav_title.setVisibility(View.GONE);
    }

    private void initView() {
        imagepreview_viewpager= (MultiTouchViewPager) findViewById(R.id.imagepreview_viewpager);
        imagepreview_indicator= (CircleIndicator) findViewById(R.id.imagepreview_indicator);
        tv_set= (TextView) findViewById(R.id.tv_set);

        // Runs before the pages exist, using the starting position taken from the extras.
        setCoverState();

        for (int i=0;i<data.size();i++) {
            ImagePreviewFragment fragment=ImagePreviewFragment.newInstance(data.get(i).getUrl(),i);
            // Each fragment reports its image size once known, and that size is stored for the
            // later neighbour refresh.
            fragment.setOnPicChangedListener((position, imageInfo) -> {
                point.put(position+"",imageInfo);
            });
            fragments.add(fragment);
        }
        adapter=new ViewPagerFragmentAdapter(fragments, getSupportFragmentManager());
        imagepreview_viewpager.setAdapter(adapter);
        imagepreview_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in step so that the buttons act on the visible image.
                currentPosition=position;

                // 延迟刷新相邻页面的图片尺寸
                if (disposable!=null) {
                    // Cancels a refresh still pending from a quicker swipe, so only the latest
                    // page's neighbours get updated.
                    disposable.dispose();
                }
                // After 300 ms on the main thread, the pages on either side that have already
                // reported a size are told that size again.
                disposable=Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (position-1>=0&&point.containsKey((position-1)+"")) {
                        ((ImagePreviewFragment) fragments.get(position-1)).update(point.get((position-1)+"").getWidth(), point.get((position-1)+"").getHeight());
                    }
                    if (position+1<=data.size()&&point.containsKey((position+1)+"")) {
                        ((ImagePreviewFragment) fragments.get(position+1)).update(point.get((position+1)+"").getWidth(), point.get((position+1)+"").getHeight());
                    }
                });
                tv_nav_title.setText((currentPosition+1)+"/"+data.size());
                setCoverState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imagepreview_indicator.setViewPager(imagepreview_viewpager);

        // Jumps to the starting page; from then on the listener keeps currentPosition and the
        // counter in step.
        imagepreview_viewpager.setCurrentItem(currentPosition);

        //设置楼盘封面
        tv_set.setOnClickListener(view -> {
            ToastUtils.showShort("设置成功");

            Intent intent = new Intent();
            // The chosen image is moved to the front of the returned list, so urls[0] is the new
            // cover: [a,b,c] with b chosen returns [b,a,c].
            CoverBean coverBean=data.get(currentPosition);
            data.remove(currentPosition);
            ArrayList<String> urls = new ArrayList<>();
            urls.add(coverBean.getUrl());
            for (int i = 0; i < data.size(); i++) {
                urls.add(data.get(i).getUrl());
            }
            intent.putExtra("urls", urls);
            // Type 2 marks a cover change in the result, where type 1 marks a delete.
            intent.putExtra("type", 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 设置当前位置是否为楼盘封面
     */
    private void setCoverState() {
        if (!isSetCover) {
            tv_set.setVisibility(View.GONE);
            return;
        }
        // A cover image shows a disabled label so it cannot be set as the cover again; any other
        // image gets an enabled button.
        if (currentPosition!=-1&&data.get(currentPosition).isCover()) {//是封面
            tv_set.setText("封面");
            tv_set.setEnabled(false);
        }else {//不是封面
            tv_set.setText("设为封面");
            tv_set.setEnabled(true);
        }
    }


    @Override
    public void onBackPressed() {
        // Leaves without setting a result, unlike the two buttons, which both call setResult.
        finish();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timer so it cannot touch the fragments after the activity is destroyed.
        if (disposable!=null) {
            disposable.dispose();
            disposable=null;
        }
    }
}
