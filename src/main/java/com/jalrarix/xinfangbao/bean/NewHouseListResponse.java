/*
 * Models the new-house home page as one root object with six section objects, one per field, each
 * reached through a plain getter and setter. Every section carries an id and a sort string. Five
 * of them hold their content directly as a list, either of a section-specific item class or of
 * strings for the news lines. The selected-projects section nests three optional lists one level
 * deeper. Nothing here orders, validates or links the sections or their items: getters return the
 * stored references unchanged, so ordering by sort and every null check fall to the caller.
 */
package com.jalrarix.xinfangbao.bean;

import java.util.List;

/**
 * The home page of new houses: six sections, each with an id ("1" to "6") and a sort order.
 */
public class NewHouseListResponse {
    /**
     * Each section field starts null and stays so unless set, so a page without a section yields
     * null from that getter; check the section before touching its id, sort or items.
     */
    private BannerBean banner;
    private LpCateBean lp_cate;
    private NewsDynamicBean news_dynamic;
    private SpecialCateBean special_cate;
    private SmartRecommendBean smart_recommend;
    private SelectRecommendBean select_recommend;

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public LpCateBean getLp_cate() {
        return lp_cate;
    }

    public void setLp_cate(LpCateBean lp_cate) {
        this.lp_cate = lp_cate;
    }

    public NewsDynamicBean getNews_dynamic() {
        return news_dynamic;
    }

    public void setNews_dynamic(NewsDynamicBean news_dynamic) {
        this.news_dynamic = news_dynamic;
    }

    public SpecialCateBean getSpecial_cate() {
        return special_cate;
    }

    public void setSpecial_cate(SpecialCateBean special_cate) {
        this.special_cate = special_cate;
    }

    public SmartRecommendBean getSmart_recommend() {
        return smart_recommend;
    }

    public void setSmart_recommend(SmartRecommendBean smart_recommend) {
        this.smart_recommend = smart_recommend;
    }

    public SelectRecommendBean getSelect_recommend() {
        return select_recommend;
    }

    public void setSelect_recommend(SelectRecommendBean select_recommend) {
        this.select_recommend = select_recommend;
    }

    /**
     * Banner pages.
     */
    public static class BannerBean {
        /**
         * The section id is text; compare it with equals, since == on two strings tests whether
         * they are the same object, and a string built at run time need not be the same object as
         * the literal "1".
         */
        private String id;
        /**
         * Sort is text, so comparing it directly goes character by character: "10" comes before
         * "2", and "9" after "10". To order by number, parse it to an int first; Integer.parseInt
         * throws NumberFormatException on null or on non-digit text.
         */
        private String sort;
        /**
         * The getter returns this same list object and the setter keeps the one passed in, so
         * adding to or clearing the returned list changes this bean; the list is null until set,
         * which is not the same as an empty list.
         */
        private List<ItemsBean> items;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * type 0 opens url as a web page, 1 the project whose id is url.
         */
        public static class ItemsBean {
            /**
             * Image address of the page, stored and returned as given with no check that it is
             * well formed.
             */
            private String img_url;
            /**
             * Type is text, so the two documented cases are matched by string comparison; any
             * other value, including null, falls into neither case, and the reader must decide how
             * to handle it.
             */
            private String type;
            /**
             * A project id and a web address share this one field, so the string alone does not
             * say which it is; branch on type before using it.
             */
            private String url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Category entries.
     */
    public static class LpCateBean {
        private String id;
        private String sort;
        /**
         * Items use ItemsBeanX, a class separate from the banner's ItemsBean and from the other
         * numbered item classes, so an item of one section cannot be put in another section's list
         * even where the fields look alike.
         */
        private List<ItemsBeanX> items;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<ItemsBeanX> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanX> items) {
            this.items = items;
        }

        /**
         * A category: isNew "0" hides the new mark.
         */
        public static class ItemsBeanX {
            /**
             * Held as text: only the exact string "0" is the hiding value named above, so null, ""
             * and " 0" are all different strings, and "0".equals(isNew) treats each of them as not
             * hidden without throwing on null.
             */
            private String isNew;
            /**
             * Icon and url are passed through untouched; there is no fallback here if either is
             * null.
             */
            private String icon;
            private String name;
            private String url;

            public String getIsNew() {
                return isNew;
            }

