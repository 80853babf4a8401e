/*
 * Holds the home page payload in three lists, one of tab counts and two of HouseModel listings.
 * TabBean nests a single Tab1Bean of integer counts and a list of Tab2Bean name/value pairs. Any
 * list or nested object absent from the data stays null, so readers must check for null before
 * iterating.
 */
package com.jalrarix.xinfangbao.bean;

import java.util.List;

/**
 * The second-hand home page: counts per listing type and the newest listings.
 */
public class HomeResponse {
    /**
     * There is one TabBean for each listing type, so a reader finds the one it wants by its type
     * string, not by its position.
     */
    private List<TabBean> tab;
    /**
     * The sell and rent lists are kept separate; neither is derived from the other.
     */
    private List<HouseModel> sell;
    private List<HouseModel> rent;

    public List<TabBean> getTab() {
        return tab;
    }

    public void setTab(List<TabBean> tab) {
        this.tab = tab;
    }

    public List<HouseModel> getSell() {
        return sell;
    }

    public void setSell(List<HouseModel> sell) {
        this.sell = sell;
    }

    public List<HouseModel> getRent() {
        return rent;
    }

    public void setRent(List<HouseModel> rent) {
        this.rent = rent;
    }

    /**
     * Counts of one listing type (type "sell" or "rent").
     */
    public static class TabBean {
        /**
         * A String compared against "sell" or "rent"; any other value matches neither.
         */
        private String type;
        /**
         * An int, so it is 0 if absent.
         */
        private int publish_num;
        /**
         * A single object, while tab2 is a list of any length.
         */
        private Tab1Bean tab1;
        private List<Tab2Bean> tab2;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPublish_num() {
            return publish_num;
        }

        public void setPublish_num(int publish_num) {
            this.publish_num = publish_num;
        }

        public Tab1Bean getTab1() {
            return tab1;
        }

        public void setTab1(Tab1Bean tab1) {
            this.tab1 = tab1;
        }

        public List<Tab2Bean> getTab2() {
            return tab2;
        }

        public void setTab2(List<Tab2Bean> tab2) {
            this.tab2 = tab2;
        }

        /**
         * Active listings out of the allowed total, and those added today.
         */
        public static class Tab1Bean {
            /**
             * Three int counts that default to 0. Taken with active_total, active gives a figure
             * such as 3 of 10.
             */
            private int active;
            private int active_total;
            private int add;

            public int getActive() {
                return active;
            }

            public void setActive(int active) {
                this.active = active;
            }

            /**
             * The total itself, kept apart from active so that a reader can show the two together.
             */
            public int getActive_total() {
                return active_total;
            }

            public void setActive_total(int active_total) {
                this.active_total = active_total;
            }

            public int getAdd() {
                return add;
            }

            public void setAdd(int add) {
                this.add = add;
            }
        }

        /**
         * One figure: its value ("n" or "n/m") and name.
         */
        public static class Tab2Bean {
            /**
             * A String rather than a number because the value may read "n/m", for example "3/10".
             * A reader that wants numbers must split it on the slash.
             */
            private String value;
            private String name;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
