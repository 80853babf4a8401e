/*
 * Checks how the two message adapters map each kind of message to a view type, which texts their
 * laid-out rows show, and how ChatListViewModel orders conversations. everyKind builds twelve
 * messages covering text, image, audio, location, the custom attachments, a tip and a video, each
 * with a side. kinds reads getItemViewType for each position. rows binds an adapter to a
 * RecyclerView in a real activity, lays it out tall enough for every row, and collects each row's
 * visible, non-empty texts. conversation builds RecentContact entries whose tag is the sticky flag
 * and whose time comes from their last message.
 */
package com.lanberen.nimlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanberen.nimlibrary.bean.HouseItem;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.ObserveResponseType;
import com.lanberen.nimlibrary.extension.CustomAttachment;
import com.lanberen.nimlibrary.extension.HouseAttachment;
import com.lanberen.nimlibrary.ui.adapter.ConversationAdapter;
import com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter;
import com.lanberen.nimlibrary.viewmodel.ChatListViewModel;
import com.lanberen.nimlibrary.viewmodel.ConversationHistoryViewModel;
import com.lanberen.nimlibrary.viewmodel.ConversationViewModel;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat's and the history's rows for each kind of message, and the order of the conversation list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRowsTest {
    private static final String PEER = "peer";
    /**
     * The VR card payload; the row tests expect its title and price to appear on VR rows.
     */
    private static final String VR_CARD = "{\"cardInfo\":{\"houseTitle\":\"江景三房\",\"price\":\"300万\",\"vrUrl\":\"http://vr.example/1\"}}";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Rows hold Fresco drawee views, which need Fresco set up before they inflate; since the
        // setup is global, it happens only once.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true)
                    .build(), null, false);
        }
    }

    private static IMMessage text(String content, MsgDirectionEnum direct) {
        IMMessage message = MessageBuilder.createTextMessage(PEER, SessionTypeEnum.P2P, content);
        message.setDirect(direct);
        return message;
    }

    private static IMMessage custom(MsgAttachment attachment, MsgDirectionEnum direct) {
        IMMessage message = MessageBuilder.createCustomMessage(PEER, SessionTypeEnum.P2P, "", attachment);
        message.setDirect(direct);
        return message;
    }

    private static IMMessage house(String title, MsgDirectionEnum direct) {
        // The house rows are expected to show the title, the price and the type and district
        // joined by a space, as 新房 鼓楼.
        return custom(new HouseAttachment(HouseItem.getNewHouse("南京", "1", title, "", "1", "新房", "鼓楼", "2万/㎡", "http://house.example/1").toJson()), direct);
    }

    /** One message of each kind, in the order of the expected rows below. */
    private static List<IMMessage> everyKind() {
        // One path serves both the image message and the audio message.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.aac");
        IMMessage image = MessageBuilder.createImageMessage(PEER, SessionTypeEnum.P2P, file, "m.jpg");
        image.setDirect(MsgDirectionEnum.Out);
        IMMessage audio = MessageBuilder.createAudioMessage(PEER, SessionTypeEnum.P2P, file, 3000);
        audio.setDirect(MsgDirectionEnum.In);
        IMMessage location = MessageBuilder.createLocationMessage(PEER, SessionTypeEnum.P2P, 32.06, 118.79, "新街口");
        location.setDirect(MsgDirectionEnum.Out);
        IMMessage tip = MessageBuilder.createTipMessage(PEER, SessionTypeEnum.P2P);
        tip.setContent("对方撤回了一条消息");
        // A text message retyped as video, so a row is asked for the video type without a video
        // attachment.
        IMMessage video = text("", MsgDirectionEnum.In);
        video.setMsgType(MsgTypeEnum.video);
        return Arrays.asList(
                text("你好", MsgDirectionEnum.Out), text("在吗", MsgDirectionEnum.In), image, audio, location,
                custom(new CustomAttachment(CustomAttachment.STICKER, "{}"), MsgDirectionEnum.In),
                custom(new CustomAttachment(CustomAttachment.VR, VR_CARD), MsgDirectionEnum.Out),
                house("学区房", MsgDirectionEnum.In),
                custom(new CustomAttachment(CustomAttachment.TEL, "{}"), MsgDirectionEnum.Out),
                custom(new CustomAttachment(99, "{}"), MsgDirectionEnum.In),
                tip, video);
    }

    private static List<Integer> kinds(RecyclerView.Adapter<?> adapter) {
        List<Integer> kinds = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            kinds.add(adapter.getItemViewType(i));
        }
        return kinds;
    }

    @Test
    public void theChatGivesEachKindOfMessageItsRowForEachSide() {
        ConversationAdapter adapter = new ConversationViewModel(PEER, SessionTypeEnum.P2P).getAdapter();
        adapter.getMessages().addAll(everyKind());

        // A received message's type is its sent type plus 1; for example, the second message is
        // TXT + 1. The unknown rows take no offset, even for the received type-99 card and the
        // received video.
        int received = 1;
        assertEquals(Arrays.asList(ConversationAdapter.TXT, ConversationAdapter.TXT + received, ConversationAdapter.IMAGE,
                ConversationAdapter.AUDIO + received, ConversationAdapter.LOCATION, ConversationAdapter.STICKER + received,
                ConversationAdapter.VR, ConversationAdapter.HOUSE + received, ConversationAdapter.TEL,
                ConversationAdapter.UNKNOWN, ConversationAdapter.TIP, ConversationAdapter.UNKNOWN), kinds(adapter));
    }

    @Test
    public void theHistoryGivesCardsTheirRowsAndOtherKindsTheTextRow() {
        ConversationHistoryAdapter adapter = new ConversationHistoryViewModel(PEER, SessionTypeEnum.P2P).getAdapter();
        // These are the same twelve messages as in the chat test, so each expected value lines up
        // with one kind in everyKind.
        adapter.getMessages().addAll(everyKind());

        // no side: tips and videos show as text rows, custom kinds it does not know as the "unknown" row
        assertEquals(Arrays.asList(0, 0, 2, 4, 8, 18, 20, 22, 24, 26, 0, 0), kinds(adapter));
    }

    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view and its whole subtree are skipped, so texts that a row hides are not
        // counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of each row the list shows, in order. */
    private static List<List<String>> rows(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling lets the activity's posted work run before the list is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact height of 100000 pixels leaves room for every row, so each child is laid out
        // and the child index equals the adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(shownTexts(list.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void chatRowsShowTheirMessagesAndOnlyTheJustSentVRCardCanStartAViewing() {
        ConversationAdapter adapter = new ConversationViewModel(PEER, SessionTypeEnum.P2P).getAdapter();
        // Two identical VR cards; only current is marked below as the live one.
        IMMessage current = custom(new CustomAttachment(CustomAttachment.VR, VR_CARD), MsgDirectionEnum.Out);
        IMMessage earlier = custom(new CustomAttachment(CustomAttachment.VR, VR_CARD), MsgDirectionEnum.Out);
        IMMessage tip = MessageBuilder.createTipMessage(PEER, SessionTypeEnum.P2P);
        tip.setContent("打开消息提醒");
        adapter.getMessages().addAll(Arrays.asList(text("http://a.example 你好", MsgDirectionEnum.In), house("学区房", MsgDirectionEnum.Out),
                earlier, current, tip, custom(new CustomAttachment(99, "{}"), MsgDirectionEnum.In)));
        // Marks current by its UUID; the earlier card is then expected to read 已失效 and to lack the
        // 发起VR带看 button.
        adapter.setCurrentVRUUID(current.getUuid());

        List<List<String>> rows = rows(adapter);

        assertTrue(rows.get(0).contains("http://a.example 你好"));
        assertTrue(rows.get(1).containsAll(Arrays.asList("学区房", "新房 鼓楼", "2万/㎡")));
        assertTrue(rows.get(2).containsAll(Arrays.asList("江景三房", "300万", "已失效")));
        assertFalse(rows.get(2).contains("发起VR带看"));
        assertTrue(rows.get(3).contains("发起VR带看"));
        assertFalse(rows.get(3).contains("已失效"));
        assertTrue(rows.get(4).contains("打开消息提醒"));
        // The unknown custom kind shows a placeholder text instead of its content.
        assertTrue(rows.get(5).contains("[暂不支持的消息]"));
    }

    @Test
    public void historyRowsShowTheirMessagesAndVRCardsThere() {
        // No current VR card is set on the history adapter, and its VR card is expected to read
        // 已失效.
        ConversationHistoryAdapter adapter = new ConversationHistoryViewModel(PEER, SessionTypeEnum.P2P).getAdapter();
        adapter.getMessages().addAll(Arrays.asList(text("早上好", MsgDirectionEnum.In), house("学区房", MsgDirectionEnum.Out),
                custom(new CustomAttachment(CustomAttachment.VR, VR_CARD), MsgDirectionEnum.Out)));

        List<List<String>> rows = rows(adapter);

        assertTrue(rows.get(0).contains("早上好"));
        assertTrue(rows.get(1).containsAll(Arrays.asList("学区房", "2万/㎡")));
        assertTrue(rows.get(2).containsAll(Arrays.asList("江景三房", "已失效")));
    }

    private static RecentContact conversation(String account, long time, boolean sticky) {
        // The tag carries the sticky flag: 1 for sticky, 0 otherwise.
        RecentContact contact = new RecentContact(account, SessionTypeEnum.P2P) {
            @Override
            public long getTag() {
                return sticky ? 1 : 0;
            }
        };
        // The last message's text is the account name, and its time decides where the conversation
        // sorts.
        IMMessage last = text(account, MsgDirectionEnum.In);
        last.setTime(time);
        contact.update(last, 0);
        return contact;
    }

    private static List<String> accounts(ChatListViewModel vm) {
        List<String> accounts = new ArrayList<>();
        for (RecentContact contact : vm.getAdapter().getRecentContacts()) {
            accounts.add(contact.getContactId());
        }
        return accounts;
    }

    @Test
    public void theConversationListPutsStickyOnesFirstThenTheNewest() {
        ChatListViewModel vm = new ChatListViewModel(null);
        // Sticky entries come first, newest first: pinned-new at 60 before pinned-old at 50, then
        // new at 300 before old at 100.
        vm.notifyDataSetChanged(new ArrayList<>(Arrays.asList(conversation("old", 100, false),
                conversation("pinned-old", 50, true), conversation("new", 300, false), conversation("pinned-new", 60, true))));
        assertEquals(Arrays.asList("pinned-new", "pinned-old", "new", "old"), accounts(vm));

        // a new message in a conversation replaces its entry and moves it to its place
        vm.updateRecentContact(new ObserveResponse(Arrays.asList(conversation("old", 400, false)), ObserveResponseType.ObserveRecentContact));
        // old, now at 400, passes new at 300 but stays below both sticky entries, even though
        // their times are lower.
        assertEquals(Arrays.asList("pinned-new", "pinned-old", "old", "new"), accounts(vm));
    }
}
