/*
 * Collects the app's shared constants and a few global flags in one holder that needs no
 * instances. Most string fields are keys for cached or passed-along data, or string codes for
 * house types, states and actions. The int fields are request and result codes for screens started
 * for a result, plus a set of page identifiers from 1 to 12. The static boolean flags and
 * configResponse are plain mutable globals that any class can read or write. getUrl picks a server
 * base address from a channel value in the application's manifest metadata.
 */
package com.jalrarix.xinfangbao.params;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.jalrarix.xinfangbao.bean.config.ConfigRootBean;

public class CommonParams {
    public static final String CHOOSE_LOUPAN_LIST_KEY = "choose_loupan_key";
    public static final String DRAFT_FOR_SALE_HOUSE_LIST = "draft_sale_house_key_";
    public static final String DRAFT_FOR_RENT_HOUSE_LIST = "draft_rent_house_key_";
    public static final String HOUSE_SELL = "sell";
    public static final String HOUSE_RENT = "rent";
    public static final String HOUSE_ID_KEY = "house_id_key";
    public static final String HOUSE_RELEASE_TYPE_KEY = "house_release_type_key";
    public static final String HOUSE_SEARCH_HISTORY_KEY = "house_search_history_key_";
    public static final String HOUSE_SEARCH_LIST_KEY = "house_search_list_key";
    public static final String USER_INFO = "user_info";
    /**
     * Package-private, so only classes in this params package, such as AppConfig, can use the keys
     * for the stored phone and password hash.
     */
    static final String USER_PHONE = "user_phone";
    static final String USER_PWD = "user_pwd";
    public static final String ZSBURL = "http://newrent.example/";
    public static final String HOUSE_INFO_TYPE_KEY = "house_info_type_key";
    /**
     * 微信分享APPID
     */
    public static final String weixinAppID = "YOUR_WEIXIN_APP_ID";
    /**
     * qq分享
     */
    public static final String qqAppID = "YOUR_QQ_APP_ID";

    /**
     * Filter kinds are strings: the label filter is "2" and the type filter is "1".
     */
    public static final String HOUSE_FILTER_LABEL = "2";
    public static final String HOUSE_FILTER_TYPE = "1";
    public static final String COUPON_TYPE_KEY = "coupon_type_key";
    public static final String COUPON_ID_KEY = "coupon_id_key";
    public static final String LOUPAN_HISTORY_KEY = "loupan_search_history_data";
        public static final String CUSTOMER_HISTORY_KEY = "customer_search_history_data";
    public static final String CUSTOMER_LIST_HISTORY_KEY = "customer_list_search_history_data";
    public static final String CUSTOMER_CHOOSE_HISTORY_KEY = "customer_choose_search_history_data";
    public static final String CUSTOMER_SIMPLE_HISTORY_KEY = "customer_simple_search_history_data";
    public static final String CUSTOMER_MAIL_HISTORY_KEY = "customer_mail_search_history_data";
    public static final String HISTORY_HOUSE_KEY = "search_history_house_data";
    public static final String HOUSE_LABEL_KEY = "house_label_key";
    public static final String HOUSE_TAB_KEY = "tab_key";
    public static final String HOUSE_MODEL_KEY = "house_model_key";
    public static final String ADDINFO_MODEL_KEY = "addinfo_model_key";
    /**
     * House type codes are the strings "1", "3" and "5", so they are compared as text, not as
     * numbers.
     */
    public static final String HOUSE_TYPE_ZZ = "1";
    public static final String HOUSE_TYPE_SY = "3";
    public static final String HOUSE_TYPE_GY = "5";

    public static final String RENTALLCONFIG_NJ = "rentallconfig_nj";
    public static final String RENTALLCONFIG = "rentallconfig";

