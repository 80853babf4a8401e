/*
 * Maps the app's own layouts to their generated binding classes. A static table first turns each
 * layout resource id into a small local code from 1 to 13. getDataBinder then switches on that
 * code and builds the binding only when the root view's tag names the same layout. getLayoutId
 * runs the other way, from a tag string back to a resource id, and convertBrIdToString turns a
 * binding variable id into its name. The static tables are filled when the class is loaded and are
 * only read afterwards, so the lookup methods share no mutable state.
 */
package com.jalrarix.xinfangbao;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrarix.xinfangbao.databinding.ActivityAdditionalInfoBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivityHouseDescBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivityHouseManageBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivityProjectdetailBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivitySecondHouseDetailBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivitySecondHousePosterBindingImpl;
import com.jalrarix.xinfangbao.databinding.ActivitySecondHouseSearchBindingImpl;
import com.jalrarix.xinfangbao.databinding.AdapterAgentBindingImpl;
import com.jalrarix.xinfangbao.databinding.AdapterZfcompanyBindingImpl;
import com.jalrarix.xinfangbao.databinding.AdapterZfshopBindingImpl;
import com.jalrarix.xinfangbao.databinding.ViewHeaderviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the app's layouts to their binding classes, by resource id or by root-view tag, and checks
 * the tag before creating the binding. The libraries' layouts are left to the mappers it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 is
   * kept to mean "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYADDITIONALINFO = 1;

  private static final int LAYOUT_ACTIVITYHOUSEDESC = 2;

  private static final int LAYOUT_ACTIVITYHOUSEMANAGE = 3;

  private static final int LAYOUT_ACTIVITYPROJECTDETAIL = 4;

  private static final int LAYOUT_ACTIVITYRELEASERENT = 5;

  private static final int LAYOUT_ACTIVITYRELEASESALE = 6;

  private static final int LAYOUT_ACTIVITYSECONDHOUSEDETAIL = 7;

  private static final int LAYOUT_ACTIVITYSECONDHOUSEPOSTER = 8;

  private static final int LAYOUT_ACTIVITYSECONDHOUSESEARCH = 9;

  private static final int LAYOUT_ADAPTERAGENT = 10;

  private static final int LAYOUT_ADAPTERZFCOMPANY = 11;

  private static final int LAYOUT_ADAPTERZFSHOP = 12;

  private static final int LAYOUT_VIEWHEADERVIEW = 13;

  /**
   * The capacity of 13 gives one slot for each layout code declared above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are the resource ids from R.layout and values are the local codes, so each of the 13
    // layouts is matched to exactly one case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_additional_info, LAYOUT_ACTIVITYADDITIONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_house_desc, LAYOUT_ACTIVITYHOUSEDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_house_manage, LAYOUT_ACTIVITYHOUSEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_projectdetail, LAYOUT_ACTIVITYPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_release_rent, LAYOUT_ACTIVITYRELEASERENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_release_sale, LAYOUT_ACTIVITYRELEASESALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_second_house_detail, LAYOUT_ACTIVITYSECONDHOUSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_second_house_poster, LAYOUT_ACTIVITYSECONDHOUSEPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.activity_second_house_search, LAYOUT_ACTIVITYSECONDHOUSESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.adapter_agent, LAYOUT_ADAPTERAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.adapter_zfcompany, LAYOUT_ADAPTERZFCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.adapter_zfshop, LAYOUT_ADAPTERZFSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrarix.xinfangbao.R.layout.view_headerview, LAYOUT_VIEWHEADERVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from a library is not in the table and gives 0, which skips straight to the final
    // return of null. For example, R.layout.activity_house_desc gives 2.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view of a binding layout carries a tag of the form "layout/<name>_0". A view with
      // no tag was not inflated from such a layout, so the method fails at once instead of
      // building a binding on the wrong views.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every code the table can yield (1 to 13) has its own case, so a known layout always either
      // returns a binding or throws; none falls through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDITIONALINFO: {
          // The tag must equal the expected string exactly. For code 1, a tag of
          // "layout/activity_additional_info_0" builds the binding, and any other non-null tag
          // throws IllegalArgumentException naming the tag it received.
          if ("layout/activity_additional_info_0".equals(tag)) {
            return new ActivityAdditionalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_additional_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOUSEDESC: {
          if ("layout/activity_house_desc_0".equals(tag)) {
            return new ActivityHouseDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOUSEMANAGE: {
          if ("layout/activity_house_manage_0".equals(tag)) {
            return new ActivityHouseManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECTDETAIL: {
          if ("layout/activity_projectdetail_0".equals(tag)) {
            return new ActivityProjectdetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_projectdetail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRELEASERENT: {
          if ("layout/activity_release_rent_0".equals(tag)) {
            return new ActivityReleaseRentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_release_rent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRELEASESALE: {
          if ("layout/activity_release_sale_0".equals(tag)) {
            return new ActivityReleaseSaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_release_sale is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDHOUSEDETAIL: {
          if ("layout/activity_second_house_detail_0".equals(tag)) {
            return new ActivitySecondHouseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_house_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDHOUSEPOSTER: {
          if ("layout/activity_second_house_poster_0".equals(tag)) {
            return new ActivitySecondHousePosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_house_poster is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDHOUSESEARCH: {
          if ("layout/activity_second_house_search_0".equals(tag)) {
            return new ActivitySecondHouseSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_house_search is invalid. Received: " + tag);
        }
        // The adapter_* layouts follow the same rule as the activity layouts: the tag string must
        // match before the binding object is created.
        case  LAYOUT_ADAPTERAGENT: {
          if ("layout/adapter_agent_0".equals(tag)) {
            return new AdapterAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERZFCOMPANY: {
          if ("layout/adapter_zfcompany_0".equals(tag)) {
            return new AdapterZfcompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_zfcompany is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERZFSHOP: {
          if ("layout/adapter_zfshop_0".equals(tag)) {
            return new AdapterZfshopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_zfshop is invalid. Received: " + tag);
        }
        // The last case, code 13, is checked the same way as all the others.
        case  LAYOUT_VIEWHEADERVIEW: {
          if ("layout/view_headerview_0".equals(tag)) {
            return new ViewHeaderviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_headerview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layoutId that is missing from the table.
    return null;
  }

  /**
   * This is the variant for layouts whose binding spans several root views, and only the first
   * view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag still throws, even though the switch below
      // lists no layouts. A known layout with a tag therefore gets null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * This reverses the tag check in getDataBinder. For example, "layout/adapter_agent_0" gives
   * R.layout.adapter_agent.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 rather than a lookup. HashMap would accept a null key, but 0 is the value
    // callers read as "unknown".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag finds no entry, and the null is mapped to 0 before unboxing, which would
    // otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The result is null for any id outside 0 to 12, because SparseArray.get returns null for a
    // missing key. For example, 8 gives "houseBean".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list and fresh mapper instances are built on each call. Its capacity of 2 matches
    // the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper and the IM library's mapper handle the layouts this class leaves
    // out.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanberen.nimuilibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested holder, this table is filled only when InnerBrLookup is first touched, which
   * here is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // These ids and names must stay equal to the constants in com.jalrarix.xinfangbao.BR. If a
      // number changes there but not here, the name reported for that id is wrong.
      sKeys.put(0, "_all");
      sKeys.put(1, "eventImpl");
      sKeys.put(2, "desp");
      sKeys.put(3, "nimUserInfo");
      sKeys.put(4, "adapter");
      sKeys.put(5, "imMessage");
      sKeys.put(6, "aVChatTypeEnum");
      sKeys.put(7, "recentContact");
      sKeys.put(8, "houseBean");
      sKeys.put(9, "presenter");
      sKeys.put(10, "response");
      sKeys.put(11, "systemBean");
      sKeys.put(12, "customerBean");
    }
  }

  /**
   * Loaded on the first call to getLayoutId, like the lookup above.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // The keys must be exactly the tag strings that getDataBinder compares against. A key that
      // differs would make getLayoutId return 0 for a tag that getDataBinder accepts.
      sKeys.put("layout/activity_additional_info_0", com.jalrarix.xinfangbao.R.layout.activity_additional_info);
      sKeys.put("layout/activity_house_desc_0", com.jalrarix.xinfangbao.R.layout.activity_house_desc);
      sKeys.put("layout/activity_house_manage_0", com.jalrarix.xinfangbao.R.layout.activity_house_manage);
      sKeys.put("layout/activity_projectdetail_0", com.jalrarix.xinfangbao.R.layout.activity_projectdetail);
      sKeys.put("layout/activity_release_rent_0", com.jalrarix.xinfangbao.R.layout.activity_release_rent);
      sKeys.put("layout/activity_release_sale_0", com.jalrarix.xinfangbao.R.layout.activity_release_sale);
      sKeys.put("layout/activity_second_house_detail_0", com.jalrarix.xinfangbao.R.layout.activity_second_house_detail);
      sKeys.put("layout/activity_second_house_poster_0", com.jalrarix.xinfangbao.R.layout.activity_second_house_poster);
      sKeys.put("layout/activity_second_house_search_0", com.jalrarix.xinfangbao.R.layout.activity_second_house_search);
      sKeys.put("layout/adapter_agent_0", com.jalrarix.xinfangbao.R.layout.adapter_agent);
      sKeys.put("layout/adapter_zfcompany_0", com.jalrarix.xinfangbao.R.layout.adapter_zfcompany);
      sKeys.put("layout/adapter_zfshop_0", com.jalrarix.xinfangbao.R.layout.adapter_zfshop);
      sKeys.put("layout/view_headerview_0", com.jalrarix.xinfangbao.R.layout.view_headerview);
    }
  }
}
