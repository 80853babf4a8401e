/*
 * Wraps a single BaoBeiEntity of count values, reached through getBaoBei. Until setBaoBei is
 * called the wrapper holds null, so readers must check it before dereferencing.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

public class CustomersInfoResponse implements Serializable {
    private BaoBeiEntity baoBei;

    public BaoBeiEntity getBaoBei() {
        return baoBei;
    }

    public void setBaoBei(BaoBeiEntity baoBei) {
        this.baoBei = baoBei;
    }

    public static class BaoBeiEntity {
        /**
         * bb_total : 报备总量
         * bb_count : 本月报备
         * dk_count : 本月带看
         * qy_count : 本月签约
         */

        private String bb_total;
        /**
         * Every count is stored as a String, not an int. Arithmetic needs Integer.parseInt, which
         * throws NumberFormatException on null or non-numeric text: "12" parses to 12, but "12.0"
         * fails.
         */
        private String bb_count;
        private String dk_count;
        private String qy_count;
        /**
         * customer_count has no entry in the comment above but is held and read the same way as
         * the other counts.
         */
        private String customer_count;

        public String getBb_total() {
            return bb_total;
        }

        public void setBb_total(String bb_total) {
            this.bb_total = bb_total;
        }

        public String getBb_count() {
            return bb_count;
        }

        public void setBb_count(String bb_count) {
            this.bb_count = bb_count;
        }

        public String getDk_count() {
            return dk_count;
        }

        public void setDk_count(String dk_count) {
            this.dk_count = dk_count;
        }

        public String getQy_count() {
            return qy_count;
        }

        public void setQy_count(String qy_count) {
            this.qy_count = qy_count;
        }

        public String getCustomer_count() {
            return customer_count;
        }

        public void setCustomer_count(String customer_count) {
            this.customer_count = customer_count;
        }
    }
}
