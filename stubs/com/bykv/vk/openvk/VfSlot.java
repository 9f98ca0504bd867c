// Stand-in for the Pangle "vf" ad slot (com.bykv.vk.openvk, not served): the request options, unused as no ad is served.
package com.bykv.vk.openvk;

public class VfSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public VfSlot build() {
            return new VfSlot();
        }
    }
}