            public void setIsNew(String isNew) {
                this.isNew = isNew;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * News lines of the marquee.
     */
    public static class NewsDynamicBean {
        private String id;
        private String sort;
        /**
         * The lines are bare strings with no per-line kind; subcate describes the section as a
         * whole, so nothing here records which kind a single line belongs to.
         */
        private List<String> items;
        /**
         * Null until set, so check it separately even when items is present.
         */
        private Subcate subcate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public Subcate getSubcate() {
            return subcate;
        }

        public void setSubcate(Subcate subcate) {
            this.subcate = subcate;
        }

        /**
         * Which kinds the lines hold.
         */
        public static class Subcate {
            /**
             * Both are plain strings with no link to positions in items, and neither is parsed or
             * checked here.
             */
            private String news;
            private String dynamic;

            public String getNews() {
                return news;
            }

            public void setNews(String news) {
                this.news = news;
            }

            public String getDynamic() {
                return dynamic;
            }

            public void setDynamic(String dynamic) {
                this.dynamic = dynamic;
            }
        }
    }

    /**
     * Special offers.
     */
    public static class SpecialCateBean {
        private String id;
        private String sort;
        /**
         * Offers use ItemsBeanXX, the only item class in this file that carries its own sort
         * beside the section-level sort.
         */
        private List<ItemsBeanXX> items;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<ItemsBeanXX> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanXX> items) {
            this.items = items;
        }

        /**
         * A special offer.
         */
        public static class ItemsBeanXX {
            /**
             * Independent of SpecialCateBean's own sort field, so changing one has no effect on
             * the other; both are text, so the ordering caveat where "10" sorts before "2" applies
             * to each.
             */
            private String sort;
            private String name;
            /**
             * Info and name are separate strings; neither is trimmed, checked or length-limited
             * here.
             */
            private String info;
            private String img_url;
            private String url;

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Recommended projects.
     */
    public static class SmartRecommendBean {
        private String id;
        private String sort;
        /**
         * Recommended projects use ItemsBeanXXX, whose fields overlap those of the
         * selected-project class ItemsBeanXXXX but differ in name and shape, so one adapter cannot
         * read both without mapping each class.
         */
        private List<ItemsBeanXXX> items;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public List<ItemsBeanXXX> getItems() {
            return items;
        }

        public void setItems(List<ItemsBeanXXX> items) {
            this.items = items;
        }

        /**
         * A recommended project.
         */
        public static class ItemsBeanXXX {
            private String lp_id;
            private String lp_thumb;
            private String lp_name;
            /**
             * This item has lp_dist, while ItemsBeanXXXX has lp_dist_name and lp_block_name
             * instead; code that reads both item kinds must use each class's own field.
             */
            private String lp_dist;
            /**
             * The tag and its colour are two separate strings with no pairing enforced: either may
             * be null while the other is set, and the colour text is not checked, so whatever
             * parses it must cope with null or malformed input.
             */
            private String hot_tag;
            private String hot_tag_color;
            /**
             * Null until set; check it before reading key, value or values, since a project
             * without a price object yields null from the getter.
             */
            private LpPriceBean lp_price;

            public String getLp_id() {
                return lp_id;
            }

            public void setLp_id(String lp_id) {
                this.lp_id = lp_id;
            }

            public String getLp_thumb() {
                return lp_thumb;
            }

            public void setLp_thumb(String lp_thumb) {
                this.lp_thumb = lp_thumb;
            }

            public String getLp_name() {
                return lp_name;
            }

            public void setLp_name(String lp_name) {
                this.lp_name = lp_name;
            }

            public String getLp_dist() {
                return lp_dist;
            }

            public void setLp_dist(String lp_dist) {
                this.lp_dist = lp_dist;
            }

            public String getHot_tag() {
                return hot_tag;
            }

            public void setHot_tag(String hot_tag) {
                this.hot_tag = hot_tag;
            }

            public String getHot_tag_color() {
                return hot_tag_color;
            }

            public void setHot_tag_color(String hot_tag_color) {
                this.hot_tag_color = hot_tag_color;
            }

            public LpPriceBean getLp_price() {
                return lp_price;
            }

            public void setLp_price(LpPriceBean lp_price) {
                this.lp_price = lp_price;
            }

            /**
             * A price: value and unit, or key alone when there is no value.
             */
            public static class LpPriceBean {
                /**
                 * Key, value and values are three independent strings, and nothing here enforces
                 * the either-or rule above. A reader must test value itself for null or empty text
                 * to choose which form to show, and should note that value and values differ by
                 * one letter.
                 */
                private String key;
                private String value;
                private String values;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getValues() {
                    return values;
                }

                public void setValues(String values) {
                    this.values = values;
                }
            }
        }
    }

    /**
     * Selected projects in three lists.
     */
    public static class SelectRecommendBean {
        private String id;
        private String sort;
        /**
         * Unlike the other five sections, this one has no items field: its content sits under
         * subcate, which can itself be null.
         */
        private SubcateBean subcate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public SubcateBean getSubcate() {
            return subcate;
        }

        public void setSubcate(SubcateBean subcate) {
            this.subcate = subcate;
        }

        /**
         * The three lists; a missing one is null.
         */
        public static class SubcateBean {
            /**
             * Each of the three lists is optional on its own, and a present ListBean can still
             * hold a null items list. Two null checks are therefore needed before iterating: first
             * the ListBean from its getter, then its getItems().
             */
            private ListBean select_recommend_multi;
            private ListBean select_recommend_last;
            private ListBean select_recommend_hot;

            public ListBean getSelect_recommend_multi() {
                return select_recommend_multi;
            }

            public void setSelect_recommend_multi(ListBean select_recommend_multi) {
                this.select_recommend_multi = select_recommend_multi;
            }

            public ListBean getSelect_recommend_last() {
                return select_recommend_last;
            }

            public void setSelect_recommend_last(ListBean select_recommend_last) {
                this.select_recommend_last = select_recommend_last;
            }

            public ListBean getSelect_recommend_hot() {
                return select_recommend_hot;
            }

            public void setSelect_recommend_hot(ListBean select_recommend_hot) {
                this.select_recommend_hot = select_recommend_hot;
            }

            /**
             * One list of projects.
             */
            public static class ListBean {
                /**
                 * The same ListBean type serves all three lists, so nothing in an item says which
                 * list it came from; track the source list where that matters.
                 */
                private List<ItemsBeanXXXX> items;

                public List<ItemsBeanXXXX> getItems() {
                    return items;
                }

                public void setItems(List<ItemsBeanXXXX> items) {
                    this.items = items;
                }
            }

            /**
             * A selected project.
             */
            public static class ItemsBeanXXXX {
                private String lp_id;
                private String lp_thumb;
                private String lp_name;
                private String hot_tag;
                private String hot_tag_color;
                /**
                 * Block and district names are held as plain strings, with no id beside them.
                 */
                private String lp_block_name;
                private String lp_dist_name;
                /**
                 * A list of tag names, null until set; the getter returns the stored list itself,
                 * so editing it edits the bean.
                 */
                private List<String> lp_tag_name;
                /**
                 * Commission text with its own colour, null until set; as with the hot tag, the
                 * colour string is not validated here.
                 */
                private LpChargeBean lp_charge;
                private LpPriceInfoBean lp_price_info;

                public String getLp_id() {
                    return lp_id;
                }

                public void setLp_id(String lp_id) {
                    this.lp_id = lp_id;
                }

                public String getLp_thumb() {
                    return lp_thumb;
                }

                public void setLp_thumb(String lp_thumb) {
                    this.lp_thumb = lp_thumb;
                }

                public String getLp_name() {
                    return lp_name;
                }

                public void setLp_name(String lp_name) {
                    this.lp_name = lp_name;
                }

                public String getHot_tag() {
                    return hot_tag;
                }

                public void setHot_tag(String hot_tag) {
                    this.hot_tag = hot_tag;
                }

                public String getHot_tag_color() {
                    return hot_tag_color;
                }

                public void setHot_tag_color(String hot_tag_color) {
                    this.hot_tag_color = hot_tag_color;
                }

                public String getLp_block_name() {
                    return lp_block_name;
                }

                public void setLp_block_name(String lp_block_name) {
                    this.lp_block_name = lp_block_name;
                }

                public String getLp_dist_name() {
                    return lp_dist_name;
                }

                public void setLp_dist_name(String lp_dist_name) {
                    this.lp_dist_name = lp_dist_name;
                }

                public List<String> getLp_tag_name() {
                    return lp_tag_name;
                }

                public void setLp_tag_name(List<String> lp_tag_name) {
                    this.lp_tag_name = lp_tag_name;
                }

                public LpChargeBean getLp_charge() {
                    return lp_charge;
                }

                public void setLp_charge(LpChargeBean lp_charge) {
                    this.lp_charge = lp_charge;
                }

                public LpPriceInfoBean getLp_price_info() {
                    return lp_price_info;
                }

                public void setLp_price_info(LpPriceInfoBean lp_price_info) {
                    this.lp_price_info = lp_price_info;
                }

                /**
                 * The commission text and its colour.
                 */
                public static class LpChargeBean {
                    /**
                     * Value and colorValue are independent strings; colorValue is camelCase while
                     * most names in this file are snake_case, and the accessors keep each spelling
                     * exactly.
                     */
                    private String value;
                    private String colorValue;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getColorValue() {
                        return colorValue;
                    }

                    public void setColorValue(String colorValue) {
                        this.colorValue = colorValue;
                    }
                }

                /**
                 * A price: value and unit, or key alone when there is no value.
                 */
                public static class LpPriceInfoBean {
                    /**
                     * Same three fields and the same rule as LpPriceBean, but a separate class
                     * with no shared parent type, so a helper written for one does not accept the
                     * other without an overload.
                     */
                    private String key;
                    private String value;
                    private String values;

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getValues() {
                        return values;
                    }

                    public void setValues(String values) {
                        this.values = values;
                    }
                }
            }
        }
    }
}
