package com.ixriza.sdk.component.logger.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LogProtoBuf {

    public static final class LogReportItem extends GeneratedMessageLite<LogReportItem, LogReportItem.Builder> implements LogReportItemOrBuilder {
        private static final LogReportItem DEFAULT_INSTANCE = new LogReportItem();
        private static volatile Parser<LogReportItem> PARSER;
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

        private void setLtDeviceIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.ltDeviceId_ = value.toStringUtf8();
        }

        private void setLtId(String value) {
            value.getClass();
            this.ltId_ = value;
        }

        private void setLtIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.ltId_ = value.toStringUtf8();
        }

        private void setPlatform(String value) {
            value.getClass();
            this.platform_ = value;
        }

        private void setPlatformBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.platform_ = value.toStringUtf8();
        }

        private void setSdId(String value) {
            value.getClass();
            this.sdId_ = value;
        }

        private void setSdIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.sdId_ = value.toStringUtf8();
        }

        private void setSdkVersion(String value) {
            value.getClass();
            this.sdkVersion_ = value;
        }

        private void setSdkVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.sdkVersion_ = value.toStringUtf8();
        }

        private void setSessionId(String value) {
            value.getClass();
            this.sessionId_ = value;
        }

        private void setSessionIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.sessionId_ = value.toStringUtf8();
        }

        private void setTimestamp(String value) {
            value.getClass();
            this.timestamp_ = value;
        }

        private void setTimestampBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.timestamp_ = value.toStringUtf8();
        }

        private void setTraceId(String value) {
            value.getClass();
            this.traceId_ = value;
        }

        private void setTraceIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            this.traceId_ = value.toStringUtf8();
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LogReportItem();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"appId_", "platform_", "adId_", "ltDeviceId_", "sdkVersion_", "timestamp_", "eventName_", "eventParams_", "duration_", "ltId_", "sdId_", "eventModule_", "traceId_", "sessionId_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u000e\0\0\u0001\u000e\u000e\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0002\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<LogReportItem> tmpPRSER = PARSER;
                    if (tmpPRSER == null) {
                        synchronized (LogReportItem.class) {
                            tmpPRSER = PARSER;
                            if (tmpPRSER == null) {
                                tmpPRSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = tmpPRSER;
                            }
                        }
                    }
                    return tmpPRSER;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public String getAdId() {
            return this.adId_;
        }

        public ByteString getAdIdBytes() {
            return ByteString.copyFromUtf8(this.adId_);
        }

        public String getAppId() {
            return this.appId_;
        }

        public ByteString getAppIdBytes() {
            return ByteString.copyFromUtf8(this.appId_);
        }

        public long getDuration() {
            return this.duration_;
        }

        public String getEventModule() {
            return this.eventModule_;
        }

        public ByteString getEventModuleBytes() {
            return ByteString.copyFromUtf8(this.eventModule_);
        }

        public String getEventName() {
            return this.eventName_;
        }

        public ByteString getEventNameBytes() {
            return ByteString.copyFromUtf8(this.eventName_);
        }

        public String getEventParams() {
            return this.eventParams_;
        }

        public ByteString getEventParamsBytes() {
            return ByteString.copyFromUtf8(this.eventParams_);
        }

        public String getLtDeviceId() {
            return this.ltDeviceId_;
        }

        public ByteString getLtDeviceIdBytes() {
            return ByteString.copyFromUtf8(this.ltDeviceId_);
        }

        public String getLtId() {
            return this.ltId_;
        }

        public ByteString getLtIdBytes() {
            return ByteString.copyFromUtf8(this.ltId_);
        }

        public String getPlatform() {
            return this.platform_;
        }

        public ByteString getPlatformBytes() {
            return ByteString.copyFromUtf8(this.platform_);
        }

        public String getSdId() {
            return this.sdId_;
        }

        public ByteString getSdIdBytes() {
            return ByteString.copyFromUtf8(this.sdId_);
        }

        public String getSdkVersion() {
            return this.sdkVersion_;
        }

        public ByteString getSdkVersionBytes() {
            return ByteString.copyFromUtf8(this.sdkVersion_);
        }

        public String getSessionId() {
            return this.sessionId_;
        }

        public ByteString getSessionIdBytes() {
            return ByteString.copyFromUtf8(this.sessionId_);
        }

        public String getTimestamp() {
            return this.timestamp_;
        }

        public ByteString getTimestampBytes() {
            return ByteString.copyFromUtf8(this.timestamp_);
        }

        public String getTraceId() {
            return this.traceId_;
        }

        public ByteString getTraceIdBytes() {
            return ByteString.copyFromUtf8(this.traceId_);
        }

        public static Builder newBuilder(LogReportItem prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static LogReportItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LogReportItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogReportItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LogReportItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogReportItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LogReportItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogReportItem parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LogReportItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LogReportItem parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LogReportItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LogReportItem, Builder> implements LogReportItemOrBuilder {
            public Builder clearAdId() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearAdId();
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearAppId();
                return this;
            }

            public Builder clearDuration() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearDuration();
                return this;
            }

            public Builder clearEventModule() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearEventModule();
                return this;
            }

            public Builder clearEventName() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearEventName();
                return this;
            }

            public Builder clearEventParams() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearEventParams();
                return this;
            }

            public Builder clearLtDeviceId() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearLtDeviceId();
                return this;
            }

            public Builder clearLtId() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearLtId();
                return this;
            }

            public Builder clearPlatform() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearPlatform();
                return this;
            }

            public Builder clearSdId() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearSdId();
                return this;
            }

            public Builder clearSdkVersion() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearSdkVersion();
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearSessionId();
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearTimestamp();
                return this;
            }

            public Builder clearTraceId() {
                copyOnWrite();
                ((LogReportItem) this.instance).clearTraceId();
                return this;
            }

            public String getAdId() {
                return ((LogReportItem) this.instance).getAdId();
            }

            public ByteString getAdIdBytes() {
                return ((LogReportItem) this.instance).getAdIdBytes();
            }

            public String getAppId() {
                return ((LogReportItem) this.instance).getAppId();
            }

            public ByteString getAppIdBytes() {
                return ((LogReportItem) this.instance).getAppIdBytes();
            }

            public long getDuration() {
                return ((LogReportItem) this.instance).getDuration();
            }

            public String getEventModule() {
                return ((LogReportItem) this.instance).getEventModule();
            }

            public ByteString getEventModuleBytes() {
                return ((LogReportItem) this.instance).getEventModuleBytes();
            }

            public String getEventName() {
                return ((LogReportItem) this.instance).getEventName();
            }

            public ByteString getEventNameBytes() {
                return ((LogReportItem) this.instance).getEventNameBytes();
            }

            public String getEventParams() {
                return ((LogReportItem) this.instance).getEventParams();
            }

            public ByteString getEventParamsBytes() {
                return ((LogReportItem) this.instance).getEventParamsBytes();
            }

            public String getLtDeviceId() {
                return ((LogReportItem) this.instance).getLtDeviceId();
            }

            public ByteString getLtDeviceIdBytes() {
                return ((LogReportItem) this.instance).getLtDeviceIdBytes();
            }

            public String getLtId() {
                return ((LogReportItem) this.instance).getLtId();
            }

            public ByteString getLtIdBytes() {
                return ((LogReportItem) this.instance).getLtIdBytes();
            }

            public String getPlatform() {
                return ((LogReportItem) this.instance).getPlatform();
            }

            public ByteString getPlatformBytes() {
                return ((LogReportItem) this.instance).getPlatformBytes();
            }

            public String getSdId() {
                return ((LogReportItem) this.instance).getSdId();
            }

            public ByteString getSdIdBytes() {
                return ((LogReportItem) this.instance).getSdIdBytes();
            }

            public String getSdkVersion() {
                return ((LogReportItem) this.instance).getSdkVersion();
            }

            public ByteString getSdkVersionBytes() {
                return ((LogReportItem) this.instance).getSdkVersionBytes();
            }

            public String getSessionId() {
                return ((LogReportItem) this.instance).getSessionId();
            }

            public ByteString getSessionIdBytes() {
                return ((LogReportItem) this.instance).getSessionIdBytes();
            }

            public String getTimestamp() {
                return ((LogReportItem) this.instance).getTimestamp();
            }

            public ByteString getTimestampBytes() {
                return ((LogReportItem) this.instance).getTimestampBytes();
            }

            public String getTraceId() {
                return ((LogReportItem) this.instance).getTraceId();
            }

            public ByteString getTraceIdBytes() {
                return ((LogReportItem) this.instance).getTraceIdBytes();
            }

            public Builder setAdId(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setAdId(value);
                return this;
            }

            public Builder setAdIdBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setAdIdBytes(value);
                return this;
            }

            public Builder setAppId(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setAppId(value);
                return this;
            }

            public Builder setAppIdBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setAppIdBytes(value);
                return this;
            }

            public Builder setDuration(long value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setDuration(value);
                return this;
            }

            public Builder setEventModule(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setEventModule(value);
                return this;
            }

            public Builder setEventModuleBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setEventModuleBytes(value);
                return this;
            }

            public Builder setEventName(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setEventName(value);
                return this;
            }

            public Builder setEventNameBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setEventNameBytes(value);
                return this;
            }

            public Builder setEventParams(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setEventParams(value);
                return this;
            }

            public Builder setEventParamsBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setEventParamsBytes(value);
                return this;
            }

            public Builder setLtDeviceId(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setLtDeviceId(value);
                return this;
            }

            public Builder setLtDeviceIdBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setLtDeviceIdBytes(value);
                return this;
            }

            public Builder setLtId(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setLtId(value);
                return this;
            }

            public Builder setLtIdBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setLtIdBytes(value);
                return this;
            }

            public Builder setPlatform(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setPlatform(value);
                return this;
            }

            public Builder setPlatformBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setPlatformBytes(value);
                return this;
            }

            public Builder setSdId(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setSdId(value);
                return this;
            }

            public Builder setSdIdBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setSdIdBytes(value);
                return this;
            }

            public Builder setSdkVersion(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setSdkVersion(value);
                return this;
            }

            public Builder setSdkVersionBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setSdkVersionBytes(value);
                return this;
            }

            public Builder setSessionId(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setSessionId(value);
                return this;
            }

            public Builder setSessionIdBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setSessionIdBytes(value);
                return this;
            }

            public Builder setTimestamp(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setTimestamp(value);
                return this;
            }

            public Builder setTimestampBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setTimestampBytes(value);
                return this;
            }

            public Builder setTraceId(String value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setTraceId(value);
                return this;
            }

            public Builder setTraceIdBytes(ByteString value) {
                copyOnWrite();
                ((LogReportItem) this.instance).setTraceIdBytes(value);
                return this;
            }

            private Builder() {
                super(LogReportItem.DEFAULT_INSTANCE);
            }
        }
    }

    public interface LogReportItemOrBuilder extends MessageLiteOrBuilder {
        String getAdId();

        ByteString getAdIdBytes();

        String getAppId();

        ByteString getAppIdBytes();

        long getDuration();

        String getEventModule();

        ByteString getEventModuleBytes();

        String getEventName();

        ByteString getEventNameBytes();

        String getEventParams();

        ByteString getEventParamsBytes();

        String getLtDeviceId();

        ByteString getLtDeviceIdBytes();

        String getLtId();

        ByteString getLtIdBytes();

        String getPlatform();

        ByteString getPlatformBytes();

        String getSdId();

        ByteString getSdIdBytes();

        String getSdkVersion();

        ByteString getSdkVersionBytes();

        String getSessionId();

        ByteString getSessionIdBytes();

        String getTimestamp();

        ByteString getTimestampBytes();

        String getTraceId();

        ByteString getTraceIdBytes();
    }
}
