package com.brilevik.zng.http.response;

/**
 * WeChat pay order from walletController/charge (pay_type 1). pay holds the prepay values that
 * PayUtils puts into a PayReq; the names follow WeChat's own keys.
 */
public class WxPayInfoBean {

    /**
     * pay : {"appid":"wx...","nonce_str":"...","sign":"...","timestamp":"1609459200","prepay_id":"wx..."}
     */

    private PayBean pay;

    /**
     * Null when the answer has no pay object; unlike the text getters, this one has no fallback.
     */
    public PayBean getPay() {
        return pay;
    }

    public static class PayBean {

        private String appid;
        private String nonce_str;
        private String sign;
        private String timestamp;
        private String prepay_id;

        public String getAppid() {
            return appid == null ? "" : appid;
        }

        public String getNonce_str() {
            return nonce_str == null ? "" : nonce_str;
        }

        public String getSign() {
            return sign == null ? "" : sign;
        }

        /**
         * A String because PayReq takes its timestamp as a String, so no parsing is needed.
         */
        public String getTimestamp() {
            return timestamp == null ? "" : timestamp;
        }

        public String getPrepay_id() {
            return prepay_id == null ? "" : prepay_id;
        }
    }
}
