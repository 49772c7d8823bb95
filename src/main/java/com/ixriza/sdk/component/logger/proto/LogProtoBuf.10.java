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
    public interface LogDeviceInfoOrBuilder extends
            MessageLiteOrBuilder {

        String getJailbreak();
        ByteString
                getJailbreakBytes();

        String getAndroidid();
        ByteString
                getAndroididBytes();

        String getUserAgent();
        ByteString
                getUserAgentBytes();

        String getOsVersion();
        ByteString
                getOsVersionBytes();

        String getCpu();
        ByteString
                getCpuBytes();

        String getMem();
        ByteString
                getMemBytes();

        String getDeviceModel();
        ByteString
                getDeviceModelBytes();

        String getFullstorage();
        ByteString
                getFullstorageBytes();

        String getFreestorage();
        ByteString
                getFreestorageBytes();

        int getScreenWidth();

        int getScreenHeight();

        String getTimezone();
        ByteString
                getTimezoneBytes();

        String getCarrier();
        ByteString
                getCarrierBytes();

        String getNetwork();
        ByteString
                getNetworkBytes();

        long getThreadLimit();

        String getDeviceLang();
        ByteString
                getDeviceLangBytes();
    }

    public  static final class LogDeviceInfo extends
            GeneratedMessageLite<LogDeviceInfo, LogDeviceInfo.Builder> implements
            LogDeviceInfoOrBuilder {

        private String jailbreak_ = "";
        @Override
        public String getJailbreak() {
            return jailbreak_;
        }
        @Override
        public ByteString
        getJailbreakBytes() {
            return ByteString.copyFromUtf8(jailbreak_);
        }

        private String androidid_ = "";
        @Override
        public String getAndroidid() {
            return androidid_;
        }
        @Override
        public ByteString
        getAndroididBytes() {
            return ByteString.copyFromUtf8(androidid_);
        }

        private String userAgent_ = "";
        @Override
        public String getUserAgent() {
            return userAgent_;
        }
        @Override
        public ByteString
        getUserAgentBytes() {
            return ByteString.copyFromUtf8(userAgent_);
        }
        private void setUserAgent(String value) {
            if (value == null) { throw new NullPointerException(); }

            userAgent_ = value;
        }

        private void setUserAgentBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            userAgent_ = value.toStringUtf8();

        }

        private String osVersion_ = "";
        @Override
        public String getOsVersion() {
            return osVersion_;
        }
        @Override
        public ByteString
        getOsVersionBytes() {
            return ByteString.copyFromUtf8(osVersion_);
        }

        private String cpu_ = "";
        @Override
        public String getCpu() {
            return cpu_;
        }
        @Override
        public ByteString
        getCpuBytes() {
            return ByteString.copyFromUtf8(cpu_);
        }

        private String mem_ = "";
        @Override
        public String getMem() {
            return mem_;
        }
        @Override
        public ByteString
        getMemBytes() {
            return ByteString.copyFromUtf8(mem_);
        }

        private String deviceModel_ = "";
        @Override
        public String getDeviceModel() {
            return deviceModel_;
        }
        @Override
        public ByteString
        getDeviceModelBytes() {
            return ByteString.copyFromUtf8(deviceModel_);
        }

        private String fullstorage_ = "";
        @Override
        public String getFullstorage() {
            return fullstorage_;
        }
        @Override
        public ByteString
        getFullstorageBytes() {
            return ByteString.copyFromUtf8(fullstorage_);
        }

        private String freestorage_ = "";
        @Override
        public String getFreestorage() {
            return freestorage_;
        }
        @Override
        public ByteString
        getFreestorageBytes() {
            return ByteString.copyFromUtf8(freestorage_);
        }

        private int screenWidth_;
        @Override
        public int getScreenWidth() {
            return screenWidth_;
        }
        private int screenHeight_;
        @Override
        public int getScreenHeight() {
            return screenHeight_;
        }

        private String timezone_ = "";
        @Override
        public String getTimezone() {
            return timezone_;
        }
        @Override
        public ByteString
        getTimezoneBytes() {
            return ByteString.copyFromUtf8(timezone_);
        }

        private String carrier_ = "";
        @Override
        public String getCarrier() {
            return carrier_;
        }
        @Override
        public ByteString
        getCarrierBytes() {
            return ByteString.copyFromUtf8(carrier_);
        }

        private String network_ = "";
        @Override
        public String getNetwork() {
            return network_;
        }
        @Override
        public ByteString
        getNetworkBytes() {
            return ByteString.copyFromUtf8(network_);
        }

        private long threadLimit_;
        @Override
        public long getThreadLimit() {
            return threadLimit_;
        }

        private String deviceLang_ = "";
        @Override
        public String getDeviceLang() {
            return deviceLang_;
        }
        @Override
        public ByteString
        getDeviceLangBytes() {
            return ByteString.copyFromUtf8(deviceLang_);
        }

        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LogDeviceInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    // field names in the order the message info string lists the fields
                    Object[] objects = new Object[]{
                            "jailbreak_",
                            "androidid_",
                            "userAgent_",
                            "osVersion_",
                            "cpu_",
                            "mem_",
                            "deviceModel_",
                            "fullstorage_",
                            "freestorage_",
                            "screenWidth_",
                            "screenHeight_",
                            "timezone_",
                            "carrier_",
                            "network_",
                            "threadLimit_",
                            "deviceLang_",
                    };
                    String info =
                            "\u0000\u0010\u0000\u0000\u0001\u0013\u0010\u0000\u0000\u0000\u0001\u0208"+
                                    "\u0003\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0208"+
                                    "\r\u0004\u000e\u0004\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u0002\u0013\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<LogDeviceInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (LogDeviceInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LogDeviceInfo>(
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


        public static LogDeviceInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LogDeviceInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogDeviceInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LogDeviceInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogDeviceInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LogDeviceInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LogDeviceInfo parseFrom(
                InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LogDeviceInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LogDeviceInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LogDeviceInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder(LogDeviceInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LogDeviceInfo, Builder> implements
                LogDeviceInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getJailbreak() {
                return instance.getJailbreak();
            }
            @Override
            public ByteString
            getJailbreakBytes() {
                return instance.getJailbreakBytes();
            }
            public LogDeviceInfo.Builder setJailbreak(
                    String value) {
                copyOnWrite();
                instance.setJailbreak(value);
                return this;
            }
            public LogDeviceInfo.Builder setJailbreakBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setJailbreakBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearJailbreak() {
                copyOnWrite();
                instance.clearJailbreak();
                return this;
            }

            @Override
            public String getAndroidid() {
                return instance.getAndroidid();
            }
            @Override
            public ByteString
            getAndroididBytes() {
                return instance.getAndroididBytes();
            }
            public LogDeviceInfo.Builder setAndroidid(
                    String value) {
                copyOnWrite();
                instance.setAndroidid(value);
                return this;
            }
            public LogDeviceInfo.Builder setAndroididBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAndroididBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearAndroidid() {
                copyOnWrite();
                instance.clearAndroidid();
                return this;
            }

            @Override
            public String getUserAgent() {
                return instance.getUserAgent();
            }
            @Override
            public ByteString
            getUserAgentBytes() {
                return instance.getUserAgentBytes();
            }
            public LogDeviceInfo.Builder setUserAgent(
                    String value) {
                copyOnWrite();
                instance.setUserAgent(value);
                return this;
            }
            public LogDeviceInfo.Builder setUserAgentBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserAgentBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearUserAgent() {
                copyOnWrite();
                instance.clearUserAgent();
                return this;
            }

            @Override
            public String getOsVersion() {
                return instance.getOsVersion();
            }
            @Override
            public ByteString
            getOsVersionBytes() {
                return instance.getOsVersionBytes();
            }
            public LogDeviceInfo.Builder setOsVersion(
                    String value) {
                copyOnWrite();
                instance.setOsVersion(value);
                return this;
            }
            public LogDeviceInfo.Builder setOsVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setOsVersionBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearOsVersion() {
                copyOnWrite();
                instance.clearOsVersion();
                return this;
            }

            @Override
            public String getCpu() {
                return instance.getCpu();
            }
            @Override
            public ByteString
            getCpuBytes() {
                return instance.getCpuBytes();
            }
            public LogDeviceInfo.Builder setCpu(
                    String value) {
                copyOnWrite();
                instance.setCpu(value);
                return this;
            }
            public LogDeviceInfo.Builder setCpuBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCpuBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearCpu() {
                copyOnWrite();
                instance.clearCpu();
                return this;
            }

            @Override
            public String getMem() {
                return instance.getMem();
            }
            @Override
            public ByteString
            getMemBytes() {
                return instance.getMemBytes();
            }
            public LogDeviceInfo.Builder setMem(
                    String value) {
                copyOnWrite();
                instance.setMem(value);
                return this;
            }
            public LogDeviceInfo.Builder setMemBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMemBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearMem() {
                copyOnWrite();
                instance.clearMem();
                return this;
            }

            @Override
            public String getDeviceModel() {
                return instance.getDeviceModel();
            }
            @Override
            public ByteString
            getDeviceModelBytes() {
                return instance.getDeviceModelBytes();
            }
            public LogDeviceInfo.Builder setDeviceModel(
                    String value) {
                copyOnWrite();
                instance.setDeviceModel(value);
                return this;
            }
            public LogDeviceInfo.Builder setDeviceModelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceModelBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearDeviceModel() {
                copyOnWrite();
                instance.clearDeviceModel();
                return this;
            }

            @Override
            public String getFullstorage() {
                return instance.getFullstorage();
            }
            @Override
            public ByteString
            getFullstorageBytes() {
                return instance.getFullstorageBytes();
            }
            public LogDeviceInfo.Builder setFullstorage(
                    String value) {
                copyOnWrite();
                instance.setFullstorage(value);
                return this;
            }
            public LogDeviceInfo.Builder setFullstorageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFullstorageBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearFullstorage() {
                copyOnWrite();
                instance.clearFullstorage();
                return this;
            }

            @Override
            public String getFreestorage() {
                return instance.getFreestorage();
            }
            @Override
            public ByteString
            getFreestorageBytes() {
                return instance.getFreestorageBytes();
            }
            public LogDeviceInfo.Builder setFreestorage(
                    String value) {
                copyOnWrite();
                instance.setFreestorage(value);
                return this;
            }
            public LogDeviceInfo.Builder setFreestorageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFreestorageBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearFreestorage() {
                copyOnWrite();
                instance.clearFreestorage();
                return this;
            }

            @Override
            public int getScreenWidth() {
                return instance.getScreenWidth();
            }
            public LogDeviceInfo.Builder setScreenWidth(int value) {
                copyOnWrite();
                instance.setScreenWidth(value);
                return this;
            }
            public LogDeviceInfo.Builder clearScreenWidth() {
                copyOnWrite();
                instance.clearScreenWidth();
                return this;
            }

            @Override
            public int getScreenHeight() {
                return instance.getScreenHeight();
            }
            public LogDeviceInfo.Builder setScreenHeight(int value) {
                copyOnWrite();
                instance.setScreenHeight(value);
                return this;
            }
            public LogDeviceInfo.Builder clearScreenHeight() {
                copyOnWrite();
                instance.clearScreenHeight();
                return this;
            }

            @Override
            public String getTimezone() {
                return instance.getTimezone();
            }
            @Override
            public ByteString
            getTimezoneBytes() {
                return instance.getTimezoneBytes();
            }
            public LogDeviceInfo.Builder setTimezone(
                    String value) {
                copyOnWrite();
                instance.setTimezone(value);
                return this;
            }
            public LogDeviceInfo.Builder setTimezoneBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTimezoneBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearTimezone() {
                copyOnWrite();
                instance.clearTimezone();
                return this;
            }

            @Override
            public String getCarrier() {
                return instance.getCarrier();
            }
            @Override
            public ByteString
            getCarrierBytes() {
                return instance.getCarrierBytes();
            }
            public LogDeviceInfo.Builder setCarrier(
                    String value) {
                copyOnWrite();
                instance.setCarrier(value);
                return this;
            }
            public LogDeviceInfo.Builder setCarrierBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCarrierBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearCarrier() {
                copyOnWrite();
                instance.clearCarrier();
                return this;
            }

            @Override
            public String getNetwork() {
                return instance.getNetwork();
            }
            @Override
            public ByteString
            getNetworkBytes() {
                return instance.getNetworkBytes();
            }
            public LogDeviceInfo.Builder setNetwork(
                    String value) {
                copyOnWrite();
                instance.setNetwork(value);
                return this;
            }
            public LogDeviceInfo.Builder setNetworkBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNetworkBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearNetwork() {
                copyOnWrite();
                instance.clearNetwork();
                return this;
            }

            @Override
            public long getThreadLimit() {
                return instance.getThreadLimit();
            }
            public LogDeviceInfo.Builder setThreadLimit(long value) {
                copyOnWrite();
                instance.setThreadLimit(value);
                return this;
            }
            public LogDeviceInfo.Builder clearThreadLimit() {
                copyOnWrite();
                instance.clearThreadLimit();
                return this;
            }

            @Override
            public String getDeviceLang() {
                return instance.getDeviceLang();
            }
            @Override
            public ByteString
            getDeviceLangBytes() {
                return instance.getDeviceLangBytes();
            }
            public LogDeviceInfo.Builder setDeviceLang(
                    String value) {
                copyOnWrite();
                instance.setDeviceLang(value);
                return this;
            }
            public LogDeviceInfo.Builder setDeviceLangBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setDeviceLangBytes(value);
                return this;
            }
            public LogDeviceInfo.Builder clearDeviceLang() {
                copyOnWrite();
                instance.clearDeviceLang();
                return this;
            }
        }

        private static final LogDeviceInfo DEFAULT_INSTANCE = new LogDeviceInfo();

        private static volatile Parser<LogDeviceInfo> PARSER;
    }
}
