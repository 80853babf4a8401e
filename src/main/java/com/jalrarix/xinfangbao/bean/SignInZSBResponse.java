/*
 * Holds the result of a sign-in call as a plain mutable object. The top level keeps session
 * strings and city data, and nests a BrokerInfoBean, which in turn nests a PackageInfoBean. Every
 * method only reads or writes one field, so nothing is checked, trimmed or converted on the way in
 * or out, and no call order is required. Almost every value, including counts, prices and flags,
 * is kept as text, so callers parse or compare strings themselves. Only is_certify and remain_day
 * are int, and they read 0 when never set.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * Each String and bean field starts null until its setter runs. The getters return exactly what
 * was stored, so null here means the value was never set or was set to null.
 */
public class SignInZSBResponse {
    /**
     * show_im_phone : 1.隐藏中聚通的座机号，以APP号码为准。0.全部展示，展示座机号和APP号码
     */

    private String token;
    /**
     * Stored apart from token with no link between them, so setting one leaves the other
     * unchanged.
     */
    private String stoken;
    /**
     * Kept as text, so the 1 and 0 cases described above must be tested with equals, as in
     * "1".equals(getShow_im_phone()). A null value matches neither case.
     */
    private String show_im_phone;
    /**
     * city and city_name are set independently, and nothing here keeps them describing the same
     * place.
     */
    private String city;
    private String city_name;
    private String jpush_alias;
    /**
     * Null until setBrokerInfo is called, so reading a nested broker field through getBrokerInfo()
     * without a null check throws NullPointerException.
     */
    private BrokerInfoBean brokerInfo;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStoken() {
        return stoken;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }

    public String getShow_im_phone() {
        return show_im_phone;
    }

