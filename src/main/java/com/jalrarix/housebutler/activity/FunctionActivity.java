/*
 * Runs a tap-through guide in front of MainActivity, in one of two modes chosen by the "next_frag"
 * extra. Zero gives a single transparent page that any tap leaves. Any other value gives four
 * transparent pages with dots, where taps, the step button and the hint image move forward one
 * page. Other screens broadcast button positions to POSTIONACTION, and the receiver stores them in
 * static fields and redraws the current hint, moving Personimgview next to that button. Every exit
 * starts MainActivity with the same two extras and finishes this activity.
 */
package com.jalrarix.housebutler.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrarix.housebutler.config.UserProfile;
import com.jalrarix.sdk.util.ScreenUtil;
import com.jalrarix.xinfangbao.R;

import java.util.ArrayList;

public class FunctionActivity extends GuideActivity {

    private ViewPager mPager_f;
    private ImageView vSkip;
    private ImageView vStep;
    private LinearLayout mDotsLayout_f;
    private ImageButton Personimgview;
    /**
     * curPage is the pager index set by onPageSelected and starts at 0. curPage_ is the number of
     * the last ShowPic method run, from 0 for ShowPic to 4 for ShowPic4, and it tells the receiver
     * which hint to redraw.
     */
    private int curPage, curPage_;
    /**
     * Static, so every instance shares it. onCreate sets 2 in single-page mode and 1 in four-page
     * mode, and only the Personimgview click reads it.
     */
    private static int maxcount = 2;
    private RelativeLayout mrelative_Function;// 整个页面

    private boolean asynLogin;
    /**
     * Copied from the launching intent and passed on unchanged in every intent to MainActivity.
     */
    private int nextFlag = 0;

