// Stand-in for the Pangle "ob" ad slot (com.ttshell.sdk.api, not served): the request options, unused as no ad is served.
package com.ttshell.sdk.api.model;

public class TTObSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setObCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public TTObSlot build() {
            return new TTObSlot();
        }
    }
}
