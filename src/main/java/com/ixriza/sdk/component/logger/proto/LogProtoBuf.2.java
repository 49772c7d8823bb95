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

    public interface NetworkV3AppInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 应用Id
         * </pre>
         *
         * <code>string appId = 1;</code>
         */
        String getAppId();

        /**
         * <pre>
         * 应用Id
         * </pre>
         *
         * <code>string appId = 1;</code>
         */
        ByteString
        getAppIdBytes();

        /**
         * <pre>
         * 包名
         * </pre>
         *
         * <code>string packagename = 2;</code>
         */
        String getPackagename();

        /**
         * <pre>
         * 包名
         * </pre>
         *
         * <code>string packagename = 2;</code>
         */
        ByteString
        getPackagenameBytes();

        /**
         * <pre>
         * 版本号
         * </pre>
         *
         * <code>string version = 3;</code>
         */
        String getVersion();

        /**
         * <pre>
         * 版本号
         * </pre>
         *
         * <code>string version = 3;</code>
         */
        ByteString
        getVersionBytes();

        /**
         * <pre>
         * 平台
         * </pre>
         *
         * <code>string platform = 4;</code>
         */
        String getPlatform();

        /**
         * <pre>
         * 平台
         * </pre>
         *
         * <code>string platform = 4;</code>
         */
        ByteString
        getPlatformBytes();

        /**
         * <code>string sdId = 5;</code>
         */
        String getSdId();

        /**
         * <code>string sdId = 5;</code>
         */
        ByteString
        getSdIdBytes();

        /**
         * <code>string ltId = 6;</code>
         */
        String getLtId();

        /**
         * <code>string ltId = 6;</code>
         */
        ByteString
        getLtIdBytes();

        /**
         * <pre>
         * SDK 版本号
         * </pre>
         *
         * <code>string sdkVersion = 7;</code>
         */
        String getSdkVersion();

        /**
         * <pre>
         * SDK 版本号
         * </pre>
         *
         * <code>string sdkVersion = 7;</code>
         */
        ByteString
        getSdkVersionBytes();
    }

    /**
     * Protobuf type {@code NetworkV3AppInfo}
     */
    public static final class NetworkV3AppInfo extends
            GeneratedMessageLite<NetworkV3AppInfo, NetworkV3AppInfo.Builder> implements
            NetworkV3AppInfoOrBuilder {
        /**
         * Protobuf type {@code NetworkV3AppInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NetworkV3AppInfo, Builder> implements
                NetworkV3AppInfoOrBuilder {
            // Construct using LogProtoBuf.NetworkV3AppInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 应用Id
             * </pre>
             *
             * <code>string appId = 1;</code>
             */
            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }

            /**
             * <pre>
             * 应用Id
             * </pre>
             *
             * <code>string appId = 1;</code>
             */
            public Builder setAppId(
                    String value) {
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }

            /**
             * <pre>
             * 应用Id
             * </pre>
             *
             * <code>string appId = 1;</code>
             */
            public Builder setAppIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * 包名
             * </pre>
             *
             * <code>string packagename = 2;</code>
             */
            public Builder clearPackagename() {
                copyOnWrite();
                instance.clearPackagename();
                return this;
            }

            /**
             * <pre>
             * 包名
             * </pre>
             *
             * <code>string packagename = 2;</code>
             */
            public Builder setPackagename(
                    String value) {
                copyOnWrite();
                instance.setPackagename(value);
                return this;
            }

            /**
             * <pre>
             * 包名
             * </pre>
             *
             * <code>string packagename = 2;</code>
             */
            public Builder setPackagenameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPackagenameBytes(value);
                return this;
            }

            /**
             * <pre>
             * 版本号
             * </pre>
             *
             * <code>string version = 3;</code>
             */
            public Builder clearVersion() {
                copyOnWrite();
                instance.clearVersion();
                return this;
            }

            /**
             * <pre>
             * 版本号
             * </pre>
             *
             * <code>string version = 3;</code>
             */
            public Builder setVersion(
                    String value) {
                copyOnWrite();
                instance.setVersion(value);
                return this;
            }

            /**
             * <pre>
             * 版本号
             * </pre>
             *
             * <code>string version = 3;</code>
             */
            public Builder setVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVersionBytes(value);
                return this;
            }

            /**
             * <pre>
             * 平台
             * </pre>
             *
             * <code>string platform = 4;</code>
             */
            public Builder clearPlatform() {
                copyOnWrite();
                instance.clearPlatform();
                return this;
            }

            /**
             * <pre>
             * 平台
             * </pre>
             *
             * <code>string platform = 4;</code>
             */
            public Builder setPlatform(
                    String value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }

            /**
             * <pre>
             * 平台
             * </pre>
             *
             * <code>string platform = 4;</code>
             */
            public Builder setPlatformBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPlatformBytes(value);
                return this;
            }

            /**
             * <code>string sdId = 5;</code>
             */
            public Builder clearSdId() {
                copyOnWrite();
                instance.clearSdId();
                return this;
            }

            /**
             * <code>string sdId = 5;</code>
             */
            public Builder setSdId(
                    String value) {
                copyOnWrite();
                instance.setSdId(value);
                return this;
            }

            /**
             * <code>string sdId = 5;</code>
             */
            public Builder setSdIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSdIdBytes(value);
                return this;
            }

            /**
             * <code>string ltId = 6;</code>
             */
            public Builder clearLtId() {
                copyOnWrite();
                instance.clearLtId();
                return this;
            }

            /**
             * <code>string ltId = 6;</code>
             */
            public Builder setLtId(
                    String value) {
                copyOnWrite();
                instance.setLtId(value);
                return this;
            }

            /**
             * <code>string ltId = 6;</code>
             */
            public Builder setLtIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setLtIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * SDK 版本号
             * </pre>
             *
             * <code>string sdkVersion = 7;</code>
             */
            public Builder clearSdkVersion() {
                copyOnWrite();
                instance.clearSdkVersion();
                return this;
            }

            /**
             * <pre>
             * SDK 版本号
             * </pre>
             *
             * <code>string sdkVersion = 7;</code>
             */
            public Builder setSdkVersion(
                    String value) {
                copyOnWrite();
                instance.setSdkVersion(value);
                return this;
            }

            /**
             * <pre>
             * SDK 版本号
             * </pre>
             *
             * <code>string sdkVersion = 7;</code>
             */
            public Builder setSdkVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSdkVersionBytes(value);
                return this;
            }

            @Override
            public String getAppId() {
                return instance.getAppId();
            }

            @Override
            public ByteString getAppIdBytes() {
                return instance.getAppIdBytes();
            }

            @Override
            public String getPackagename() {
                return instance.getPackagename();
            }

            @Override
            public ByteString getPackagenameBytes() {
                return instance.getPackagenameBytes();
            }

            @Override
            public String getVersion() {
                return instance.getVersion();
            }

            @Override
            public ByteString getVersionBytes() {
                return instance.getVersionBytes();
            }

            @Override
            public String getPlatform() {
                return instance.getPlatform();
            }

            @Override
            public ByteString getPlatformBytes() {
                return instance.getPlatformBytes();
            }

            @Override
            public String getSdId() {
                return instance.getSdId();
            }

            @Override
            public ByteString getSdIdBytes() {
                return instance.getSdIdBytes();
            }

            @Override
            public String getLtId() {
                return instance.getLtId();
            }

            @Override
            public ByteString getLtIdBytes() {
                return instance.getLtIdBytes();
            }

            @Override
            public String getSdkVersion() {
                return instance.getSdkVersion();
            }

            @Override
            public ByteString getSdkVersionBytes() {
                return instance.getSdkVersionBytes();
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NetworkV3AppInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "appId_",
                            "packagename_",
                            "version_",
                            "platform_",
                            "sdId_",
                            "ltId_",
                            "sdkVersion_",
                    };
                    String info =
                            "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002" +
                                    "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<NetworkV3AppInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (NetworkV3AppInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<NetworkV3AppInfo>(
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

        public static final int APPID_FIELD_NUMBER = 1;
        public static final int PACKAGENAME_FIELD_NUMBER = 2;
        public static final int VERSION_FIELD_NUMBER = 3;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int SDID_FIELD_NUMBER = 5;
        public static final int LTID_FIELD_NUMBER = 6;
        public static final int SDKVERSION_FIELD_NUMBER = 7;
        private static final NetworkV3AppInfo DEFAULT_INSTANCE;
        private static volatile Parser<NetworkV3AppInfo> PARSER;

        static {
            DEFAULT_INSTANCE = new NetworkV3AppInfo();
            registerDefaultInstance(NetworkV3AppInfo.class, DEFAULT_INSTANCE);
        }

        private String appId_ = "";
        private String packagename_ = "";
        private String version_ = "";
        private String platform_ = "";
        private String sdId_ = "";
        private String ltId_ = "";
        private String sdkVersion_ = "";

        private NetworkV3AppInfo() {
        }

        private void clearAppId() {

            appId_ = getDefaultInstance().getAppId();
        }

        private void setAppId(
                String value) {
            value.getClass();

            appId_ = value;
        }

        private void setAppIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            appId_ = value.toStringUtf8();

        }

        private void clearPackagename() {

            packagename_ = getDefaultInstance().getPackagename();
        }

        private void setPackagename(
                String value) {
            value.getClass();

            packagename_ = value;
        }

        private void setPackagenameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            packagename_ = value.toStringUtf8();

        }

        private void clearVersion() {

            version_ = getDefaultInstance().getVersion();
        }

        private void setVersion(
                String value) {
            value.getClass();

            version_ = value;
        }

        private void setVersionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            version_ = value.toStringUtf8();

        }

        private void clearPlatform() {

            platform_ = getDefaultInstance().getPlatform();
        }

        private void setPlatform(
                String value) {
            value.getClass();

            platform_ = value;
        }

        private void setPlatformBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            platform_ = value.toStringUtf8();

        }

        private void clearSdId() {

            sdId_ = getDefaultInstance().getSdId();
        }

        private void setSdId(
                String value) {
            value.getClass();

            sdId_ = value;
        }

        private void setSdIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            sdId_ = value.toStringUtf8();

        }

        private void clearLtId() {

            ltId_ = getDefaultInstance().getLtId();
        }

        private void setLtId(
                String value) {
            value.getClass();

            ltId_ = value;
        }

        private void setLtIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            ltId_ = value.toStringUtf8();

        }

        private void clearSdkVersion() {

            sdkVersion_ = getDefaultInstance().getSdkVersion();
        }

        private void setSdkVersion(
                String value) {
            value.getClass();

            sdkVersion_ = value;
        }

        private void setSdkVersionBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            sdkVersion_ = value.toStringUtf8();

        }

        @Override
        public String getAppId() {
            return appId_;
        }

        @Override
        public ByteString getAppIdBytes() {
            return ByteString.copyFromUtf8(appId_);
        }

        @Override
        public String getPackagename() {
            return packagename_;
        }

        @Override
        public ByteString getPackagenameBytes() {
            return ByteString.copyFromUtf8(packagename_);
        }

        @Override
        public String getVersion() {
            return version_;
        }

        @Override
        public ByteString getVersionBytes() {
            return ByteString.copyFromUtf8(version_);
        }

        @Override
        public String getPlatform() {
            return platform_;
        }

        @Override
        public ByteString getPlatformBytes() {
            return ByteString.copyFromUtf8(platform_);
        }

        @Override
        public String getSdId() {
            return sdId_;
        }

        @Override
        public ByteString getSdIdBytes() {
            return ByteString.copyFromUtf8(sdId_);
        }

        @Override
        public String getLtId() {
            return ltId_;
        }

        @Override
        public ByteString getLtIdBytes() {
            return ByteString.copyFromUtf8(ltId_);
        }

        @Override
        public String getSdkVersion() {
            return sdkVersion_;
        }

        @Override
        public ByteString getSdkVersionBytes() {
            return ByteString.copyFromUtf8(sdkVersion_);
        }

        public static NetworkV3AppInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NetworkV3AppInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static NetworkV3AppInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetworkV3AppInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetworkV3AppInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetworkV3AppInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetworkV3AppInfo parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NetworkV3AppInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetworkV3AppInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NetworkV3AppInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetworkV3AppInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NetworkV3AppInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetworkV3AppInfo parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetworkV3AppInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<NetworkV3AppInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }
}
