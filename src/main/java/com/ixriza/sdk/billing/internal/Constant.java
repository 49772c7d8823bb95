/*
 * Holds the string and int constants of the billing module, grouped into nested classes by use:
 * callback keys, purchase states, monitor keys, result labels, report event names and keys, and
 * two sets of log event names. Every String is computed by StringDecoder.decode when its holding
 * class is initialized, so none is a compile-time constant; only the purchase-state ints are
 * literal values.
 */
package com.ixriza.sdk.billing.internal;

import com.ixriza.sdk.component.advert.admob.StringDecoder;

/**
 * Only static members; each nested class is initialized on its own first use, independently of the
 * outer class and of each other, so reading one group does not run the decode calls of the others.
 */
public class Constant {

    /**
     * Decoded once when Constant itself is initialized; because the value comes from a method
     * call, Java does not inline it into callers and it cannot serve as a switch case label.
     */
    public static final String KAFKA_TOPIC = StringDecoder.decode("", "");

    public static class CallbackKey {
        public static final String TRANSACTION = StringDecoder.decode("", "");
        public static final String CHANNEL_STR = StringDecoder.decode("", "");
    }

    /**
     * Unlike the other groups these are int literals, which the compiler copies into every class
     * that reads them, so changing a value means recompiling those callers.
     */
    public static class IxrizaPurchaseState {
        /**
         * Zero is left unassigned; -1 collects any state other than the three listed below.
         */
        public static final int OTHERS = -1;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
        public static final int CANCELED = 3;
    }

    public static class MonitorKey {
        public static final String PAY = StringDecoder.decode("", "");
        public static final String EVENT = StringDecoder.decode("", "");
        public static final String ERRCODE = StringDecoder.decode("", "");
        public static final String ERRMSG = StringDecoder.decode("", "");
        public static final String EXTRA = StringDecoder.decode("", "");
        public static final String GAME_ORDER_ID = StringDecoder.decode("", "");
        public static final String PLATFORM_ORDER_ID = StringDecoder.decode("", "");

    }

    /**
     * Outcome labels decoded at first use of Result; compare them with equals, since computed
     * strings need not be the same object as an equal literal.
     */
    public static class Result {
        public static final String SUCCESS = StringDecoder.decode("", "");
        public static final String ABNORMAL = StringDecoder.decode("", "");
        public static final String OVERTIME = StringDecoder.decode("", "");
        public static final String UNFINISHED = StringDecoder.decode("", "");
        public static final String FAIL = StringDecoder.decode("", "");
    }

    /**
     * Event names come first, then the keys for their fields; the two VALUE_SOURCE_ entries are
     * named as values for KEY_SOURCE rather than as keys of their own.
     */
    public static class KafkaReport {
        public static final String EVENT_NAME_PAY = StringDecoder.decode("", "");
        public static final String EVENT_NAME_CHANNEL_RESULT = StringDecoder.decode("", "");
        public static final String EVENT_NAME_WAITING_ACTION = StringDecoder.decode("", "");
        public static final String EVENT_NAME_RESTORE = StringDecoder.decode("", "");
        public static final String EVENT_NAME_UNCONSUMED = StringDecoder.decode("", "");
        public static final String EVENT_NAME_PRE_CREATE_ORDER = StringDecoder.decode("", "");
        public static final String EVENT_NAME_PAY_CHANNEL = StringDecoder.decode("", "");
        public static final String KEY_PAY_CHANNEL = StringDecoder.decode("", "");
        public static final String KEY_GAME_ORDER_ID = StringDecoder.decode("", "");
        public static final String KEY_GET_PRICE = StringDecoder.decode("", "");
        public static final String KEY_TRANSACTION_SN = StringDecoder.decode("", "");
        public static final String KEY_GOOD_ID = StringDecoder.decode("", "");
        public static final String KEY_GOOD_AMOUNT = StringDecoder.decode("", "");
        public static final String KEY_PRODUCT_ID = StringDecoder.decode("", "");
        public static final String KEY_PAID_AMOUNT = StringDecoder.decode("", "");
        public static final String KEY_PURCHASE_STATE = StringDecoder.decode("", "");
        public static final String KEY_UNCONSUMED_AMOUNT = StringDecoder.decode("", "");
        public static final String KEY_RESULT = StringDecoder.decode("", "");
        public static final String KEY_CHANNEL_PRICE = StringDecoder.decode("", "");
        public static final String KEY_DIALOG_BEHAVIOR = StringDecoder.decode("", "");
        public static final String KEY_ERROR_CODE = StringDecoder.decode("", "");
        public static final String KEY_SOURCE = StringDecoder.decode("", "");
        public static final String VALUE_SOURCE_API = StringDecoder.decode("", "");
        public static final String VALUE_SOURCE_CHANNEL = StringDecoder.decode("", "");
    }

    /**
     * Names for informational log events; EVENT_CONSUME here and the one in KibanaFatal share a
     * name but are separate fields, so callers must qualify which group they mean.
     */
    public static class KibanaInfo {
        public static final String EVENT_CONNECT = StringDecoder.decode("", "");
        public static final String EVENT_QUERY = StringDecoder.decode("", "");
        public static final String EVENT_BILLING = StringDecoder.decode("", "");
        public static final String EVENT_CONSUME = StringDecoder.decode("", "");
        public static final String EVENT_RESTORE = StringDecoder.decode("", "");
        public static final String EVENT_RESTORE_ANDROID = StringDecoder.decode("", "");
        public static final String EVENT_ORDER_LOST = StringDecoder.decode("", "");
        public static final String EVENT_PAYLOAD = StringDecoder.decode("", "");
        public static final String EVENT_FILTER = StringDecoder.decode("", "");
        public static final String EVENT_GET_PRODUCT_INFO = StringDecoder.decode("", "");
        public static final String EVENT_CONSUME_BEGIN = StringDecoder.decode("", "");
        public static final String EVENT_CONSUME_RESULT = StringDecoder.decode("", "");
    }

    /**
     * Names for failure log events; the EVENT_RESULT_ entries are named after specific failure
     * causes and are kept apart from the event names listed first.
     */
    public static class KibanaFatal {
        public static final String EVENT_REQUEST_PRODUCTS_FAIL = StringDecoder.decode("", "");
        public static final String EVENT_PURCHASE_FAIL = StringDecoder.decode("", "");
        public static final String EVENT_VERIFY_TIMEOUT = StringDecoder.decode("", "");
        public static final String EVENT_CONNECT_FAIL = StringDecoder.decode("", "");
        public static final String EVENT_CONSUME = StringDecoder.decode("", "");
        public static final String EVENT_GPE = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_GET_PRODUCT_FAILED = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_PRODUCT_NOT_FOUND = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_SERVER_ERROR = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_PLATFORM_ERROR = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_GOOGLE_CONNECT_FAILED = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_HUAWEI_ENV_ERROR = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_CONSUME_FAILED = StringDecoder.decode("", "");
        public static final String EVENT_RESULT_ORDER_INFO_ERROR = StringDecoder.decode("", "");

    }

}
