/*
 * Gson-mapped models for VIP responses: the member's status, the offer (payment methods and
 * products), and WeChat payment parameters. The empty nested classes extend BaseResponse with a
 * fixed type argument, so each one names a concrete BaseResponse type for a single payload kind.
 */
package ads.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class VipResponse implements Serializable {
    public static class VipStatus {
        @SerializedName("isVip")
        public boolean isVip;
        @SerializedName("expire")
        public String expire;
    }

    public static class PaymentMethod implements Serializable {
        @SerializedName("paymentName")
        public String paymentName;
        /**
         * Boxed Integer and Long fields stay null when the key is absent, while primitive fields
         * keep their Java default.
         */
        @SerializedName("paymentType")
        public Integer paymentType;
        @SerializedName("id")
        public Long id;
        @SerializedName("icon")
        public String icon;
    }

    public static class ProductInfo implements Serializable {
        @SerializedName("priceText")
        public String priceText;
        @SerializedName("vipDesc")
        public String vipDesc;
        @SerializedName("vipType")
        public Integer vipType;
        @SerializedName("vipPeriod")
        public Integer vipPeriod;
        /**
         * BigDecimal holds the price exactly, whereas a double could round decimal amounts such as
         * 0.1.
         */
        @SerializedName("price")
        public BigDecimal price;
        /**
         * A primitive boolean, so a response without this key reads as false.
         */
        @SerializedName("strikeThrough")
        public boolean strikeThrough;
        @SerializedName("periodText")
        public String periodText;
        @SerializedName("id")
        public Long id;
    }

    public static class VipInfo implements Serializable {
        @SerializedName("payInfo")
        public List<PaymentMethod> payInfo;
        @SerializedName("vipDesc")
        public String vipDesc;
        @SerializedName("productInfo")
        public List<ProductInfo> productInfo;
        @SerializedName("vipProtocolUrl")
        public String vipProtocolUrl;
    }

    public static class WxPayParams implements Serializable {
        @SerializedName("extdata")
        public String extdata;
        @SerializedName("appid")
        public String appid;
        @SerializedName("sign")
        public String sign;
        /**
         * "package" is a Java keyword, so the field is named pkg and mapped back by the
         * annotation; the other fields with different Java names are mapped the same way.
         */
        @SerializedName("package")
        public String pkg;
        @SerializedName("noncestr")
        public String nonce_str;
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("prepayid")
        public String prepay_id;
        @SerializedName("timestamp")
        public String timestamp;
    }

    /**
     * Binds BaseResponse to VipStatus so that the payload type is fixed by the class itself.
     */
    public static class VipStatusTypeToken extends BaseResponse<VipStatus> {

    }

    public static class VipInfoTypeToken extends BaseResponse<VipInfo> {

    }

    public static class WxPayTypeToken extends BaseResponse<WxPayParams> {

    }

    public static class StringTypeToken extends BaseResponse<String> {

    }
}
