/*
 * Holds one city's configuration as an int switch plus six lists, filled through setters and
 * returned unchanged. Each list element is a small id-and-name pair, except flag, which holds
 * Tag_val elements. Nothing here relates one list to another: a district, channel or house type is
 * found only by scanning its own list for a matching id string. Any list that was never set reads
 * as null, not empty.
 */
package com.jalrarix.xinfangbao.bean;

import com.jalrarix.xinfangbao.bean.config.Tag_val;

import java.util.List;

/**
 * The city configuration: second-hand switch, districts, house-type channels, rankings, house
 * types, selling points and special topics.
 */
public class RentAllConfigBean {
    /**
     * The only int field here: when no value is set it reads 0, not null, so an unset switch
     * cannot be told apart from one sent as 0.
     */
    private int is_zsb;
    /**
     * Each getter returns the stored list itself, so sorting or filtering it in place changes the
     * configuration for every other holder of this bean.
     */
    private List<DistBean> dist;
    private List<ChannelBean> channel;
    private List<RankingBean> ranking;
    private List<HouseTypeBean> houseType;
    /**
     * Elements are Tag_val from the config package, the only element type here not declared in
     * this file.
     */
    private List<Tag_val> flag;
    /**
     * This SpecialCateBean, with id and name, is a different class from
     * NewHouseListResponse.SpecialCateBean despite the same simple name; import or qualify the one
     * meant.
     */
    private List<SpecialCateBean> specialCate;

    public int getIs_zsb() {
        return is_zsb;
    }

    public void setIs_zsb(int is_zsb) {
        this.is_zsb = is_zsb;
    }

    public List<DistBean> getDist() {
        return dist;
    }

    public void setDist(List<DistBean> dist) {
        this.dist = dist;
    }

    public List<ChannelBean> getChannel() {
        return channel;
    }

    public void setChannel(List<ChannelBean> channel) {
        this.channel = channel;
    }

    public List<RankingBean> getRanking() {
        return ranking;
    }

    public void setRanking(List<RankingBean> ranking) {
        this.ranking = ranking;
    }

    public List<HouseTypeBean> getHouseType() {
        return houseType;
    }

    public void setHouseType(List<HouseTypeBean> houseType) {
        this.houseType = houseType;
    }

    /** The selling points a new house or a customer can be tagged with. */
    public List<Tag_val> getFlag() {
        return flag;
    }

    public void setFlag(List<Tag_val> flag) {
        this.flag = flag;
    }

    public List<SpecialCateBean> getSpecialCate() {
        return specialCate;
    }

    public void setSpecialCate(List<SpecialCateBean> specialCate) {
        this.specialCate = specialCate;
    }

    /**
     * A district.
     */
    public static class DistBean {
        private String dist_id;
        private String dist_name;

        public String getDist_id() {
            return dist_id;
        }

        public void setDist_id(String dist_id) {
            this.dist_id = dist_id;
        }

        public String getDist_name() {
            return dist_name;
        }

        public void setDist_name(String dist_name) {
            this.dist_name = dist_name;
        }
    }

    /**
     * A house-type channel.
     */
    public static class ChannelBean {
        private String channel_id;
        private String channel_name;

        public String getChannel_id() {
            return channel_id;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * A ranking the agent can view: its title and type.
     */
    public static class RankingBean {
        private String name;
        /**
         * Type is held as text, so any check against it is a string comparison with equals.
         */
        private String type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /** A house type (rooms) a customer may want. */
    public static class HouseTypeBean {
        /**
         * The id's property name is houseTye_id, spelled that way in the field, getter and setter,
         * while the name field uses houseType_name; code and data must use each spelling exactly.
         */
        private String houseTye_id;
        private String houseType_name;

        public String getHouseTye_id() {
            return houseTye_id;
        }

        public void setHouseTye_id(String houseTye_id) {
            this.houseTye_id = houseTye_id;
        }

        public String getHouseType_name() {
            return houseType_name;
        }

        public void setHouseType_name(String houseType_name) {
            this.houseType_name = houseType_name;
        }
    }

    /** A special topic (label) new houses are listed under. */
    public static class SpecialCateBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
