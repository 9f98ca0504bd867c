// Stand-in for the ad aggregator com.wy.sdk's AdConfig (not served): one ad position's request options. The ad
// source's code comes from the aggregator's server, which isn't here, so it stays unset.
package com.wy.sdk;

public class AdConfig {
    private String adPosition;
    private int width;
    private int height;
    private int timeout;
    private final AdCode adCode = new AdCode();

    public String getAdPosition() {
        return adPosition;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTimeout() {
        return timeout;
    }

    public AdCode getAdCode() {
        return adCode;
    }

    public static class AdCode {
        private String adsourceAdcode;

        public String getAdsourceAdcode() {
            return adsourceAdcode;
        }
    }

    /** The video and reward options are taken and unused, as no ad is played here. */
    public static class Builder {
        private final AdConfig config = new AdConfig();

        public static Builder get() {
            return new Builder();
        }

        public Builder adPosition(String adPosition) {
            config.adPosition = adPosition;
            return this;
        }

        public Builder width(int width) {
            config.width = width;
            return this;
        }

        public Builder height(int height) {
            config.height = height;
            return this;
        }

        public Builder timeout(int timeout) {
            config.timeout = timeout;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder size(int size) {
            return this;
        }

        public Builder orientation(int orientation) {
            return this;
        }

        public Builder isVideoClosablePlaying(boolean closable) {
            return this;
        }

        public Builder isCanPause(boolean canPause) {
            return this;
        }

        public Builder autoPlayVideo(boolean autoPlay) {
            return this;
        }

        public Builder isPlayOnce(boolean once) {
            return this;
        }

        public Builder isVideoMute(boolean mute) {
            return this;
        }

        public Builder rewardAmount(int amount) {
            return this;
        }

        public Builder rewardUnit(String unit) {
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
