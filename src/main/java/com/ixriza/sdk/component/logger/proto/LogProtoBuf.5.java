package com.ixriza.sdk.component.logger.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LogProtoBuf {

    public interface NetworkReportItemOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string appId = 1;</code>
         * @return The appId.
         */
        String getAppId();
        /**
         * <code>string appId = 1;</code>
         * @return The bytes for appId.
         */
        com.google.protobuf.ByteString
        getAppIdBytes();

        /**
         * <code>string platform = 2;</code>
         * @return The platform.
         */
        String getPlatform();
        /**
         * <code>string platform = 2;</code>
         * @return The bytes for platform.
         */
        com.google.protobuf.ByteString
        getPlatformBytes();

        /**
         * <code>string adId = 3;</code>
         * @return The adId.
         */
        String getAdId();
        /**
         * <code>string adId = 3;</code>
         * @return The bytes for adId.
         */
        com.google.protobuf.ByteString
        getAdIdBytes();

        /**
         * <code>string ltDeviceId = 4;</code>
         * @return The ltDeviceId.
         */
        String getLtDeviceId();
        /**
         * <code>string ltDeviceId = 4;</code>
         * @return The bytes for ltDeviceId.
         */
        com.google.protobuf.ByteString
        getLtDeviceIdBytes();

        /**
         * <code>string sdkVersion = 5;</code>
         * @return The sdkVersion.
         */
        String getSdkVersion();
        /**
         * <code>string sdkVersion = 5;</code>
         * @return The bytes for sdkVersion.
         */
        com.google.protobuf.ByteString
        getSdkVersionBytes();

        /**
         * <code>string timestamp = 6;</code>
         * @return The timestamp.
         */
        String getTimestamp();
        /**
         * <code>string timestamp = 6;</code>
         * @return The bytes for timestamp.
         */
        com.google.protobuf.ByteString
        getTimestampBytes();

        /**
         * <code>.NetTrace netTrace = 7;</code>
         * @return Whether the netTrace field is set.
         */
        boolean hasNetTrace();
        /**
         * <code>.NetTrace netTrace = 7;</code>
         * @return The netTrace.
         */
        NetTrace getNetTrace();
    }
    public static final class NetworkReportItem extends
            GeneratedMessageLite<NetworkReportItem,
                    NetworkReportItem.Builder> implements
            NetworkReportItemOrBuilder {
        private NetworkReportItem() {
            appId_ = "";
            platform_ = "";
            adId_ = "";
            ltDeviceId_ = "";
            sdkVersion_ = "";
            timestamp_ = "";
        }
        public static final int APPID_FIELD_NUMBER = 1;
        private String appId_;
        /**
         * <code>string appId = 1;</code>
         * @return The appId.
         */
        @Override
        public String getAppId() {
            return appId_;
        }
        /**
         * <code>string appId = 1;</code>
         * @return The bytes for appId.
         */
        @Override
        public com.google.protobuf.ByteString
        getAppIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(appId_);
        }
        /**
         * <code>string appId = 1;</code>
         * @param value The appId to set.
         */
        private void setAppId(
                String value) {
            value.getClass();

            appId_ = value;
        }
        /**
         * <code>string appId = 1;</code>
         */
        private void clearAppId() {

            appId_ = getDefaultInstance().getAppId();
        }
        /**
         * <code>string appId = 1;</code>
         * @param value The bytes for appId to set.
         */
        private void setAppIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            appId_ = value.toStringUtf8();

        }

        public static final int PLATFORM_FIELD_NUMBER = 2;
        private String platform_;
        /**
         * <code>string platform = 2;</code>
         * @return The platform.
         */
        @Override
        public String getPlatform() {
            return platform_;
        }
        /**
         * <code>string platform = 2;</code>
         * @return The bytes for platform.
         */
        @Override
        public com.google.protobuf.ByteString
        getPlatformBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(platform_);
        }
        /**
         * <code>string platform = 2;</code>
         * @param value The platform to set.
         */
        private void setPlatform(
                String value) {
            value.getClass();

            platform_ = value;
        }
        /**
         * <code>string platform = 2;</code>
         */
        private void clearPlatform() {

            platform_ = getDefaultInstance().getPlatform();
        }
        /**
         * <code>string platform = 2;</code>
         * @param value The bytes for platform to set.
         */
        private void setPlatformBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            platform_ = value.toStringUtf8();

        }

        public static final int ADID_FIELD_NUMBER = 3;
        private String adId_;
        /**
         * <code>string adId = 3;</code>
         * @return The adId.
         */
        @Override
        public String getAdId() {
            return adId_;
        }
        /**
         * <code>string adId = 3;</code>
         * @return The bytes for adId.
         */
        @Override
        public com.google.protobuf.ByteString
        getAdIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(adId_);
        }
        /**
         * <code>string adId = 3;</code>
         * @param value The adId to set.
         */
        private void setAdId(
                String value) {
            value.getClass();

            adId_ = value;
        }
        /**
         * <code>string adId = 3;</code>
         */
        private void clearAdId() {

            adId_ = getDefaultInstance().getAdId();
        }
        /**
         * <code>string adId = 3;</code>
         * @param value The bytes for adId to set.
         */
        private void setAdIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            adId_ = value.toStringUtf8();

        }

        public static final int LTDEVICEID_FIELD_NUMBER = 4;
        private String ltDeviceId_;
        /**
         * <code>string ltDeviceId = 4;</code>
         * @return The ltDeviceId.
         */
        @Override
        public String getLtDeviceId() {
            return ltDeviceId_;
        }
        /**
         * <code>string ltDeviceId = 4;</code>
         * @return The bytes for ltDeviceId.
         */
        @Override
        public com.google.protobuf.ByteString
        getLtDeviceIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(ltDeviceId_);
        }
        /**
         * <code>string ltDeviceId = 4;</code>
         * @param value The ltDeviceId to set.
         */
        private void setLtDeviceId(
                String value) {
            value.getClass();

            ltDeviceId_ = value;
        }
        /**
         * <code>string ltDeviceId = 4;</code>
         */
        private void clearLtDeviceId() {

            ltDeviceId_ = getDefaultInstance().getLtDeviceId();
        }
        /**
         * <code>string ltDeviceId = 4;</code>
         * @param value The bytes for ltDeviceId to set.
         */
        private void setLtDeviceIdBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            ltDeviceId_ = value.toStringUtf8();

        }

        public static final int SDKVERSION_FIELD_NUMBER = 5;
        private String sdkVersion_;
        /**
         * <code>string sdkVersion = 5;</code>
         * @return The sdkVersion.
         */
        @Override
        public String getSdkVersion() {
            return sdkVersion_;
        }
        /**
         * <code>string sdkVersion = 5;</code>
         * @return The bytes for sdkVersion.
         */
        @Override
        public com.google.protobuf.ByteString
        getSdkVersionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sdkVersion_);
        }
        /**
         * <code>string sdkVersion = 5;</code>
         * @param value The sdkVersion to set.
         */
        private void setSdkVersion(
                String value) {
            value.getClass();

            sdkVersion_ = value;
        }
        /**
         * <code>string sdkVersion = 5;</code>
         */
        private void clearSdkVersion() {

            sdkVersion_ = getDefaultInstance().getSdkVersion();
        }
        /**
         * <code>string sdkVersion = 5;</code>
         * @param value The bytes for sdkVersion to set.
         */
        private void setSdkVersionBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            sdkVersion_ = value.toStringUtf8();

        }

        public static final int TIMESTAMP_FIELD_NUMBER = 6;
        private String timestamp_;
        /**
         * <code>string timestamp = 6;</code>
         * @return The timestamp.
         */
        @Override
        public String getTimestamp() {
            return timestamp_;
        }
        /**
         * <code>string timestamp = 6;</code>
         * @return The bytes for timestamp.
         */
        @Override
        public com.google.protobuf.ByteString
        getTimestampBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(timestamp_);
        }
        /**
         * <code>string timestamp = 6;</code>
         * @param value The timestamp to set.
         */
        private void setTimestamp(
                String value) {
            value.getClass();

            timestamp_ = value;
        }
        /**
         * <code>string timestamp = 6;</code>
         */
        private void clearTimestamp() {

            timestamp_ = getDefaultInstance().getTimestamp();
        }
        /**
         * <code>string timestamp = 6;</code>
         * @param value The bytes for timestamp to set.
         */
        private void setTimestampBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            timestamp_ = value.toStringUtf8();

        }

        public static final int NETTRACE_FIELD_NUMBER = 7;
        private NetTrace netTrace_;
        /**
         * <code>.NetTrace netTrace = 7;</code>
         */
        @Override
        public boolean hasNetTrace() {
            return netTrace_ != null;
        }
        /**
         * <code>.NetTrace netTrace = 7;</code>
         */
        @Override
        public NetTrace getNetTrace() {
            return netTrace_ == null ? NetTrace.getDefaultInstance() : netTrace_;
        }
        /**
         * <code>.NetTrace netTrace = 7;</code>
         */
        private void setNetTrace(NetTrace value) {
            value.getClass();
            netTrace_ = value;
        }
        /**
         * <code>.NetTrace netTrace = 7;</code>
         */
        private void mergeNetTrace(NetTrace value) {
            value.getClass();
            if (netTrace_ != null &&
                    netTrace_ != NetTrace.getDefaultInstance()) {
                netTrace_ =
                        NetTrace.newBuilder(netTrace_).mergeFrom(value).buildPartial();
            } else {
                netTrace_ = value;
            }
        }
        /**
         * <code>.NetTrace netTrace = 7;</code>
         */
        private void clearNetTrace() {  netTrace_ = null;
        }

        public static NetworkReportItem parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NetworkReportItem parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NetworkReportItem parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NetworkReportItem parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NetworkReportItem parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static NetworkReportItem parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static NetworkReportItem parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NetworkReportItem parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NetworkReportItem parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static NetworkReportItem parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static NetworkReportItem parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static NetworkReportItem parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(NetworkReportItem prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code NetworkReportItem}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NetworkReportItem, Builder> implements
                NetworkReportItemOrBuilder {
            // Construct using LogProtoBuf.NetworkReportItem.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string appId = 1;</code>
             * @return The appId.
             */
            @Override
            public String getAppId() {
                return instance.getAppId();
            }
            /**
             * <code>string appId = 1;</code>
             * @return The bytes for appId.
             */
            @Override
            public com.google.protobuf.ByteString
            getAppIdBytes() {
                return instance.getAppIdBytes();
            }
            /**
             * <code>string appId = 1;</code>
             * @param value The appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppId(
                    String value) {
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }
            /**
             * <code>string appId = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }
            /**
             * <code>string appId = 1;</code>
             * @param value The bytes for appId to set.
             * @return This builder for chaining.
             */
            public Builder setAppIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAppIdBytes(value);
                return this;
            }

            /**
             * <code>string platform = 2;</code>
             * @return The platform.
             */
            @Override
            public String getPlatform() {
                return instance.getPlatform();
            }
            /**
             * <code>string platform = 2;</code>
             * @return The bytes for platform.
             */
            @Override
            public com.google.protobuf.ByteString
            getPlatformBytes() {
                return instance.getPlatformBytes();
            }
            /**
             * <code>string platform = 2;</code>
             * @param value The platform to set.
             * @return This builder for chaining.
             */
            public Builder setPlatform(
                    String value) {
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }
            /**
             * <code>string platform = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearPlatform() {
                copyOnWrite();
                instance.clearPlatform();
                return this;
            }
            /**
             * <code>string platform = 2;</code>
             * @param value The bytes for platform to set.
             * @return This builder for chaining.
             */
            public Builder setPlatformBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setPlatformBytes(value);
                return this;
            }

            /**
             * <code>string adId = 3;</code>
             * @return The adId.
             */
            @Override
            public String getAdId() {
                return instance.getAdId();
            }
            /**
             * <code>string adId = 3;</code>
             * @return The bytes for adId.
             */
            @Override
            public com.google.protobuf.ByteString
            getAdIdBytes() {
                return instance.getAdIdBytes();
            }
            /**
             * <code>string adId = 3;</code>
             * @param value The adId to set.
             * @return This builder for chaining.
             */
            public Builder setAdId(
                    String value) {
                copyOnWrite();
                instance.setAdId(value);
                return this;
            }
            /**
             * <code>string adId = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearAdId() {
                copyOnWrite();
                instance.clearAdId();
                return this;
            }
            /**
             * <code>string adId = 3;</code>
             * @param value The bytes for adId to set.
             * @return This builder for chaining.
             */
            public Builder setAdIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setAdIdBytes(value);
                return this;
            }

            /**
             * <code>string ltDeviceId = 4;</code>
             * @return The ltDeviceId.
             */
            @Override
            public String getLtDeviceId() {
                return instance.getLtDeviceId();
            }
            /**
             * <code>string ltDeviceId = 4;</code>
             * @return The bytes for ltDeviceId.
             */
            @Override
            public com.google.protobuf.ByteString
            getLtDeviceIdBytes() {
                return instance.getLtDeviceIdBytes();
            }
            /**
             * <code>string ltDeviceId = 4;</code>
             * @param value The ltDeviceId to set.
             * @return This builder for chaining.
             */
            public Builder setLtDeviceId(
                    String value) {
                copyOnWrite();
                instance.setLtDeviceId(value);
                return this;
            }
            /**
             * <code>string ltDeviceId = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearLtDeviceId() {
                copyOnWrite();
                instance.clearLtDeviceId();
                return this;
            }
            /**
             * <code>string ltDeviceId = 4;</code>
             * @param value The bytes for ltDeviceId to set.
             * @return This builder for chaining.
             */
            public Builder setLtDeviceIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setLtDeviceIdBytes(value);
                return this;
            }

            /**
             * <code>string sdkVersion = 5;</code>
             * @return The sdkVersion.
             */
            @Override
            public String getSdkVersion() {
                return instance.getSdkVersion();
            }
            /**
             * <code>string sdkVersion = 5;</code>
             * @return The bytes for sdkVersion.
             */
            @Override
            public com.google.protobuf.ByteString
            getSdkVersionBytes() {
                return instance.getSdkVersionBytes();
            }
            /**
             * <code>string sdkVersion = 5;</code>
             * @param value The sdkVersion to set.
             * @return This builder for chaining.
             */
            public Builder setSdkVersion(
                    String value) {
                copyOnWrite();
                instance.setSdkVersion(value);
                return this;
            }
            /**
             * <code>string sdkVersion = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearSdkVersion() {
                copyOnWrite();
                instance.clearSdkVersion();
                return this;
            }
            /**
             * <code>string sdkVersion = 5;</code>
             * @param value The bytes for sdkVersion to set.
             * @return This builder for chaining.
             */
            public Builder setSdkVersionBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSdkVersionBytes(value);
                return this;
            }

            /**
             * <code>string timestamp = 6;</code>
             * @return The timestamp.
             */
            @Override
            public String getTimestamp() {
                return instance.getTimestamp();
            }
            /**
             * <code>string timestamp = 6;</code>
             * @return The bytes for timestamp.
             */
            @Override
            public com.google.protobuf.ByteString
            getTimestampBytes() {
                return instance.getTimestampBytes();
            }
            /**
             * <code>string timestamp = 6;</code>
             * @param value The timestamp to set.
             * @return This builder for chaining.
             */
            public Builder setTimestamp(
                    String value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }
            /**
             * <code>string timestamp = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }
            /**
             * <code>string timestamp = 6;</code>
             * @param value The bytes for timestamp to set.
             * @return This builder for chaining.
             */
            public Builder setTimestampBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTimestampBytes(value);
                return this;
            }

            /**
             * <code>.NetTrace netTrace = 7;</code>
             */
            @Override
            public boolean hasNetTrace() {
                return instance.hasNetTrace();
            }
            /**
             * <code>.NetTrace netTrace = 7;</code>
             */
            @Override
            public NetTrace getNetTrace() {
                return instance.getNetTrace();
            }
            /**
             * <code>.NetTrace netTrace = 7;</code>
             */
            public Builder setNetTrace(NetTrace value) {
                copyOnWrite();
                instance.setNetTrace(value);
                return this;
            }
            /**
             * <code>.NetTrace netTrace = 7;</code>
             */
            public Builder setNetTrace(
                    NetTrace.Builder builderForValue) {
                copyOnWrite();
                instance.setNetTrace(builderForValue.build());
                return this;
            }
            /**
             * <code>.NetTrace netTrace = 7;</code>
             */
            public Builder mergeNetTrace(NetTrace value) {
                copyOnWrite();
                instance.mergeNetTrace(value);
                return this;
            }
            /**
             * <code>.NetTrace netTrace = 7;</code>
             */
            public Builder clearNetTrace() {
                copyOnWrite();
                instance.clearNetTrace();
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
                    return new NetworkReportItem();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "appId_",
                            "platform_",
                            "adId_",
                            "ltDeviceId_",
                            "sdkVersion_",
                            "timestamp_",
                            "netTrace_",
                    };
                    String info =
                            "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002" +
                                    "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NetworkReportItem> parser = PARSER;
                    if (parser == null) {
                        synchronized (NetworkReportItem.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<NetworkReportItem>(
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


        private static final NetworkReportItem DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new NetworkReportItem();
            GeneratedMessageLite.registerDefaultInstance(
                    NetworkReportItem.class, DEFAULT_INSTANCE);
        }
        public static NetworkReportItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NetworkReportItem> PARSER;

        public static com.google.protobuf.Parser<NetworkReportItem> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
