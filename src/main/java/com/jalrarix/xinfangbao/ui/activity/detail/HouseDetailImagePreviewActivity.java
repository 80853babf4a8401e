/*
 * Shows every photo of a set of albums as one swipeable full-screen sequence, with a row of album
 * tabs and an "n/total" title. onCreate reads the album list from the "NewhousePicList" extra,
 * flattens each album's p_thumb URLs into urls, makes one ImagePreviewFragment per URL and stores
 * in indexes where each album's run of pages starts. Each page selection updates the title,
 * highlights the tab whose album holds that page, and after a short delay re-applies the image
 * sizes recorded in point to the neighbouring fragments. Tapping a tab jumps to its album's first
 * page; the right button opens the album screen with the same list.
 */
package com.jalrarix.xinfangbao.ui.activity.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.NewhousePicResponse;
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

/**
 * 图集大图
 */
public class HouseDetailImagePreviewActivity extends BaseActivity {
    MultiTouchViewPager imagepreview_viewpager;
    ViewPagerFragmentAdapter adapter;
    /**
     * Kept in the same order as urls, so fragments.get(i) shows urls.get(i) and the casts in
     * onPageSelected hold.
     */
    ArrayList<Fragment> fragments;
    ArrayList<String> urls;

    LinearLayout layout_housedetail_imagepreview;

    int currentPosition=0;
    ArrayList<TextView> tabs;
    int[] indexes;// 每个相册第一张图片在全部图片中的位置
    HashMap<String, String> beanMap;
    /**
     * Keys are page positions written as decimal strings, filled only by the fragments'
     * picture-changed callbacks.
     */
    HashMap<String, ImageInfo> point;//记录所有load的图片
    /**
     * Pending delayed neighbour refresh from the latest page selection, or null before the first
     * one.
     */
    Disposable disposable;

    @Override
    public void initParams() {

    }

    @Override
    public int initViews() {
        return R.layout.activity_housedetailimagepreview;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int setStatusBarTranslucent() {
        return 0;
    }

    @Override
    public int setStatusBarColor() {
        return Color.BLACK;
    }

    TextView tv_nav_title;
    ImageButton ib_nav_left, ib_nav_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        point = new HashMap<>();

        layout_housedetail_imagepreview = (LinearLayout) findViewById(R.id.layout_housedetail_imagepreview);
        imagepreview_viewpager = (MultiTouchViewPager) findViewById(R.id.viewpager_housedetail_imagepreview);
        tv_nav_title = (TextView) findViewById(R.id.tv_nav_title);
        tv_nav_title.setTextColor(Color.WHITE);
        ib_nav_left = (ImageButton) findViewById(R.id.ib_nav_left);
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_write_left);
        ib_nav_left.setOnClickListener(v -> onBackPressed());

        ib_nav_right = (ImageButton) findViewById(R.id.ib_nav_right);
        ib_nav_right.setImageResource(R.mipmap.ic_housedetail_alumn);
        // Passes the same album list extra on unchanged, so the album screen sees the data this
        // screen was built from.
        ib_nav_right.setOnClickListener(v -> {
            Intent albumIntent = new Intent(HouseDetailImagePreviewActivity.this, HouseDetailAlumnActivity.class);
            albumIntent.putExtra("NewhousePicList",
                    getIntent().getSerializableExtra("NewhousePicList"));
            startActivity(albumIntent);
        });

