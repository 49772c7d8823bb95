/*
 * Models one log record as a mutable bean with nested app and device info, event parameters and
 * routing fields. convert rebuilds beans from stored LogEntity rows by parsing their JSON content
 * and copying the row id back in. getGson builds the serializer that leaves local bookkeeping
 * fields and the priority out of the JSON. Value-based equals and hashCode cover the identity,
 * event and routing fields. compareTo orders beans by priority, so a PriorityBlockingQueue hands
 * out the highest ordinal first.
 */
package com.ixriza.sdk.component.logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LogBean implements Comparable<LogBean> {
    /**
     * These constants double as Handler message codes in LoggerManager: PROCESS_SAVE_LOCAL marks
     * log requests and PROCESS_PUSH_SERVER marks push requests.
     */
    public static final int PROCESS_PUSH_SERVER = 1;
    public static final int PROCESS_SAVE_LOCAL = 2;
    /**
     * Stays -1 until convert rebuilds the bean from a stored entity and fills in that entity's id.
     */
    public long id = -1;
    public String appId;
    public String adId;
    public String ltDeviceId;
    public String sdkVersion;
    public String sdId;
    public String userId;
    public AppInfoBean appInfo = new AppInfoBean();
    public DeviceInfoBean deviceInfo = new DeviceInfoBean();
    public String timestamp;
    public String eventName;
    public String eventModule;
    public Map<String, Object> eventParams = new HashMap<>();
    /**
     * Drives queue order through compareTo; getGson's class rule leaves it out of the JSON.
     */
    public Priority priority = Priority.NORMAL;
    public Map<String, String> header = new HashMap<>();
    public int process = PROCESS_PUSH_SERVER;
    public String traceId;
    public long duration;

    /**
     * Never returns null: a null or empty list gives an empty result. Null entities and entities
     * with empty content are skipped, so the output can be shorter than the input. A plain Gson
     * parses each entry, and id is then set from the entity, since getGson excludes id from its
     * output.
     */
    public static List<LogBean> convert(List<LogEntity> logEntities) {
        List<LogBean> beans = new ArrayList<>();
        if (logEntities == null || logEntities.isEmpty()) {
            return beans;
        }
        Gson gson = new Gson();
        for (LogEntity entity : logEntities) {
            if (null == entity || TextUtils.isEmpty(entity.getContent())) continue;
            LogBean b = gson.fromJson(entity.getContent(), LogBean.class);
            b.id = entity.getId();
            beans.add(b);
        }
        return beans;
    }

    /**
     * Creates a new Gson on each call. Fields named process, header, id or failedStrategy are
     * skipped only when serializing. shouldSkipClass drops every field of type Priority, so the
     * JSON carries no priority, and parsing it back leaves priority at its NORMAL initializer.
     */
    public static Gson getGson() {
        return new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                // local bookkeeping fields are not serialized
                return "process".equals(fieldAttributes.getName()) || "header".equals(fieldAttributes.getName()) || "id".equals(fieldAttributes.getName()) || "failedStrategy".equals(fieldAttributes.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return aClass == Priority.class;
            }
        }).create();
    }

    /**
     * Compares every field except duration, including id, process and header. Two beans with the
     * same event but different stored ids are therefore not equal; the nested info beans compare
     * by value.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogBean logBean = (LogBean) o;

        if (id != logBean.id) return false;
        if (process != logBean.process) return false;
        if (appId != null ? !appId.equals(logBean.appId) : logBean.appId != null)
            return false;
        if (adId != null ? !adId.equals(logBean.adId) : logBean.adId != null) return false;
        if (ltDeviceId != null ? !ltDeviceId.equals(logBean.ltDeviceId) : logBean.ltDeviceId != null)
            return false;
        if (sdkVersion != null ? !sdkVersion.equals(logBean.sdkVersion) : logBean.sdkVersion != null)
            return false;
        if (sdId != null ? !sdId.equals(logBean.sdId) : logBean.sdId != null) return false;
        if (userId != null ? !userId.equals(logBean.userId) : logBean.userId != null)
            return false;
        if (appInfo != null ? !appInfo.equals(logBean.appInfo) : logBean.appInfo != null)
            return false;
        if (deviceInfo != null ? !deviceInfo.equals(logBean.deviceInfo) : logBean.deviceInfo != null)
            return false;
        if (timestamp != null ? !timestamp.equals(logBean.timestamp) : logBean.timestamp != null)
            return false;
        if (eventName != null ? !eventName.equals(logBean.eventName) : logBean.eventName != null)
            return false;
        if (eventModule != null ? !eventModule.equals(logBean.eventModule) : logBean.eventModule != null)
            return false;
        if (eventParams != null ? !eventParams.equals(logBean.eventParams) : logBean.eventParams != null)
            return false;
        if (priority != logBean.priority) return false;
        if (traceId != null ? !traceId.equals(logBean.traceId) : logBean.traceId != null)
            return false;
        return header != null ? header.equals(logBean.header) : logBean.header == null;
    }

    /**
     * Mixes the same fields as equals using the usual multiplier of 31, and folds the 64-bit id
     * into an int by XOR-ing its halves, so equal beans hash equally.
     */
    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (adId != null ? adId.hashCode() : 0);
        result = 31 * result + (ltDeviceId != null ? ltDeviceId.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (sdId != null ? sdId.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (appInfo != null ? appInfo.hashCode() : 0);
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (eventName != null ? eventName.hashCode() : 0);
        result = 31 * result + (eventModule != null ? eventModule.hashCode() : 0);
        result = 31 * result + (eventParams != null ? eventParams.hashCode() : 0);
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (header != null ? header.hashCode() : 0);
        result = 31 * result + process;
        result = 31 * result + (traceId != null ? traceId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LogBean{" +
                "appInfo=" + appInfo +
                ", deviceInfo=" + deviceInfo +
                ", timestamp='" + timestamp + '\'' +
                ", eventName='" + eventName + '\'' +
                ", eventParams=" + eventParams +
                ", priority=" + priority +
                ", header=" + header +
                ", process=" + process +
                ", traceId=" + traceId +
                '}';
    }

    /**
     * Reverses natural enum order: the result is the argument's priority ordinal minus this
     * bean's. A bean with ordinal 2 compared to one with ordinal 0 gives 0 - 2 = -2, so it sorts
     * first. Both priorities must be non-null.
     */
    @Override
    public int compareTo(@NonNull LogBean logBean) {
        // 重写compareTo方法定义比较规则
        return logBean.priority.ordinal() - this.priority.ordinal();
    }

    /**
     * App-level details carried in each record; equality and hashing cover both fields.
     */
    public static class AppInfoBean {
        public String appLang;
        public String channel;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AppInfoBean))
                return false;
            AppInfoBean that = (AppInfoBean) o;
            return Objects.equals(appLang, that.appLang) && Objects.equals(channel, that.channel);
        }

        @Override
        public int hashCode() {

            return Objects.hash(appLang, channel);
        }
    }

    /**
     * Device state captured for a record; freeStorage is text, the same type that
     * InfoProvider.getFreeStorageSize returns.
     */
    public static class DeviceInfoBean {
        public String freeStorage;
        public String deviceLang;
        public String network;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DeviceInfoBean)) return false;
            DeviceInfoBean that = (DeviceInfoBean) o;
            return Objects.equals(freeStorage, that.freeStorage) && Objects.equals(deviceLang, that.deviceLang) && Objects.equals(network, that.network);
        }

        @Override
        public int hashCode() {
            return Objects.hash(freeStorage, deviceLang, network);
        }
    }

    public static class EventParamsBean {
        public String errorType;
        public String result;
        Map<String, Object> extraMap = new HashMap<>();
    }
}