    private PostionBroastReciver br;
    public static String POSTIONACTION = "postionaction";// 记录按钮位置的广播
    /**
     * Screen position and size of each target button, taken from broadcasts. Being static, values
     * from earlier broadcasts survive into later instances of this activity. A ShowPic method
     * leaves the hint in place while its left or top is 0.
     */
    static int left, top, width, left_manage, top_manage, width_manage, left_add, top_add, width_add, left_match,
            top_match, width_match, left_house, top_house, width_house;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature can't be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            nextFlag = getIntent().getIntExtra("next_frag", 0);
            asynLogin = getIntent().getBooleanExtra("auto_login", false);// 是否自动登录
        }

        setContentView(R.layout.function_guide);

        br = new PostionBroastReciver();
        IntentFilter intf = new IntentFilter(POSTIONACTION);
        registerReceiver(br, intf);

        mPager_f = (ViewPager) findViewById(R.id.guide_viewpager);
        mDotsLayout_f = (LinearLayout) findViewById(R.id.dots);
        mrelative_Function = (RelativeLayout) findViewById(R.id.relative_Function);
        vSkip = (ImageView) findViewById(R.id.skip);
        vStep = (ImageView) findViewById(R.id.step);
        Personimgview = (ImageButton) findViewById(R.id.Personimgview);

        // Zero selects single-page mode and marks the first guide as seen. Any other value selects
        // four-page mode and marks the center guide as seen.
        if (nextFlag == 0) {
            UserProfile.getInstance(this).setGuideFirst();
            mPager_f.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Intent intent = new Intent(FunctionActivity.this, MainActivity.class);
                        intent.putExtra("next_frag", nextFlag);
                        intent.putExtra("auto_login", asynLogin); // 传递自动登录标志
                        startActivity(intent);
                        finish();
                    }
                    // Returning true consumes every touch, so the pager never receives swipe
                    // gestures. In both modes pages change only through setCurrentItem.
                    return true;
                }
            });
            // initPager2 adds no dots, so the dots layout stays empty and vStep always takes its
            // leaving branch.
            initPager2();
            maxcount = 2;
        } else {
            UserProfile.getInstance(this).setCenterGuideFirst();
            initPager_fun();
            maxcount = 1;

            // Places the first hint at once, because the page change listener is attached only
            // further down and so never reports page 0.
            ShowPic1();

            mPager_f.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // With four dots, a tap on index 3 leaves the guide and a tap on index 0
                        // to 2 shows the next page. With no dots, any tap leaves.
                        if (mDotsLayout_f != null && mDotsLayout_f.getChildCount() > 0) {
                            if (curPage == mDotsLayout_f.getChildCount() - 1) {
                                Intent intent = new Intent(FunctionActivity.this, MainActivity.class);
                                intent.putExtra("next_frag", nextFlag);
                                intent.putExtra("auto_login", asynLogin);
                                startActivity(intent);
                                finish();
                            } else {
                                mPager_f.setCurrentItem(curPage + 1);
                            }
                        } else {
                            Intent intent = new Intent(FunctionActivity.this, MainActivity.class);
                            intent.putExtra("next_frag", nextFlag);
                            intent.putExtra("auto_login", asynLogin);
                            startActivity(intent);
                            finish();
                        }
                    }
                    return true;
                }
            });
        }

        // viewList was filled above by initPager2 or initPager_fun, so the adapter gets one page
        // or four.
        mPager_f.setAdapter(new GuideActivity.ViewPagerAdapter(viewList));
        mPager_f.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                curPage = position;
                // Page index and hint number are offset by one: page 0 shows ShowPic1 (part2) and
                // page 3 shows ShowPic4 (part5). ShowPic with part1 is reached only from the
                // receiver.
                switch (position) {
                    case 0:
                        ShowPic1();// 如果滑动到pos0就显示
                        break;
                    case 1:
                        ShowPic2();
                        break;
                    case 2:
                        ShowPic3();
                        break;
                    case 3:
                        ShowPic4();
                        break;
                    default:
                        break;
                }
                // Selects only the dot for the shown page. With no dots the loop does nothing.
                for (int index = 0; index < mDotsLayout_f.getChildCount(); index++) {
                    if (index == position) {
                        mDotsLayout_f.getChildAt(index).setSelected(true);
                    } else {
                        mDotsLayout_f.getChildAt(index).setSelected(false);
                    }
                }
                // At the last page vStep switches to the finishing image, and on any earlier page
                // it goes back to icon_know. With no dots the count minus one is -1, which no
                // position matches.
                if (position == mDotsLayout_f.getChildCount() - 1) {
                    vStep.setBackgroundResource(R.drawable.icon_lj_exp);// 到最后改变图片
                } else {
                    vStep.setBackgroundResource(R.drawable.icon_know);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Skip leaves the guide from any page.
        vSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FunctionActivity.this, MainActivity.class);
                intent.putExtra("next_frag", nextFlag);
                intent.putExtra("auto_login", asynLogin);
                startActivity(intent);
                finish();
            }
        });

        vStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as the four-page tap listener: step to the next page, or
                // start MainActivity on the last page or when there are no dots.
                if (mDotsLayout_f != null && mDotsLayout_f.getChildCount() > 0) {
                    if (curPage == mDotsLayout_f.getChildCount() - 1) {
                        Intent intent = new Intent(FunctionActivity.this, MainActivity.class);
                        intent.putExtra("next_frag", nextFlag);
                        intent.putExtra("auto_login", asynLogin);
                        startActivity(intent);
                        finish();
                    } else {
                        mPager_f.setCurrentItem(curPage + 1);
                    }
                } else {
                    Intent intent = new Intent(FunctionActivity.this, MainActivity.class);
                    intent.putExtra("next_frag", nextFlag);
                    intent.putExtra("auto_login", asynLogin);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // In single-page mode maxcount is 2, so a click here always leaves.
        Personimgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four-page mode advances until index 3. Otherwise MainActivity is started and
                // the guide is finished.
                if (maxcount == 1 && curPage < 3) {
                    mPager_f.setCurrentItem(curPage + 1);
                } else {
                    Intent intent = new Intent(FunctionActivity.this, MainActivity.class);
                    intent.putExtra("next_frag", nextFlag);
                    intent.putExtra("auto_login", asynLogin); // 传递自动登录标志
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    /**
     * Places the last hint left of the recorded match button by 28 dp and raises it by 45 dp.
     */
    protected void ShowPic4() {
        curPage_ = 4;
        Personimgview.setBackgroundResource(R.drawable.part5);
        // Does nothing until a broadcast has supplied a positive left and top. The receiver calls
        // this again when one arrives while curPage_ is 4.
        if (left_match > 0 && top_match > 0) {
            // The Runnable's padding fields are computed now, when it is created. getWidth and
            // getHeight are read only when it later runs on the main thread, after the current
            // message.
            new Handler().post(new Runnable() {
                int padding = ScreenUtil.dip2px(FunctionActivity.this.getApplicationContext(), 28);
                int padding_H = ScreenUtil.dip2px(FunctionActivity.this.getApplicationContext(), 45);

                public void run() {
                    // Keeps the view's current size, aligns its left edge and its bottom edge with
                    // the button's (bottom taken as top plus width, treating the button as
                    // square), then shifts by the paddings. With top_match 500, width_match 60, a
                    // view height of 300 and padding_H P, top is 500-240-P = 260-P and bottom is
                    // 560-P, still 300 tall.
                    Personimgview.layout(left_match - padding,
                            top_match - (Personimgview.getHeight() - width_match) - padding_H, left_match
                                    + Personimgview.getWidth() - padding, top_match + width_match - padding_H);
                }
            });
        }
    }

    /**
     * Moves the hint right of the recorded house button by 24 dp, since padding is added to both
     * left and right here, and raises it by 40 dp.
     */
    protected void ShowPic3() {
        curPage_ = 3;
        Personimgview.setBackgroundResource(R.drawable.part4);
        if (left_house > 0 && top_house > 0) {
            new Handler().post(new Runnable() {
                int padding = ScreenUtil.dip2px(FunctionActivity.this.getApplicationContext(), 24);
                int padding_H = ScreenUtil.dip2px(FunctionActivity.this.getApplicationContext(), 40);

                public void run() {
                    Personimgview.layout(left_house + padding,
                            top_house - (Personimgview.getHeight() - width_house) - padding_H, left_house
                                    + Personimgview.getWidth() + padding, top_house + width_house - padding_H);
                }
            });
        }
    }

    protected void ShowPic2() {
        curPage_ = 2;
        Personimgview.setBackgroundResource(R.drawable.part3);
        // Nothing happens until the manage button position is known.
        if (left_manage > 0 && top_manage > 0) {
            new Handler().post(new Runnable() {
                int padding = ScreenUtil.dip2px(FunctionActivity.this.getApplicationContext(), 7);

                public void run() {
                    // Aligns left and bottom edges with the button, then shifts 7 dp left and 7 dp
                    // up. With left_manage 100, a view width of 200 and padding p, the bounds run
                    // from 100-p to 300-p.
                    Personimgview.layout(left_manage - padding,
                            top_manage - (Personimgview.getHeight() - width_manage) - padding, left_manage
                                    + Personimgview.getWidth() - padding, top_manage + width_manage - padding);
                }
            });
        }
    }

    /**
     * Unlike ShowPic2 to ShowPic4, the background is set inside the Runnable and the position
     * check is made there. The part2 image is therefore shown even before any position arrives.
     */
    protected void ShowPic1() {
        curPage_ = 1;
        new Handler().post(new Runnable() {
            int padding = ScreenUtil.dip2px(FunctionActivity.this.getApplicationContext(), 4);
            int padding_h = ScreenUtil.dip2px(FunctionActivity.this.getApplicationContext(), 8);

            public void run() {
                Personimgview.setBackgroundResource(R.drawable.part2);
                if (left_add > 0 && top_add > 0) {
                    // Aligns right and bottom edges with the button, then shifts 4 dp right and 8
                    // dp up. With left_add 100, width_add 60 and a view width of 200, left is
                    // 100-140+p = -40+p and right is 160+p.
                    Personimgview.layout(left_add - (Personimgview.getWidth() - width_add) + padding, top_add
                            - (Personimgview.getHeight() - width_add) - padding_h, left_add + width_add + padding,
                            top_add + width_add - padding_h);
                }
            }
        });
    }

    /**
     * Reached only from the receiver while curPage_ is still 0, which holds in single-page mode
     * because no other ShowPic runs there.
     */
    protected void ShowPic() {
        curPage_ = 0;
        new Handler().post(new Runnable() {
            public void run() {
                Personimgview.setBackgroundResource(R.drawable.part1);
                if (left > 0 && top > 0) {
                    // Aligns right and bottom edges with the button, then shifts by a raw 5 pixels
                    // right and down, not converted from dp.
                    Personimgview.layout(left - (Personimgview.getWidth() - width) + 5, top
                            - (Personimgview.getHeight() - width) + 5, left + width + 5, top + width + 5);
                }
            }
        });
    }

    protected void initPager_fun() {
        viewList = new ArrayList<View>();
        // All four pages show the same transparent image. What changes per page is the image and
        // position of Personimgview.
        int[] images = {R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent};
        for (int i = 0; i < images.length; i++) {
            viewList.add(initView(images[i]));
        }
        initDots_fun(images.length);
    }

    /**
     * Adds one dot per page. The first dot is selected by hand because no page change is reported
     * for the starting page.
     */
    private void initDots_fun(int count) {
        for (int j = 0; j < count; j++) {
            mDotsLayout_f.addView(initDot());
        }
        mDotsLayout_f.getChildAt(0).setSelected(true);
    }

    protected void initPager2() {
        viewList = new ArrayList<View>();
        // One page and no dots.
        int[] images = {R.drawable.transparent};
        for (int i = 0; i < images.length; i++) {
            viewList.add(initView(images[i]));
        }
    }

    /**
     * Replaces GuideActivity's dot with an ImageButton from layout_dot showing dot_selector1. It
     * is inflated with no parent, so initDots_fun adds it to the dots layout.
     */
    @Override
    protected View initDot() {
        // 设置底部小点
        ImageButton imgBtn = (ImageButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot,
                null);
        imgBtn.setImageResource(R.drawable.dot_selector1);
        return imgBtn;
    }

    /**
     * Each group of extras is read only when its left key is present, so one broadcast can update
     * one button and leave the others. A missing top or width in that group becomes 0.
     */
    public class PostionBroastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && POSTIONACTION.equals(intent.getAction())) {
                if (intent.hasExtra("left")) {
                    left = intent.getIntExtra("left", 0);
                    top = intent.getIntExtra("top", 0);
                    width = intent.getIntExtra("width", 0);
                }

                if (intent.hasExtra("left_manage")) {
                    left_manage = intent.getIntExtra("left_manage", 0);
                    top_manage = intent.getIntExtra("top_manage", 0);
                    width_manage = intent.getIntExtra("width_manage", 0);
                }

                if (intent.hasExtra("left_add")) {
                    left_add = intent.getIntExtra("left_add", 0);
                    top_add = intent.getIntExtra("top_add", 0);
                    width_add = intent.getIntExtra("width_add", 0);
                }

                if (intent.hasExtra("left_match")) {
                    left_match = intent.getIntExtra("left_match", 0);
                    top_match = intent.getIntExtra("top_match", 0);
                    width_match = intent.getIntExtra("width_match", 0);
                }

                if (intent.hasExtra("left_house")) {
                    left_house = intent.getIntExtra("left_house", 0);
                    top_house = intent.getIntExtra("top_house", 0);
                    width_house = intent.getIntExtra("width_house", 0);
                }

                // Redraws only the hint that is currently shown, using the updated fields.
                switch (curPage_) {
                    case 0:
                        ShowPic();
                        break;
                    case 1:
                        ShowPic1();
                        break;
                    case 2:
                        ShowPic2();
                        break;
                    case 3:
                        ShowPic3();
                        break;
                    case 4:
                        ShowPic4();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call made in onCreate.
        if (br != null) {
            unregisterReceiver(br);
        }
    }
}
