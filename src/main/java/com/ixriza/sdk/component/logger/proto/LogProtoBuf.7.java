package com.ixriza.sdk.component.logger.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class LogProtoBuf {

    public interface LogReportItemOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string appId = 1;</code>
         */
        String getAppId();

        /**
         * <code>string appId = 1;</code>
         */
        ByteString
        getAppIdBytes();

        /**
         * <code>string platform = 2;</code>
         */
        String getPlatform();

        /**
         * <code>string platform = 2;</code>
         */
        ByteString
        getPlatformBytes();

        /**
         * <code>string adId = 3;</code>
         */
        String getAdId();

        /**
         * <code>string adId = 3;</code>
         */
        ByteString
        getAdIdBytes();

        /**
         * <code>string ltDeviceId = 4;</code>
         */
        String getLtDeviceId();

        /**
         * <code>string ltDeviceId = 4;</code>
         */
        ByteString
        getLtDeviceIdBytes();

        /**
         * <code>string sdkVersion = 5;</code>
         */
        String getSdkVersion();

        /**
         * <code>string sdkVersion = 5;</code>
         */
        ByteString
        getSdkVersionBytes();

        /**
         * <code>string timestamp = 6;</code>
         */
        String getTimestamp();

        /**
         * <code>string timestamp = 6;</code>
         */
        ByteString
        getTimestampBytes();

        /**
         * <code>string eventName = 7;</code>
         */
        String getEventName();

        /**
         * <code>string eventName = 7;</code>
         */
        ByteString
        getEventNameBytes();

        /**
         * <code>string eventParams = 8;</code>
         */
        String getEventParams();

        /**
         * <code>string eventParams = 8;</code>
         */
        ByteString
        getEventParamsBytes();

        long getDuration();

        /**
         * <code>string ltId = 10;</code>
         */
        String getLtId();

        /**
         * <code>string ltId = 10;</code>
         */
        ByteString
        getLtIdBytes();

        /**
         * <code>string sdId = 11;</code>
         */
        String getSdId();

        /**
         * <code>string sdId = 11;</code>
         */
        ByteString
        getSdIdBytes();

        /**
         * <code>string eventModule = 12;</code>
         */
        String getEventModule();

        /**
         * <code>string eventModule = 12;</code>
         */
        ByteString
        getEventModuleBytes();

        /**
         * <code>string traceId = 13;</code>
         */
        String getTraceId();

        /**
         * <code>string traceId = 13;</code>
         */
        ByteString
        getTraceIdBytes();

        /**
         * <code>string sessionId = 14;</code>
         */
        String getSessionId();

        /**
         * <code>string sessionId = 14;</code>
         */
        ByteString
        getSessionIdBytes();
    }

    public static final class LogReportBody extends
            GeneratedMessageLite<LogReportBody, LogReportBody.Builder>
            implements
            LogReportBodyOrBuilder {
        public static final int APPINFO_FIELD_NUMBER = 2;
        public static final int DEVICEINFO_FIELD_NUMBER = 3;
        private static volatile com.google.protobuf.Parser<LogReportBody> PARSER;
        public static final int REPORTLIST_FIELD_NUMBER = 1;
        private static final LogReportBody DEFAULT_INSTANCE = new LogReportBody();
        /**
         * <code>LogAppInfo appInfo = 2;</code>
         */
        private LogAppInfo appInfo_;
        /**
         * <code>LogDeviceInfo deviceInfo = 3;</code>
         */
        private LogDeviceInfo deviceInfo_;
        private Internal.ProtobufList<LogReportItem> reportList_ = emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(LogReportBody.class, DEFAULT_INSTANCE);
        }

        private LogReportBody() {
        }

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        private void addAllReportList(
                Iterable<? extends LogReportItem> values) {
            ensureReportListIsMutable();
            AbstractMessageLite.addAll(
                    values, reportList_);
        }

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        private void addReportList(LogReportItem value) {
            value.getClass();
            ensureReportListIsMutable();
            reportList_.add(value);
        }

        /**
         * <code>LogAppInfo appInfo = 2;</code>
         */
        private void clearAppInfo() {
            appInfo_ = null;
        }

        /**
         * <code>LogDeviceInfo deviceInfo = 3;</code>
         */
        private void clearDeviceInfo() {
            deviceInfo_ = null;
        }

        private void clearReportList() {
            reportList_ = emptyProtobufList();
        }

        private void ensureReportListIsMutable() {
            Internal.ProtobufList<LogReportItem> tmp = reportList_;
            if (!tmp.isModifiable()) {
                reportList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        public static LogReportBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * <code>LogAppInfo appInfo = 2;</code>
         */
        private void mergeAppInfo(LogAppInfo value) {
            value.getClass();

            if (appInfo_ != null &&
                    appInfo_ != LogAppInfo.getDefaultInstance()) {
                appInfo_ =
                        LogAppInfo.newBuilder(appInfo_).mergeFrom(value).buildPartial();
            } else {
                appInfo_ = value;
            }
        }

        /**
         * <code>LogDeviceInfo deviceInfo = 3;</code>
         */
        private void mergeDeviceInfo(LogDeviceInfo value) {
            value.getClass();

            if (deviceInfo_ != null &&
                    deviceInfo_ != LogDeviceInfo.getDefaultInstance()) {
                deviceInfo_ =
                        LogDeviceInfo.newBuilder(deviceInfo_).mergeFrom(value).buildPartial();
            } else {
                deviceInfo_ = value;
            }
        }

        public static LogReportBody.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static LogReportBody parseDelimitedFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
        }

        public static LogReportBody parseFrom(
                ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Parser<LogReportBody> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        private void removeReportList(int index) {
            ensureReportListIsMutable();
            reportList_.remove(index);
        }

        /**
         * <code>LogAppInfo appInfo = 2;</code>
         */
        private void setAppInfo(LogAppInfo value) {
            value.getClass();

            appInfo_ = value;
        }

        /**
         * <code>LogDeviceInfo deviceInfo = 3;</code>
         */
        private void setDeviceInfo(LogDeviceInfo value) {
            value.getClass();

            deviceInfo_ = value;
        }

        private void setReportList(
                int index, LogReportItem value) {
            value.getClass();
            ensureReportListIsMutable();
            reportList_.set(index, value);
        }

        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LogReportBody();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "reportList_",
                            LogReportItem.class,
                            "appInfo_",
                            "deviceInfo_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002" +
                                    "\t\u0003\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<LogReportBody> parser = PARSER;
                    if (parser == null) {
                        synchronized (LogReportBody.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LogReportBody>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * <code>LogAppInfo appInfo = 2;</code>
         */
        @Override
        public LogAppInfo getAppInfo() {
            return appInfo_ == null ? LogAppInfo.getDefaultInstance() : appInfo_;
        }

        /**
         * <code>LogDeviceInfo deviceInfo = 3;</code>
         */
        @Override
        public LogDeviceInfo getDeviceInfo() {
            return deviceInfo_ == null ? LogDeviceInfo.getDefaultInstance() : deviceInfo_;
        }

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        @Override
        public LogReportItem getReportList(int index) {
            return reportList_.get(index);
        }

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        @Override
        public int getReportListCount() {
            return reportList_.size();
        }

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        @Override
        public List<LogReportItem> getReportListList() {
            return reportList_;
        }

        public LogReportItemOrBuilder getReportListOrBuilder(
                int index) {
            return reportList_.get(index);
        }

        public List<? extends LogReportItemOrBuilder>
        getReportListOrBuilderList() {
            return reportList_;
        }

        /**
         * <code>LogAppInfo appInfo = 2;</code>
         */
        @Override
        public boolean hasAppInfo() {
            return appInfo_ != null;
        }

        /**
         * <code>LogDeviceInfo deviceInfo = 3;</code>
         */
        @Override
        public boolean hasDeviceInfo() {
            return deviceInfo_ != null;
        }

        public static LogReportBody.Builder newBuilder(LogReportBody prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static LogReportBody parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
        }

        public static LogReportBody parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogReportBody parseFrom(ByteString string) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
        }

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        private void addReportList(
                int index, LogReportItem value) {
            value.getClass();
            ensureReportListIsMutable();
            reportList_.add(index, value);
        }

        public static LogReportBody parseFrom(ByteString string, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
        }

        public static LogReportBody parseFrom(byte[] bs) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs);
        }

        public static LogReportBody parseFrom(byte[] bs, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs, lite);
        }

        public static LogReportBody parseFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
        }

        public static LogReportBody parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
        }

        public static LogReportBody parseFrom(CodedInputStream stream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
        }

        public static LogReportBody parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LogReportBody, Builder>
                implements
                LogReportBodyOrBuilder {

            /**
             * <code>repeated LogReportItem reportList = 1;</code>
             */
            public Builder addAllReportList(
                    Iterable<? extends LogReportItem> values) {
                copyOnWrite();
                instance.addAllReportList(values);
                return this;
            }

            /**
             * <code>repeated LogReportItem reportList = 1;</code>
             */
            public Builder addReportList(LogReportItem value) {
                copyOnWrite();
                instance.addReportList(value);
                return this;
            }

            /**
             * <code>LogAppInfo appInfo = 2;</code>
             */
            public Builder clearAppInfo() {
                copyOnWrite();
                instance.clearAppInfo();
                return this;
            }

            /**
             * <code>LogDeviceInfo deviceInfo = 3;</code>
             */
            public Builder clearDeviceInfo() {
                copyOnWrite();
                instance.clearDeviceInfo();
                return this;
            }

            public Builder clearReportList() {
                copyOnWrite();
                instance.clearReportList();
                return this;
            }

            @Override
            public LogAppInfo getAppInfo() {
                return instance.getAppInfo();
            }

            @Override
            public LogDeviceInfo getDeviceInfo() {
                return instance.getDeviceInfo();
            }

            /**
             * <code>repeated LogReportItem reportList = 1;</code>
             */
            @Override
            public LogReportItem getReportList(int index) {
                return instance.getReportList(index);
            }

            @Override
            public int getReportListCount() {
                return instance.getReportListCount();
            }

            @Override
            public List<LogReportItem> getReportListList() {
                return Collections.unmodifiableList(
                        instance.getReportListList());
            }

            @Override
            public boolean hasAppInfo() {
                return instance.hasAppInfo();
            }

            @Override
            public boolean hasDeviceInfo() {
                return instance.hasDeviceInfo();
            }

            /**
             * <code>LogAppInfo appInfo = 2;</code>
             */
            public Builder mergeAppInfo(LogAppInfo value) {
                copyOnWrite();
                instance.mergeAppInfo(value);
                return this;
            }

            /**
             * <code>LogDeviceInfo deviceInfo = 3;</code>
             */
            public Builder mergeDeviceInfo(LogDeviceInfo value) {
                copyOnWrite();
                instance.mergeDeviceInfo(value);
                return this;
            }

            /**
             * <code>repeated LogReportItem reportList = 1;</code>
             */
            public Builder removeReportList(int index) {
                copyOnWrite();
                instance.removeReportList(index);
                return this;
            }

            public Builder setAppInfo(
                    LogAppInfo value) {
                copyOnWrite();
                instance.setAppInfo(value);
                return this;
            }

            public Builder setDeviceInfo(
                    LogDeviceInfo value) {
                copyOnWrite();
                instance.setDeviceInfo(value);
                return this;
            }

            public Builder setReportList(int index, LogReportItem value) {
                copyOnWrite();
                instance.setReportList(index, value);
                return this;
            }

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated LogReportItem reportList = 1;</code>
             */
            public Builder addReportList(
                    int index, LogReportItem value) {
                copyOnWrite();
                instance.addReportList(index, value);
                return this;
            }

            public Builder setAppInfo(
                    LogAppInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAppInfo(
                        builderForValue.build());
                return this;
            }

            public Builder setDeviceInfo(
                    LogDeviceInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setDeviceInfo(
                        builderForValue.build());
                return this;
            }

            public Builder setReportList(
                    int index, LogReportItem.Builder builderForValue) {
                copyOnWrite();
                instance.setReportList(index,
                        builderForValue.build());
                return this;
            }

            /**
             * <code>repeated LogReportItem reportList = 1;</code>
             */
            public Builder addReportList(
                    LogReportItem.Builder builderForValue) {
                copyOnWrite();
                instance.addReportList(builderForValue.build());
                return this;
            }

            /**
             * <code>repeated LogReportItem reportList = 1;</code>
             */
            public Builder addReportList(
                    int index, LogReportItem.Builder builderForValue) {
                copyOnWrite();
                instance.addReportList(index,
                        builderForValue.build());
                return this;
            }
        }
    }

    public interface LogReportBodyOrBuilder extends
            MessageLiteOrBuilder {

        LogAppInfo getAppInfo();

        LogDeviceInfo getDeviceInfo();

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        LogReportItem getReportList(int index);

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        int getReportListCount();

        /**
         * <code>repeated LogReportItem reportList = 1;</code>
         */
        List<LogReportItem>
        getReportListList();

        boolean hasAppInfo();

        boolean hasDeviceInfo();
    }

    public static final class LogReportItem extends GeneratedMessageLite<LogReportItem, LogReportItem.Builder> implements LogReportItemOrBuilder {
        public static final int ADID_FIELD_NUMBER = 3;
        public static final int APPID_FIELD_NUMBER = 1;
        public static final int DURATION_FIELD_NUMBER = 9;
        public static final int EVENTMODULE_FIELD_NUMBER = 12;
        public static final int EVENTNAME_FIELD_NUMBER = 7;
        public static final int EVENTPARAMS_FIELD_NUMBER = 8;
        public static final int LTDEVICEID_FIELD_NUMBER = 4;
        public static final int LTID_FIELD_NUMBER = 10;
        private static volatile Parser<LogReportItem> PARSER;
        public static final int PLATFORM_FIELD_NUMBER = 2;
        public static final int SDID_FIELD_NUMBER = 11;
        public static final int SDKVERSION_FIELD_NUMBER = 5;
        public static final int SESSIONID_FIELD_NUMBER = 14;
        public static final int TIMESTAMP_FIELD_NUMBER = 6;
        public static final int TRACEID_FIELD_NUMBER = 13;
        private static final LogReportItem DEFAULT_INSTANCE = new LogReportItem();
        private long duration_;
        private String appId_ = "";
        private String platform_ = "";
        private String adId_ = "";
        private String ltDeviceId_ = "";
        private String sdkVersion_ = "";
        private String timestamp_ = "";
        private String eventName_ = "";
        private String eventParams_ = "";
        private String ltId_ = "";
        private String sdId_ = "";
        private String eventModule_ = "";
        private String traceId_ = "";
        private String sessionId_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(LogReportItem.class, DEFAULT_INSTANCE);
        }

        private LogReportItem() {
        }

        /**
         * <code>string adId = 3;</code>
         */
        private void clearAdId() {

            adId_ = getDefaultInstance().getAdId();
        }

        /**
         * <code>string appId = 1;</code>
         */
        private void clearAppId() {

            appId_ = getDefaultInstance().getAppId();
        }

        private void clearDuration() {

            duration_ = 0L;
        }

        /**
         * <code>string eventModule = 12;</code>
         */
        private void clearEventModule() {

            eventModule_ = getDefaultInstance().getEventModule();
        }

        /**
         * <code>string eventName = 7;</code>
         */
        private void clearEventName() {

            eventName_ = getDefaultInstance().getEventName();
        }

        /**
         * <code>string eventParams = 8;</code>
         */
        private void clearEventParams() {

            eventParams_ = getDefaultInstance().getEventParams();
        }

        /**
         * <code>string ltDeviceId = 4;</code>
         */
        private void clearLtDeviceId() {

            ltDeviceId_ = getDefaultInstance().getLtDeviceId();
        }

        /**
         * <code>string ltId = 10;</code>
         */
        private void clearLtId() {

            ltId_ = getDefaultInstance().getLtId();
        }

        /**
         * <code>string platform = 2;</code>
         */
        private void clearPlatform() {

            platform_ = getDefaultInstance().getPlatform();
        }

        /**
         * <code>string sdId = 11;</code>
         */
        private void clearSdId() {

            sdId_ = getDefaultInstance().getSdId();
        }

        /**
         * <code>string sdkVersion = 5;</code>
         */
        private void clearSdkVersion() {

            sdkVersion_ = getDefaultInstance().getSdkVersion();
        }

        /**
         * <code>string sessionId = 14;</code>
         */
        private void clearSessionId() {

            sessionId_ = getDefaultInstance().getSessionId();
        }

        /**
         * <code>string timestamp = 6;</code>
         */
        private void clearTimestamp() {

            timestamp_ = getDefaultInstance().getTimestamp();
        }

        /**
         * <code>string traceId = 13;</code>
         */
        private void clearTraceId() {

            traceId_ = getDefaultInstance().getTraceId();
        }

        public static LogReportItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static LogReportItem.Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static LogReportItem parseDelimitedFrom(InputStream stream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
        }

        public static LogReportItem parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
        }

        public static Parser<LogReportItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <code>string adId = 3;</code>
         */
        private void setAdId(
                String value) {
            value.getClass();

            adId_ = value;
        }

        /**
         * <code>string adId = 3;</code>
         */
        private void setAdIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            adId_ = value.toStringUtf8();
        }

        /**
         * <code>string appId = 1;</code>
         */
        private void setAppId(
                String value) {
            value.getClass();

            appId_ = value;
        }

        /**
         * <code>string appId = 1;</code>
         */
        private void setAppIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appId_ = value.toStringUtf8();
        }

        private void setDuration(long value) {

            duration_ = value;
        }

        /**
         * <code>string eventModule = 12;</code>
         */
        private void setEventModule(
                String value) {
            value.getClass();

            eventModule_ = value;
        }

        /**
         * <code>string eventModule = 12;</code>
         */
        private void setEventModuleBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            eventModule_ = value.toStringUtf8();
        }

        /**
         * <code>string eventName = 7;</code>
         */
        private void setEventName(
                String value) {
            value.getClass();

            eventName_ = value;
        }

        /**
         * <code>string eventName = 7;</code>
         */
        private void setEventNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            eventName_ = value.toStringUtf8();
        }

        /**
         * <code>string eventParams = 8;</code>
         */
        private void setEventParams(
                String value) {
            value.getClass();

            eventParams_ = value;
        }

        /**
         * <code>string eventParams = 8;</code>
         */
        private void setEventParamsBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            eventParams_ = value.toStringUtf8();
        }

        /**
         * <code>string ltDeviceId = 4;</code>
         */
        private void setLtDeviceId(
                String value) {
            value.getClass();

            ltDeviceId_ = value;
        }
    }
}
