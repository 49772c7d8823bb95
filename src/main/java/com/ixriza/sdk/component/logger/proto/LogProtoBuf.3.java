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

    public interface NetTraceV3InfoOrBuilder extends
            MessageLiteOrBuilder {

        String getServerIp();

        ByteString
        getServerIpBytes();

        int getNetPingCount();

        float getMaxDuration();

        float getMinDuration();

        float getAvgDuration();

        float getLoss();

        String getNetwork();

        ByteString
        getNetworkBytes();

        String getCarrier();

        ByteString
        getCarrierBytes();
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

}
