/*
 * Models a customer list: a count and a list of ListBean rows, each row holding customer fields
 * plus a nested c_status list of CStatusEntity entries. The count is stored apart from the list,
 * so it may differ from list.size(). Rows also carry time_flag, datetype, isSection and
 * translateType, which the sample payload lacks, so they keep their defaults (null, false, true)
 * unless set. Of these types, only CStatusEntity implements Serializable.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityResponse {

    /**
     * count : 讲讲s
     * list : [{"c_id":"经常看到","c_name":"金融拉开","c_gender":"11娇娇","c_isfocus":"214124","c_time":"3啦啦 ","c_cond":"大大","c_status":[{"c_prjname":"舒服舒服","cp_id":"111111","now_step":"439","now_status":"20","list_status_title":"还工程所有改为","h_button":"导出","h_method":"get"},{"c_prjname":"姐姐僵尸","cp_id":"22222","now_step":"439","now_status":"20","list_status_title":"的房贷首付","h_button":"加快速度","h_method":"get"}]},{"c_id":"1231","c_name":"falksf ","c_gender":"1","c_isfocus":"进去了吃饭了来块了","c_phone":"的房贷首付","c_time":"四大皆空打开","c_cond":"看到拉斯加","c_status":[{"c_prjname":"零零落落","now_step":"444","now_status":"20","list_status_title":"等哈速度","h_button":"继续修改","h_method":"post"},{"c_prjname":"地方","now_step":"333","now_status":"30","list_status_title":"方式","h_button":"发个","h_method":"get"}]}]
     */

    private int count;
    /**
     * Null until set; callers need a null check before iterating.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    /**
     * count is an int, so a missing count reads as 0, not null.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of the list. In the sample the first row has no c_phone key and the second has one,
     * so getC_phone() can return null for some rows.
     */
    public static class ListBean {
        /**
         * c_id : 经常看到
         * c_name : 金融拉开
         * c_gender : 11娇娇
         * c_isfocus : 214124
         * c_time : 3啦啦
         * c_cond : 大大
         * c_status : [{"c_prjname":"舒服舒服","cp_id":"111111","now_step":"439","now_status":"20","list_status_title":"还工程所有改为","h_button":"导出","h_method":"get"},{"c_prjname":"姐姐僵尸","cp_id":"22222","now_step":"439","now_status":"20","list_status_title":"的房贷首付","h_button":"加快速度","h_method":"get"}]
         */

        private String c_id;
        private String c_name;
        private String c_gender;
        private String c_isfocus;
        private String c_phone;
        private String c_time;
        private String c_cond;
        private List<CStatusEntity> c_status;
        /**
         * time_flag and datetype do not appear in the sample payload; they stay null unless code
         * or other data fills them.
         */
        private String time_flag;
        /**
         * These row-level button, method, step and status fields are separate from those in each
         * CStatusEntity; setting one does not update any entry in c_status.
         */
        private String h_button;
        private String h_method;
        private String now_step;
        private String now_status;
        private String datetype;
        /**
         * Defaults to false; because the accessors are isSection() and setSection(), bean
         * introspection sees a property named section.
         */
        private boolean isSection;

        public boolean isTranslateType() {
            return translateType;
        }

        public void setTranslateType(boolean translateType) {
            this.translateType = translateType;
        }

        /**
         * Starts true, unlike isSection, so a newly built row reports true until it is set
         * otherwise.
         */
        private boolean translateType = true;

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public void setC_gender(String c_gender) {
            this.c_gender = c_gender;
        }

        public void setC_isfocus(String c_isfocus) {
            this.c_isfocus = c_isfocus;
        }

        public void setC_phone(String c_phone) {
            this.c_phone = c_phone;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setC_cond(String c_cond) {
            this.c_cond = c_cond;
        }

        public void setC_status(List<CStatusEntity> c_status) {
            this.c_status = c_status;
        }

        public String getC_id() {
            return c_id;
        }

        public String getC_name() {
            return c_name;
        }

        public String getC_gender() {
            return c_gender;
        }

        public String getC_isfocus() {
            return c_isfocus;
        }

        public String getC_phone() {
            return c_phone;
        }

        public String getC_time() {
            return c_time;
        }

        public String getC_cond() {
            return c_cond;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this row.
         */
        public List<CStatusEntity> getC_status() {
            return c_status;
        }

        public String getTime_flag() {
            return time_flag;
        }

        public void setTime_flag(String time_flag) {
            this.time_flag = time_flag;
        }

        public String getH_button() {
            return h_button;
        }

        public void setH_button(String h_button) {
            this.h_button = h_button;
        }

        public String getH_method() {
            return h_method;
        }

        public void setH_method(String h_method) {
            this.h_method = h_method;
        }

        public String getNow_step() {
            return now_step;
        }

        public void setNow_step(String now_step) {
            this.now_step = now_step;
        }

        public String getNow_status() {
            return now_status;
        }

        public void setNow_status(String now_status) {
            this.now_status = now_status;
        }

        public String getDatetype() {
            return datetype;
        }

        public void setDatetype(String datetype) {
            this.datetype = datetype;
        }
        public boolean isSection() {
            return isSection;
        }
        public void setSection(boolean section) {
            isSection = section;
        }

        /**
         * One project entry within a row. In the sample, cp_id appears in the first row's entries
         * but not the second's, so getCp_id() can return null.
         */
        public static class CStatusEntity implements Serializable {
            /**
             * c_prjname : 舒服舒服
             * cp_id : 111111
             * now_step : 439
             * now_status : 20
             * list_status_title : 还工程所有改为
             * h_button : 导出
             * h_method : get
             */

            private String c_prjname;
            private String cp_id;
            /**
             * The sample step and status values are numeric strings; as text "1000" sorts before
             * "439", so parse them before ordering.
             */
            private String now_step;
            private String now_status;
            private String list_status_title;
            /**
             * h_button and h_method are set independently; nothing ties a label to its method.
             */
            private String h_button;
            private String h_method;
            /**
             * cp_type does not appear in the sample entries and stays null unless set.
             */
            private String cp_type;
            /**
             * Reached through getTime/setTime, so bean introspection sees a property named time
             * while the field is h_time.
             */
            private String h_time;

            public void setC_prjname(String c_prjname) {
                this.c_prjname = c_prjname;
            }

            public void setList_status_title(String list_status_title) {
                this.list_status_title = list_status_title;
            }

            public void setH_button(String h_button) {
                this.h_button = h_button;
            }

            public void setH_method(String h_method) {
                this.h_method = h_method;
            }

            public void setTime(String h_time) {
                this.h_time = h_time;
            }

            public void setNow_step(String now_step) {
                this.now_step = now_step;
            }

            public void setNow_status(String now_status) {
                this.now_status = now_status;
            }

            public String getC_prjname() {
                return c_prjname;
            }

            public String getList_status_title() {
                return list_status_title;
            }

            public String getH_button() {
                return h_button;
            }

            public String getH_method() {
                return h_method;
            }

            public String getTime() {
                return h_time;
            }

            public String getNow_step() {
                return now_step;
            }

            public String getNow_status() {
                return now_status;
            }

            public String getCp_id() {
                return cp_id;
            }

            public void setCp_id(String cp_id) {
                this.cp_id = cp_id;
            }

            public String getCp_type() {
                return cp_type;
            }

            public void setCp_type(String cp_type) {
                this.cp_type = cp_type;
            }
        }
    }
}