    /**
     * Page identifiers run from 1 to 12 with no gaps, and each value appears only once within this
     * group.
     */
    public static final int INDEX = 1;
    public static final int NOTIFICTION = 2;
    public static final int UNBIND = 3;
    public static final int SHOP = 4;
    public static final int FINISH = 5;
    public static final int SIGNUP = 6;
    public static final int SIGNIN = 7;
    public static final int SETTING = 8;
    public static final int SINGLESIGN = 9;
    public static final int FIRE = 10;
    public static final int ZFINEDX = 11;
    public static final int ZFINEDXOUT = 12;

    /**
     * Unlike the other three flags it has no initializer, so it starts false, Java's default for
     * static booleans.
     */
    public static boolean isSingleSign;
    public static boolean isLoginMain = false;
    public static boolean isOpenSingleSign = false;
    public static boolean SPLASH = false;

    /**
     * Starts null until some other code assigns it, so readers must handle the null.
     */
    public static ConfigRootBean configResponse = null;

    public static final class CommentType {
        public static final String COMMENT_TYPE_SINGLE = "1";
        public static final String COMMENT_TYPE_REPLY = "2";
    }

    /**
     * Refresh kinds are ints, while comment and click kinds are strings, so each must be compared
     * with a value of the matching type.
     */
    public static final class REFRESH_TYPE {
        public static final int REFRESH_ITEM = 1;
        public static final int REFRESH_ITEM_COMMENT_DELETE = 2;
        public static final int REFRESH_ITEM_DYNAMIC_DELETE = 3;
    }

    public static final class ClickType {
        public static final String CLICK_TYPE_ADD = "1";
        public static final String CLICK_TYPE_CANCLE = "2";
    }

    public static class HouseState {
        /**
         * A draft is marked by "-1", which sets it apart from the positive active and invalid
         * states.
         */
        public static final String HOUSE_STATE_DRAFT = "-1";
        public static final String HOUSE_STATE_ACTIVATE = "1";
        public static final String HOUSE_STATE_INVALID = "2";
    }

    public static class HouseOption {
        /**
         * Actions are sent as lowercase words, not as the numeric strings used for states.
         */
        public static final String HOUSE_OPTION_ACTIVATE = "active";
        public static final String HOUSE_OPTION_REFRESH = "refresh";
        public static final String HOUSE_OPTION_INVALID = "invalid";
        public static final String HOUSE_OPTION_DELETE = "delete";
    }

    /**
     * Request codes in this block lie between 1013 and 1024, and 1014 to 1017 appear again further
     * down with other meanings.
     */
    public static final int Report_Loupan_List = 1024;
    public static final int REQUEST_CUSTOMER_KEY = 1015;
    public static final int REQUEST_VERIFY_CODE = 1013;
    public static final int REQUEST_ADD_LOU_PAN = 1014;
    public static final int REQUEST_FROM_SETTINGS_KEY = 1016;
    public static final int REQUEST_LOGIN_FROM_COUPON_KEY = 1017;

    /**
     * The photo, crop and preview codes come in triples numbered 1 to 3, with consecutive values
     * from 112 to 123. Each of three image slots therefore gets its own take, choose, crop and
     * preview code.
     */
    public static final int REQUEST_CODE_FOR_EDIT = 110;
    public static final int REQUEST_CODE_FOR_RELEASE_SELL = 108;
    public static final int REQUEST_CODE_FOR_EDIT_DRAFT = 111;
    public static final int REQUEST_CODE_FOR_RELEASE_RENT = 109;
    public static final int REQUEST_CODE_FOR_TAKE_PHOTO1 = 112;
    public static final int REQUEST_CODE_FOR_TAKE_PHOTO2 = 113;
    public static final int REQUEST_CODE_FOR_TAKE_PHOTO3 = 114;
    public static final int REQUEST_CODE_FOR_CHOOSE_PHOTO1 = 115;
    public static final int REQUEST_CODE_FOR_CHOOSE_PHOTO2 = 116;
    public static final int REQUEST_CODE_FOR_CHOOSE_PHOTO3 = 117;
    public static final int RESULT_CROP1 = 118;
    public static final int RESULT_CROP2 = 119;
    public static final int RESULT_CROP3 = 120;
    public static final int REQUEST_CODE_FOR_PREVIEW1 = 121;
    public static final int REQUEST_CODE_FOR_PREVIEW2 = 122;
    public static final int REQUEST_CODE_FOR_PREVIEW3 = 123;
    public static final int REQUEST_CODE_FOR_ADDINFO = 124;
    public static final int REQUSET_CODE_FOR_SEARCH = 106;
    public static final int REQUSET_CODE_FOR_HOUSE_DESC = 107;

