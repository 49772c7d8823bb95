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


}
