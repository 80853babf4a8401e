/*
 * Robolectric tests of the screen that the home news ticker opens: a hot-news tab, a cooperation
 * feed of posts, post details with likes, comments and replies, publishing with a picture and a
 * project, the user's own posts and deleting. Each test starts a local server and installs
 * Gallery, whose paths list feeds the photo picker and whose saved list records pictures saved
 * from the viewer. Static helpers chain together: postsSignedIn signs in, uses openFeed and tab to
 * show the posts page, openPost opens a detail and send writes into the comment box. Different
 * accounts cover an agent, on-site staff and an uncertified agent, and the buttons shown depend on
 * which one is used.
 */
package com.jalrarix.xinfangbao.detail;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.drawFor;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.idle;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.detail.HouseDetailTest.find;
import static com.jalrarix.xinfangbao.detail.HouseDetailTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.Gallery;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.dynamic.InfoDynamicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.Server;

/** The hot news and the cooperation feed: posts, their details, likes and comments, publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FeedTest {
    /**
     * A fresh server per test, so likes, comments, posts and deletions never carry over.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Installed for every test; photo and the viewer test read its lists.
        Gallery.install();
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    /** Taps the home tab's news ticker (资讯) and waits for the news and feed screen. */
    static InfoDynamicActivity openFeed(Activity index) {
        // The ticker item is matched by its full text, while the feed shows the same post under a
        // shorter title.
        String headline = "【合作动态】河西金融中心认筹开启";
        // contentEquals is used because getText returns a CharSequence, not necessarily a String.
        waitFor("the news ticker", () -> find(index.getWindow().getDecorView(),
                v -> v instanceof android.widget.TextView && headline.contentEquals(((android.widget.TextView) v).getText())) != null, 10_000);
        tap(find(index.getWindow().getDecorView(),
                v -> v instanceof android.widget.TextView && headline.contentEquals(((android.widget.TextView) v).getText())));
        // The cast fails the test if any other screen opens.
        return (InfoDynamicActivity) next(5_000);
    }

    /** The page of the feed screen's tab, after tapping the tab. */
    static View tab(FragmentActivity screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by title, not by position.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tap(tabs.getTabAt(i).view);
                // Drawing for a while lets the pager create and lay out the selected page.
                drawFor(screen, 800);
                // Pages are found by the tag "android:switcher:<pager id>:<index>" that the pager
                // adapter gives its fragments; requireView throws if that page has no view yet.
                return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).requireView();
            }
        }
        // Reached only when no tab carries the title.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void theHomeNewsOpensTheHotNewsAndTheCooperationFeed() {
        InfoDynamicActivity feed = openFeed(AppTestSupport.start());

        // the city's guides of the activity and policy kinds, newest first
        View news = tab(feed, "热门资讯");
        waitFor("the hot news", () -> texts(news).contains("南京新房认购流程与所需材料"), 5_000);
        // Texts made only of digits and dashes, such as dates, are dropped so only the titles
        // remain, newest first.
        assertEquals(Arrays.asList("南京新房认购流程与所需材料", "端午看房团：三盘联动带看有礼", "公积金贷款额度调整解读"),
                texts(news).stream().filter(t -> !t.matches("[-0-9]+")).collect(java.util.stream.Collectors.toList()));
        // the posts with the projects they are about; no "my posts" before signing in
        View posts = tab(feed, "合作动态");
        waitFor("the posts", () -> texts(posts).contains("河西金融中心认筹开启"), 5_000);
        assertTrue(texts(posts).containsAll(Arrays.asList("本周带看政策", "认筹客户享额外98折，报备后请尽快安排带看。", "河西金融中心", "280万元/套起")));
        // Signed out, the "my posts" entry is hidden.
        assertTrue(!feed.findViewById(R.id.tv_my_dynamic).isShown());

        tab(feed, "热门资讯");
        tap(findText("南京新房认购流程与所需材料"));
        Activity page = next(5_000);
        // A news item opens a web page whose address is passed as the "url" extra.
        assertEquals("http://m.agency.example/nj/fgj/g1.html", page.getIntent().getStringExtra("url"));
    }

    /** Signs in (test1234) through the app, goes back to the home tab and opens the feed's posts. */
    static InfoDynamicActivity postsSignedIn(String phone) {
        Activity index = AppTestSupport.startSignedIn(phone);
        // Signing in leaves another tab open, so the home tab is tapped first to reach the ticker.
        tap(index.findViewById(R.id.index_layout));
        InfoDynamicActivity feed = openFeed(index);
        View posts = tab(feed, "合作动态");
        waitFor("the posts", () -> texts(posts).contains("河西金融中心认筹开启"), 5_000);
        return feed;
    }

    /** Taps a post's title in the list and waits for its detail. */
    static Activity openPost(Activity list, String title) {
        // The title is scrolled into view before the tap, because the post may be below the fold.
        AppTestSupport.scrollAndTap(find(list.getWindow().getDecorView(), v -> v.getId() == R.id.txt_title && title.contentEquals(((TextView) v).getText())));
        Activity detail = next(5_000);
        // The detail counts as loaded once its title is drawn.
        waitFor("the post", () -> texts(detail.getWindow().getDecorView()).contains(title), 5_000);
        return detail;
    }

    /** Writes the text into the comment box the post opened and sends it with the keyboard's send key. */
    static void send(String text) {
        // The comment box lives in the newest window, the last in the windows list, and appears
        // only after the tap that opens it.
        waitFor("the comment box", () -> find(AppTestSupport.windows().get(AppTestSupport.windows().size() - 1), v -> v.getId() == R.id.et_comment) != null, 5_000);
        EditText box = (EditText) find(AppTestSupport.windows().get(AppTestSupport.windows().size() - 1), v -> v.getId() == R.id.et_comment);
        box.setText(text);
        // Sending uses the keyboard's send action; idle then lets the request and the toast run.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    @Test
    public void aPostTakesALikeACommentAndAReply() {
        InfoDynamicActivity feed = postsSignedIn("13800000001");
        // an agent neither publishes nor has posts of his own
        assertTrue(!feed.findViewById(R.id.btn_publish).isShown() && !feed.findViewById(R.id.tv_my_dynamic).isShown());
        Activity post = openPost(feed, "周末带看有礼");
        // The like label starts unliked, so the count of one below comes only from this tap.
        assertEquals("点赞", ((TextView) post.findViewById(R.id.txt_praise)).getText().toString());

        tap(post.findViewById(R.id.ll_praise));
        waitFor("the like", () -> "已赞".contentEquals(((TextView) post.findViewById(R.id.txt_praise)).getText()), 5_000);
        assertTrue(findText("赞(1)") != null);
        tap(post.findViewById(R.id.ll_comment));
        send("周六上午带两组客户过去");
        waitFor("the comment", () -> findText("评论(1)") != null, 5_000);
        // a reply to the staff's comment on another post
        post.onBackPressed();
        idle();
        Activity other = openPost(feed, "河西金融中心认筹开启");
        // Tapping a comment that starts with a reply prefix opens the box aimed at that commenter.
        tap(find(other.getWindow().getDecorView(), v -> v.getId() == R.id.txt_comment_content
                && ((TextView) v).getText().toString().startsWith("刘敏回复王晓明")));
        send("好的，谢谢");
        // The post already had two comments, so the reply makes three.
        waitFor("the reply", () -> findText("评论(3)") != null, 5_000);

        // what the server keeps, read again by the detail
        other.onBackPressed();
        idle();
        // Reopening the posts makes the detail fetch likes and comments from the server again, not
        // from the screen's memory.
        Activity again = openPost(feed, "周末带看有礼");
        List<String> shown = texts(again.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("已赞") && shown.contains("评论(1)") && shown.contains("王晓明:  周六上午带两组客户过去"));
        again.onBackPressed();
        idle();
        Activity replied = openPost(feed, "河西金融中心认筹开启");
        assertTrue(texts(replied.getWindow().getDecorView()).contains("王晓明回复刘敏: 好的，谢谢"));
    }

    /** A picture taken on the device: a PNG in the gallery. */
    static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        // A small RGB image is written as a real PNG file in the external cache.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x3366cc);
        ImageIO.write(image, "png", file);
        // It is put first in the gallery, so the picker's first cell, which the publish test taps,
        // is this file.
        Gallery.paths.add(0, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    @Test
    public void onSiteStaffPublishAPostWithAPictureAndTheirProject() throws Exception {
        photo("show-flat.png");
        InfoDynamicActivity feed = postsSignedIn("13800000002");

        tap(feed.findViewById(R.id.btn_publish));
        Activity compose = next(5_000);
        tap(compose.findViewById(R.id.iv_publishdynamic_pic));
        Activity picker = next(5_000);
        RecyclerView photos = picker.findViewById(R.id.rv_photo_picker);
        // The first photo is chosen and the nav button confirms the choice.
        tap(photos.getChildAt(0));
        tap(picker.findViewById(R.id.tv_nav_right));
        // the picture goes up as soon as it is chosen
        waitFor("the upload", () -> find(compose.getWindow().getDecorView(), v -> v.getId() == R.id.view_mask && v.isShown()) == null, 10_000);

        tap(compose.findViewById(R.id.iv_publishdynamic_attachment));
        Activity projects = next(5_000);
        // The project picker lists only the signed-in staff's projects.
        waitFor("the staff's projects", () -> findText("江宁湾") != null, 5_000);
        assertTrue(findText("金陵府") != null && findText("河西金融中心") != null);
        tap(findText("江宁湾"));
        idle();
        assertEquals("江宁湾", ((TextView) compose.findViewById(R.id.tv_publishdynamic_attachment_name)).getText().toString());

        ((EditText) compose.findViewById(R.id.ed_publishdynamic_title)).setText("江宁湾样板间开放");
        ((EditText) compose.findViewById(R.id.ed_publishdynamic_content)).setText("D户型样板间本周开放，欢迎带客户参观。");
        tap(compose.findViewById(R.id.tv_nav_right));
        waitFor("the answer", () -> findText("发布成功") != null, 5_000);
        waitFor("the composer to close", compose::isFinishing, 5_000);

        // the feed reloads: the new post first, with its picture and project
        View posts = feed.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").requireView();
        waitFor("the new post", () -> texts(posts).contains("江宁湾样板间开放"), 5_000);
        View first = ((RecyclerView) posts.findViewById(R.id.rv_list)).getChildAt(0);
        assertTrue(texts(first).containsAll(Arrays.asList("江宁湾样板间开放", "D户型样板间本周开放，欢迎带客户参观。", "江宁湾", "删除")));
        // One grid cell for the one uploaded picture.
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.nine_grid_view)).getChildCount());
    }

    @Test
    public void myPostsListTheStaffsOwnPostsNewestFirst() {
        InfoDynamicActivity feed = postsSignedIn("13800000002");

        tap(feed.findViewById(R.id.tv_my_dynamic));
        Activity mine = next(5_000);
        waitFor("the posts", () -> texts(mine.getWindow().getDecorView()).contains("本周带看政策"), 5_000);
        // Texts longer than three characters are kept, which leaves the post titles in
        // newest-first order.
        assertEquals(Arrays.asList("本周带看政策", "河西金融中心认筹开启", "周末带看有礼", "金陵府样板间开放", "江宁湾开盘"),
                texts(mine.getWindow().getDecorView()).stream().filter(t -> t.length() > 3).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void aDeletedPostLeavesMyPostsAndTheFeed() {
        InfoDynamicActivity feed = postsSignedIn("13800000002");
        tap(feed.findViewById(R.id.tv_my_dynamic));
        Activity mine = next(5_000);
        // within my posts' own screen: the feed beneath shows the same titles
        View mineRoot = mine.getWindow().getDecorView();
        waitFor("the posts", () -> findText(mineRoot, "周末带看有礼") != null, 5_000);
        tap(findText(mineRoot, "周末带看有礼"));
        Activity post = next(5_000);
        // The delete button shows only on the user's own post, once the detail has loaded.
        waitFor("the post", () -> find(post.getWindow().getDecorView(), v -> v.getId() == R.id.txt_delete && v.isShown()) != null, 5_000);
        tap(find(post.getWindow().getDecorView(), v -> v.getId() == R.id.txt_delete));
        waitFor("the question", () -> findText("确定删除这条动态吗？") != null, 5_000);
        tap(findText("确定"));
        waitFor("the post to close", post::isFinishing, 5_000);
        idle();
        // gone from my posts and from the feed below them, and from what the server lists again
        assertEquals(null, findText(mineRoot, "周末带看有礼"));
        assertTrue(!texts(feed.getWindow().getDecorView()).contains("周末带看有礼"));
        mine.onBackPressed();
        idle();
        tap(feed.findViewById(R.id.tv_my_dynamic));
        // The own-posts screen is reopened to prove the server no longer lists the post.
        View again = next(5_000).getWindow().getDecorView();
        waitFor("the posts", () -> findText(again, "本周带看政策") != null, 5_000);
        assertEquals(null, findText(again, "周末带看有礼"));
    }

    @Test
    public void aPostsPictureOpensTheViewerWhichSavesItToTheGallery() {
        InfoDynamicActivity feed = postsSignedIn("13800000001");
        View posts = tab(feed, "合作动态");
        View row = find(posts, v -> v.getId() == R.id.txt_title && "河西金融中心认筹开启".contentEquals(((TextView) v).getText()));
        // The picture grid is found within the title's parent, so it belongs to this post.
        ViewGroup pictures = (ViewGroup) find((View) row.getParent(), v -> v.getId() == R.id.nine_grid_view);

        // Child 1 is the second picture, hence the viewer title "2/2".
        tap(pictures.getChildAt(1));
        Activity viewer = next(5_000);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_nav_title)).getText().toString());
        tap(viewer.findViewById(R.id.ib_nav_right));
        waitFor("the picture saved", () -> "保存成功".equals(AppTestSupport.latestToast()), 10_000);
        // Exactly one non-empty picture reaches the gallery's saved list.
        assertEquals(1, Gallery.saved.size());
        assertTrue(Gallery.saved.get(0).length() > 0);
    }

    @Test
    public void aSignedOutLikeAsksToSignIn() {
        InfoDynamicActivity feed = openFeed(AppTestSupport.start());
        View posts = tab(feed, "合作动态");
        waitFor("the posts", () -> texts(posts).contains("河西金融中心认筹开启"), 5_000);
        // A signed-out like opens the sign-in screen instead of liking.
        tap(find(posts, v -> v.getId() == R.id.praise_layout && v.isShown()));
        assertEquals("com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity", next(5_000).getClass().getName());
    }

    @Test
    public void anUncertifiedAgentIsAskedToBindAStoreToLikeOrComment() {
        // This account is not bound to a certified store, so liking and commenting are refused.
        Activity post = openPost(postsSignedIn("13800000008"), "周末带看有礼");
        tap(post.findViewById(R.id.ll_praise));
        waitFor("the like refused", () -> findText("绑定门店通过认证后才能点赞") != null, 5_000);
        // Cancelling the first prompt keeps the test on the post for the comment attempt.
        tap(findText("取消"));
        tap(post.findViewById(R.id.ll_comment));
        waitFor("the comment refused", () -> findText("绑定门店通过认证后才能评论") != null, 5_000);
        tap(findText("立即绑定"));
        assertEquals("com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity", next(5_000).getClass().getName());
    }

    @Test
    public void anEmptyCommentIsNotSentAndATooLongOneIsRefusedByTheServer() {
        Activity post = openPost(postsSignedIn("13800000001"), "周末带看有礼");

        tap(post.findViewById(R.id.ll_comment));
        send("");
        assertEquals("请输入内容", AppTestSupport.latestToast());
        // 201 characters, one over the limit; the client sends it and the server refuses it.
        send(String.join("", java.util.Collections.nCopies(201, "好")));
        waitFor("the refusal", () -> "评论最多200字".equals(AppTestSupport.latestToast()), 5_000);
        // Neither attempt added a comment.
        assertTrue(findText("评论(0)") != null);
    }

    @Test
    public void leavingTheComposerWithADraftAsksFirst() {
        InfoDynamicActivity feed = postsSignedIn("13800000002");
        tap(feed.findViewById(R.id.btn_publish));
        Activity compose = next(5_000);

        ((EditText) compose.findViewById(R.id.ed_publishdynamic_title)).setText("草稿");
        // no content: publishing sends nothing
        tap(compose.findViewById(R.id.tv_nav_right));
        // With a title but no content, publishing does nothing and the composer stays open.
        AppTestSupport.runFor(500);
        assertTrue(!compose.isFinishing());
        tap(compose.findViewById(R.id.ib_nav_left));
        waitFor("the question", () -> findText("是否确定放弃发布动态？") != null, 5_000);
        // Cancelling the question keeps the composer open with its draft.
        tap(findText("取消"));
        assertTrue(!compose.isFinishing());
        tap(compose.findViewById(R.id.ib_nav_left));
        waitFor("the question", () -> findText("是否确定放弃发布动态？") != null, 5_000);
        tap(findText("确定"));
        // Either state counts, because confirming may finish or already destroy the screen.
        assertTrue(compose.isFinishing() || compose.isDestroyed());
        // The discarded draft never reaches the feed.
        assertTrue(!texts(feed.getWindow().getDecorView()).contains("草稿"));
    }
}
