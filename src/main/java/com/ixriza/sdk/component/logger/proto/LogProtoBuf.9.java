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

        /**
         * <code>string jailbreak = 1;</code>
         * @return The jailbreak.
         */
        String getJailbreak();
        /**
         * <code>string jailbreak = 1;</code>
         * @return The bytes for jailbreak.
         */
        ByteString
        getJailbreakBytes();

        /**
         * <code>string androidid = 3;</code>
         * @return The androidid.
         */
        String getAndroidid();
        /**
         * <code>string androidid = 3;</code>
         * @return The bytes for androidid.
         */
        ByteString
        getAndroididBytes();

        /**
         * <code>string userAgent = 6;</code>
         * @return The userAgent.
         */
        String getUserAgent();
        /**
         * <code>string userAgent = 6;</code>
         * @return The bytes for userAgent.
         */
        ByteString
        getUserAgentBytes();

        /**
         * <code>string osVersion = 7;</code>
         * @return The osVersion.
         */
        String getOsVersion();
        /**
         * <code>string osVersion = 7;</code>
         * @return The bytes for osVersion.
         */
        ByteString
        getOsVersionBytes();

        /**
         * <code>string cpu = 8;</code>
         * @return The cpu.
         */
        String getCpu();
        /**
         * <code>string cpu = 8;</code>
         * @return The bytes for cpu.
         */
        ByteString
        getCpuBytes();

        /**
         * <code>string mem = 9;</code>
         * @return The mem.
         */
        String getMem();
        /**
         * <code>string mem = 9;</code>
         * @return The bytes for mem.
         */
        ByteString
        getMemBytes();

        /**
         * <code>string deviceModel = 10;</code>
         * @return The deviceModel.
         */
        String getDeviceModel();
        /**
         * <code>string deviceModel = 10;</code>
         * @return The bytes for deviceModel.
         */
        ByteString
        getDeviceModelBytes();

        /**
         * <code>string fullstorage = 11;</code>
         * @return The fullstorage.
         */
        String getFullstorage();
        /**
         * <code>string fullstorage = 11;</code>
         * @return The bytes for fullstorage.
         */
        ByteString
        getFullstorageBytes();

        /**
         * <code>string freestorage = 12;</code>
         * @return The freestorage.
         */
        String getFreestorage();
        /**
         * <code>string freestorage = 12;</code>
         * @return The bytes for freestorage.
         */
        ByteString
        getFreestorageBytes();

        /**
         * <code>int32 screenWidth = 13;</code>
         * @return The screenWidth.
         */
        int getScreenWidth();

        /**
         * <code>int32 screenHeight = 14;</code>
         * @return The screenHeight.
         */
        int getScreenHeight();

        /**
         * <code>string timezone = 15;</code>
         * @return The timezone.
         */
        String getTimezone();
        /**
         * <code>string timezone = 15;</code>
         * @return The bytes for timezone.
         */
        ByteString
        getTimezoneBytes();

        /**
         * <code>string carrier = 16;</code>
         * @return The carrier.
         */
        String getCarrier();
        /**
         * <code>string carrier = 16;</code>
         * @return The bytes for carrier.
         */
        ByteString
        getCarrierBytes();

        /**
         * <code>string network = 17;</code>
         * @return The network.
         */
        String getNetwork();
        /**
         * <code>string network = 17;</code>
         * @return The bytes for network.
         */
        ByteString
        getNetworkBytes();

        /**
         * <code>int64 threadLimit = 18;</code>
         * @return The threadLimit.
         */
        long getThreadLimit();

        /**
         * <code>string deviceLang = 19;</code>
         * @return The deviceLang.
         */
        String getDeviceLang();
        /**
         * <code>string deviceLang = 19;</code>
         * @return The bytes for deviceLang.
         */
        ByteString
        getDeviceLangBytes();
    }

    public static final class LogAppInfo extends
            GeneratedMessageLite<LogAppInfo, LogAppInfo.Builder> implements
            LogAppInfoOrBuilder {

        private static final LogAppInfo DEFAULT_INSTANCE;
        private static volatile Parser<LogAppInfo> PARSER;

        static {
            LogAppInfo defaultInstance = new LogAppInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(LogAppInfo.class, defaultInstance);
        }

        public static final int PACKAGENAME_FIELD_NUMBER = 1;
        private String packageName_ = "";

        public static final int VERSION_FIELD_NUMBER = 2;
        private String version_ = "";

        public static final int APPLANG_FIELD_NUMBER = 3;
        private String appLang_ = "";

        public static final int CHANNEL_FIELD_NUMBER = 4;
        private String channel_ = "";

        private LogAppInfo() {
        }

        /**
         * <code>string packageName = 1;</code>
         * @return The packageName.
         */
        @Override
        public String getPackageName() {
            return packageName_;
        }
        /**
         * <code>string packageName = 1;</code>
         * @return The bytes for packageName.
         */
        @Override
        public ByteString
        getPackageNameBytes() {
            return ByteString.copyFromUtf8(packageName_);
        }
        /**
         * <code>string packageName = 1;</code>
         * @param value The packageName to set.
         */
        private void setPackageName(
                String value) {
            value.getClass();

            packageName_ = value;
        }
        /**
         * <code>string packageName = 1;</code>
         */
        private void clearPackageName() {

            packageName_ = getDefaultInstance().getPackageName();
        }
        /**
         * <code>string packageName = 1;</code>
         * @param value The bytes for packageName to set.
         */
        private void setPackageNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            packageName_ = value.toStringUtf8();

        }

        /**
         * <code>string version = 2;</code>
         * @return The version.
         */
        @Override
        public String getVersion() {
            return version_;
        }
        /**
         * <code>string version = 2;</code>
         * @return The bytes for version.
         */
        @Override
        public ByteString
        getVersionBytes() {
            return ByteString.copyFromUtf8(version_);
        }
        /**
         * <code>string version = 2;</code>
         * @param value The version to set.
         */
        private void setVersion(
                String value) {
            value.getClass();

            version_ = value;
        }
        /**
         * <code>string version = 2;</code>
         */
        private void clearVersion() {

            version_ = getDefaultInstance().getVersion();
        }
        /**
         * <code>string version = 2;</code>
         * @param value The bytes for version to set.
         */
        private void setVersionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();

        }

        /**
         * <code>string appLang = 3;</code>
         * @return The appLang.
         */
        @Override
        public String getAppLang() {
            return appLang_;
        }
        /**
         * <code>string appLang = 3;</code>
         * @return The bytes for appLang.
         */
        @Override
        public ByteString
        getAppLangBytes() {
            return ByteString.copyFromUtf8(appLang_);
        }
        /**
         * <code>string appLang = 3;</code>
         * @param value The appLang to set.
         */
        private void setAppLang(
                String value) {
            value.getClass();

            appLang_ = value;
        }
        /**
         * <code>string appLang = 3;</code>
         */
        private void clearAppLang() {

            appLang_ = getDefaultInstance().getAppLang();
        }
        /**
         * <code>string appLang = 3;</code>
         * @param value The bytes for appLang to set.
         */
        private void setAppLangBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appLang_ = value.toStringUtf8();

        }

        /**
         * <code>string channel = 4;</code>
         * @return The channel.
         */
        @Override
        public String getChannel() {
            return channel_;
        }
        /**
         * <code>string channel = 4;</code>
         * @return The bytes for channel.
         */
        @Override
        public ByteString
        getChannelBytes() {
            return ByteString.copyFromUtf8(channel_);
        }
        /**
         * <code>string channel = 4;</code>
         * @param value The channel to set.
         */
        private void setChannel(
                String value) {
            value.getClass();

            channel_ = value;
        }
        /**
         * <code>string channel = 4;</code>
         */
        private void clearChannel() {

            channel_ = getDefaultInstance().getChannel();
        }
        /**
         * <code>string channel = 4;</code>
         * @param value The bytes for channel to set.
         */
        private void setChannelBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            channel_ = value.toStringUtf8();

        }

        public static LogAppInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogAppInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LogAppInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogAppInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LogAppInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogAppInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LogAppInfo parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static LogAppInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LogAppInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LogAppInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LogAppInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static LogAppInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LogAppInfo.Builder newBuilder() {
            return (LogAppInfo.Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static LogAppInfo.Builder newBuilder(LogAppInfo prototype) {
            return (LogAppInfo.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code LogAppInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LogAppInfo, Builder> implements
                LogAppInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string packageName = 1;</code>
             * @return The packageName.
             */
            @Override
            public String getPackageName() {
                return instance.getPackageName();
            }
            /**
             * <code>string packageName = 1;</code>
             * @return The bytes for packageName.
             */
            @Override
            public ByteString
            getPackageNameBytes() {
                return instance.getPackageNameBytes();
            }
            /**
             * <code>string packageName = 1;</code>
             * @param value The packageName to set.
             * @return This builder for chaining.
             */
            public Builder setPackageName(
                    String value) {
                copyOnWrite();
                instance.setPackageName(value);
                return this;
            }
            /**
             * <code>string packageName = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearPackageName() {
                copyOnWrite();
                instance.clearPackageName();
                return this;
            }
            /**
             * <code>string packageName = 1;</code>
             * @param value The bytes for packageName to set.
             * @return This builder for chaining.
             */
            public Builder setPackageNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPackageNameBytes(value);
                return this;
            }

            /**
             * <code>string version = 2;</code>
             * @return The version.
             */
            @Override
            public String getVersion() {
                return instance.getVersion();
            }
            /**
             * <code>string version = 2;</code>
             * @return The bytes for version.
             */
            @Override
            public ByteString
            getVersionBytes() {
                return instance.getVersionBytes();
            }
            /**
             * <code>string version = 2;</code>
             * @param value The version to set.
             * @return This builder for chaining.
             */
            public Builder setVersion(
                    String value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }
            /**
             * <code>string version = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }
            /**
             * <code>string version = 2;</code>
             * @param value The bytes for version to set.
             * @return This builder for chaining.
             */
            public Builder setVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVersionBytes(value);
                return this;
            }

            /**
             * <code>string appLang = 3;</code>
             * @return The appLang.
             */
            @Override
            public String getAppLang() {
                return instance.getAppLang();
            }
            /**
             * <code>string appLang = 3;</code>
             * @return The bytes for appLang.
             */
            @Override
            public ByteString
            getAppLangBytes() {
                return instance.getAppLangBytes();
            }
            /**
             * <code>string appLang = 3;</code>
             * @param value The appLang to set.
             * @return This builder for chaining.
             */
            public Builder setAppLang(
                    String value) {
                copyOnWrite();
                instance.setAppLang(value);
                return this;
            }
            /**
             * <code>string appLang = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppLang() {
                copyOnWrite();
                instance.clearAppLang();
                return this;
            }
            /**
             * <code>string appLang = 3;</code>
             * @param value The bytes for appLang to set.
             * @return This builder for chaining.
             */
            public Builder setAppLangBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppLangBytes(value);
                return this;
            }

            /**
             * <code>string channel = 4;</code>
             * @return The channel.
             */
            @Override
            public String getChannel() {
                return instance.getChannel();
            }
            /**
             * <code>string channel = 4;</code>
             * @return The bytes for channel.
             */
            @Override
            public ByteString
            getChannelBytes() {
                return instance.getChannelBytes();
            }
            /**
             * <code>string channel = 4;</code>
             * @param value The channel to set.
             * @return This builder for chaining.
             */
            public Builder setChannel(
                    String value) {
                copyOnWrite();
                instance.setChannel(value);
                return this;
            }
            /**
             * <code>string channel = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearChannel() {
                copyOnWrite();
                instance.clearChannel();
                return this;
            }
            /**
             * <code>string channel = 4;</code>
             * @param value The bytes for channel to set.
             * @return This builder for chaining.
             */
            public Builder setChannelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setChannelBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LogAppInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "packageName_",
                            "version_",
                            "appLang_",
                            "channel_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002" +
                                    "\u0208\u0003\u0208\u0004\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<LogAppInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (LogAppInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LogAppInfo>(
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

        public static LogAppInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LogAppInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface LogAppInfoOrBuilder
            extends MessageLiteOrBuilder {

        /**
         * <code>string packageName = 1;</code>
         * @return The packageName.
         */
        String getPackageName();
        /**
         * <code>string packageName = 1;</code>
         * @return The bytes for packageName.
         */
        ByteString
        getPackageNameBytes();

        /**
         * <code>string version = 2;</code>
         * @return The version.
         */
        String getVersion();
        /**
         * <code>string version = 2;</code>
         * @return The bytes for version.
         */
        ByteString
        getVersionBytes();

        /**
         * <code>string appLang = 3;</code>
         * @return The appLang.
         */
        String getAppLang();
        /**
         * <code>string appLang = 3;</code>
         * @return The bytes for appLang.
         */
        ByteString
        getAppLangBytes();

        /**
         * <code>string channel = 4;</code>
         * @return The channel.
         */
        String getChannel();
        /**
         * <code>string channel = 4;</code>
         * @return The bytes for channel.
         */
        ByteString
        getChannelBytes();
    }

    public static final class LogDeviceInfo extends
            GeneratedMessageLite<LogDeviceInfo, LogDeviceInfo.Builder> implements
            LogDeviceInfoOrBuilder {

        private static final LogDeviceInfo DEFAULT_INSTANCE;

        static {
            LogDeviceInfo defaultInstance = new LogDeviceInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(LogDeviceInfo.class, defaultInstance);
        }

        public static final int JAILBREAK_FIELD_NUMBER = 1;
        private String jailbreak_ = "";

        public static final int ANDROIDID_FIELD_NUMBER = 3;
        private String androidid_ = "";

        public static final int USERAGENT_FIELD_NUMBER = 6;
        private String userAgent_ = "";

        public static final int OSVERSION_FIELD_NUMBER = 7;
        private String osVersion_ = "";

        public static final int CPU_FIELD_NUMBER = 8;
        private String cpu_ = "";

        public static final int MEM_FIELD_NUMBER = 9;
        private String mem_ = "";

        public static final int DEVICEMODEL_FIELD_NUMBER = 10;
        private String deviceModel_ = "";

        public static final int FULLSTORAGE_FIELD_NUMBER = 11;
        private String fullstorage_ = "";

        public static final int FREESTORAGE_FIELD_NUMBER = 12;
        private String freestorage_ = "";

        public static final int SCREENWIDTH_FIELD_NUMBER = 13;
        private int screenWidth_;

        public static final int SCREENHEIGHT_FIELD_NUMBER = 14;
        private int screenHeight_;

        public static final int TIMEZONE_FIELD_NUMBER = 15;
        private String timezone_ = "";

        public static final int CARRIER_FIELD_NUMBER = 16;
        private String carrier_ = "";

        public static final int NETWORK_FIELD_NUMBER = 17;
        private String network_ = "";

        public static final int THREADLIMIT_FIELD_NUMBER = 18;
        private long threadLimit_;

        public static final int DEVICELANG_FIELD_NUMBER = 19;
        private String deviceLang_ = "";

        private LogDeviceInfo() {
        }

        /**
         * <code>string jailbreak = 1;</code>
         * @param value The jailbreak to set.
         */
        private void setJailbreak(
                String value) {
            value.getClass();

            jailbreak_ = value;
        }
        /**
         * <code>string jailbreak = 1;</code>
         */
        private void clearJailbreak() {

            jailbreak_ = getDefaultInstance().getJailbreak();
        }
        /**
         * <code>string jailbreak = 1;</code>
         * @param value The bytes for jailbreak to set.
         */
        private void setJailbreakBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            jailbreak_ = value.toStringUtf8();

        }

        /**
         * <code>string androidid = 3;</code>
         * @param value The androidid to set.
         */
        private void setAndroidid(
                String value) {
            value.getClass();

            androidid_ = value;
        }
        /**
         * <code>string androidid = 3;</code>
         */
        private void clearAndroidid() {

            androidid_ = getDefaultInstance().getAndroidid();
        }
        /**
         * <code>string androidid = 3;</code>
         * @param value The bytes for androidid to set.
         */
        private void setAndroididBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            androidid_ = value.toStringUtf8();

        }

        /**
         * <code>string userAgent = 6;</code>
         */
        private void clearUserAgent() {

            userAgent_ = getDefaultInstance().getUserAgent();
        }

        /**
         * <code>string osVersion = 7;</code>
         * @param value The osVersion to set.
         */
        private void setOsVersion(
                String value) {
            value.getClass();

            osVersion_ = value;
        }
        /**
         * <code>string osVersion = 7;</code>
         */
        private void clearOsVersion() {

            osVersion_ = getDefaultInstance().getOsVersion();
        }
        /**
         * <code>string osVersion = 7;</code>
         * @param value The bytes for osVersion to set.
         */
        private void setOsVersionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            osVersion_ = value.toStringUtf8();

        }

        /**
         * <code>string cpu = 8;</code>
         * @param value The cpu to set.
         */
        private void setCpu(
                String value) {
            value.getClass();

            cpu_ = value;
        }
        /**
         * <code>string cpu = 8;</code>
         */
        private void clearCpu() {

            cpu_ = getDefaultInstance().getCpu();
        }
        /**
         * <code>string cpu = 8;</code>
         * @param value The bytes for cpu to set.
         */
        private void setCpuBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            cpu_ = value.toStringUtf8();

        }

        /**
         * <code>string mem = 9;</code>
         * @param value The mem to set.
         */
        private void setMem(
                String value) {
            value.getClass();

            mem_ = value;
        }
        /**
         * <code>string mem = 9;</code>
         */
        private void clearMem() {

            mem_ = getDefaultInstance().getMem();
        }
        /**
         * <code>string mem = 9;</code>
         * @param value The bytes for mem to set.
         */
        private void setMemBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            mem_ = value.toStringUtf8();

        }

        /**
         * <code>string deviceModel = 10;</code>
         * @param value The deviceModel to set.
         */
        private void setDeviceModel(
                String value) {
            value.getClass();

            deviceModel_ = value;
        }
        /**
         * <code>string deviceModel = 10;</code>
         */
        private void clearDeviceModel() {

            deviceModel_ = getDefaultInstance().getDeviceModel();
        }
        /**
         * <code>string deviceModel = 10;</code>
         * @param value The bytes for deviceModel to set.
         */
        private void setDeviceModelBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            deviceModel_ = value.toStringUtf8();

        }

        /**
         * <code>string fullstorage = 11;</code>
         * @param value The fullstorage to set.
         */
        private void setFullstorage(
                String value) {
            value.getClass();

            fullstorage_ = value;
        }
        /**
         * <code>string fullstorage = 11;</code>
         */
        private void clearFullstorage() {

            fullstorage_ = getDefaultInstance().getFullstorage();
        }
        /**
         * <code>string fullstorage = 11;</code>
         * @param value The bytes for fullstorage to set.
         */
        private void setFullstorageBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            fullstorage_ = value.toStringUtf8();

        }

        /**
         * <code>string freestorage = 12;</code>
         * @param value The freestorage to set.
         */
        private void setFreestorage(
                String value) {
            value.getClass();

            freestorage_ = value;
        }
        /**
         * <code>string freestorage = 12;</code>
         */
        private void clearFreestorage() {

            freestorage_ = getDefaultInstance().getFreestorage();
        }
        /**
         * <code>string freestorage = 12;</code>
         * @param value The bytes for freestorage to set.
         */
        private void setFreestorageBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            freestorage_ = value.toStringUtf8();

        }

        /**
         * <code>int32 screenWidth = 13;</code>
         * @param value The screenWidth to set.
         */
        private void setScreenWidth(int value) {

            screenWidth_ = value;
        }
        /**
         * <code>int32 screenWidth = 13;</code>
         */
        private void clearScreenWidth() {

            screenWidth_ = 0;
        }

        /**
         * <code>int32 screenHeight = 14;</code>
         * @param value The screenHeight to set.
         */
        private void setScreenHeight(int value) {

            screenHeight_ = value;
        }
        /**
         * <code>int32 screenHeight = 14;</code>
         */
        private void clearScreenHeight() {

            screenHeight_ = 0;
        }

        /**
         * <code>string timezone = 15;</code>
         * @param value The timezone to set.
         */
        private void setTimezone(
                String value) {
            value.getClass();

            timezone_ = value;
        }
        /**
         * <code>string timezone = 15;</code>
         */
        private void clearTimezone() {

            timezone_ = getDefaultInstance().getTimezone();
        }
        /**
         * <code>string timezone = 15;</code>
         * @param value The bytes for timezone to set.
         */
        private void setTimezoneBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            timezone_ = value.toStringUtf8();

        }

        /**
         * <code>string carrier = 16;</code>
         * @param value The carrier to set.
         */
        private void setCarrier(
                String value) {
            value.getClass();

            carrier_ = value;
        }
        /**
         * <code>string carrier = 16;</code>
         */
        private void clearCarrier() {

            carrier_ = getDefaultInstance().getCarrier();
        }
        /**
         * <code>string carrier = 16;</code>
         * @param value The bytes for carrier to set.
         */
        private void setCarrierBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            carrier_ = value.toStringUtf8();

        }

        /**
         * <code>string network = 17;</code>
         * @param value The network to set.
         */
        private void setNetwork(
                String value) {
            value.getClass();

            network_ = value;
        }
        /**
         * <code>string network = 17;</code>
         */
        private void clearNetwork() {

            network_ = getDefaultInstance().getNetwork();
        }
        /**
         * <code>string network = 17;</code>
         * @param value The bytes for network to set.
         */
        private void setNetworkBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            network_ = value.toStringUtf8();

        }

        /**
         * <code>int64 threadLimit = 18;</code>
         * @param value The threadLimit to set.
         */
        private void setThreadLimit(long value) {

            threadLimit_ = value;
        }
        /**
         * <code>int64 threadLimit = 18;</code>
         */
        private void clearThreadLimit() {

            threadLimit_ = 0L;
        }

        /**
         * <code>string deviceLang = 19;</code>
         * @param value The deviceLang to set.
         */
        private void setDeviceLang(
                String value) {
            value.getClass();

            deviceLang_ = value;
        }
        /**
         * <code>string deviceLang = 19;</code>
         */
        private void clearDeviceLang() {

            deviceLang_ = getDefaultInstance().getDeviceLang();
        }
        /**
         * <code>string deviceLang = 19;</code>
         * @param value The bytes for deviceLang to set.
         */
        private void setDeviceLangBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            deviceLang_ = value.toStringUtf8();

        }

        public static LogDeviceInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogDeviceInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LogDeviceInfo.Builder newBuilder() {
            return (LogDeviceInfo.Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static LogDeviceInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LogDeviceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static volatile Parser<LogDeviceInfo> PARSER;
    }

}