    public void setShow_im_phone(String show_im_phone) {
        this.show_im_phone = show_im_phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getJpush_alias() {
        return jpush_alias;
    }

    public void setJpush_alias(String jpush_alias) {
        this.jpush_alias = jpush_alias;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned BrokerInfoBean are seen
     * by this response too.
     */
    public BrokerInfoBean getBrokerInfo() {
        return brokerInfo;
    }

    public void setBrokerInfo(BrokerInfoBean brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    /**
     * Declared static, so it can be created without a SignInZSBResponse instance. It holds the
     * broker's account fields plus one nested package object.
     */
    public static class BrokerInfoBean {
        /**
         * postlimit : 0 没有代发数量的经纪人无法发布房源
         * is_certify : 实名认证0：待认证 1：正在认证 2：已认证
         */

        private String uid;
        private String username;
        private String truename;
        private String agentcode;
        private String contactor;
        private String telno;
        /**
         * Dates and times are raw strings with no parsing here, so their format is whatever the
         * setter was given. Comparing them as strings orders them correctly only if they share one
         * fixed-width format.
         */
        private String regdate;
        private String expiredate;
        private String logintime;
        private String groupid;
        /**
         * These flag-like values are strings, not booleans, so each is compared as text, and an
         * unset flag is null rather than false.
         */
        private String is_warn;
        private String is_pay;
        private String valid_flag;
        private String smallphoto;
        /**
         * Numeric-looking values such as credit are strings. Integer.parseInt on them throws
         * NumberFormatException when the value is null or not a whole number.
         */
        private String credit;
        private String creditlevel;
        /**
         * A separate copy from PackageInfoBean.package_id. Nothing here keeps the two equal, so
         * they can differ if only one is set.
         */
        private String package_id;
        private String imid;
        private String starlevel;
        /**
         * Counts such as freeze_num and free_punish_num are text. "0" and null are different
         * values, so a null check comes before any parse.
         */
        private String freeze_num;
        private String weight;
        private String free_punish_num;
        private String real_status;
        private String accid;
        private String vr_daikan;
        private String master;
        /**
         * Held as a string, so the 0 case in the comment above is matched with
         * "0".equals(getPostlimit()). Text such as "00", or null, does not match it.
         */
        private String postlimit;
        private String agentshortname;
        /**
         * Null until setPackageInfo is called. The getter hands back the same object, so edits
         * through it change this broker's package data.
         */
        private PackageInfoBean packageInfo;
        /**
         * Being an int, it reads 0 when never set, which the comment above lists as the pending
         * state, so a missing value cannot be told apart from a real 0.
         */
        private int is_certify;
        private String cert_name;
        private String cert_no;
        private String acc_token;

        public String getContactor() {
            return contactor;
        }

        public void setContactor(String contactor) {
            this.contactor = contactor;
        }

        /**
         * Declared among the accessors but still an ordinary BrokerInfoBean field. As an int it
         * reads 0 until setRemain_day runs, so a missing value and zero remaining days look the
         * same.
         */
        private int remain_day;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getAgentcode() {
            return agentcode;
        }

        public void setAgentcode(String agentcode) {
            this.agentcode = agentcode;
        }

        public String getTelno() {
            return telno;
        }

        public void setTelno(String telno) {
            this.telno = telno;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getExpiredate() {
            return expiredate;
        }

        public void setExpiredate(String expiredate) {
            this.expiredate = expiredate;
        }

        public String getLogintime() {
            return logintime;
        }

        public void setLogintime(String logintime) {
            this.logintime = logintime;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getIs_warn() {
            return is_warn;
        }

        public void setIs_warn(String is_warn) {
            this.is_warn = is_warn;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getValid_flag() {
            return valid_flag;
        }

        public void setValid_flag(String valid_flag) {
            this.valid_flag = valid_flag;
        }

        public String getSmallphoto() {
            return smallphoto;
        }

        public void setSmallphoto(String smallphoto) {
            this.smallphoto = smallphoto;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getCreditlevel() {
            return creditlevel;
        }

        public void setCreditlevel(String creditlevel) {
            this.creditlevel = creditlevel;
        }

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public String getImid() {
            return imid;
        }

        public void setImid(String imid) {
            this.imid = imid;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(String starlevel) {
            this.starlevel = starlevel;
        }

        public String getFreeze_num() {
            return freeze_num;
        }

        public void setFreeze_num(String freeze_num) {
            this.freeze_num = freeze_num;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFree_punish_num() {
            return free_punish_num;
        }

        public void setFree_punish_num(String free_punish_num) {
            this.free_punish_num = free_punish_num;
        }

        public String getReal_status() {
            return real_status;
        }

        public void setReal_status(String real_status) {
            this.real_status = real_status;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getVr_daikan() {
            return vr_daikan;
        }

        public void setVr_daikan(String vr_daikan) {
            this.vr_daikan = vr_daikan;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        public String getPostlimit() {
            return postlimit;
        }

        public void setPostlimit(String postlimit) {
            this.postlimit = postlimit;
        }

        public String getAgentshortname() {
            return agentshortname;
        }

        public void setAgentshortname(String agentshortname) {
            this.agentshortname = agentshortname;
        }

        public PackageInfoBean getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(PackageInfoBean packageInfo) {
            this.packageInfo = packageInfo;
        }

        /**
         * Returns the raw code unchanged. The meaning of 0, 1 and 2 is given only by the comment
         * above the fields; no method here maps or checks it.
         */
        public int getIs_certify() {
            return is_certify;
        }

        public void setIs_certify(int is_certify) {
            this.is_certify = is_certify;
        }

        public String getCert_name() {
            return cert_name;
        }

        public void setCert_name(String cert_name) {
            this.cert_name = cert_name;
        }

        public String getCert_no() {
            return cert_no;
        }

        public void setCert_no(String cert_no) {
            this.cert_no = cert_no;
        }

        public String getAcc_token() {
            return acc_token;
        }

        public void setAcc_token(String acc_token) {
            this.acc_token = acc_token;
        }

        public int getRemain_day() {
            return remain_day;
        }

        public void setRemain_day(int remain_day) {
            this.remain_day = remain_day;
        }



        /**
         * Static and nested in BrokerInfoBean, so it can be built on its own. All nineteen of its
         * fields are Strings, and the values listed below are sample text, not defaults, since
         * each field starts null.
         */
        public  static  class  PackageInfoBean{
            /**
             * package_id : 202
             * package_name : VIP-经纪人套餐
             * package_valid_num : 30
             * package_stock_num : 10
             * package_refresh_num : 0
             * package_sell_purview : 0
             * package_rent_purview : 0
             * package_tag_num : 0
             * isstar_credit_upper_limit : 0
             * credit_upper_limit : 50
             * real_house_num_limit : 0
             * allow_infotype : 101,102,103
             * exp_status : 0
             * credit_status : 1
             * virtual_number : 0
             * is_high_tag : 1
             * general_tag_id : 1
             * package_price : 199
             * list_show : 0
             */

            private String package_id;
            private String package_name;
            /**
             * The sample 30 arrives as the text "30" and needs Integer.parseInt before any
             * arithmetic. A null value makes that call throw NumberFormatException.
             */
            private String package_valid_num;
            private String package_stock_num;
            private String package_refresh_num;
            private String package_sell_purview;
            private String package_rent_purview;
            private String package_tag_num;
            /**
             * isstar_credit_upper_limit and credit_upper_limit are independent strings. In the
             * sample one is 0 and the other 50, and nothing here relates them.
             */
            private String isstar_credit_upper_limit;
            private String credit_upper_limit;
            private String real_house_num_limit;
            /**
             * Several codes share one string, as in the sample 101,102,103, where split(",")
             * yields three entries. To test for one code, compare whole entries, since
             * contains("10") would match all three.
             */
            private String allow_infotype;
            private String exp_status;
            private String credit_status;
            private String virtual_number;
            private String is_high_tag;
            private String general_tag_id;
            /**
             * Integer.parseInt handles the sample "199" but throws NumberFormatException on text
             * like "199.00", so the parser chosen must match the format actually stored.
             */
            private String package_price;
            private String list_show;

            public String getPackage_id() {
                return package_id;
            }

            public void setPackage_id(String package_id) {
                this.package_id = package_id;
            }

            public String getPackage_name() {
                return package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getPackage_valid_num() {
                return package_valid_num;
            }

            public void setPackage_valid_num(String package_valid_num) {
                this.package_valid_num = package_valid_num;
            }

            public String getPackage_stock_num() {
                return package_stock_num;
            }

            public void setPackage_stock_num(String package_stock_num) {
                this.package_stock_num = package_stock_num;
            }

            public String getPackage_refresh_num() {
                return package_refresh_num;
            }

            public void setPackage_refresh_num(String package_refresh_num) {
                this.package_refresh_num = package_refresh_num;
            }

            public String getPackage_sell_purview() {
                return package_sell_purview;
            }

            public void setPackage_sell_purview(String package_sell_purview) {
                this.package_sell_purview = package_sell_purview;
            }

            public String getPackage_rent_purview() {
                return package_rent_purview;
            }

            public void setPackage_rent_purview(String package_rent_purview) {
                this.package_rent_purview = package_rent_purview;
            }

            public String getPackage_tag_num() {
                return package_tag_num;
            }

            public void setPackage_tag_num(String package_tag_num) {
                this.package_tag_num = package_tag_num;
            }

            public String getIsstar_credit_upper_limit() {
                return isstar_credit_upper_limit;
            }

            public void setIsstar_credit_upper_limit(String isstar_credit_upper_limit) {
                this.isstar_credit_upper_limit = isstar_credit_upper_limit;
            }

            public String getCredit_upper_limit() {
                return credit_upper_limit;
            }

            public void setCredit_upper_limit(String credit_upper_limit) {
                this.credit_upper_limit = credit_upper_limit;
            }

            public String getReal_house_num_limit() {
                return real_house_num_limit;
            }

            public void setReal_house_num_limit(String real_house_num_limit) {
                this.real_house_num_limit = real_house_num_limit;
            }

            public String getAllow_infotype() {
                return allow_infotype;
            }

            public void setAllow_infotype(String allow_infotype) {
                this.allow_infotype = allow_infotype;
            }

            public String getExp_status() {
                return exp_status;
            }

            public void setExp_status(String exp_status) {
                this.exp_status = exp_status;
            }

            public String getCredit_status() {
                return credit_status;
            }

            public void setCredit_status(String credit_status) {
                this.credit_status = credit_status;
            }

            public String getVirtual_number() {
                return virtual_number;
            }

            public void setVirtual_number(String virtual_number) {
                this.virtual_number = virtual_number;
            }

            public String getIs_high_tag() {
                return is_high_tag;
            }

            public void setIs_high_tag(String is_high_tag) {
                this.is_high_tag = is_high_tag;
            }

            public String getGeneral_tag_id() {
                return general_tag_id;
            }

            public void setGeneral_tag_id(String general_tag_id) {
                this.general_tag_id = general_tag_id;
            }

            public String getPackage_price() {
                return package_price;
            }

            public void setPackage_price(String package_price) {
                this.package_price = package_price;
            }

            /**
             * Like the other flags in this class, returns the stored text unchanged, so the sample
             * 0 comes back as "0", not as a number or boolean.
             */
            public String getList_show() {
                return list_show;
            }

            public void setList_show(String list_show) {
                this.list_show = list_show;
            }
        }
    }
}