    /**
     * Many values here repeat others: 1010 is both RESULT_SEARCH and BAOBEI_REMARK_CODE, and 1022
     * is both CUSTOMER_DETAIL and CUSTOMER_LIST_MY_BAOBEI. A code therefore identifies a reply
     * only together with the screen that made the request.
     */
    public static final int RESULT_AddCompany = 1018;
    public static final int RESULT_AddShopCompany = 1019;
    public static final int RESULT_AddShop = 1020;
    public static final int RESULT_TAKEPHOTO = 1002;
    public static final int RESULT_ALUMNI = 1003;
    public static final int RESULT_CROP = 1004;
    public static final int RESULT_MY = 1005;
    public static final int RESULT_FAV = 1007;
    public static final int RESULT_SHARE = 1008;
    public static final int RESULT_PUBLISH_DYNAMIC = 1012;
    public static final int RESULT_QUIT = 1009;
    public static final int RESULT_SEARCH = 1010;
    public static final int RESULT_ATTACHMENT = 1011;
    public static final int CUSTOMER_REPORT_SCREEN_CODE = 1001;
    public static final int CUSTOMER_DETAIL_ADD_CUSTOMER = 1014;
    public static final int CUSTOMER_LIST_ADD_CUSTOMER = 1016;
    public static final int CUSTOMER_MAIL_LIST_ADD_CUSTOMER = 1017;
    public static final int BAOBEI_REMARK_CODE = 1010;
    public static final int QUCIK_BAOBEI_CHOOSE_CUSTOMER = 1011;
    public static final int QUCIK_BAOBEI_CHOOSE_LOUPAN = 1012;
    public static final int QUCIK_BAOBEI_SEARCH_CUSTOMER = 1013;
    public static final int CUSTOMER_DETAIL = 1022;
    public static final int CUSTOMER_BAOBEI_FROM_LOUPAN_CUSTOMER = 1018;
    public static final int CUSTOMER_BAOBEI_CHOOSE_LOUPAN = 1019;
    public static final int COUPON = 1021;
    public static final int BAOBEI_DETAIL = 1023;
    public static final int CUSTOMER_BAOBEI_QUICK_CUSTOMER = 1015;
    public static final int CUSTOMER_LIST_MY_BAOBEI = 1022;
    public static final int CUSTOMER_LIST_MY_CUSTOMER = 1023;
    public static final int HOUSE_DETAIL_BAOBEI = 1020;
    public static final int CUSTOMER_BAOBEI_QUICK_CUSTOMER_RECOMMEND = 1024;
    public static final String FROM = "from";

    public static String getUrl(Context context) {
        // This default is used when the channel is missing or unmatched, or when the package
        // lookup fails. Unlike the production branch, it ends in a script path instead of a bare
        // slash.
        String url = "http://fgjit.example/index.php";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The channel is read as an Object and compared with equals, so it can match only if
            // it is a String equal to one of the three names.
            Object channel = appInfo.metaData.get("app_analyse_channel");
            if (channel != null) {
                // The three names mean test intranet, pre-production and production. For example,
                // a channel of "生产环境" fails the first two checks and sets the production root
                // address.
                if (channel.equals("测试内网")) {
                    url = "http://newfgjapi.seconddepartment.example/";
                } else if (channel.equals("预生产环境")) {
                    url = "http://fgjit.erbu.example/";
                } else if (channel.equals("生产环境")) {
                    url = "http://fgjit.example/";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return url;
    }
}
