/*
 * Bundles three house lists, a string list and ad entries as public fields with no accessors.
 * Callers read and assign them directly, and any of them may be null.
 */
package com.jalrarix.xinfangbao.bean;

import java.util.List;

public class HomeRecommendModel {

    public List<String> arrDynamicRecommend;
    public List<HouseInfoModel> arrLatest;
    public List<HouseInfoModel> arrHot;
    public List<HouseInfoModel> arrRecommend;
    public List<adModel> picUrl;

    public static class adModel {
        public String img_url;
        public String type;
        public String url;
        public String fp_id;
    }
}
