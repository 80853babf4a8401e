/*
 * Maps the library's data-bound layouts to their binding classes, so the data binding runtime can
 * turn an inflated view into the matching ViewDataBinding. A static SparseIntArray first
 * translates a layout resource id into a local index from 1 to 40. getDataBinder then switches on
 * that index, checks the root view's tag against the one exact tag string for that layout, and
 * builds the binding. Two lazily loaded holder classes answer the reverse questions: which layout
 * a tag string names, and which variable name a local BR id stands for. collectDependencies names
 * one further mapper to be consulted as well.
 */
package com.lanberen.nimuilibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanberen.nimuilibrary.databinding.AdapterContacttitleBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryAudioBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryHousecardBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryImageBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryLocationBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryStickerBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryTelBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryTxtBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryUnknownBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterHistoryVrBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterNimchatlistBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterNimcontactBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveAudioBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveHousecardBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveImageBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveLocationBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveStickerBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveTelBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveTxtBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterReceiveVrBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendAudioBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendHousecardBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendImageBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendLocationBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendStickerBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendTelBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendTxtBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterSendVrBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterTipBindingImpl;
import com.lanberen.nimuilibrary.databinding.AdapterUnknowAttachmentBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimchatlistBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimcontactBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationBindingImpl;
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationhistoryBindingImpl;
import com.lanberen.nimuilibrary.databinding.NimMessageActivityTextLayoutBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemAvatarBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemDateBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemDisplayNameBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemHouseBindingImpl;
import com.lanberen.nimuilibrary.databinding.ViewMsgitemSendOperBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table it reads is static and filled once during class
 * initialization, and the shown code only reads them afterwards, so one instance behaves like any
 * other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout indexes run from 1 to 40 with no gaps or repeats; none may be 0, because a lookup
   * miss in INTERNAL_LAYOUT_ID_LOOKUP also returns 0 and getDataBinder treats any value that is
   * not above 0 as an unknown layout.
   */
  private static final int LAYOUT_ADAPTERCONTACTTITLE = 1;

  private static final int LAYOUT_ADAPTERHISTORYAUDIO = 2;

  private static final int LAYOUT_ADAPTERHISTORYHOUSECARD = 3;

  private static final int LAYOUT_ADAPTERHISTORYIMAGE = 4;

  private static final int LAYOUT_ADAPTERHISTORYLOCATION = 5;

  private static final int LAYOUT_ADAPTERHISTORYSTICKER = 6;

  private static final int LAYOUT_ADAPTERHISTORYTEL = 7;

  private static final int LAYOUT_ADAPTERHISTORYTXT = 8;

  private static final int LAYOUT_ADAPTERHISTORYUNKNOWN = 9;

  private static final int LAYOUT_ADAPTERHISTORYVR = 10;

  private static final int LAYOUT_ADAPTERNIMCHATLIST = 11;

  private static final int LAYOUT_ADAPTERNIMCONTACT = 12;

  private static final int LAYOUT_ADAPTERRECEIVEAUDIO = 13;

  private static final int LAYOUT_ADAPTERRECEIVEHOUSECARD = 14;

  private static final int LAYOUT_ADAPTERRECEIVEIMAGE = 15;

  private static final int LAYOUT_ADAPTERRECEIVELOCATION = 16;

  private static final int LAYOUT_ADAPTERRECEIVESTICKER = 17;

  private static final int LAYOUT_ADAPTERRECEIVETEL = 18;

  private static final int LAYOUT_ADAPTERRECEIVETXT = 19;

  private static final int LAYOUT_ADAPTERRECEIVEVR = 20;

  private static final int LAYOUT_ADAPTERSENDAUDIO = 21;

  private static final int LAYOUT_ADAPTERSENDHOUSECARD = 22;

  private static final int LAYOUT_ADAPTERSENDIMAGE = 23;

  private static final int LAYOUT_ADAPTERSENDLOCATION = 24;

  private static final int LAYOUT_ADAPTERSENDSTICKER = 25;

  private static final int LAYOUT_ADAPTERSENDTEL = 26;

  private static final int LAYOUT_ADAPTERSENDTXT = 27;

  private static final int LAYOUT_ADAPTERSENDVR = 28;

  private static final int LAYOUT_ADAPTERTIP = 29;

  private static final int LAYOUT_ADAPTERUNKNOWATTACHMENT = 30;

  private static final int LAYOUT_FRAGMENTNIMCHATLIST = 31;

  private static final int LAYOUT_FRAGMENTNIMCONTACT = 32;

  private static final int LAYOUT_FRAGMENTNIMCONVERSATION = 33;

  private static final int LAYOUT_FRAGMENTNIMCONVERSATIONHISTORY = 34;

  private static final int LAYOUT_NIMMESSAGEACTIVITYTEXTLAYOUT = 35;

  private static final int LAYOUT_VIEWMSGITEMAVATAR = 36;

  private static final int LAYOUT_VIEWMSGITEMDATE = 37;

  private static final int LAYOUT_VIEWMSGITEMDISPLAYNAME = 38;

  private static final int LAYOUT_VIEWMSGITEMHOUSE = 39;

  private static final int LAYOUT_VIEWMSGITEMSENDOPER = 40;

  /**
   * Translates an R.layout id into the local index used by the switch in getDataBinder; sized for
   * its 40 entries so the puts below fill it without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Adding a layout takes four matching edits: a new positive constant, a put here, a case in
    // getDataBinder with its exact tag string, and an entry in InnerLayoutIdLookup; skipping the
    // put makes getDataBinder return null for that layout even when the case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_contacttitle, LAYOUT_ADAPTERCONTACTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_audio, LAYOUT_ADAPTERHISTORYAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_housecard, LAYOUT_ADAPTERHISTORYHOUSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_image, LAYOUT_ADAPTERHISTORYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_location, LAYOUT_ADAPTERHISTORYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_sticker, LAYOUT_ADAPTERHISTORYSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_tel, LAYOUT_ADAPTERHISTORYTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_txt, LAYOUT_ADAPTERHISTORYTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_unknown, LAYOUT_ADAPTERHISTORYUNKNOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_vr, LAYOUT_ADAPTERHISTORYVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_nimchatlist, LAYOUT_ADAPTERNIMCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_nimcontact, LAYOUT_ADAPTERNIMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_audio, LAYOUT_ADAPTERRECEIVEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_housecard, LAYOUT_ADAPTERRECEIVEHOUSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_image, LAYOUT_ADAPTERRECEIVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_location, LAYOUT_ADAPTERRECEIVELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_sticker, LAYOUT_ADAPTERRECEIVESTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_tel, LAYOUT_ADAPTERRECEIVETEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_txt, LAYOUT_ADAPTERRECEIVETXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_receive_vr, LAYOUT_ADAPTERRECEIVEVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_audio, LAYOUT_ADAPTERSENDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_housecard, LAYOUT_ADAPTERSENDHOUSECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_image, LAYOUT_ADAPTERSENDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_location, LAYOUT_ADAPTERSENDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_sticker, LAYOUT_ADAPTERSENDSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_tel, LAYOUT_ADAPTERSENDTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_txt, LAYOUT_ADAPTERSENDTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_send_vr, LAYOUT_ADAPTERSENDVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tip, LAYOUT_ADAPTERTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_unknow_attachment, LAYOUT_ADAPTERUNKNOWATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimchatlist, LAYOUT_FRAGMENTNIMCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimcontact, LAYOUT_FRAGMENTNIMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimconversation, LAYOUT_FRAGMENTNIMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nimconversationhistory, LAYOUT_FRAGMENTNIMCONVERSATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nim_message_activity_text_layout, LAYOUT_NIMMESSAGEACTIVITYTEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_avatar, LAYOUT_VIEWMSGITEMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_date, LAYOUT_VIEWMSGITEMDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_display_name, LAYOUT_VIEWMSGITEMDISPLAYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_house, LAYOUT_VIEWMSGITEMHOUSE);
    // Last of the 40 entries; each R.layout id must appear once, since a second put for the same
    // key would overwrite the earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_msgitem_send_oper, LAYOUT_VIEWMSGITEMSENDOPER);
  }

  /**
   * Builds the binding for a single root view by looking up the layout, checking the view's tag,
   * and constructing the one class that matches. For example, R.layout.adapter_history_tel maps to
   * 7, selects the LAYOUT_ADAPTERHISTORYTEL case, and with tag "layout/adapter_history_tel_0"
   * returns a new AdapterHistoryTelBindingImpl. A layout id missing from the table returns null,
   * so the caller can try another mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it lacks, so an id from another module or a layout
    // without data binding becomes 0 here rather than failing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on; the tag is read after this check, so an unknown layout whose view
    // has no tag gets null instead of an exception.
    if(localizedLayoutId > 0) {
      // The root tag identifies which layout file the view was inflated from and is compared below
      // against the expected string for the matched layout.
      final Object tag = view.getTag();
      // Once the layout is known, a missing tag is an error for every one of the 40 layouts, so it
      // is checked once here instead of inside each case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case returns or throws, so control leaves the switch only when the index matches no
      // case, which cannot happen for values taken from the table above.
      switch(localizedLayoutId) {
        // Each case has the same shape: an exact equals on the tag string, then either the binding
        // constructor or an IllegalArgumentException that names the layout and echoes the tag it
        // received.
        case  LAYOUT_ADAPTERCONTACTTITLE: {
          // The literal sits on the left of equals, so a tag that is not a String, or a different
          // String, simply fails the test and falls through to the throw.
          if ("layout/adapter_contacttitle_0".equals(tag)) {
            return new AdapterContacttitleBindingImpl(component, view);
          }
          // Reached when the layout id is known but the view carries some other tag, such as a
          // view inflated from a different file passed with the wrong id.
          throw new IllegalArgumentException("The tag for adapter_contacttitle is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYAUDIO: {
          if ("layout/adapter_history_audio_0".equals(tag)) {
            return new AdapterHistoryAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYHOUSECARD: {
          if ("layout/adapter_history_housecard_0".equals(tag)) {
            return new AdapterHistoryHousecardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_housecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYIMAGE: {
          if ("layout/adapter_history_image_0".equals(tag)) {
            return new AdapterHistoryImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYLOCATION: {
          if ("layout/adapter_history_location_0".equals(tag)) {
            return new AdapterHistoryLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYSTICKER: {
          if ("layout/adapter_history_sticker_0".equals(tag)) {
            return new AdapterHistoryStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYTEL: {
          if ("layout/adapter_history_tel_0".equals(tag)) {
            return new AdapterHistoryTelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_tel is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYTXT: {
          if ("layout/adapter_history_txt_0".equals(tag)) {
            return new AdapterHistoryTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYUNKNOWN: {
          if ("layout/adapter_history_unknown_0".equals(tag)) {
            return new AdapterHistoryUnknownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_unknown is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHISTORYVR: {
          if ("layout/adapter_history_vr_0".equals(tag)) {
            return new AdapterHistoryVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_history_vr is invalid. Received: " + tag);
        }
        // The chat list and contact list cases here serve list row layouts; the fragment layouts
        // further down follow the same tag rule.
        case  LAYOUT_ADAPTERNIMCHATLIST: {
          if ("layout/adapter_nimchatlist_0".equals(tag)) {
            return new AdapterNimchatlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_nimchatlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNIMCONTACT: {
          if ("layout/adapter_nimcontact_0".equals(tag)) {
            return new AdapterNimcontactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_nimcontact is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEAUDIO: {
          if ("layout/adapter_receive_audio_0".equals(tag)) {
            return new AdapterReceiveAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEHOUSECARD: {
          if ("layout/adapter_receive_housecard_0".equals(tag)) {
            return new AdapterReceiveHousecardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_housecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEIMAGE: {
          if ("layout/adapter_receive_image_0".equals(tag)) {
            return new AdapterReceiveImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVELOCATION: {
          if ("layout/adapter_receive_location_0".equals(tag)) {
            return new AdapterReceiveLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVESTICKER: {
          if ("layout/adapter_receive_sticker_0".equals(tag)) {
            return new AdapterReceiveStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVETEL: {
          if ("layout/adapter_receive_tel_0".equals(tag)) {
            return new AdapterReceiveTelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_tel is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVETXT: {
          if ("layout/adapter_receive_txt_0".equals(tag)) {
            return new AdapterReceiveTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECEIVEVR: {
          if ("layout/adapter_receive_vr_0".equals(tag)) {
            return new AdapterReceiveVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_receive_vr is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDAUDIO: {
          if ("layout/adapter_send_audio_0".equals(tag)) {
            return new AdapterSendAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDHOUSECARD: {
          if ("layout/adapter_send_housecard_0".equals(tag)) {
            return new AdapterSendHousecardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_housecard is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDIMAGE: {
          if ("layout/adapter_send_image_0".equals(tag)) {
            return new AdapterSendImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDLOCATION: {
          if ("layout/adapter_send_location_0".equals(tag)) {
            return new AdapterSendLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDSTICKER: {
          if ("layout/adapter_send_sticker_0".equals(tag)) {
            return new AdapterSendStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDTEL: {
          if ("layout/adapter_send_tel_0".equals(tag)) {
            return new AdapterSendTelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_tel is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDTXT: {
          if ("layout/adapter_send_txt_0".equals(tag)) {
            return new AdapterSendTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSENDVR: {
          if ("layout/adapter_send_vr_0".equals(tag)) {
            return new AdapterSendVrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_send_vr is invalid. Received: " + tag);
        }
        // adapter_tip and adapter_unknow_attachment keep their resource names as written; the tag
        // strings must match those names exactly, letter for letter.
        case  LAYOUT_ADAPTERTIP: {
          if ("layout/adapter_tip_0".equals(tag)) {
            return new AdapterTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERUNKNOWATTACHMENT: {
          if ("layout/adapter_unknow_attachment_0".equals(tag)) {
            return new AdapterUnknowAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_unknow_attachment is invalid. Received: " + tag);
        }
        // The four fragment layouts and nim_message_activity_text_layout below are matched the
        // same way as the row layouts above.
        case  LAYOUT_FRAGMENTNIMCHATLIST: {
          if ("layout/fragment_nimchatlist_0".equals(tag)) {
            return new FragmentNimchatlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimchatlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNIMCONTACT: {
          if ("layout/fragment_nimcontact_0".equals(tag)) {
            return new FragmentNimcontactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimcontact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNIMCONVERSATION: {
          if ("layout/fragment_nimconversation_0".equals(tag)) {
            return new FragmentNimconversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimconversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNIMCONVERSATIONHISTORY: {
          if ("layout/fragment_nimconversationhistory_0".equals(tag)) {
            return new FragmentNimconversationhistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nimconversationhistory is invalid. Received: " + tag);
        }
        case  LAYOUT_NIMMESSAGEACTIVITYTEXTLAYOUT: {
          if ("layout/nim_message_activity_text_layout_0".equals(tag)) {
            return new NimMessageActivityTextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nim_message_activity_text_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGITEMAVATAR: {
          if ("layout/view_msgitem_avatar_0".equals(tag)) {
            return new ViewMsgitemAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGITEMDATE: {
          if ("layout/view_msgitem_date_0".equals(tag)) {
            return new ViewMsgitemDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_date is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGITEMDISPLAYNAME: {
          if ("layout/view_msgitem_display_name_0".equals(tag)) {
            return new ViewMsgitemDisplayNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_display_name is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMSGITEMHOUSE: {
          if ("layout/view_msgitem_house_0".equals(tag)) {
            return new ViewMsgitemHouseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_house is invalid. Received: " + tag);
        }
        // Last case; a layout added to the table also needs a case here, or its index would match
        // nothing and the method would end at the final return null.
        case  LAYOUT_VIEWMSGITEMSENDOPER: {
          if ("layout/view_msgitem_send_oper_0".equals(tag)) {
            return new ViewMsgitemSendOperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_msgitem_send_oper is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views; the tag of the first view is the one
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: a miss yields 0 and skips straight to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; tags on later views in the array are never read here.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view has no tag throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every known layout with a tagged first view, control
      // passes through it to the return below.
      switch(localizedLayoutId) {
      }
    }
    // Every path past the early return ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id, backed by InnerLayoutIdLookup. For
   * example, "layout/adapter_tip_0" returns R.layout.adapter_tip. A null tag or an unlisted string
   * returns 0, the same value the layout table uses for absent.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup so a null tag gives 0 without touching the holder class.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup.sKeys here is what first loads that holder class and fills its
    // map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when the key was found; a missing key maps to 0 instead of throwing on a null
    // Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local BR id into its variable name through InnerBrLookup. For example, 3 gives
   * "nimUserInfo" and 0 gives "_all"; an id with no entry, such as 8, comes back as null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers whose layouts and ids this one does not cover, so the runtime can
   * consult them too; here that is the base adapters mapper from the androidx data binding
   * library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call; this method keeps no cached copy.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built the first time sKeys is read, which happens only when
   * convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the local BR ids 0 through 7, each mapped to the variable name used in the layouts'
     * data blocks.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is the catch-all name, listed alongside the variable names that follow.
      sKeys.put(0, "_all");
      sKeys.put(1, "eventImpl");
      sKeys.put(2, "desp");
      sKeys.put(3, "nimUserInfo");
      sKeys.put(4, "adapter");
      sKeys.put(5, "imMessage");
      sKeys.put(6, "aVChatTypeEnum");
      sKeys.put(7, "recentContact");
    }
  }

  /**
   * Holder class for getLayoutId; its map is built on first use of sKeys, so callers that never
   * look up a tag never fill it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Maps each root tag string to its R.layout id; these 40 strings must match, one for one, the
     * strings tested in getDataBinder, or the two directions of lookup would disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Every key follows the pattern "layout/" plus the resource name plus "_0", the same form
      // the tag checks in getDataBinder compare against.
      sKeys.put("layout/adapter_contacttitle_0", R.layout.adapter_contacttitle);
      sKeys.put("layout/adapter_history_audio_0", R.layout.adapter_history_audio);
      sKeys.put("layout/adapter_history_housecard_0", R.layout.adapter_history_housecard);
      sKeys.put("layout/adapter_history_image_0", R.layout.adapter_history_image);
      sKeys.put("layout/adapter_history_location_0", R.layout.adapter_history_location);
      sKeys.put("layout/adapter_history_sticker_0", R.layout.adapter_history_sticker);
      sKeys.put("layout/adapter_history_tel_0", R.layout.adapter_history_tel);
      sKeys.put("layout/adapter_history_txt_0", R.layout.adapter_history_txt);
      sKeys.put("layout/adapter_history_unknown_0", R.layout.adapter_history_unknown);
      sKeys.put("layout/adapter_history_vr_0", R.layout.adapter_history_vr);
      sKeys.put("layout/adapter_nimchatlist_0", R.layout.adapter_nimchatlist);
      sKeys.put("layout/adapter_nimcontact_0", R.layout.adapter_nimcontact);
      sKeys.put("layout/adapter_receive_audio_0", R.layout.adapter_receive_audio);
      sKeys.put("layout/adapter_receive_housecard_0", R.layout.adapter_receive_housecard);
      sKeys.put("layout/adapter_receive_image_0", R.layout.adapter_receive_image);
      sKeys.put("layout/adapter_receive_location_0", R.layout.adapter_receive_location);
      sKeys.put("layout/adapter_receive_sticker_0", R.layout.adapter_receive_sticker);
      sKeys.put("layout/adapter_receive_tel_0", R.layout.adapter_receive_tel);
      sKeys.put("layout/adapter_receive_txt_0", R.layout.adapter_receive_txt);
      sKeys.put("layout/adapter_receive_vr_0", R.layout.adapter_receive_vr);
      sKeys.put("layout/adapter_send_audio_0", R.layout.adapter_send_audio);
      sKeys.put("layout/adapter_send_housecard_0", R.layout.adapter_send_housecard);
      sKeys.put("layout/adapter_send_image_0", R.layout.adapter_send_image);
      sKeys.put("layout/adapter_send_location_0", R.layout.adapter_send_location);
      sKeys.put("layout/adapter_send_sticker_0", R.layout.adapter_send_sticker);
      sKeys.put("layout/adapter_send_tel_0", R.layout.adapter_send_tel);
      sKeys.put("layout/adapter_send_txt_0", R.layout.adapter_send_txt);
      sKeys.put("layout/adapter_send_vr_0", R.layout.adapter_send_vr);
      sKeys.put("layout/adapter_tip_0", R.layout.adapter_tip);
      sKeys.put("layout/adapter_unknow_attachment_0", R.layout.adapter_unknow_attachment);
      sKeys.put("layout/fragment_nimchatlist_0", R.layout.fragment_nimchatlist);
      sKeys.put("layout/fragment_nimcontact_0", R.layout.fragment_nimcontact);
      sKeys.put("layout/fragment_nimconversation_0", R.layout.fragment_nimconversation);
      sKeys.put("layout/fragment_nimconversationhistory_0", R.layout.fragment_nimconversationhistory);
      sKeys.put("layout/nim_message_activity_text_layout_0", R.layout.nim_message_activity_text_layout);
      sKeys.put("layout/view_msgitem_avatar_0", R.layout.view_msgitem_avatar);
      sKeys.put("layout/view_msgitem_date_0", R.layout.view_msgitem_date);
      sKeys.put("layout/view_msgitem_display_name_0", R.layout.view_msgitem_display_name);
      sKeys.put("layout/view_msgitem_house_0", R.layout.view_msgitem_house);
      // Last of the 40 entries, matching the last constant and the last case in getDataBinder.
      sKeys.put("layout/view_msgitem_send_oper_0", R.layout.view_msgitem_send_oper);
    }
  }
}
