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
    private LogProtoBuf() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public interface NetTraceV3InfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * @return The network.
         */
        String getNetwork();

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * @return The bytes for network.
         */
        ByteString
        getNetworkBytes();

        /**
         * @return The netPingCount.
         */
        int getNetPingCount();

        /**
         * @return The loss.
         */
        float getLoss();

        /**
         * @return The serverIp.
         */
        String getServerIp();

        /**
         * @return The bytes for serverIp.
         */
        ByteString
        getServerIpBytes();

        /**
         * @return The carrier.
         */
        String getCarrier();

        /**
         * @return The bytes for carrier.
         */
        ByteString
        getCarrierBytes();

        /**
         * @return The avgDuration.
         */
        float getAvgDuration();

        /**
         * @return The minDuration.
         */
        float getMinDuration();

        /**
         * @return The maxDuration.
         */
        float getMaxDuration();

    }

    public static final class NetTraceV3Info extends
            GeneratedMessageLite<
                    NetTraceV3Info, NetTraceV3Info.Builder> implements
            NetTraceV3InfoOrBuilder {
        private NetTraceV3Info() {
            network_ = "";
            serverIp_ = "";
            carrier_ = "";
        }

        public static final int NETWORK_FIELD_NUMBER = 1;
        private String network_;

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * @return The network.
         */
        @Override
        public String getNetwork() {
            return network_;
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * @return The bytes for network.
         */
        @Override
        public ByteString
        getNetworkBytes() {
            return ByteString.copyFromUtf8(network_);
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * @param value The network to set.
         */
        private void setNetwork(
                String value) {
            value.getClass();

            network_ = value;
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         */
        private void clearNetwork() {

            network_ = getDefaultInstance().getNetwork();
        }

        /**
         * <pre>
         * 网络类型
         * </pre>
         *
         * @param value The bytes for network to set.
         */
        private void setNetworkBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            network_ = value.toStringUtf8();

        }

        public static final int NETPINGCOUNT_FIELD_NUMBER = 2;
        private int netPingCount_;

        /**
         * @return The netPingCount.
         */
        @Override
        public int getNetPingCount() {
            return netPingCount_;
        }

        /**
         * @param value The netPingCount to set.
         */
        private void setNetPingCount(int value) {

            netPingCount_ = value;
        }

        private void clearNetPingCount() {

            netPingCount_ = 0;
        }

        public static final int LOSS_FIELD_NUMBER = 3;
        private float loss_;

        /**
         * @return The loss.
         */
        @Override
        public float getLoss() {
            return loss_;
        }

        /**
         * @param value The loss to set.
         */
        private void setLoss(float value) {
            loss_ = value;
        }

        private void clearLoss() {

            loss_ = 0F;
        }

        public static final int SERVERIP_FIELD_NUMBER = 4;
        private String serverIp_;

        /**
         * @return The serverIp.
         */
        @Override
        public String getServerIp() {
            return serverIp_;
        }

        /**
         * @return The bytes for serverIp.
         */
        @Override
        public ByteString
        getServerIpBytes() {
            return ByteString.copyFromUtf8(serverIp_);
        }

        /**
         * @param value The serverIp to set.
         */
        private void setServerIp(
                String value) {
            value.getClass();

            serverIp_ = value;
        }

        private void clearServerIp() {

            serverIp_ = getDefaultInstance().getServerIp();
        }

        /**
         * @param value The bytes for serverIp to set.
         */
        private void setServerIpBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            serverIp_ = value.toStringUtf8();

        }

        public static final int CARRIER_FIELD_NUMBER = 5;
        private String carrier_;

        /**
         * @return The carrier.
         */
        @Override
        public String getCarrier() {
            return carrier_;
        }

        /**
         * @return The bytes for carrier.
         */
        @Override
        public ByteString
        getCarrierBytes() {
            return ByteString.copyFromUtf8(carrier_);
        }

        /**
         * @param value The carrier to set.
         */
        private void setCarrier(
                String value) {
            value.getClass();

            carrier_ = value;
        }

        private void clearCarrier() {

            carrier_ = getDefaultInstance().getCarrier();
        }

        /**
         * @param value The bytes for carrier to set.
         */
        private void setCarrierBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            carrier_ = value.toStringUtf8();

        }

        public static final int AVGDURATION_FIELD_NUMBER = 6;
        private float avgDuration_;

        /**
         * @return The avgDuration.
         */
        @Override
        public float getAvgDuration() {
            return avgDuration_;
        }

        /**
         * @param value The avgDuration to set.
         */
        private void setAvgDuration(float value) {

            avgDuration_ = value;
        }

        private void clearAvgDuration() {

            avgDuration_ = 0F;
        }

        public static final int MINDURATION_FIELD_NUMBER = 7;
        private float minDuration_;

        /**
         * @return The minDuration.
         */
        @Override
        public float getMinDuration() {
            return minDuration_;
        }

        /**
         * @param value The minDuration to set.
         */
        private void setMinDuration(float value) {

            minDuration_ = value;
        }

        private void clearMinDuration() {

            minDuration_ = 0F;
        }

        public static final int MAXDURATION_FIELD_NUMBER = 8;
        private float maxDuration_;

        /**
         * @return The maxDuration.
         */
        @Override
        public float getMaxDuration() {
            return maxDuration_;
        }

        /**
         * @param value The maxDuration to set.
         */
        private void setMaxDuration(float value) {

            maxDuration_ = value;
        }

        private void clearMaxDuration() {

            maxDuration_ = 0F;
        }


        public static NetTraceV3Info parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetTraceV3Info parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetTraceV3Info parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetTraceV3Info parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetTraceV3Info parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetTraceV3Info parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetTraceV3Info parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NetTraceV3Info();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "network_",
                            "netPingCount_",
                            "loss_",
                            "serverIp_",
                            "carrier_",
                            "avgDuration_",
                            "minDuration_",
                            "maxDuration_",
                    };
                    String info =
                            "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003" +
                                    "\u0001\u0004\u0208\u0005\u0208\u0006\u0001\u0007\u0001\b\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<NetTraceV3Info> parser = PARSER;
                    if (parser == null) {
                        synchronized (NetTraceV3Info.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<NetTraceV3Info>(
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
                default:
            }
            throw new UnsupportedOperationException();
        }


        public static NetTraceV3Info parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetTraceV3Info parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NetTraceV3Info parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetTraceV3Info parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NetTraceV3Info parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NetTraceV3Info prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        private static final NetTraceV3Info DEFAULT_INSTANCE;

        private static volatile Parser<NetTraceV3Info> PARSER;

        static {
            NetTraceV3Info defaultInstance = new NetTraceV3Info();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    NetTraceV3Info.class, defaultInstance);
        }

        public static NetTraceV3Info getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NetTraceV3Info> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<NetTraceV3Info, Builder>
                implements
                NetTraceV3InfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * @return The network.
             */
            @Override
            public String getNetwork() {
                return instance.getNetwork();
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * @return The bytes for network.
             */
            @Override
            public ByteString
            getNetworkBytes() {
                return instance.getNetworkBytes();
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * @param value The network to set.
             * @return This builder for chaining.
             */
            public Builder setNetwork(
                    String value) {
                copyOnWrite();
                instance.setNetwork(value);
                return this;
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearNetwork() {
                copyOnWrite();
                instance.clearNetwork();
                return this;
            }

            /**
             * <pre>
             * 网络类型
             * </pre>
             *
             * @param value The bytes for network to set.
             * @return This builder for chaining.
             */
            public Builder setNetworkBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNetworkBytes(value);
                return this;
            }

            /**
             * @return The netPingCount.
             */
            @Override
            public int getNetPingCount() {
                return instance.getNetPingCount();
            }

            /**
             * @param value The netPingCount to set.
             * @return This builder for chaining.
             */
            public Builder setNetPingCount(int value) {
                copyOnWrite();
                instance.setNetPingCount(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearNetPingCount() {
                copyOnWrite();
                instance.clearNetPingCount();
                return this;
            }

            /**
             * @return The loss.
             */
            @Override
            public float getLoss() {
                return instance.getLoss();
            }

            /**
             * @param value The loss to set.
             * @return This builder for chaining.
             */
            public Builder setLoss(float value) {
                copyOnWrite();
                instance.setLoss(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearLoss() {
                copyOnWrite();
                instance.clearLoss();
                return this;
            }

            /**
             * @return The serverIp.
             */
            @Override
            public String getServerIp() {
                return instance.getServerIp();
            }

            /**
             * @return The bytes for serverIp.
             */
            @Override
            public ByteString
            getServerIpBytes() {
                return instance.getServerIpBytes();
            }

            /**
             * @param value The serverIp to set.
             * @return This builder for chaining.
             */
            public Builder setServerIp(
                    String value) {
                copyOnWrite();
                instance.setServerIp(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearServerIp() {
                copyOnWrite();
                instance.clearServerIp();
                return this;
            }

            /**
             * @param value The bytes for serverIp to set.
             * @return This builder for chaining.
             */
            public Builder setServerIpBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setServerIpBytes(value);
                return this;
            }

            /**
             * @return The carrier.
             */
            @Override
            public String getCarrier() {
                return instance.getCarrier();
            }

            /**
             * @return The bytes for carrier.
             */
            @Override
            public ByteString
            getCarrierBytes() {
                return instance.getCarrierBytes();
            }

            /**
             * @param value The carrier to set.
             * @return This builder for chaining.
             */
            public Builder setCarrier(
                    String value) {
                copyOnWrite();
                instance.setCarrier(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearCarrier() {
                copyOnWrite();
                instance.clearCarrier();
                return this;
            }

            /**
             * @param value The bytes for carrier to set.
             * @return This builder for chaining.
             */
            public Builder setCarrierBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCarrierBytes(value);
                return this;
            }

            /**
             * @return The avgDuration.
             */
            @Override
            public float getAvgDuration() {
                return instance.getAvgDuration();
            }

            /**
             * @param value The avgDuration to set.
             * @return This builder for chaining.
             */
            public Builder setAvgDuration(float value) {
                copyOnWrite();
                instance.setAvgDuration(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearAvgDuration() {
                copyOnWrite();
                instance.clearAvgDuration();
                return this;
            }

            /**
             * @return The minDuration.
             */
            @Override
            public float getMinDuration() {
                return instance.getMinDuration();
            }

            /**
             * @param value The minDuration to set.
             * @return This builder for chaining.
             */
            public Builder setMinDuration(float value) {
                copyOnWrite();
                instance.setMinDuration(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearMinDuration() {
                copyOnWrite();
                instance.clearMinDuration();
                return this;
            }

            /**
             * @return The maxDuration.
             */
            @Override
            public float getMaxDuration() {
                return instance.getMaxDuration();
            }

            /**
             * @param value The maxDuration to set.
             * @return This builder for chaining.
             */
            public Builder setMaxDuration(float value) {
                copyOnWrite();
                instance.setMaxDuration(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearMaxDuration() {
                copyOnWrite();
                instance.clearMaxDuration();
                return this;
            }
        }
    }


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

    public interface NetworkReportV3BodyOrBuilder extends
            MessageLiteOrBuilder {

        List<NetTraceV3Info>
        getNetTraceListList();

        NetTraceV3Info getNetTraceList(int index);

        int getNetTraceListCount();

        boolean hasAppInfo();

        NetworkV3AppInfo getAppInfo();

    }
    public static final class NetworkReportV3Body extends
            GeneratedMessageLite<
                    NetworkReportV3Body, NetworkReportV3Body.Builder> implements
            NetworkReportV3BodyOrBuilder {
        private NetworkReportV3Body() {
            netTraceList_ = emptyProtobufList();
        }
        public static final int NETTRACELIST_FIELD_NUMBER = 1;
        private Internal.ProtobufList<NetTraceV3Info> netTraceList_;

        public List<NetTraceV3Info> getNetTraceListList() {
            return netTraceList_;
        }

        public List<? extends NetTraceV3InfoOrBuilder>
        getNetTraceListOrBuilderList() {
            return netTraceList_;
        }

        public int getNetTraceListCount() {
            return netTraceList_.size();
        }

        public NetTraceV3Info getNetTraceList(int index) {
            return netTraceList_.get(index);
        }

        public NetTraceV3InfoOrBuilder getNetTraceListOrBuilder(
                int index) {
            return netTraceList_.get(index);
        }
        private void ensureNetTraceListIsMutable() {
            Internal.ProtobufList<NetTraceV3Info> tmp = netTraceList_;
            if (!tmp.isModifiable()) {
                netTraceList_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setNetTraceList(
                int index, NetTraceV3Info value) {
            value.getClass();
            ensureNetTraceListIsMutable();
            netTraceList_.set(index, value);
        }
        private void addNetTraceList(NetTraceV3Info value) {
            value.getClass();
            ensureNetTraceListIsMutable();
            netTraceList_.add(value);
        }
        private void addNetTraceList(
                int index, NetTraceV3Info value) {
            value.getClass();
            ensureNetTraceListIsMutable();
            netTraceList_.add(index, value);
        }
        private void addAllNetTraceList(
                Iterable<? extends NetTraceV3Info> values) {
            ensureNetTraceListIsMutable();
            AbstractMessageLite.addAll(
                    values, netTraceList_);
        }
        private void clearNetTraceList() {
            netTraceList_ = emptyProtobufList();
        }
        private void removeNetTraceList(int index) {
            ensureNetTraceListIsMutable();
            netTraceList_.remove(index);
        }

        public static final int APPINFO_FIELD_NUMBER = 2;
        private NetworkV3AppInfo appInfo_;

        public boolean hasAppInfo() {
            return appInfo_ != null;
        }

        public NetworkV3AppInfo getAppInfo() {
            return appInfo_ == null ? NetworkV3AppInfo.getDefaultInstance() : appInfo_;
        }
        private void setAppInfo(NetworkV3AppInfo value) {
            value.getClass();
            appInfo_ = value;
        }
        private void mergeAppInfo(NetworkV3AppInfo value) {
            value.getClass();
            if (appInfo_ != null &&
                    appInfo_ != NetworkV3AppInfo.getDefaultInstance()) {
                appInfo_ =
                        NetworkV3AppInfo.newBuilder(appInfo_).mergeFrom(value).buildPartial();
            } else {
                appInfo_ = value;
            }

        }
        private void clearAppInfo() {  appInfo_ = null;
        }

        public static NetworkReportV3Body parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetworkReportV3Body parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetworkReportV3Body parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetworkReportV3Body parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetworkReportV3Body parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NetworkReportV3Body parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NetworkReportV3Body parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NetworkReportV3Body parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetworkReportV3Body parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NetworkReportV3Body parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NetworkReportV3Body parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NetworkReportV3Body parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NetworkReportV3Body prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }


        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new NetworkReportV3Body();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "netTraceList_",
                            NetTraceV3Info.class,
                            "appInfo_",
                    };
                    // Field layout descriptor consumed by the lite runtime
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<NetworkReportV3Body> parser = PARSER;
                    if (parser == null) {
                        synchronized (NetworkReportV3Body.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<NetworkReportV3Body>(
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


        private static final NetworkReportV3Body DEFAULT_INSTANCE;
        static {
            NetworkReportV3Body defaultInstance = new NetworkReportV3Body();

            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    NetworkReportV3Body.class, defaultInstance);
        }

        public static NetworkReportV3Body getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<NetworkReportV3Body> PARSER;

        public static Parser<NetworkReportV3Body> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NetworkReportV3Body, Builder> implements
                NetworkReportV3BodyOrBuilder {

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public List<NetTraceV3Info> getNetTraceListList() {
                return Collections.unmodifiableList(
                        instance.getNetTraceListList());
            }

            public int getNetTraceListCount() {
                return instance.getNetTraceListCount();
            }

            public NetTraceV3Info getNetTraceList(int index) {
                return instance.getNetTraceList(index);
            }

            public Builder setNetTraceList(
                    int index, NetTraceV3Info value) {
                copyOnWrite();
                instance.setNetTraceList(index, value);
                return this;
            }

            public Builder setNetTraceList(
                    int index, NetTraceV3Info.Builder builderForValue) {
                copyOnWrite();
                instance.setNetTraceList(index, builderForValue.build());
                return this;
            }

            public Builder addNetTraceList(NetTraceV3Info value) {
                copyOnWrite();
                instance.addNetTraceList(value);
                return this;
            }

            public Builder addNetTraceList(
                    int index, NetTraceV3Info value) {
                copyOnWrite();
                instance.addNetTraceList(index, value);
                return this;
            }

            public Builder addNetTraceList(
                    NetTraceV3Info.Builder builderForValue) {
                copyOnWrite();
                instance.addNetTraceList(builderForValue.build());
                return this;
            }

            public Builder addNetTraceList(
                    int index, NetTraceV3Info.Builder builderForValue) {
                copyOnWrite();
                instance.addNetTraceList(index, builderForValue.build());
                return this;
            }

            public Builder addAllNetTraceList(
                    Iterable<? extends NetTraceV3Info> values) {
                copyOnWrite();
                instance.addAllNetTraceList(values);
                return this;
            }

            public Builder clearNetTraceList() {
                copyOnWrite();
                instance.clearNetTraceList();
                return this;
            }

            public Builder removeNetTraceList(int index) {
                copyOnWrite();
                instance.removeNetTraceList(index);
                return this;
            }

            public boolean hasAppInfo() {
                return instance.hasAppInfo();
            }

            public NetworkV3AppInfo getAppInfo() {
                return instance.getAppInfo();
            }

            public Builder setAppInfo(NetworkV3AppInfo value) {
                copyOnWrite();
                instance.setAppInfo(value);
                return this;
            }

            public Builder setAppInfo(
                    NetworkV3AppInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setAppInfo(builderForValue.build());
                return this;
            }

            public Builder mergeAppInfo(NetworkV3AppInfo value) {
                copyOnWrite();
                instance.mergeAppInfo(value);
                return this;
            }

            public Builder clearAppInfo() {
                copyOnWrite();
                instance.clearAppInfo();
                return this;
            }

        }


    }

  public interface NetworkReportBodyOrBuilder extends
      MessageLiteOrBuilder {

    java.util.List<NetworkReportItem> 
        getReportListList();

    NetworkReportItem getReportList(int index);

    int getReportListCount();

    boolean hasAppInfo();

    LogAppInfo getAppInfo();

    boolean hasDeviceInfo();

    LogDeviceInfo getDeviceInfo();
  }

  public  static final class NetworkReportBody extends
      GeneratedMessageLite<
          NetworkReportBody, NetworkReportBody.Builder> implements
      NetworkReportBodyOrBuilder {
    private NetworkReportBody() {
      reportList_ = emptyProtobufList();
    }
    public static final int REPORTLIST_FIELD_NUMBER = 1;
    private Internal.ProtobufList<NetworkReportItem> reportList_;

    @Override
    public List<NetworkReportItem> getReportListList() {
      return reportList_;
    }

    public List<? extends NetworkReportItemOrBuilder>
        getReportListOrBuilderList() {
      return reportList_;
    }

    @Override
    public int getReportListCount() {
      return reportList_.size();
    }

    @Override
    public NetworkReportItem getReportList(int index) {
      return reportList_.get(index);
    }

    public NetworkReportItemOrBuilder getReportListOrBuilder(
        int index) {
      return reportList_.get(index);
    }

    // Replaces a shared, unmodifiable list with a mutable copy before it is changed.
    private void ensureReportListIsMutable() {
      Internal.ProtobufList<NetworkReportItem> tmpList = reportList_;
      if (!tmpList.isModifiable()) {
        reportList_ =
            GeneratedMessageLite.mutableCopy(tmpList);
      }
    }

    private void setReportList(
        int index, NetworkReportItem value) {
      value.getClass(); // null check
      ensureReportListIsMutable();
      reportList_.set(index, value);
    }

    private void addReportList(NetworkReportItem value) {
      value.getClass(); // null check
      ensureReportListIsMutable();
      reportList_.add(value);
    }

    private void addReportList(
        int index, NetworkReportItem value) {
      value.getClass(); // null check
      ensureReportListIsMutable();
      reportList_.add(index, value);
    }

    private void addAllReportList(
        Iterable<? extends NetworkReportItem> values) {
      ensureReportListIsMutable();
      AbstractMessageLite.addAll(
          values, reportList_);
    }

    private void clearReportList() {
      reportList_ = emptyProtobufList();
    }

    private void removeReportList(int index) {
      ensureReportListIsMutable();
      reportList_.remove(index);
    }

    public static final int APPINFO_FIELD_NUMBER = 2;
    private LogAppInfo appInfo_;

    @Override
    public boolean hasAppInfo() {
      return appInfo_ != null;
    }

    @Override
    public LogAppInfo getAppInfo() {
      return appInfo_ == null ? LogAppInfo.getDefaultInstance() : appInfo_;
    }

    private void setAppInfo(LogAppInfo value) {
      value.getClass(); // null check
      appInfo_ = value;
    }

    private void mergeAppInfo(LogAppInfo value) {
      value.getClass(); // null check
      if (appInfo_ != null &&
          appInfo_ != LogAppInfo.getDefaultInstance()) {
        appInfo_ =
          LogAppInfo.newBuilder(appInfo_).mergeFrom(value).buildPartial();
      } else {
        appInfo_ = value;
      }
    }

    private void clearAppInfo() {
      appInfo_ = null;
    }

    public static final int DEVICEINFO_FIELD_NUMBER = 3;
    private LogDeviceInfo deviceInfo_;

    @Override
    public boolean hasDeviceInfo() {
      return deviceInfo_ != null;
    }

    @Override
    public LogDeviceInfo getDeviceInfo() {
      return deviceInfo_ == null ? LogDeviceInfo.getDefaultInstance() : deviceInfo_;
    }

    private void setDeviceInfo(LogDeviceInfo value) {
      value.getClass(); // null check
      deviceInfo_ = value;
    }

    private void mergeDeviceInfo(LogDeviceInfo value) {
      value.getClass(); // null check
      if (deviceInfo_ != null &&
          deviceInfo_ != LogDeviceInfo.getDefaultInstance()) {
        deviceInfo_ =
          LogDeviceInfo.newBuilder(deviceInfo_).mergeFrom(value).buildPartial();
      } else {
        deviceInfo_ = value;
      }
    }

    private void clearDeviceInfo() {
      deviceInfo_ = null;
    }

    public static NetworkReportBody parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkReportBody parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkReportBody parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkReportBody parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkReportBody parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetworkReportBody parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetworkReportBody parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkReportBody parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkReportBody parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NetworkReportBody parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetworkReportBody parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetworkReportBody parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    
    public static Builder newBuilder(NetworkReportBody prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          NetworkReportBody, Builder> implements
        NetworkReportBodyOrBuilder {
      // Construct using com.ixriza.sdk.component.logger.proto.LogProtoBuf.NetworkReportBody.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public List<NetworkReportItem> getReportListList() {
        return Collections.unmodifiableList(
            instance.getReportListList());
      }

      @Override
      public int getReportListCount() {
        return instance.getReportListCount();
      }

      @Override
      public NetworkReportItem getReportList(int index) {
        return instance.getReportList(index);
      }

      public Builder setReportList(
          int index, NetworkReportItem value) {
        copyOnWrite();
        instance.setReportList(index, value);
        return this;
      }

      public Builder setReportList(
          int index, NetworkReportItem.Builder builderForValue) {
        copyOnWrite();
        instance.setReportList(index, builderForValue.build());
        return this;
      }

      public Builder addReportList(NetworkReportItem value) {
        copyOnWrite();
        instance.addReportList(value);
        return this;
      }

      public Builder addReportList(
          int index, NetworkReportItem value) {
        copyOnWrite();
        instance.addReportList(index, value);
        return this;
      }

      public Builder addReportList(
          NetworkReportItem.Builder builderForValue) {
        copyOnWrite();
        instance.addReportList(builderForValue.build());
        return this;
      }

      public Builder addReportList(
          int index, NetworkReportItem.Builder builderForValue) {
        copyOnWrite();
        instance.addReportList(index, builderForValue.build());
        return this;
      }

      public Builder addAllReportList(
          Iterable<? extends NetworkReportItem> values) {
        copyOnWrite();
        instance.addAllReportList(values);
        return this;
      }

      public Builder clearReportList() {
        copyOnWrite();
        instance.clearReportList();
        return this;
      }

      public Builder removeReportList(int index) {
        copyOnWrite();
        instance.removeReportList(index);
        return this;
      }

      @Override
      public boolean hasAppInfo() {
        return instance.hasAppInfo();
      }

      @Override
      public LogAppInfo getAppInfo() {
        return instance.getAppInfo();
      }

      public Builder setAppInfo(LogAppInfo value) {
        copyOnWrite();
        instance.setAppInfo(value);
        return this;
        }

      public Builder setAppInfo(
          LogAppInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setAppInfo(builderForValue.build());
        return this;
      }

      public Builder mergeAppInfo(LogAppInfo value) {
        copyOnWrite();
        instance.mergeAppInfo(value);
        return this;
      }

      public Builder clearAppInfo() {
        copyOnWrite();
        instance.clearAppInfo();
        return this;
      }

      @Override
      public boolean hasDeviceInfo() {
        return instance.hasDeviceInfo();
      }

      @Override
      public LogDeviceInfo getDeviceInfo() {
        return instance.getDeviceInfo();
      }

      public Builder setDeviceInfo(LogDeviceInfo value) {
        copyOnWrite();
        instance.setDeviceInfo(value);
        return this;
        }

      public Builder setDeviceInfo(
          LogDeviceInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setDeviceInfo(builderForValue.build());
        return this;
      }

      public Builder mergeDeviceInfo(LogDeviceInfo value) {
        copyOnWrite();
        instance.mergeDeviceInfo(value);
        return this;
      }

      public Builder clearDeviceInfo() {
        copyOnWrite();
        instance.clearDeviceInfo();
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
          return new NetworkReportBody();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
            "reportList_",
            NetworkReportItem.class,
            "appInfo_",
            "deviceInfo_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002\t\u0003" +
              "\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<NetworkReportBody> parser = PARSER;
          if (parser == null) {
            synchronized (NetworkReportBody.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<NetworkReportBody>(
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


    private static final NetworkReportBody DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new NetworkReportBody();
      GeneratedMessageLite.registerDefaultInstance(
        NetworkReportBody.class, DEFAULT_INSTANCE);
    }

    public static NetworkReportBody getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<NetworkReportBody> PARSER;

    public static com.google.protobuf.Parser<NetworkReportBody> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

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

  public  static final class NetTrace extends
      com.google.protobuf.GeneratedMessageLite<
          NetTrace, NetTrace.Builder> implements
      NetTraceOrBuilder {
    private NetTrace() {
      network_ = "";
      sdid_ = "";
      serverIp_ = "";
      carrier_ = "";
      ltid_ = "";
    }
    public static final int NETWORK_FIELD_NUMBER = 1;
    private java.lang.String network_;
    /**
     * <code>string network = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getNetwork() {
      return network_;
    }
    /**
     * <code>string network = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNetworkBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(network_);
    }
    /**
     * <code>string network = 1;</code>
     */
    private void setNetwork(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      network_ = value;
    }
    /**
     * <code>string network = 1;</code>
     */
    private void setNetworkBytes(
        com.google.protobuf.ByteString value) {
  checkByteStringIsUtf8(value);
      network_ = value.toStringUtf8();
    }
    /**
     * <code>string network = 1;</code>
     */
    private void clearNetwork() {

      network_ = getDefaultInstance().getNetwork();
    }

    public static final int NETPINGCOUNT_FIELD_NUMBER = 2;
    private int netPingCount_;
    /**
     * <code>int32 netPingCount = 2;</code>
     */
    @java.lang.Override
    public int getNetPingCount() {
      return netPingCount_;
    }
    /**
     * <code>int32 netPingCount = 2;</code>
     */
    private void setNetPingCount(int value) {

      netPingCount_ = value;
    }
    /**
     * <code>int32 netPingCount = 2;</code>
     */
    private void clearNetPingCount() {

      netPingCount_ = 0;
    }

    public static final int SDID_FIELD_NUMBER = 3;
    private java.lang.String sdid_;
    /**
     * <code>string sdid = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getSdid() {
      return sdid_;
    }
    /**
     * <code>string sdid = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSdidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sdid_);
    }
    /**
     * <code>string sdid = 3;</code>
     */
    private void setSdid(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      sdid_ = value;
    }
    /**
     * <code>string sdid = 3;</code>
     */
    private void setSdidBytes(
        com.google.protobuf.ByteString value) {
  checkByteStringIsUtf8(value);
      sdid_ = value.toStringUtf8();
    }
    /**
     * <code>string sdid = 3;</code>
     */
    private void clearSdid() {

      sdid_ = getDefaultInstance().getSdid();
    }

    public static final int SERVERIP_FIELD_NUMBER = 4;
    private java.lang.String serverIp_;
    /**
     * <code>string serverIp = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getServerIp() {
      return serverIp_;
    }
    /**
     * <code>string serverIp = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getServerIpBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(serverIp_);
    }
    /**
     * <code>string serverIp = 4;</code>
     */
    private void setServerIp(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      serverIp_ = value;
    }
    /**
     * <code>string serverIp = 4;</code>
     */
    private void setServerIpBytes(
        com.google.protobuf.ByteString value) {
  checkByteStringIsUtf8(value);
      serverIp_ = value.toStringUtf8();
    }
    /**
     * <code>string serverIp = 4;</code>
     */
    private void clearServerIp() {

      serverIp_ = getDefaultInstance().getServerIp();
    }

    public static final int CARRIER_FIELD_NUMBER = 5;
    private java.lang.String carrier_;
    /**
     * <code>string carrier = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getCarrier() {
      return carrier_;
    }
    /**
     * <code>string carrier = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCarrierBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(carrier_);
    }
    /**
     * <code>string carrier = 5;</code>
     */
    private void setCarrier(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      carrier_ = value;
    }
    /**
     * <code>string carrier = 5;</code>
     */
    private void setCarrierBytes(
        com.google.protobuf.ByteString value) {
  checkByteStringIsUtf8(value);
      carrier_ = value.toStringUtf8();
    }
    /**
     * <code>string carrier = 5;</code>
     */
    private void clearCarrier() {

      carrier_ = getDefaultInstance().getCarrier();
    }

    public static final int AVGDURATION_FIELD_NUMBER = 6;
    private float avgDuration_;
    /**
     * <code>float avgDuration = 6;</code>
     */
    @java.lang.Override
    public float getAvgDuration() {
      return avgDuration_;
    }
    /**
     * <code>float avgDuration = 6;</code>
     */
    private void setAvgDuration(float value) {

      avgDuration_ = value;
    }
    /**
     * <code>float avgDuration = 6;</code>
     */
    private void clearAvgDuration() {

      avgDuration_ = 0F;
    }

    public static final int MINDURATION_FIELD_NUMBER = 7;
    private float minDuration_;
    /**
     * <code>float minDuration = 7;</code>
     */
    @java.lang.Override
    public float getMinDuration() {
      return minDuration_;
    }
    /**
     * <code>float minDuration = 7;</code>
     */
    private void setMinDuration(float value) {

      minDuration_ = value;
    }
    /**
     * <code>float minDuration = 7;</code>
     */
    private void clearMinDuration() {

      minDuration_ = 0F;
    }

    public static final int MAXDURATION_FIELD_NUMBER = 8;
    private float maxDuration_;
    /**
     * <code>float maxDuration = 8;</code>
     */
    @java.lang.Override
    public float getMaxDuration() {
      return maxDuration_;
    }
    /**
     * <code>float maxDuration = 8;</code>
     */
    private void setMaxDuration(float value) {

      maxDuration_ = value;
    }
    /**
     * <code>float maxDuration = 8;</code>
     */
    private void clearMaxDuration() {

      maxDuration_ = 0F;
    }

    public static final int LOSS_FIELD_NUMBER = 9;
    private float loss_;
    /**
     * <code>float loss = 9;</code>
     */
    @java.lang.Override
    public float getLoss() {
      return loss_;
    }
    /**
     * <code>float loss = 9;</code>
     */
    private void setLoss(float value) {

      loss_ = value;
    }
    /**
     * <code>float loss = 9;</code>
     */
    private void clearLoss() {

      loss_ = 0F;
    }

    public static final int LTID_FIELD_NUMBER = 10;
    private java.lang.String ltid_;
    /**
     * <code>string ltid = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getLtid() {
      return ltid_;
    }
    /**
     * <code>string ltid = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLtidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ltid_);
    }
    /**
     * <code>string ltid = 10;</code>
     */
    private void setLtid(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      ltid_ = value;
    }
    /**
     * <code>string ltid = 10;</code>
     */
    private void setLtidBytes(
        com.google.protobuf.ByteString value) {
  checkByteStringIsUtf8(value);
      ltid_ = value.toStringUtf8();
    }
    /**
     * <code>string ltid = 10;</code>
     */
    private void clearLtid() {

      ltid_ = getDefaultInstance().getLtid();
    }

    public static NetTrace parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetTrace parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetTrace parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetTrace parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetTrace parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static NetTrace parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static NetTrace parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetTrace parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static NetTrace parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static NetTrace parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NetTrace parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static NetTrace parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(NetTrace prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new NetTrace();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            java.lang.Object[] objects = new java.lang.Object[] {
              "network_",
              "netPingCount_",
              "sdid_",
              "serverIp_",
              "carrier_",
              "avgDuration_",
              "minDuration_",
              "maxDuration_",
              "loss_",
              "ltid_",
            };
            java.lang.String info =
                "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003" +
                "\u0208\u0004\u0208\u0005\u0208\u0006\u0001\u0007\u0001\u0008\u0001\t\u0001\n\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<NetTrace> parser = PARSER;
          if (parser == null) {
            synchronized (NetTrace.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<NetTrace>(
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


    private static final NetTrace DEFAULT_INSTANCE;
    static {
      NetTrace defaultInstance = new NetTrace();
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        NetTrace.class, defaultInstance);
    }

    public static NetTrace getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<NetTrace> PARSER;

    public static com.google.protobuf.Parser<NetTrace> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          NetTrace, Builder> implements
        NetTraceOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string network = 1;</code>
       */
      @java.lang.Override
      public java.lang.String getNetwork() {
        return instance.getNetwork();
      }
      /**
       * <code>string network = 1;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNetworkBytes() {
        return instance.getNetworkBytes();
      }
      /**
       * <code>string network = 1;</code>
       */
      public Builder setNetwork(
          java.lang.String value) {
        copyOnWrite();
        instance.setNetwork(value);
        return this;
      }
      /**
       * <code>string network = 1;</code>
       */

      public Builder setNetworkBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNetworkBytes(value);
        return this;
      }
      /**
       * <code>string network = 1;</code>
       */
      public Builder clearNetwork() {
        copyOnWrite();
        instance.clearNetwork();
        return this;
      }

      /**
       * <code>int32 netPingCount = 2;</code>
       */
      @java.lang.Override
      public int getNetPingCount() {
        return instance.getNetPingCount();
      }
      /**
       * <code>int32 netPingCount = 2;</code>
       */
      public Builder setNetPingCount(int value) {
        copyOnWrite();
        instance.setNetPingCount(value);
        return this;
      }
      /**
       * <code>int32 netPingCount = 2;</code>
       */
      public Builder clearNetPingCount() {
        copyOnWrite();
        instance.clearNetPingCount();
        return this;
      }

      /**
       * <code>string sdid = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getSdid() {
        return instance.getSdid();
      }
      /**
       * <code>string sdid = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSdidBytes() {
        return instance.getSdidBytes();
      }
      /**
       * <code>string sdid = 3;</code>
       */
      public Builder setSdid(
          java.lang.String value) {
        copyOnWrite();
        instance.setSdid(value);
        return this;
      }
      /**
       * <code>string sdid = 3;</code>
       */

      public Builder setSdidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSdidBytes(value);
        return this;
      }
      /**
       * <code>string sdid = 3;</code>
       */
      public Builder clearSdid() {
        copyOnWrite();
        instance.clearSdid();
        return this;
      }

      /**
       * <code>string serverIp = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getServerIp() {
        return instance.getServerIp();
      }
      /**
       * <code>string serverIp = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getServerIpBytes() {
        return instance.getServerIpBytes();
      }
      /**
       * <code>string serverIp = 4;</code>
       */
      public Builder setServerIp(
          java.lang.String value) {
        copyOnWrite();
        instance.setServerIp(value);
        return this;
      }
      /**
       * <code>string serverIp = 4;</code>
       */

      public Builder setServerIpBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setServerIpBytes(value);
        return this;
      }
      /**
       * <code>string serverIp = 4;</code>
       */
      public Builder clearServerIp() {
        copyOnWrite();
        instance.clearServerIp();
        return this;
      }

      /**
       * <code>string carrier = 5;</code>
       */
      @java.lang.Override
      public java.lang.String getCarrier() {
        return instance.getCarrier();
      }
      /**
       * <code>string carrier = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCarrierBytes() {
        return instance.getCarrierBytes();
      }
      /**
       * <code>string carrier = 5;</code>
       */
      public Builder setCarrier(
          java.lang.String value) {
        copyOnWrite();
        instance.setCarrier(value);
        return this;
      }
      /**
       * <code>string carrier = 5;</code>
       */

      public Builder setCarrierBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCarrierBytes(value);
        return this;
      }
      /**
       * <code>string carrier = 5;</code>
       */
      public Builder clearCarrier() {
        copyOnWrite();
        instance.clearCarrier();
        return this;
      }

      /**
       * <code>float avgDuration = 6;</code>
       */
      @java.lang.Override
      public float getAvgDuration() {
        return instance.getAvgDuration();
      }
      /**
       * <code>float avgDuration = 6;</code>
       */
      public Builder setAvgDuration(float value) {
        copyOnWrite();
        instance.setAvgDuration(value);
        return this;
      }
      /**
       * <code>float avgDuration = 6;</code>
       */
      public Builder clearAvgDuration() {
        copyOnWrite();
        instance.clearAvgDuration();
        return this;
      }

      /**
       * <code>float minDuration = 7;</code>
       */
      @java.lang.Override
      public float getMinDuration() {
        return instance.getMinDuration();
      }
      /**
       * <code>float minDuration = 7;</code>
       */
      public Builder setMinDuration(float value) {
        copyOnWrite();
        instance.setMinDuration(value);
        return this;
      }
      /**
       * <code>float minDuration = 7;</code>
       */
      public Builder clearMinDuration() {
        copyOnWrite();
        instance.clearMinDuration();
        return this;
      }

      /**
       * <code>float maxDuration = 8;</code>
       */
      @java.lang.Override
      public float getMaxDuration() {
        return instance.getMaxDuration();
      }
      /**
       * <code>float maxDuration = 8;</code>
       */
      public Builder setMaxDuration(float value) {
        copyOnWrite();
        instance.setMaxDuration(value);
        return this;
      }
      /**
       * <code>float maxDuration = 8;</code>
       */
      public Builder clearMaxDuration() {
        copyOnWrite();
        instance.clearMaxDuration();
        return this;
      }

      /**
       * <code>float loss = 9;</code>
       */
      @java.lang.Override
      public float getLoss() {
        return instance.getLoss();
      }
      /**
       * <code>float loss = 9;</code>
       */
      public Builder setLoss(float value) {
        copyOnWrite();
        instance.setLoss(value);
        return this;
      }
      /**
       * <code>float loss = 9;</code>
       */
      public Builder clearLoss() {
        copyOnWrite();
        instance.clearLoss();
        return this;
      }

      /**
       * <code>string ltid = 10;</code>
       */
      @java.lang.Override
      public java.lang.String getLtid() {
        return instance.getLtid();
      }
      /**
       * <code>string ltid = 10;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLtidBytes() {
        return instance.getLtidBytes();
      }
      /**
       * <code>string ltid = 10;</code>
       */
      public Builder setLtid(
          java.lang.String value) {
        copyOnWrite();
        instance.setLtid(value);
        return this;
      }
      /**
       * <code>string ltid = 10;</code>
       */

      public Builder setLtidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLtidBytes(value);
        return this;
      }
      /**
       * <code>string ltid = 10;</code>
       */
      public Builder clearLtid() {
        copyOnWrite();
        instance.clearLtid();
        return this;
      }
    }



  }


  public interface NetTraceOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string network = 1;</code>
     */
    java.lang.String getNetwork();
    /**
     * <code>string network = 1;</code>
     */
    com.google.protobuf.ByteString
        getNetworkBytes();

    /**
     * <code>int32 netPingCount = 2;</code>
     */
    int getNetPingCount();

    /**
     * <code>string sdid = 3;</code>
     */
    java.lang.String getSdid();
    /**
     * <code>string sdid = 3;</code>
     */
    com.google.protobuf.ByteString
        getSdidBytes();

    /**
     * <code>string serverIp = 4;</code>
     */
    java.lang.String getServerIp();
    /**
     * <code>string serverIp = 4;</code>
     */
    com.google.protobuf.ByteString
        getServerIpBytes();

    /**
     * <code>string carrier = 5;</code>
     */
    java.lang.String getCarrier();
    /**
     * <code>string carrier = 5;</code>
     */
    com.google.protobuf.ByteString
        getCarrierBytes();

    /**
     * <code>float avgDuration = 6;</code>
     */
    float getAvgDuration();

    /**
     * <code>float minDuration = 7;</code>
     */
    float getMinDuration();

    /**
     * <code>float maxDuration = 8;</code>
     */
    float getMaxDuration();

    /**
     * <code>float loss = 9;</code>
     */
    float getLoss();

    /**
     * <code>string ltid = 10;</code>
     */
    java.lang.String getLtid();
    /**
     * <code>string ltid = 10;</code>
     */
    com.google.protobuf.ByteString
        getLtidBytes();
  }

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

        @Override
        public String getJailbreak() {
            return jailbreak_;
        }
        @Override
        public ByteString
        getJailbreakBytes() {
            return ByteString.copyFromUtf8(jailbreak_);
        }

        @Override
        public String getAndroidid() {
            return androidid_;
        }
        @Override
        public ByteString
        getAndroididBytes() {
            return ByteString.copyFromUtf8(androidid_);
        }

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

        @Override
        public String getOsVersion() {
            return osVersion_;
        }
        @Override
        public ByteString
        getOsVersionBytes() {
            return ByteString.copyFromUtf8(osVersion_);
        }

        @Override
        public String getCpu() {
            return cpu_;
        }
        @Override
        public ByteString
        getCpuBytes() {
            return ByteString.copyFromUtf8(cpu_);
        }

        @Override
        public String getMem() {
            return mem_;
        }
        @Override
        public ByteString
        getMemBytes() {
            return ByteString.copyFromUtf8(mem_);
        }

        @Override
        public String getDeviceModel() {
            return deviceModel_;
        }
        @Override
        public ByteString
        getDeviceModelBytes() {
            return ByteString.copyFromUtf8(deviceModel_);
        }

        @Override
        public String getFullstorage() {
            return fullstorage_;
        }
        @Override
        public ByteString
        getFullstorageBytes() {
            return ByteString.copyFromUtf8(fullstorage_);
        }

        @Override
        public String getFreestorage() {
            return freestorage_;
        }
        @Override
        public ByteString
        getFreestorageBytes() {
            return ByteString.copyFromUtf8(freestorage_);
        }

        @Override
        public int getScreenWidth() {
            return screenWidth_;
        }
        @Override
        public int getScreenHeight() {
            return screenHeight_;
        }

        @Override
        public String getTimezone() {
            return timezone_;
        }
        @Override
        public ByteString
        getTimezoneBytes() {
            return ByteString.copyFromUtf8(timezone_);
        }

        @Override
        public String getCarrier() {
            return carrier_;
        }
        @Override
        public ByteString
        getCarrierBytes() {
            return ByteString.copyFromUtf8(carrier_);
        }

        @Override
        public String getNetwork() {
            return network_;
        }
        @Override
        public ByteString
        getNetworkBytes() {
            return ByteString.copyFromUtf8(network_);
        }

        @Override
        public long getThreadLimit() {
            return threadLimit_;
        }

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
    }

}