        tabs = new ArrayList<>();
        // 1. 获取所有的url
        beanMap = new HashMap<>();
        urls = new ArrayList<>();
        // The list extra is required here; it is read and sized without a null check.
        ArrayList<NewhousePicResponse> NewhousePicList = (ArrayList<NewhousePicResponse>) getIntent().getSerializableExtra("NewhousePicList");
        indexes = new int[NewhousePicList.size()];
        for (int i = 0; i < NewhousePicList.size(); i++) {
            if (i == 0) {
                indexes[i] = 0;
            } else {
                // An album's offset is the sum of a_count over all albums before it, e.g. counts
                // 3, 2, 4 give offsets 0, 3, 5. a_count must parse as an integer and equal the
                // number of photos the album adds to urls, or tab jumps and highlighting drift
                // from the real pages.
                indexes[i] = indexes[i - 1] + Integer.parseInt(NewhousePicList.get(i - 1).getA_count());
            }

            NewhousePicResponse bean = NewhousePicList.get(i);

            boolean containFlag = false;
            for (NewhousePicResponse.APhotosBean b : bean.getA_photos()) {
                beanMap.put(b.getP_id(), b.getP_thumb());
                urls.add(b.getP_thumb());
                // The tab starts highlighted when its album holds a photo whose p_id equals the
                // finalImageUrl extra.
                if (b.getP_id().equals(getIntent().getStringExtra("finalImageUrl"))) {
                    //包含图片
                    containFlag = true;
                }
            }

            TextView textView = new TextView(HouseDetailImagePreviewActivity.this);
            textView.setGravity(Gravity.CENTER);
            textView.setText(bean.getA_name());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            if (containFlag) {
                textView.setBackgroundColor(ContextCompat.getColor(this, R.color.text_common_333333));
            } else {
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
            final int finalI = i;
            textView.setOnClickListener(v -> {
                for (TextView t : tabs) {
                    t.setBackgroundColor(Color.TRANSPARENT);
                }
                // Jumps without animation to the album's first page; the resulting onPageSelected
                // recomputes the highlight from indexes as well.
                imagepreview_viewpager.setCurrentItem(indexes[finalI], false);
                textView.setBackgroundColor(ContextCompat.getColor(this, R.color.text_common_333333));
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(70), LinearLayout.LayoutParams.MATCH_PARENT);
            layout_housedetail_imagepreview.addView(textView, layoutParams);

            tabs.add(textView);
        }

        Bundle bundle = getIntent().getExtras();
        int position = bundle.getInt("position");
        // 2. 加载所有urls
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < urls.size(); i++) {
            ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(urls.get(i), i);
            // Each fragment reports its loaded image size here under its page index, for the
            // neighbour refresh below.
            fragment.setOnPicChangedListener((itemposition, imageinfo) -> point.put(itemposition + "", imageinfo));
            fragments.add(fragment);
        }
        adapter = new ViewPagerFragmentAdapter(fragments, getSupportFragmentManager());
        imagepreview_viewpager.setAdapter(adapter);
        imagepreview_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                // Cancels the previous selection's timer so that, during fast swiping, only the
                // latest page's neighbours get refreshed.
                if (disposable != null) {
                    disposable.dispose();
                }
                // After 300 ms on the main thread, the fragments either side of page i get their
                // recorded width and height re-applied; a neighbour whose size is not yet in point
                // is left alone.
                disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // 更新左侧图片
                            if ((i - 1) >= 0) {
                                if (point.containsKey((i - 1) + "")) {
                                    ((ImagePreviewFragment) fragments.get(i - 1)).update(point.get((i - 1) + "").getWidth(),
                                            point.get((i - 1) + "").getHeight());
                                }
                            }
                            // 更新右侧图片
                            if ((i + 1) <= urls.size()) {
                                if (point.containsKey((i + 1) + "")) {
                                    ((ImagePreviewFragment) fragments.get(i + 1)).update(point.get((i + 1) + "").getWidth(),
                                            point.get((i + 1) + "").getHeight());
                                }
                            }
                        });
                tv_nav_title.setText((i + 1) + "/" + urls.size());

                boolean markFlag = false;
                // 判断Tab是否需要切换
                for (int index = 0; index < indexes.length; index++) {
                    if (i >= indexes[index]) {
                        if (i >= indexes[indexes.length - 1]) {
                            for (TextView textView : tabs) {
                                textView.setBackgroundColor(Color.TRANSPARENT);
                            }
                            tabs.get(tabs.size() - 1).setBackgroundColor(ContextCompat.getColor(HouseDetailImagePreviewActivity.this, R.color.text_common_333333));
                            markFlag = true;
                        }
                        continue;
                    }
                    for (TextView textView : tabs) {
                        textView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    tabs.get(index - 1).setBackgroundColor(ContextCompat.getColor(HouseDetailImagePreviewActivity.this, R.color.text_common_333333));
                    markFlag = true;
                    break;
                }
                // Falls back to the first tab when neither branch above marked one.
                if (!markFlag){
                    for (TextView textView : tabs) {
                        textView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    tabs.get(0).setBackgroundColor(ContextCompat.getColor(HouseDetailImagePreviewActivity.this, R.color.text_common_333333));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // 3. 设置当前页码
        imagepreview_viewpager.setCurrentItem(position);

        // Set directly too, so the title is right even when no page-selected callback follows.
        tv_nav_title.setText((position + 1) + "/" + urls.size());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the position is read; the albums and pages built in onCreate stay as they were, and
        // a missing extra means page 0.
        int position = intent.getIntExtra("position", 0);
        imagepreview_viewpager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending refresh from firing after the screen is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
