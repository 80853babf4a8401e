package com.jalrarix.xinfangbao.bean;

import java.util.List;

/**
 * The city configuration: second-hand switch, districts, house-type channels and rankings.
 */
public class RentAllConfigBean {
    private int is_zsb;
    private List<DistBean> dist;
    private List<ChannelBean> channel;
    private List<RankingBean> ranking;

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
}
