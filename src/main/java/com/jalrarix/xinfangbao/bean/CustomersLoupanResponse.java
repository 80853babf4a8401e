/*
 * Groups two lists that travel together: LouPanInfoEntity pairs of lp_id and lp_name, and
 * BaoBeiStatusEntity pairs of status_id and status_name. Each nested type takes both of its values
 * in its only constructor, so every instance built in code starts with both given; the setters
 * still allow later changes. The outer lists are null until set and are stored without copying.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;

public class CustomersLoupanResponse implements Serializable {

    private List<LouPanInfoEntity> louPanInfo;
    private List<BaoBeiStatusEntity> baoBeiStatus;

    public List<LouPanInfoEntity> getLouPanInfo() {
        return louPanInfo;
    }

    public void setLouPanInfo(List<LouPanInfoEntity> louPanInfo) {
        this.louPanInfo = louPanInfo;
    }

    public List<BaoBeiStatusEntity> getBaoBeiStatus() {
        return baoBeiStatus;
    }

    public void setBaoBeiStatus(List<BaoBeiStatusEntity> baoBeiStatus) {
        this.baoBeiStatus = baoBeiStatus;
    }

    public static class BaoBeiStatusEntity implements Serializable {
        /**
         * status_id : 报备状态id
         * status_name : 报备状态名
         */

        private String status_id;
        private String status_name;

        public String getStatus_id() {
            return status_id;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        /**
         * Declaring this constructor removes the implicit no-argument one, so new
         * BaoBeiStatusEntity() does not compile. Callers building status lists must pass both
         * strings, e.g. new BaoBeiStatusEntity(id, name).
         */
        public BaoBeiStatusEntity(String status_id, String status_name) {
            this.status_id = status_id;
            this.status_name = status_name;
        }
    }

    public static class LouPanInfoEntity implements Serializable {
        /**
         * lp_id : 楼盘id
         * lp_name : 楼盘名称
         */

        private String lp_id;
        private String lp_name;

        public String getLp_id() {
            return lp_id;
        }

        public void setLp_id(String lp_id) {
            this.lp_id = lp_id;
        }

        public String getLp_name() {
            return lp_name;
        }

        public void setLp_name(String lp_name) {
            this.lp_name = lp_name;
        }

        /**
         * Same rule as BaoBeiStatusEntity: this two-argument constructor is the only one.
         */
        public LouPanInfoEntity(String lp_id, String lp_name) {
            this.lp_id = lp_id;
            this.lp_name = lp_name;
        }
    }
}
