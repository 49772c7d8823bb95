package com.ixriza.ctk.report.vo;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.ixriza.sdk.component.advert.admob.EventBodyBuilderTag;
import com.ixriza.sdk.component.advert.admob.RequestBodyBuilderTag;
import com.ixriza.sdk.component.advert.admob.RequestParamsBuilderTag;
import com.ixriza.sdk.component.advert.admob.WhomBuilderTag;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class CTKRequestData {

    public interface CTKEventBodyOrBuilder extends MessageLiteOrBuilder {
        String getCxt();

        ByteString getCxtBytes();

        String getTraceId();

        ByteString getTraceIdBytes();

        long getTraceTime();

        long getTt();

        String getWhat();

        ByteString getWhatBytes();

        long getWhen();

        CTKWhom getWhom();

        boolean hasWhom();
    }

    public interface CTKRequestBodyOrBuilder extends MessageLiteOrBuilder {
        String getAppId();

        ByteString getAppIdBytes();

        String getBundleid();

        ByteString getBundleidBytes();

        String getNonce();

        ByteString getNonceBytes();

        CTKRequestParams getParams();

        String getSdid();

        ByteString getSdidBytes();

        String getSign();

        ByteString getSignBytes();

        String getSignType();

        ByteString getSignTypeBytes();

        long getTs();

        boolean hasParams();
    }

    public interface CTKRequestParamsOrBuilder extends MessageLiteOrBuilder {
        CTKEventBody getLoglist(int i);

        int getLoglistCount();

        List<CTKEventBody> getLoglistList();

        int getMaxSize();

        int getRemain();
    }

    public interface CTKWhomOrBuilder extends MessageLiteOrBuilder {
        String getAdId();

        ByteString getAdIdBytes();

        String getAid();

        ByteString getAidBytes();

        String getAndroidId();

        ByteString getAndroidIdBytes();

        String getApv();

        ByteString getApvBytes();

        int getAvailableMem();

        int getBatlvl();

        String getBatsts();

        ByteString getBatstsBytes();

        String getBbv();

        ByteString getBbvBytes();

        String getBoard();

        ByteString getBoardBytes();

        String getBundleid();

        ByteString getBundleidBytes();

        String getCacheAdId();

        ByteString getCacheAdIdBytes();

        String getCarrier();

        ByteString getCarrierBytes();

        String getChannel();

        ByteString getChannelBytes();

        String getCpu();

        ByteString getCpuBytes();

        String getCpuType();

        ByteString getCpuTypeBytes();

        String getCv();

        ByteString getCvBytes();

        String getDfp();

        ByteString getDfpBytes();

        String getDla();

        ByteString getDlaBytes();

        String getFp();

        ByteString getFpBytes();

        String getGlRenderer();

        ByteString getGlRendererBytes();

        String getGlVendor();

        ByteString getGlVendorBytes();

        String getGlVersion();

        ByteString getGlVersionBytes();

        String getGla();

        ByteString getGlaBytes();

        String getGv();

        ByteString getGvBytes();

        int getHgt();

        String getIdfv();

        ByteString getIdfvBytes();

        String getIfVersion();

        ByteString getIfVersionBytes();

        String getIfid();

        ByteString getIfidBytes();

        int getJbk();

        String getKid();

        ByteString getKidBytes();

        String getLtid();

        ByteString getLtidBytes();

        String getManufacturer();

        ByteString getManufacturerBytes();

        long getMem();

        String getModel();

        ByteString getModelBytes();

        String getNet();

        ByteString getNetBytes();

        String getOaid();

        ByteString getOaidBytes();

        String getOs();

        ByteString getOsBytes();

        int getPlatform();

        int getPushOn();

        String getRadiov();

        ByteString getRadiovBytes();

        String getRegionId();

        ByteString getRegionIdBytes();

        String getSdid();

        ByteString getSdidBytes();

        String getSsid();

        ByteString getSsidBytes();

        long getStg();

        String getSv();

        ByteString getSvBytes();

        int getTvol();

        String getTz();

        ByteString getTzBytes();

        String getUa();

        ByteString getUaBytes();

        String getUid();

        ByteString getUidBytes();

        int getUsg();

        String getUtm();

        ByteString getUtmBytes();

        String getUuid();

        ByteString getUuidBytes();

        int getVol();

        int getWdt();
    }

    private CTKRequestData() {
    }

    public static final class CTKRequestBody extends GeneratedMessageLite<CTKRequestBody, CTKRequestBody.Builder> implements CTKRequestBodyOrBuilder {
        public static final int APP_ID_FIELD_NUMBER = 1;
        public static final int BUNDLEID_FIELD_NUMBER = 2;
        private static final CTKRequestBody DEFAULT_INSTANCE = new CTKRequestBody();
        public static final int NONCE_FIELD_NUMBER = 8;
        public static final int PARAMS_FIELD_NUMBER = 7;
        private static volatile Parser<CTKRequestBody> PARSER = null;
        public static final int SDID_FIELD_NUMBER = 3;
        public static final int SIGN_FIELD_NUMBER = 6;
        public static final int SIGN_TYPE_FIELD_NUMBER = 5;
        public static final int TS_FIELD_NUMBER = 4;
        private String appId_ = "";
        private String bundleid_ = "";
        private String nonce_ = "";
        private CTKRequestParams params_;
        private String sdid_ = "";
        private String signType_ = "";
        private String sign_ = "";
        private long ts_;

        private CTKRequestBody() {
        }

        @Override
        public String getAppId() {
            return this.appId_;
        }

        @Override
        public ByteString getAppIdBytes() {
            return ByteString.copyFromUtf8(this.appId_);
        }

        private void setAppId(String value) {
            value.getClass();
            this.appId_ = value;
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CTKRequestBody();
                case NEW_BUILDER:
                    return new Builder((RequestBodyBuilderTag) null);
                case BUILD_MESSAGE_INFO: {
                    // Field names in schema order, described by the encoded info string.
                    Object[] objects = new Object[]{"appId_", "bundleid_", "sdid_", "ts_", "signType_", "sign_", "params_", "nonce_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\0\u0001\b\b\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0002\u0005\u0208\u0006\u0208\u0007\t\b\u0208", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<CTKRequestBody> parser = PARSER;
                    if (parser == null) {
                        synchronized (CTKRequestBody.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(CTKRequestBody.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CTKRequestBody, Builder> implements CTKRequestBodyOrBuilder {
            // The tag argument only selects this constructor from the message's NEW_BUILDER case.
            public Builder(RequestBodyBuilderTag tag) {
                this();
            }

            private Builder() {
                super(CTKRequestBody.DEFAULT_INSTANCE);
            }

            @Override
            public long getTs() {
                return this.instance.getTs();
            }

            public Builder setTs(long value) {
                copyOnWrite();
                this.instance.setTs(value);
                return this;
            }

            public Builder clearTs() {
                copyOnWrite();
                this.instance.clearTs();
                return this;
            }

            @Override
            public String getAppId() {
                return this.instance.getAppId();
            }

            @Override
            public ByteString getAppIdBytes() {
                return this.instance.getAppIdBytes();
            }

            public Builder setAppId(String value) {
                copyOnWrite();
                this.instance.setAppId(value);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                this.instance.clearAppId();
                return this;
            }

            public Builder setAppIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAppIdBytes(value);
                return this;
            }

            @Override
            public String getBundleid() {
                return this.instance.getBundleid();
            }

            @Override
            public ByteString getBundleidBytes() {
                return this.instance.getBundleidBytes();
            }

            public Builder setBundleid(String value) {
                copyOnWrite();
                this.instance.setBundleid(value);
                return this;
            }

            public Builder clearBundleid() {
                copyOnWrite();
                this.instance.clearBundleid();
                return this;
            }

            public Builder setBundleidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setBundleidBytes(value);
                return this;
            }

            @Override
            public String getSdid() {
                return this.instance.getSdid();
            }

            @Override
            public ByteString getSdidBytes() {
                return this.instance.getSdidBytes();
            }

            public Builder setSdid(String value) {
                copyOnWrite();
                this.instance.setSdid(value);
                return this;
            }

            public Builder clearSdid() {
                copyOnWrite();
                this.instance.clearSdid();
                return this;
            }

            public Builder setSdidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setSdidBytes(value);
                return this;
            }

            @Override
            public String getSignType() {
                return this.instance.getSignType();
            }

            @Override
            public ByteString getSignTypeBytes() {
                return this.instance.getSignTypeBytes();
            }

            public Builder setSignType(String value) {
                copyOnWrite();
                this.instance.setSignType(value);
                return this;
            }

            public Builder clearSignType() {
                copyOnWrite();
                this.instance.clearSignType();
                return this;
            }

            public Builder setSignTypeBytes(ByteString value) {
                copyOnWrite();
                this.instance.setSignTypeBytes(value);
                return this;
            }

            @Override
            public String getSign() {
                return this.instance.getSign();
            }

            @Override
            public ByteString getSignBytes() {
                return this.instance.getSignBytes();
            }

            public Builder setSign(String value) {
                copyOnWrite();
                this.instance.setSign(value);
                return this;
            }

            public Builder clearSign() {
                copyOnWrite();
                this.instance.clearSign();
                return this;
            }

            public Builder setSignBytes(ByteString value) {
                copyOnWrite();
                this.instance.setSignBytes(value);
                return this;
            }

            @Override
            public boolean hasParams() {
                return this.instance.hasParams();
            }

            @Override
            public CTKRequestParams getParams() {
                return this.instance.getParams();
            }

            public Builder setParams(CTKRequestParams value) {
                copyOnWrite();
                this.instance.setParams(value);
                return this;
            }

            public Builder setParams(CTKRequestParams.Builder builderForValue) {
                copyOnWrite();
                this.instance.setParams(builderForValue.build());
                return this;
            }

            public Builder mergeParams(CTKRequestParams value) {
                copyOnWrite();
                this.instance.mergeParams(value);
                return this;
            }

            public Builder clearParams() {
                copyOnWrite();
                this.instance.clearParams();
                return this;
            }

            @Override
            public String getNonce() {
                return this.instance.getNonce();
            }

            @Override
            public ByteString getNonceBytes() {
                return this.instance.getNonceBytes();
            }

            public Builder setNonce(String value) {
                copyOnWrite();
                this.instance.setNonce(value);
                return this;
            }

            public Builder clearNonce() {
                copyOnWrite();
                this.instance.clearNonce();
                return this;
            }

            public Builder setNonceBytes(ByteString value) {
                copyOnWrite();
                this.instance.setNonceBytes(value);
                return this;
            }
        }

        private void setAppIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.appId_ = value.toStringUtf8();
        }

        private void clearAppId() {
            this.appId_ = getDefaultInstance().getAppId();
        }

        @Override
        public String getBundleid() {
            return this.bundleid_;
        }

        @Override
        public ByteString getBundleidBytes() {
            return ByteString.copyFromUtf8(this.bundleid_);
        }

        private void setBundleid(String value) {
            value.getClass();
            this.bundleid_ = value;
        }

        private void setBundleidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bundleid_ = value.toStringUtf8();
        }

        private void clearBundleid() {
            this.bundleid_ = getDefaultInstance().getBundleid();
        }

        @Override
        public String getSdid() {
            return this.sdid_;
        }

        @Override
        public ByteString getSdidBytes() {
            return ByteString.copyFromUtf8(this.sdid_);
        }

        private void setSdid(String value) {
            value.getClass();
            this.sdid_ = value;
        }

        private void setSdidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sdid_ = value.toStringUtf8();
        }

        private void clearSdid() {
            this.sdid_ = getDefaultInstance().getSdid();
        }

        @Override
        public long getTs() {
            return this.ts_;
        }

        private void setTs(long value) {
            this.ts_ = value;
        }

        private void clearTs() {
            this.ts_ = 0L;
        }

        @Override
        public String getSignType() {
            return this.signType_;
        }

        @Override
        public ByteString getSignTypeBytes() {
            return ByteString.copyFromUtf8(this.signType_);
        }

        private void setSignType(String value) {
            value.getClass();
            this.signType_ = value;
        }

        private void setSignTypeBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.signType_ = value.toStringUtf8();
        }

        private void clearSignType() {
            this.signType_ = getDefaultInstance().getSignType();
        }

        @Override
        public String getSign() {
            return this.sign_;
        }

        @Override
        public ByteString getSignBytes() {
            return ByteString.copyFromUtf8(this.sign_);
        }

        private void setSign(String value) {
            value.getClass();
            this.sign_ = value;
        }

        private void setSignBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sign_ = value.toStringUtf8();
        }

        private void clearSign() {
            this.sign_ = getDefaultInstance().getSign();
        }

        @Override
        public boolean hasParams() {
            return this.params_ != null;
        }

        @Override
        public CTKRequestParams getParams() {
            CTKRequestParams cTKRequestParams = this.params_;
            return cTKRequestParams == null ? CTKRequestParams.getDefaultInstance() : cTKRequestParams;
        }

        private void setParams(CTKRequestParams value) {
            value.getClass();
            this.params_ = value;
        }

        private void mergeParams(CTKRequestParams value) {
            value.getClass();
            CTKRequestParams cTKRequestParams = this.params_;
            if (cTKRequestParams == null || cTKRequestParams == CTKRequestParams.getDefaultInstance()) {
                this.params_ = value;
            } else {
                this.params_ = CTKRequestParams.newBuilder(this.params_).mergeFrom(value).buildPartial();
            }
        }

        private void clearParams() {
            this.params_ = null;
        }

        @Override
        public String getNonce() {
            return this.nonce_;
        }

        @Override
        public ByteString getNonceBytes() {
            return ByteString.copyFromUtf8(this.nonce_);
        }

        private void setNonce(String value) {
            value.getClass();
            this.nonce_ = value;
        }

        private void setNonceBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.nonce_ = value.toStringUtf8();
        }

        private void clearNonce() {
            this.nonce_ = getDefaultInstance().getNonce();
        }

        public static CTKRequestBody parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKRequestBody parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKRequestBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKRequestBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKRequestBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKRequestBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKRequestBody parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKRequestBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKRequestBody parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKRequestBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKRequestBody parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKRequestBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CTKRequestBody prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static CTKRequestBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CTKRequestBody> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final class CTKRequestParams extends GeneratedMessageLite<CTKRequestParams, CTKRequestParams.Builder> implements CTKRequestParamsOrBuilder {
        private static final CTKRequestParams DEFAULT_INSTANCE = new CTKRequestParams();
        public static final int LOGLIST_FIELD_NUMBER = 2;
        public static final int MAX_SIZE_FIELD_NUMBER = 1;
        private static volatile Parser<CTKRequestParams> PARSER = null;
        public static final int REMAIN_FIELD_NUMBER = 3;
        private Internal.ProtobufList<CTKEventBody> loglist_ = emptyProtobufList();
        private int maxSize_;
        private int remain_;

        private CTKRequestParams() {
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(CTKRequestParams.class, DEFAULT_INSTANCE);
        }

        @Override
        public List<CTKEventBody> getLoglistList() {
            return this.loglist_;
        }

        public List<? extends CTKEventBodyOrBuilder> getLoglistOrBuilderList() {
            return this.loglist_;
        }

        private void removeLoglist(int index) {
            ensureLoglistIsMutable();
            this.loglist_.remove(index);
        }

        private void setLoglist(int index, CTKEventBody value) {
            value.getClass();
            ensureLoglistIsMutable();
            this.loglist_.set(index, value);
        }

        private void addLoglist(CTKEventBody value) {
            value.getClass();
            ensureLoglistIsMutable();
            this.loglist_.add(value);
        }

        private void addLoglist(int index, CTKEventBody value) {
            value.getClass();
            ensureLoglistIsMutable();
            this.loglist_.add(index, value);
        }

        private void addAllLoglist(Iterable<? extends CTKEventBody> values) {
            ensureLoglistIsMutable();
            AbstractMessageLite.addAll(values, this.loglist_);
        }

        private void ensureLoglistIsMutable() {
            if (!this.loglist_.isModifiable()) {
                this.loglist_ = GeneratedMessageLite.mutableCopy(this.loglist_);
            }
        }

        @Override
        public int getLoglistCount() {
            return this.loglist_.size();
        }

        @Override
        public CTKEventBody getLoglist(int index) {
            return this.loglist_.get(index);
        }

        public CTKEventBodyOrBuilder getLoglistOrBuilder(int index) {
            return this.loglist_.get(index);
        }

        private void clearLoglist() {
            this.loglist_ = emptyProtobufList();
        }

        @Override
        public int getMaxSize() {
            return this.maxSize_;
        }

        private void setMaxSize(int value) {
            this.maxSize_ = value;
        }

        private void clearMaxSize() {
            this.maxSize_ = 0;
        }

        @Override
        public int getRemain() {
            return this.remain_;
        }

        private void setRemain(int value) {
            this.remain_ = value;
        }

        private void clearRemain() {
            this.remain_ = 0;
        }

        public static CTKRequestParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKRequestParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKRequestParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKRequestParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKRequestParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKRequestParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKRequestParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKRequestParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKRequestParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKRequestParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKRequestParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKRequestParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CTKRequestParams prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CTKRequestParams();
                case NEW_BUILDER:
                    return new Builder((RequestParamsBuilderTag) null);
                case BUILD_MESSAGE_INFO: {
                    // Field names in schema order; the class entry gives the element type of loglist_.
                    Object[] objects = new Object[]{"maxSize_", "loglist_", CTKEventBody.class, "remain_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0004\u0002\u001b\u0003\u0004", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<CTKRequestParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (CTKRequestParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CTKRequestParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CTKRequestParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CTKRequestParams, Builder> implements CTKRequestParamsOrBuilder {
            // The tag argument only selects this constructor from the message's NEW_BUILDER case.
            public Builder(RequestParamsBuilderTag tag) {
                this();
            }

            private Builder() {
                super(CTKRequestParams.DEFAULT_INSTANCE);
            }

            @Override
            public List<CTKEventBody> getLoglistList() {
                return Collections.unmodifiableList(((CTKRequestParams) this.instance).getLoglistList());
            }

            @Override
            public int getLoglistCount() {
                return this.instance.getLoglistCount();
            }

            @Override
            public CTKEventBody getLoglist(int index) {
                return this.instance.getLoglist(index);
            }

            public Builder setLoglist(int index, CTKEventBody value) {
                copyOnWrite();
                this.instance.setLoglist(index, value);
                return this;
            }

            public Builder setLoglist(int index, CTKEventBody.Builder builderForValue) {
                copyOnWrite();
                this.instance.setLoglist(index, builderForValue.build());
                return this;
            }

            public Builder addLoglist(CTKEventBody value) {
                copyOnWrite();
                this.instance.addLoglist(value);
                return this;
            }

            public Builder addLoglist(int index, CTKEventBody value) {
                copyOnWrite();
                this.instance.addLoglist(index, value);
                return this;
            }

            public Builder addLoglist(CTKEventBody.Builder builderForValue) {
                copyOnWrite();
                this.instance.addLoglist(builderForValue.build());
                return this;
            }

            public Builder addLoglist(int index, CTKEventBody.Builder builderForValue) {
                copyOnWrite();
                this.instance.addLoglist(index, builderForValue.build());
                return this;
            }

            public Builder addAllLoglist(Iterable<? extends CTKEventBody> values) {
                copyOnWrite();
                this.instance.addAllLoglist(values);
                return this;
            }

            public Builder clearLoglist() {
                copyOnWrite();
                this.instance.clearLoglist();
                return this;
            }

            public Builder removeLoglist(int index) {
                copyOnWrite();
                this.instance.removeLoglist(index);
                return this;
            }

            @Override
            public int getMaxSize() {
                return this.instance.getMaxSize();
            }

            public Builder setMaxSize(int value) {
                copyOnWrite();
                this.instance.setMaxSize(value);
                return this;
            }

            public Builder clearMaxSize() {
                copyOnWrite();
                this.instance.clearMaxSize();
                return this;
            }

            @Override
            public int getRemain() {
                return this.instance.getRemain();
            }

            public Builder setRemain(int value) {
                copyOnWrite();
                this.instance.setRemain(value);
                return this;
            }

            public Builder clearRemain() {
                copyOnWrite();
                this.instance.clearRemain();
                return this;
            }
        }
    }

    public static final class CTKWhom extends GeneratedMessageLite<CTKWhom, CTKWhom.Builder> implements CTKWhomOrBuilder {
        public static final int AD_ID_FIELD_NUMBER = 37;
        public static final int AID_FIELD_NUMBER = 38;
        public static final int ANDROID_ID_FIELD_NUMBER = 48;
        public static final int APV_FIELD_NUMBER = 9;
        public static final int AVAILABLE_MEM_FIELD_NUMBER = 54;
        public static final int BATLVL_FIELD_NUMBER = 46;
        public static final int BATSTS_FIELD_NUMBER = 20;
        public static final int BBV_FIELD_NUMBER = 18;
        public static final int BOARD_FIELD_NUMBER = 21;
        public static final int BUNDLEID_FIELD_NUMBER = 35;
        public static final int CACHE_AD_ID_FIELD_NUMBER = 47;
        public static final int CARRIER_FIELD_NUMBER = 6;
        public static final int CHANNEL_FIELD_NUMBER = 17;
        public static final int CPU_FIELD_NUMBER = 39;
        public static final int CPU_TYPE_FIELD_NUMBER = 19;
        public static final int CV_FIELD_NUMBER = 34;
        public static final int DFP_FIELD_NUMBER = 41;
        public static final int DLA_FIELD_NUMBER = 16;
        private static final CTKWhom DEFAULT_INSTANCE = new CTKWhom();
        public static final int FP_FIELD_NUMBER = 27;
        public static final int GLA_FIELD_NUMBER = 29;
        public static final int GL_RENDERER_FIELD_NUMBER = 49;
        public static final int GL_VENDOR_FIELD_NUMBER = 50;
        public static final int GL_VERSION_FIELD_NUMBER = 51;
        public static final int GV_FIELD_NUMBER = 7;
        public static final int HGT_FIELD_NUMBER = 23;
        public static final int IDFV_FIELD_NUMBER = 31;
        public static final int IFID_FIELD_NUMBER = 4;
        public static final int IF_VERSION_FIELD_NUMBER = 30;
        public static final int JBK_FIELD_NUMBER = 15;
        public static final int KID_FIELD_NUMBER = 2;
        public static final int LTID_FIELD_NUMBER = 10;
        public static final int MANUFACTURER_FIELD_NUMBER = 53;
        public static final int MEM_FIELD_NUMBER = 25;
        public static final int MODEL_FIELD_NUMBER = 22;
        public static final int NET_FIELD_NUMBER = 43;
        public static final int OAID_FIELD_NUMBER = 13;
        public static final int OS_FIELD_NUMBER = 33;
        private static volatile Parser<CTKWhom> PARSER = null;
        public static final int PLATFORM_FIELD_NUMBER = 5;
        public static final int PUSH_ON_FIELD_NUMBER = 26;
        public static final int RADIOV_FIELD_NUMBER = 11;
        public static final int REGION_ID_FIELD_NUMBER = 55;
        public static final int SDID_FIELD_NUMBER = 28;
        public static final int SSID_FIELD_NUMBER = 40;
        public static final int STG_FIELD_NUMBER = 44;
        public static final int SV_FIELD_NUMBER = 14;
        public static final int TVOL_FIELD_NUMBER = 36;
        public static final int TZ_FIELD_NUMBER = 32;
        public static final int UA_FIELD_NUMBER = 3;
        public static final int UID_FIELD_NUMBER = 1;
        public static final int USG_FIELD_NUMBER = 8;
        public static final int UTM_FIELD_NUMBER = 45;
        public static final int UUID_FIELD_NUMBER = 12;
        public static final int VOL_FIELD_NUMBER = 42;
        public static final int WDT_FIELD_NUMBER = 24;
        private int availableMem_;
        private int batlvl_;
        private String adId_ = "";
        private String aid_ = "";
        private String androidId_ = "";
        private String apv_ = "";
        private String bbv_ = "";
        private String batsts_ = "";
        private String board_ = "";
        private String bundleid_ = "";
        private String cacheAdId_ = "";
        private String carrier_ = "";
        private String channel_ = "";
        private String cpuType_ = "";
        private String cpu_ = "";
        private String cv_ = "";
        private String dfp_ = "";
        private String dla_ = "";
        private String fp_ = "";
        private String glRenderer_ = "";
        private String glVendor_ = "";
        private String glVersion_ = "";
        private String gla_ = "";
        private String gv_ = "";
        private int hgt_;
        private String idfv_ = "";
        private String ifVersion_ = "";
        private String ifid_ = "";
        private int jbk_;
        private String kid_ = "";
        private String ltid_ = "";
        private String manufacturer_ = "";
        private long mem_;
        private String model_ = "";
        private String net_ = "";
        private String oaid_ = "";
        private String os_ = "";
        private int platform_;
        private int pushOn_;
        private String radiov_ = "";
        private String regionId_ = "";
        private String sdid_ = "";
        private String ssid_ = "";
        private long stg_;
        private String sv_ = "";
        private int tvol_;
        private String tz_ = "";
        private String ua_ = "";
        private String uid_ = "";
        private int usg_;
        private String utm_ = "";
        private String uuid_ = "";
        private int vol_;
        private int wdt_;

        private CTKWhom() {
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(CTKWhom.class, DEFAULT_INSTANCE);
        }

        @Override
        public String getUid() {
            return this.uid_;
        }

        @Override
        public ByteString getUidBytes() {
            return ByteString.copyFromUtf8(this.uid_);
        }

        private void setUid(String value) {
            value.getClass();
            this.uid_ = value;
        }

        private void setUidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.uid_ = value.toStringUtf8();
        }

        private void clearUid() {
            this.uid_ = getDefaultInstance().getUid();
        }

        @Override
        public String getKid() {
            return this.kid_;
        }

        @Override
        public ByteString getKidBytes() {
            return ByteString.copyFromUtf8(this.kid_);
        }

        private void setKid(String value) {
            value.getClass();
            this.kid_ = value;
        }

        private void setKidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.kid_ = value.toStringUtf8();
        }

        private void clearKid() {
            this.kid_ = getDefaultInstance().getKid();
        }

        @Override
        public String getUa() {
            return this.ua_;
        }

        @Override
        public ByteString getUaBytes() {
            return ByteString.copyFromUtf8(this.ua_);
        }

        private void setUa(String value) {
            value.getClass();
            this.ua_ = value;
        }

        private void setUaBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ua_ = value.toStringUtf8();
        }

        private void clearUa() {
            this.ua_ = getDefaultInstance().getUa();
        }

        @Override
        public String getIfid() {
            return this.ifid_;
        }

        @Override
        public ByteString getIfidBytes() {
            return ByteString.copyFromUtf8(this.ifid_);
        }

        private void setIfid(String value) {
            value.getClass();
            this.ifid_ = value;
        }

        private void setIfidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ifid_ = value.toStringUtf8();
        }

        private void clearIfid() {
            this.ifid_ = getDefaultInstance().getIfid();
        }

        @Override
        public int getPlatform() {
            return this.platform_;
        }

        private void setPlatform(int value) {
            this.platform_ = value;
        }

        private void clearPlatform() {
            this.platform_ = 0;
        }

        @Override
        public String getCarrier() {
            return this.carrier_;
        }

        @Override
        public ByteString getCarrierBytes() {
            return ByteString.copyFromUtf8(this.carrier_);
        }

        private void setCarrier(String value) {
            value.getClass();
            this.carrier_ = value;
        }

        private void setCarrierBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.carrier_ = value.toStringUtf8();
        }

        private void clearCarrier() {
            this.carrier_ = getDefaultInstance().getCarrier();
        }

        @Override
        public String getGv() {
            return this.gv_;
        }

        @Override
        public ByteString getGvBytes() {
            return ByteString.copyFromUtf8(this.gv_);
        }

        private void setGv(String value) {
            value.getClass();
            this.gv_ = value;
        }

        private void setGvBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.gv_ = value.toStringUtf8();
        }

        private void clearGv() {
            this.gv_ = getDefaultInstance().getGv();
        }

        @Override
        public int getUsg() {
            return this.usg_;
        }

        private void setUsg(int value) {
            this.usg_ = value;
        }

        private void clearUsg() {
            this.usg_ = 0;
        }

        @Override
        public String getApv() {
            return this.apv_;
        }

        @Override
        public ByteString getApvBytes() {
            return ByteString.copyFromUtf8(this.apv_);
        }

        private void setApv(String value) {
            value.getClass();
            this.apv_ = value;
        }

        private void setApvBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.apv_ = value.toStringUtf8();
        }

        private void clearApv() {
            this.apv_ = getDefaultInstance().getApv();
        }

        @Override
        public String getLtid() {
            return this.ltid_;
        }

        @Override
        public ByteString getLtidBytes() {
            return ByteString.copyFromUtf8(this.ltid_);
        }

        private void setLtid(String value) {
            value.getClass();
            this.ltid_ = value;
        }

        private void setLtidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ltid_ = value.toStringUtf8();
        }

        private void clearLtid() {
            this.ltid_ = getDefaultInstance().getLtid();
        }

        @Override
        public String getRadiov() {
            return this.radiov_;
        }

        @Override
        public ByteString getRadiovBytes() {
            return ByteString.copyFromUtf8(this.radiov_);
        }

        private void setRadiov(String value) {
            value.getClass();
            this.radiov_ = value;
        }

        private void setRadiovBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.radiov_ = value.toStringUtf8();
        }

        private void clearRadiov() {
            this.radiov_ = getDefaultInstance().getRadiov();
        }

        @Override
        public String getUuid() {
            return this.uuid_;
        }

        @Override
        public ByteString getUuidBytes() {
            return ByteString.copyFromUtf8(this.uuid_);
        }

        private void setUuid(String value) {
            value.getClass();
            this.uuid_ = value;
        }

        private void setUuidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.uuid_ = value.toStringUtf8();
        }

        private void clearUuid() {
            this.uuid_ = getDefaultInstance().getUuid();
        }

        @Override
        public String getOaid() {
            return this.oaid_;
        }

        @Override
        public ByteString getOaidBytes() {
            return ByteString.copyFromUtf8(this.oaid_);
        }

        private void setOaid(String value) {
            value.getClass();
            this.oaid_ = value;
        }

        private void setOaidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.oaid_ = value.toStringUtf8();
        }

        private void clearOaid() {
            this.oaid_ = getDefaultInstance().getOaid();
        }

        @Override
        public String getSv() {
            return this.sv_;
        }

        @Override
        public ByteString getSvBytes() {
            return ByteString.copyFromUtf8(this.sv_);
        }

        private void setSv(String value) {
            value.getClass();
            this.sv_ = value;
        }

        private void setSvBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sv_ = value.toStringUtf8();
        }

        private void clearSv() {
            this.sv_ = getDefaultInstance().getSv();
        }

        @Override
        public int getJbk() {
            return this.jbk_;
        }

        private void setJbk(int value) {
            this.jbk_ = value;
        }

        private void clearJbk() {
            this.jbk_ = 0;
        }

        @Override
        public String getDla() {
            return this.dla_;
        }

        @Override
        public ByteString getDlaBytes() {
            return ByteString.copyFromUtf8(this.dla_);
        }

        private void setDla(String value) {
            value.getClass();
            this.dla_ = value;
        }

        private void setDlaBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.dla_ = value.toStringUtf8();
        }

        private void clearDla() {
            this.dla_ = getDefaultInstance().getDla();
        }

        @Override
        public String getChannel() {
            return this.channel_;
        }

        @Override
        public ByteString getChannelBytes() {
            return ByteString.copyFromUtf8(this.channel_);
        }

        private void setChannel(String value) {
            value.getClass();
            this.channel_ = value;
        }

        private void setChannelBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.channel_ = value.toStringUtf8();
        }

        private void clearChannel() {
            this.channel_ = getDefaultInstance().getChannel();
        }

        @Override
        public String getBbv() {
            return this.bbv_;
        }

        @Override
        public ByteString getBbvBytes() {
            return ByteString.copyFromUtf8(this.bbv_);
        }

        private void setBbv(String value) {
            value.getClass();
            this.bbv_ = value;
        }

        private void setBbvBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bbv_ = value.toStringUtf8();
        }

        private void clearBbv() {
            this.bbv_ = getDefaultInstance().getBbv();
        }

        @Override
        public String getCpuType() {
            return this.cpuType_;
        }

        @Override
        public ByteString getCpuTypeBytes() {
            return ByteString.copyFromUtf8(this.cpuType_);
        }

        private void setCpuType(String value) {
            value.getClass();
            this.cpuType_ = value;
        }

        private void setCpuTypeBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cpuType_ = value.toStringUtf8();
        }

        private void clearCpuType() {
            this.cpuType_ = getDefaultInstance().getCpuType();
        }

        @Override
        public String getBatsts() {
            return this.batsts_;
        }

        @Override
        public ByteString getBatstsBytes() {
            return ByteString.copyFromUtf8(this.batsts_);
        }

        private void setBatsts(String value) {
            value.getClass();
            this.batsts_ = value;
        }

        private void setBatstsBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.batsts_ = value.toStringUtf8();
        }

        private void clearBatsts() {
            this.batsts_ = getDefaultInstance().getBatsts();
        }

        @Override
        public String getBoard() {
            return this.board_;
        }

        @Override
        public ByteString getBoardBytes() {
            return ByteString.copyFromUtf8(this.board_);
        }

        private void setBoard(String value) {
            value.getClass();
            this.board_ = value;
        }

        private void setBoardBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.board_ = value.toStringUtf8();
        }

        private void clearBoard() {
            this.board_ = getDefaultInstance().getBoard();
        }

        @Override
        public String getModel() {
            return this.model_;
        }

        @Override
        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(this.model_);
        }

        private void setModel(String value) {
            value.getClass();
            this.model_ = value;
        }

        private void setModelBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.model_ = value.toStringUtf8();
        }

        private void clearModel() {
            this.model_ = getDefaultInstance().getModel();
        }

        @Override
        public int getHgt() {
            return this.hgt_;
        }

        private void setHgt(int value) {
            this.hgt_ = value;
        }

        private void clearHgt() {
            this.hgt_ = 0;
        }

        @Override
        public int getWdt() {
            return this.wdt_;
        }

        private void setWdt(int value) {
            this.wdt_ = value;
        }

        private void clearWdt() {
            this.wdt_ = 0;
        }

        @Override
        public long getMem() {
            return this.mem_;
        }

        private void setMem(long value) {
            this.mem_ = value;
        }

        private void clearMem() {
            this.mem_ = 0L;
        }

        @Override
        public int getPushOn() {
            return this.pushOn_;
        }

        private void setPushOn(int value) {
            this.pushOn_ = value;
        }

        private void clearPushOn() {
            this.pushOn_ = 0;
        }

        @Override
        public String getFp() {
            return this.fp_;
        }

        @Override
        public ByteString getFpBytes() {
            return ByteString.copyFromUtf8(this.fp_);
        }

        private void setFp(String value) {
            value.getClass();
            this.fp_ = value;
        }

        private void setFpBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.fp_ = value.toStringUtf8();
        }

        private void clearFp() {
            this.fp_ = getDefaultInstance().getFp();
        }

        @Override
        public String getSdid() {
            return this.sdid_;
        }

        @Override
        public ByteString getSdidBytes() {
            return ByteString.copyFromUtf8(this.sdid_);
        }

        private void setSdid(String value) {
            value.getClass();
            this.sdid_ = value;
        }

        private void setSdidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sdid_ = value.toStringUtf8();
        }

        private void clearSdid() {
            this.sdid_ = getDefaultInstance().getSdid();
        }

        @Override
        public String getGla() {
            return this.gla_;
        }

        @Override
        public ByteString getGlaBytes() {
            return ByteString.copyFromUtf8(this.gla_);
        }

        private void setGla(String value) {
            value.getClass();
            this.gla_ = value;
        }

        private void setGlaBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.gla_ = value.toStringUtf8();
        }

        private void clearGla() {
            this.gla_ = getDefaultInstance().getGla();
        }

        @Override
        public String getIfVersion() {
            return this.ifVersion_;
        }

        @Override
        public ByteString getIfVersionBytes() {
            return ByteString.copyFromUtf8(this.ifVersion_);
        }

        private void setIfVersion(String value) {
            value.getClass();
            this.ifVersion_ = value;
        }

        private void setIfVersionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ifVersion_ = value.toStringUtf8();
        }

        private void clearIfVersion() {
            this.ifVersion_ = getDefaultInstance().getIfVersion();
        }

        @Override
        public String getIdfv() {
            return this.idfv_;
        }

        @Override
        public ByteString getIdfvBytes() {
            return ByteString.copyFromUtf8(this.idfv_);
        }

        private void setIdfv(String value) {
            value.getClass();
            this.idfv_ = value;
        }

        private void setIdfvBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.idfv_ = value.toStringUtf8();
        }

        private void clearIdfv() {
            this.idfv_ = getDefaultInstance().getIdfv();
        }

        @Override
        public String getTz() {
            return this.tz_;
        }

        @Override
        public ByteString getTzBytes() {
            return ByteString.copyFromUtf8(this.tz_);
        }

        private void setTz(String value) {
            value.getClass();
            this.tz_ = value;
        }

        private void setTzBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.tz_ = value.toStringUtf8();
        }

        private void clearTz() {
            this.tz_ = getDefaultInstance().getTz();
        }

        @Override
        public String getOs() {
            return this.os_;
        }

        @Override
        public ByteString getOsBytes() {
            return ByteString.copyFromUtf8(this.os_);
        }

        private void setOs(String value) {
            value.getClass();
            this.os_ = value;
        }

        private void setOsBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.os_ = value.toStringUtf8();
        }

        private void clearOs() {
            this.os_ = getDefaultInstance().getOs();
        }

        @Override
        public String getCv() {
            return this.cv_;
        }

        @Override
        public ByteString getCvBytes() {
            return ByteString.copyFromUtf8(this.cv_);
        }

        private void setCv(String value) {
            value.getClass();
            this.cv_ = value;
        }

        private void setCvBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cv_ = value.toStringUtf8();
        }

        private void clearCv() {
            this.cv_ = getDefaultInstance().getCv();
        }

        @Override
        public String getBundleid() {
            return this.bundleid_;
        }

        @Override
        public ByteString getBundleidBytes() {
            return ByteString.copyFromUtf8(this.bundleid_);
        }

        private void setBundleid(String value) {
            value.getClass();
            this.bundleid_ = value;
        }

        private void setBundleidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.bundleid_ = value.toStringUtf8();
        }

        private void clearBundleid() {
            this.bundleid_ = getDefaultInstance().getBundleid();
        }

        @Override
        public int getTvol() {
            return this.tvol_;
        }

        private void setTvol(int value) {
            this.tvol_ = value;
        }

        private void clearTvol() {
            this.tvol_ = 0;
        }

        @Override
        public String getAdId() {
            return this.adId_;
        }

        @Override
        public ByteString getAdIdBytes() {
            return ByteString.copyFromUtf8(this.adId_);
        }

        private void setAdId(String value) {
            value.getClass();
            this.adId_ = value;
        }

        private void setAdIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.adId_ = value.toStringUtf8();
        }

        private void clearAdId() {
            this.adId_ = getDefaultInstance().getAdId();
        }

        @Override
        public String getAid() {
            return this.aid_;
        }

        @Override
        public ByteString getAidBytes() {
            return ByteString.copyFromUtf8(this.aid_);
        }

        private void setAid(String value) {
            value.getClass();
            this.aid_ = value;
        }

        private void setAidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.aid_ = value.toStringUtf8();
        }

        private void clearAid() {
            this.aid_ = getDefaultInstance().getAid();
        }

        @Override
        public String getCpu() {
            return this.cpu_;
        }

        @Override
        public ByteString getCpuBytes() {
            return ByteString.copyFromUtf8(this.cpu_);
        }

        private void setCpu(String value) {
            value.getClass();
            this.cpu_ = value;
        }

        private void setCpuBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cpu_ = value.toStringUtf8();
        }

        private void clearCpu() {
            this.cpu_ = getDefaultInstance().getCpu();
        }

        @Override
        public String getSsid() {
            return this.ssid_;
        }

        @Override
        public ByteString getSsidBytes() {
            return ByteString.copyFromUtf8(this.ssid_);
        }

        private void setSsid(String value) {
            value.getClass();
            this.ssid_ = value;
        }

        private void setSsidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.ssid_ = value.toStringUtf8();
        }

        private void clearSsid() {
            this.ssid_ = getDefaultInstance().getSsid();
        }

        @Override
        public String getDfp() {
            return this.dfp_;
        }

        @Override
        public ByteString getDfpBytes() {
            return ByteString.copyFromUtf8(this.dfp_);
        }

        private void setDfp(String value) {
            value.getClass();
            this.dfp_ = value;
        }

        private void setDfpBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.dfp_ = value.toStringUtf8();
        }

        private void clearDfp() {
            this.dfp_ = getDefaultInstance().getDfp();
        }

        @Override
        public int getVol() {
            return this.vol_;
        }

        private void setVol(int value) {
            this.vol_ = value;
        }

        private void clearVol() {
            this.vol_ = 0;
        }

        @Override
        public String getNet() {
            return this.net_;
        }

        @Override
        public ByteString getNetBytes() {
            return ByteString.copyFromUtf8(this.net_);
        }

        private void setNet(String value) {
            value.getClass();
            this.net_ = value;
        }

        private void setNetBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.net_ = value.toStringUtf8();
        }

        private void clearNet() {
            this.net_ = getDefaultInstance().getNet();
        }

        @Override
        public long getStg() {
            return this.stg_;
        }

        private void setStg(long value) {
            this.stg_ = value;
        }

        private void clearStg() {
            this.stg_ = 0L;
        }

        @Override
        public String getUtm() {
            return this.utm_;
        }

        @Override
        public ByteString getUtmBytes() {
            return ByteString.copyFromUtf8(this.utm_);
        }

        private void setUtm(String value) {
            value.getClass();
            this.utm_ = value;
        }

        private void setUtmBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.utm_ = value.toStringUtf8();
        }

        private void clearUtm() {
            this.utm_ = getDefaultInstance().getUtm();
        }

        @Override
        public int getBatlvl() {
            return this.batlvl_;
        }

        private void setBatlvl(int value) {
            this.batlvl_ = value;
        }

        private void clearBatlvl() {
            this.batlvl_ = 0;
        }

        @Override
        public String getCacheAdId() {
            return this.cacheAdId_;
        }

        @Override
        public ByteString getCacheAdIdBytes() {
            return ByteString.copyFromUtf8(this.cacheAdId_);
        }

        private void setCacheAdId(String value) {
            value.getClass();
            this.cacheAdId_ = value;
        }

        private void setCacheAdIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cacheAdId_ = value.toStringUtf8();
        }

        private void clearCacheAdId() {
            this.cacheAdId_ = getDefaultInstance().getCacheAdId();
        }

        @Override
        public String getAndroidId() {
            return this.androidId_;
        }

        @Override
        public ByteString getAndroidIdBytes() {
            return ByteString.copyFromUtf8(this.androidId_);
        }

        private void setAndroidId(String value) {
            value.getClass();
            this.androidId_ = value;
        }

        private void setAndroidIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.androidId_ = value.toStringUtf8();
        }

        private void clearAndroidId() {
            this.androidId_ = getDefaultInstance().getAndroidId();
        }

        @Override
        public String getGlRenderer() {
            return this.glRenderer_;
        }

        @Override
        public ByteString getGlRendererBytes() {
            return ByteString.copyFromUtf8(this.glRenderer_);
        }

        private void setGlRenderer(String value) {
            value.getClass();
            this.glRenderer_ = value;
        }

        private void setGlRendererBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.glRenderer_ = value.toStringUtf8();
        }

        private void clearGlRenderer() {
            this.glRenderer_ = getDefaultInstance().getGlRenderer();
        }

        @Override
        public String getGlVendor() {
            return this.glVendor_;
        }

        @Override
        public ByteString getGlVendorBytes() {
            return ByteString.copyFromUtf8(this.glVendor_);
        }

        private void setGlVendor(String value) {
            value.getClass();
            this.glVendor_ = value;
        }

        private void setGlVendorBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.glVendor_ = value.toStringUtf8();
        }

        private void clearGlVendor() {
            this.glVendor_ = getDefaultInstance().getGlVendor();
        }

        @Override
        public String getGlVersion() {
            return this.glVersion_;
        }

        @Override
        public ByteString getGlVersionBytes() {
            return ByteString.copyFromUtf8(this.glVersion_);
        }

        private void setGlVersion(String value) {
            value.getClass();
            this.glVersion_ = value;
        }

        private void setGlVersionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.glVersion_ = value.toStringUtf8();
        }

        private void clearGlVersion() {
            this.glVersion_ = getDefaultInstance().getGlVersion();
        }

        @Override
        public String getManufacturer() {
            return this.manufacturer_;
        }

        @Override
        public ByteString getManufacturerBytes() {
            return ByteString.copyFromUtf8(this.manufacturer_);
        }

        private void setManufacturer(String value) {
            value.getClass();
            this.manufacturer_ = value;
        }

        private void setManufacturerBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.manufacturer_ = value.toStringUtf8();
        }

        private void clearManufacturer() {
            this.manufacturer_ = getDefaultInstance().getManufacturer();
        }

        @Override
        public int getAvailableMem() {
            return this.availableMem_;
        }

        private void setAvailableMem(int value) {
            this.availableMem_ = value;
        }

        private void clearAvailableMem() {
            this.availableMem_ = 0;
        }

        @Override
        public String getRegionId() {
            return this.regionId_;
        }

        @Override
        public ByteString getRegionIdBytes() {
            return ByteString.copyFromUtf8(this.regionId_);
        }

        private void setRegionId(String value) {
            value.getClass();
            this.regionId_ = value;
        }

        private void setRegionIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.regionId_ = value.toStringUtf8();
        }

        private void clearRegionId() {
            this.regionId_ = getDefaultInstance().getRegionId();
        }

        public static CTKWhom parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKWhom parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKWhom parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKWhom parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKWhom parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKWhom parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKWhom parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKWhom parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKWhom parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKWhom parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKWhom parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKWhom parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CTKWhom prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CTKWhom();
                case NEW_BUILDER:
                    return new Builder((WhomBuilderTag) null);
                case BUILD_MESSAGE_INFO: {
                    // Field names in schema order, described by the encoded info string.
                    Object[] objects = new Object[]{"uid_", "kid_", "ua_", "ifid_", "platform_", "carrier_", "gv_", "usg_", "apv_", "ltid_", "radiov_", "uuid_", "oaid_", "sv_", "jbk_", "dla_", "channel_", "bbv_", "cpuType_", "batsts_", "board_", "model_", "hgt_", "wdt_", "mem_", "pushOn_", "fp_", "sdid_", "gla_", "ifVersion_", "idfv_", "tz_", "os_", "cv_", "bundleid_", "tvol_", "adId_", "aid_", "cpu_", "ssid_", "dfp_", "vol_", "net_", "stg_", "utm_", "batlvl_", "cacheAdId_", "androidId_", "glRenderer_", "glVendor_", "glVersion_", "manufacturer_", "availableMem_", "regionId_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\u00006\0\0\u000176\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0004\u0006\u0208\u0007\u0208\b\u0004\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e\u0208\u000f\u0004\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208\u0016\u0208\u0017\u0004\u0018\u0004\u0019\u0002\u001a\u0004\u001b\u0208\u001c\u0208\u001d\u0208\u001e\u0208\u001f\u0208 \u0208!\u0208\"\u0208#\u0208$\u0004%\u0208&\u0208'\u0208(\u0208)\u0208*\u0004+\u0208,\u0002-\u0208.\u0004/\u02080\u02081\u02082\u02083\u02085\u02086\u00047\u0208", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<CTKWhom> parser = PARSER;
                    if (parser == null) {
                        synchronized (CTKWhom.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CTKWhom getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CTKWhom> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CTKWhom, Builder> implements CTKWhomOrBuilder {
            // The tag argument only selects this constructor from the message's NEW_BUILDER case.
            public Builder(WhomBuilderTag tag) {
                this();
            }

            private Builder() {
                super(CTKWhom.DEFAULT_INSTANCE);
            }

            @Override
            public String getUid() {
                return this.instance.getUid();
            }

            @Override
            public ByteString getUidBytes() {
                return this.instance.getUidBytes();
            }

            public Builder setUid(String value) {
                copyOnWrite();
                this.instance.setUid(value);
                return this;
            }

            public Builder setUidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUidBytes(value);
                return this;
            }

            public Builder clearUid() {
                copyOnWrite();
                this.instance.clearUid();
                return this;
            }

            @Override
            public String getKid() {
                return this.instance.getKid();
            }

            @Override
            public ByteString getKidBytes() {
                return this.instance.getKidBytes();
            }

            public Builder setKid(String value) {
                copyOnWrite();
                this.instance.setKid(value);
                return this;
            }

            public Builder clearKid() {
                copyOnWrite();
                this.instance.clearKid();
                return this;
            }

            public Builder setKidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setKidBytes(value);
                return this;
            }

            @Override
            public String getUa() {
                return this.instance.getUa();
            }

            @Override
            public ByteString getUaBytes() {
                return this.instance.getUaBytes();
            }

            public Builder setUa(String value) {
                copyOnWrite();
                this.instance.setUa(value);
                return this;
            }

            public Builder clearUa() {
                copyOnWrite();
                this.instance.clearUa();
                return this;
            }

            public Builder setUaBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUaBytes(value);
                return this;
            }

            @Override
            public String getIfid() {
                return this.instance.getIfid();
            }

            @Override
            public ByteString getIfidBytes() {
                return this.instance.getIfidBytes();
            }

            public Builder setIfid(String value) {
                copyOnWrite();
                this.instance.setIfid(value);
                return this;
            }

            public Builder clearIfid() {
                copyOnWrite();
                this.instance.clearIfid();
                return this;
            }

            public Builder setIfidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setIfidBytes(value);
                return this;
            }

            @Override
            public int getPlatform() {
                return this.instance.getPlatform();
            }

            public Builder setPlatform(int value) {
                copyOnWrite();
                this.instance.setPlatform(value);
                return this;
            }

            public Builder clearPlatform() {
                copyOnWrite();
                this.instance.clearPlatform();
                return this;
            }

            @Override
            public String getCarrier() {
                return this.instance.getCarrier();
            }

            @Override
            public ByteString getCarrierBytes() {
                return this.instance.getCarrierBytes();
            }

            public Builder setCarrier(String value) {
                copyOnWrite();
                this.instance.setCarrier(value);
                return this;
            }

            public Builder clearCarrier() {
                copyOnWrite();
                this.instance.clearCarrier();
                return this;
            }

            public Builder setCarrierBytes(ByteString value) {
                copyOnWrite();
                this.instance.setCarrierBytes(value);
                return this;
            }

            @Override
            public String getGv() {
                return this.instance.getGv();
            }

            @Override
            public ByteString getGvBytes() {
                return this.instance.getGvBytes();
            }

            public Builder setGv(String value) {
                copyOnWrite();
                this.instance.setGv(value);
                return this;
            }

            public Builder clearGv() {
                copyOnWrite();
                this.instance.clearGv();
                return this;
            }

            public Builder setGvBytes(ByteString value) {
                copyOnWrite();
                this.instance.setGvBytes(value);
                return this;
            }

            @Override
            public int getUsg() {
                return this.instance.getUsg();
            }

            public Builder setUsg(int value) {
                copyOnWrite();
                this.instance.setUsg(value);
                return this;
            }

            public Builder clearUsg() {
                copyOnWrite();
                this.instance.clearUsg();
                return this;
            }

            @Override
            public String getApv() {
                return this.instance.getApv();
            }

            @Override
            public ByteString getApvBytes() {
                return this.instance.getApvBytes();
            }

            public Builder setApv(String value) {
                copyOnWrite();
                this.instance.setApv(value);
                return this;
            }

            public Builder clearApv() {
                copyOnWrite();
                this.instance.clearApv();
                return this;
            }

            public Builder setApvBytes(ByteString value) {
                copyOnWrite();
                this.instance.setApvBytes(value);
                return this;
            }

            @Override
            public String getLtid() {
                return this.instance.getLtid();
            }

            @Override
            public ByteString getLtidBytes() {
                return this.instance.getLtidBytes();
            }

            public Builder setLtid(String value) {
                copyOnWrite();
                this.instance.setLtid(value);
                return this;
            }

            public Builder clearLtid() {
                copyOnWrite();
                this.instance.clearLtid();
                return this;
            }

            public Builder setLtidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setLtidBytes(value);
                return this;
            }

            @Override
            public String getRadiov() {
                return this.instance.getRadiov();
            }

            @Override
            public ByteString getRadiovBytes() {
                return this.instance.getRadiovBytes();
            }

            public Builder setRadiov(String value) {
                copyOnWrite();
                this.instance.setRadiov(value);
                return this;
            }

            public Builder clearRadiov() {
                copyOnWrite();
                this.instance.clearRadiov();
                return this;
            }

            public Builder setRadiovBytes(ByteString value) {
                copyOnWrite();
                this.instance.setRadiovBytes(value);
                return this;
            }

            @Override
            public String getUuid() {
                return this.instance.getUuid();
            }

            @Override
            public ByteString getUuidBytes() {
                return this.instance.getUuidBytes();
            }

            public Builder setUuid(String value) {
                copyOnWrite();
                this.instance.setUuid(value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                this.instance.clearUuid();
                return this;
            }

            public Builder setUuidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUuidBytes(value);
                return this;
            }

            @Override
            public String getOaid() {
                return this.instance.getOaid();
            }

            @Override
            public ByteString getOaidBytes() {
                return this.instance.getOaidBytes();
            }

            public Builder setOaid(String value) {
                copyOnWrite();
                this.instance.setOaid(value);
                return this;
            }

            public Builder clearOaid() {
                copyOnWrite();
                this.instance.clearOaid();
                return this;
            }

            public Builder setOaidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setOaidBytes(value);
                return this;
            }

            @Override
            public String getSv() {
                return this.instance.getSv();
            }

            @Override
            public ByteString getSvBytes() {
                return this.instance.getSvBytes();
            }

            public Builder setSv(String value) {
                copyOnWrite();
                this.instance.setSv(value);
                return this;
            }

            public Builder clearSv() {
                copyOnWrite();
                this.instance.clearSv();
                return this;
            }

            public Builder setSvBytes(ByteString value) {
                copyOnWrite();
                this.instance.setSvBytes(value);
                return this;
            }

            @Override
            public int getJbk() {
                return this.instance.getJbk();
            }

            public Builder setJbk(int value) {
                copyOnWrite();
                this.instance.setJbk(value);
                return this;
            }

            public Builder clearJbk() {
                copyOnWrite();
                this.instance.clearJbk();
                return this;
            }

            @Override
            public String getDla() {
                return this.instance.getDla();
            }

            @Override
            public ByteString getDlaBytes() {
                return this.instance.getDlaBytes();
            }

            public Builder setDla(String value) {
                copyOnWrite();
                this.instance.setDla(value);
                return this;
            }

            public Builder clearDla() {
                copyOnWrite();
                this.instance.clearDla();
                return this;
            }

            public Builder setDlaBytes(ByteString value) {
                copyOnWrite();
                this.instance.setDlaBytes(value);
                return this;
            }

            @Override
            public String getChannel() {
                return this.instance.getChannel();
            }

            @Override
            public ByteString getChannelBytes() {
                return this.instance.getChannelBytes();
            }

            public Builder setChannel(String value) {
                copyOnWrite();
                this.instance.setChannel(value);
                return this;
            }

            public Builder clearChannel() {
                copyOnWrite();
                this.instance.clearChannel();
                return this;
            }

            public Builder setChannelBytes(ByteString value) {
                copyOnWrite();
                this.instance.setChannelBytes(value);
                return this;
            }

            @Override
            public String getBbv() {
                return this.instance.getBbv();
            }

            @Override
            public ByteString getBbvBytes() {
                return this.instance.getBbvBytes();
            }

            public Builder setBbv(String value) {
                copyOnWrite();
                this.instance.setBbv(value);
                return this;
            }

            public Builder clearBbv() {
                copyOnWrite();
                this.instance.clearBbv();
                return this;
            }

            public Builder setBbvBytes(ByteString value) {
                copyOnWrite();
                this.instance.setBbvBytes(value);
                return this;
            }

            @Override
            public String getCpuType() {
                return this.instance.getCpuType();
            }

            @Override
            public ByteString getCpuTypeBytes() {
                return this.instance.getCpuTypeBytes();
            }

            public Builder setCpuType(String value) {
                copyOnWrite();
                this.instance.setCpuType(value);
                return this;
            }

            public Builder clearCpuType() {
                copyOnWrite();
                this.instance.clearCpuType();
                return this;
            }

            public Builder setCpuTypeBytes(ByteString value) {
                copyOnWrite();
                this.instance.setCpuTypeBytes(value);
                return this;
            }

            @Override
            public String getBatsts() {
                return this.instance.getBatsts();
            }

            @Override
            public ByteString getBatstsBytes() {
                return this.instance.getBatstsBytes();
            }

            public Builder setBatsts(String value) {
                copyOnWrite();
                this.instance.setBatsts(value);
                return this;
            }

            public Builder clearBatsts() {
                copyOnWrite();
                this.instance.clearBatsts();
                return this;
            }

            public Builder setBatstsBytes(ByteString value) {
                copyOnWrite();
                this.instance.setBatstsBytes(value);
                return this;
            }

            @Override
            public String getBoard() {
                return this.instance.getBoard();
            }

            @Override
            public ByteString getBoardBytes() {
                return this.instance.getBoardBytes();
            }

            public Builder setBoard(String value) {
                copyOnWrite();
                this.instance.setBoard(value);
                return this;
            }

            public Builder clearBoard() {
                copyOnWrite();
                this.instance.clearBoard();
                return this;
            }

            public Builder setBoardBytes(ByteString value) {
                copyOnWrite();
                this.instance.setBoardBytes(value);
                return this;
            }

            @Override
            public String getModel() {
                return this.instance.getModel();
            }

            @Override
            public ByteString getModelBytes() {
                return this.instance.getModelBytes();
            }

            public Builder setModel(String value) {
                copyOnWrite();
                this.instance.setModel(value);
                return this;
            }

            public Builder clearModel() {
                copyOnWrite();
                this.instance.clearModel();
                return this;
            }

            public Builder setModelBytes(ByteString value) {
                copyOnWrite();
                this.instance.setModelBytes(value);
                return this;
            }

            @Override
            public int getHgt() {
                return this.instance.getHgt();
            }

            public Builder setHgt(int value) {
                copyOnWrite();
                this.instance.setHgt(value);
                return this;
            }

            public Builder clearHgt() {
                copyOnWrite();
                this.instance.clearHgt();
                return this;
            }

            @Override
            public int getWdt() {
                return this.instance.getWdt();
            }

            public Builder setWdt(int value) {
                copyOnWrite();
                this.instance.setWdt(value);
                return this;
            }

            public Builder clearWdt() {
                copyOnWrite();
                this.instance.clearWdt();
                return this;
            }

            @Override
            public long getMem() {
                return this.instance.getMem();
            }

            public Builder setMem(long value) {
                copyOnWrite();
                this.instance.setMem(value);
                return this;
            }

            public Builder clearMem() {
                copyOnWrite();
                this.instance.clearMem();
                return this;
            }

            @Override
            public int getPushOn() {
                return this.instance.getPushOn();
            }

            public Builder setPushOn(int value) {
                copyOnWrite();
                this.instance.setPushOn(value);
                return this;
            }

            public Builder clearPushOn() {
                copyOnWrite();
                this.instance.clearPushOn();
                return this;
            }

            @Override
            public String getFp() {
                return this.instance.getFp();
            }

            @Override
            public ByteString getFpBytes() {
                return this.instance.getFpBytes();
            }

            public Builder setFp(String value) {
                copyOnWrite();
                this.instance.setFp(value);
                return this;
            }

            public Builder clearFp() {
                copyOnWrite();
                this.instance.clearFp();
                return this;
            }

            public Builder setFpBytes(ByteString value) {
                copyOnWrite();
                this.instance.setFpBytes(value);
                return this;
            }

            @Override
            public String getSdid() {
                return this.instance.getSdid();
            }

            @Override
            public ByteString getSdidBytes() {
                return this.instance.getSdidBytes();
            }

            public Builder setSdid(String value) {
                copyOnWrite();
                this.instance.setSdid(value);
                return this;
            }

            public Builder clearSdid() {
                copyOnWrite();
                this.instance.clearSdid();
                return this;
            }

            public Builder setSdidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setSdidBytes(value);
                return this;
            }

            @Override
            public String getGla() {
                return this.instance.getGla();
            }

            @Override
            public ByteString getGlaBytes() {
                return this.instance.getGlaBytes();
            }

            public Builder setGla(String value) {
                copyOnWrite();
                this.instance.setGla(value);
                return this;
            }

            public Builder clearGla() {
                copyOnWrite();
                this.instance.clearGla();
                return this;
            }

            public Builder setGlaBytes(ByteString value) {
                copyOnWrite();
                this.instance.setGlaBytes(value);
                return this;
            }

            @Override
            public String getIfVersion() {
                return this.instance.getIfVersion();
            }

            @Override
            public ByteString getIfVersionBytes() {
                return this.instance.getIfVersionBytes();
            }

            public Builder setIfVersion(String value) {
                copyOnWrite();
                this.instance.setIfVersion(value);
                return this;
            }

            public Builder clearIfVersion() {
                copyOnWrite();
                this.instance.clearIfVersion();
                return this;
            }

            public Builder setIfVersionBytes(ByteString value) {
                copyOnWrite();
                this.instance.setIfVersionBytes(value);
                return this;
            }

            @Override
            public String getIdfv() {
                return this.instance.getIdfv();
            }

            @Override
            public ByteString getIdfvBytes() {
                return this.instance.getIdfvBytes();
            }

            public Builder setIdfv(String value) {
                copyOnWrite();
                this.instance.setIdfv(value);
                return this;
            }

            public Builder clearIdfv() {
                copyOnWrite();
                this.instance.clearIdfv();
                return this;
            }

            public Builder setIdfvBytes(ByteString value) {
                copyOnWrite();
                this.instance.setIdfvBytes(value);
                return this;
            }

            @Override
            public String getTz() {
                return this.instance.getTz();
            }

            @Override
            public ByteString getTzBytes() {
                return this.instance.getTzBytes();
            }

            public Builder setTz(String value) {
                copyOnWrite();
                this.instance.setTz(value);
                return this;
            }

            public Builder clearTz() {
                copyOnWrite();
                this.instance.clearTz();
                return this;
            }

            public Builder setTzBytes(ByteString value) {
                copyOnWrite();
                this.instance.setTzBytes(value);
                return this;
            }

            @Override
            public String getOs() {
                return this.instance.getOs();
            }

            @Override
            public ByteString getOsBytes() {
                return this.instance.getOsBytes();
            }

            public Builder setOs(String value) {
                copyOnWrite();
                this.instance.setOs(value);
                return this;
            }

            public Builder clearOs() {
                copyOnWrite();
                this.instance.clearOs();
                return this;
            }

            public Builder setOsBytes(ByteString value) {
                copyOnWrite();
                this.instance.setOsBytes(value);
                return this;
            }

            @Override
            public String getCv() {
                return this.instance.getCv();
            }

            @Override
            public ByteString getCvBytes() {
                return this.instance.getCvBytes();
            }

            public Builder setCv(String value) {
                copyOnWrite();
                this.instance.setCv(value);
                return this;
            }

            public Builder clearCv() {
                copyOnWrite();
                this.instance.clearCv();
                return this;
            }

            public Builder setCvBytes(ByteString value) {
                copyOnWrite();
                this.instance.setCvBytes(value);
                return this;
            }

            @Override
            public String getBundleid() {
                return this.instance.getBundleid();
            }

            @Override
            public ByteString getBundleidBytes() {
                return this.instance.getBundleidBytes();
            }

            public Builder setBundleid(String value) {
                copyOnWrite();
                this.instance.setBundleid(value);
                return this;
            }

            public Builder clearBundleid() {
                copyOnWrite();
                this.instance.clearBundleid();
                return this;
            }

            public Builder setBundleidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setBundleidBytes(value);
                return this;
            }

            @Override
            public int getTvol() {
                return this.instance.getTvol();
            }

            public Builder setTvol(int value) {
                copyOnWrite();
                this.instance.setTvol(value);
                return this;
            }

            public Builder clearTvol() {
                copyOnWrite();
                this.instance.clearTvol();
                return this;
            }

            @Override
            public String getAdId() {
                return this.instance.getAdId();
            }

            @Override
            public ByteString getAdIdBytes() {
                return this.instance.getAdIdBytes();
            }

            public Builder setAdId(String value) {
                copyOnWrite();
                this.instance.setAdId(value);
                return this;
            }

            public Builder clearAdId() {
                copyOnWrite();
                this.instance.clearAdId();
                return this;
            }

            public Builder setAdIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAdIdBytes(value);
                return this;
            }

            @Override
            public String getAid() {
                return this.instance.getAid();
            }

            @Override
            public ByteString getAidBytes() {
                return this.instance.getAidBytes();
            }

            public Builder setAid(String value) {
                copyOnWrite();
                this.instance.setAid(value);
                return this;
            }

            public Builder clearAid() {
                copyOnWrite();
                this.instance.clearAid();
                return this;
            }

            public Builder setAidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAidBytes(value);
                return this;
            }

            @Override
            public String getCpu() {
                return this.instance.getCpu();
            }

            @Override
            public ByteString getCpuBytes() {
                return this.instance.getCpuBytes();
            }

            public Builder setCpu(String value) {
                copyOnWrite();
                this.instance.setCpu(value);
                return this;
            }

            public Builder clearCpu() {
                copyOnWrite();
                this.instance.clearCpu();
                return this;
            }

            public Builder setCpuBytes(ByteString value) {
                copyOnWrite();
                this.instance.setCpuBytes(value);
                return this;
            }

            @Override
            public String getSsid() {
                return this.instance.getSsid();
            }

            @Override
            public ByteString getSsidBytes() {
                return this.instance.getSsidBytes();
            }

            public Builder setSsid(String value) {
                copyOnWrite();
                this.instance.setSsid(value);
                return this;
            }

            public Builder clearSsid() {
                copyOnWrite();
                this.instance.clearSsid();
                return this;
            }

            public Builder setSsidBytes(ByteString value) {
                copyOnWrite();
                this.instance.setSsidBytes(value);
                return this;
            }

            @Override
            public String getDfp() {
                return this.instance.getDfp();
            }

            @Override
            public ByteString getDfpBytes() {
                return this.instance.getDfpBytes();
            }

            public Builder setDfp(String value) {
                copyOnWrite();
                this.instance.setDfp(value);
                return this;
            }

            public Builder clearDfp() {
                copyOnWrite();
                this.instance.clearDfp();
                return this;
            }

            public Builder setDfpBytes(ByteString value) {
                copyOnWrite();
                this.instance.setDfpBytes(value);
                return this;
            }

            @Override
            public int getVol() {
                return this.instance.getVol();
            }

            public Builder setVol(int value) {
                copyOnWrite();
                this.instance.setVol(value);
                return this;
            }

            public Builder clearVol() {
                copyOnWrite();
                this.instance.clearVol();
                return this;
            }

            @Override
            public String getNet() {
                return this.instance.getNet();
            }

            @Override
            public ByteString getNetBytes() {
                return this.instance.getNetBytes();
            }

            public Builder setNet(String value) {
                copyOnWrite();
                this.instance.setNet(value);
                return this;
            }

            public Builder clearNet() {
                copyOnWrite();
                this.instance.clearNet();
                return this;
            }

            public Builder setNetBytes(ByteString value) {
                copyOnWrite();
                this.instance.setNetBytes(value);
                return this;
            }

            @Override
            public long getStg() {
                return this.instance.getStg();
            }

            public Builder setStg(long value) {
                copyOnWrite();
                this.instance.setStg(value);
                return this;
            }

            public Builder clearStg() {
                copyOnWrite();
                this.instance.clearStg();
                return this;
            }

            @Override
            public String getUtm() {
                return this.instance.getUtm();
            }

            @Override
            public ByteString getUtmBytes() {
                return this.instance.getUtmBytes();
            }

            public Builder setUtm(String value) {
                copyOnWrite();
                this.instance.setUtm(value);
                return this;
            }

            public Builder clearUtm() {
                copyOnWrite();
                this.instance.clearUtm();
                return this;
            }

            public Builder setUtmBytes(ByteString value) {
                copyOnWrite();
                this.instance.setUtmBytes(value);
                return this;
            }

            @Override
            public int getBatlvl() {
                return this.instance.getBatlvl();
            }

            public Builder setBatlvl(int value) {
                copyOnWrite();
                this.instance.setBatlvl(value);
                return this;
            }

            public Builder clearBatlvl() {
                copyOnWrite();
                this.instance.clearBatlvl();
                return this;
            }

            @Override
            public String getCacheAdId() {
                return this.instance.getCacheAdId();
            }

            @Override
            public ByteString getCacheAdIdBytes() {
                return this.instance.getCacheAdIdBytes();
            }

            public Builder setCacheAdId(String value) {
                copyOnWrite();
                this.instance.setCacheAdId(value);
                return this;
            }

            public Builder clearCacheAdId() {
                copyOnWrite();
                this.instance.clearCacheAdId();
                return this;
            }

            public Builder setCacheAdIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setCacheAdIdBytes(value);
                return this;
            }

            @Override
            public String getAndroidId() {
                return this.instance.getAndroidId();
            }

            @Override
            public ByteString getAndroidIdBytes() {
                return this.instance.getAndroidIdBytes();
            }

            public Builder setAndroidId(String value) {
                copyOnWrite();
                this.instance.setAndroidId(value);
                return this;
            }

            public Builder clearAndroidId() {
                copyOnWrite();
                this.instance.clearAndroidId();
                return this;
            }

            public Builder setAndroidIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAndroidIdBytes(value);
                return this;
            }

            @Override
            public String getGlRenderer() {
                return this.instance.getGlRenderer();
            }

            @Override
            public ByteString getGlRendererBytes() {
                return this.instance.getGlRendererBytes();
            }

            public Builder setGlRenderer(String value) {
                copyOnWrite();
                this.instance.setGlRenderer(value);
                return this;
            }

            public Builder clearGlRenderer() {
                copyOnWrite();
                this.instance.clearGlRenderer();
                return this;
            }

            public Builder setGlRendererBytes(ByteString value) {
                copyOnWrite();
                this.instance.setGlRendererBytes(value);
                return this;
            }

            @Override
            public String getGlVendor() {
                return this.instance.getGlVendor();
            }

            @Override
            public ByteString getGlVendorBytes() {
                return this.instance.getGlVendorBytes();
            }

            public Builder setGlVendor(String value) {
                copyOnWrite();
                this.instance.setGlVendor(value);
                return this;
            }

            public Builder clearGlVendor() {
                copyOnWrite();
                this.instance.clearGlVendor();
                return this;
            }

            public Builder setGlVendorBytes(ByteString value) {
                copyOnWrite();
                this.instance.setGlVendorBytes(value);
                return this;
            }

            @Override
            public String getGlVersion() {
                return this.instance.getGlVersion();
            }

            @Override
            public ByteString getGlVersionBytes() {
                return this.instance.getGlVersionBytes();
            }

            public Builder setGlVersion(String value) {
                copyOnWrite();
                this.instance.setGlVersion(value);
                return this;
            }

            public Builder clearGlVersion() {
                copyOnWrite();
                this.instance.clearGlVersion();
                return this;
            }

            public Builder setGlVersionBytes(ByteString value) {
                copyOnWrite();
                this.instance.setGlVersionBytes(value);
                return this;
            }

            @Override
            public String getManufacturer() {
                return this.instance.getManufacturer();
            }

            @Override
            public ByteString getManufacturerBytes() {
                return this.instance.getManufacturerBytes();
            }

            public Builder setManufacturer(String value) {
                copyOnWrite();
                this.instance.setManufacturer(value);
                return this;
            }

            public Builder clearManufacturer() {
                copyOnWrite();
                this.instance.clearManufacturer();
                return this;
            }

            public Builder setManufacturerBytes(ByteString value) {
                copyOnWrite();
                this.instance.setManufacturerBytes(value);
                return this;
            }

            @Override
            public int getAvailableMem() {
                return this.instance.getAvailableMem();
            }

            public Builder setAvailableMem(int value) {
                copyOnWrite();
                this.instance.setAvailableMem(value);
                return this;
            }

            public Builder clearAvailableMem() {
                copyOnWrite();
                this.instance.clearAvailableMem();
                return this;
            }

            @Override
            public String getRegionId() {
                return this.instance.getRegionId();
            }

            @Override
            public ByteString getRegionIdBytes() {
                return this.instance.getRegionIdBytes();
            }

            public Builder setRegionId(String value) {
                copyOnWrite();
                this.instance.setRegionId(value);
                return this;
            }

            public Builder clearRegionId() {
                copyOnWrite();
                this.instance.clearRegionId();
                return this;
            }

            public Builder setRegionIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setRegionIdBytes(value);
                return this;
            }
        }
    }

    public static final class CTKEventBody extends GeneratedMessageLite<CTKEventBody, CTKEventBody.Builder> implements CTKEventBodyOrBuilder {
        public static final int CXT_FIELD_NUMBER = 5;
        private static final CTKEventBody DEFAULT_INSTANCE = new CTKEventBody();
        private static volatile Parser<CTKEventBody> PARSER = null;
        public static final int TRACE_ID_FIELD_NUMBER = 7;
        public static final int TRACE_TIME_FIELD_NUMBER = 4;
        public static final int TT_FIELD_NUMBER = 3;
        public static final int WHAT_FIELD_NUMBER = 1;
        public static final int WHEN_FIELD_NUMBER = 2;
        public static final int WHOM_FIELD_NUMBER = 6;
        private String cxt_ = "";
        private long traceTime_;
        private String traceId_ = "";
        private long tt_;
        private String what_ = "";
        private long when_;
        private CTKWhom whom_;

        private CTKEventBody() {
        }

        @Override
        public String getWhat() {
            return this.what_;
        }

        @Override
        public ByteString getWhatBytes() {
            return ByteString.copyFromUtf8(this.what_);
        }

        private void setWhat(String value) {
            value.getClass();
            this.what_ = value;
        }

        private void setWhatBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.what_ = value.toStringUtf8();
        }

        private void clearWhat() {
            this.what_ = getDefaultInstance().getWhat();
        }

        @Override
        public long getWhen() {
            return this.when_;
        }

        private void setWhen(long value) {
            this.when_ = value;
        }

        private void clearWhen() {
            this.when_ = 0L;
        }

        @Override
        public long getTt() {
            return this.tt_;
        }

        private void setTt(long value) {
            this.tt_ = value;
        }

        private void clearTt() {
            this.tt_ = 0L;
        }

        @Override
        public long getTraceTime() {
            return this.traceTime_;
        }

        private void setTraceTime(long value) {
            this.traceTime_ = value;
        }

        private void clearTraceTime() {
            this.traceTime_ = 0L;
        }

        @Override
        public String getCxt() {
            return this.cxt_;
        }

        @Override
        public ByteString getCxtBytes() {
            return ByteString.copyFromUtf8(this.cxt_);
        }

        private void setCxt(String value) {
            value.getClass();
            this.cxt_ = value;
        }

        private void setCxtBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.cxt_ = value.toStringUtf8();
        }

        private void clearCxt() {
            this.cxt_ = getDefaultInstance().getCxt();
        }

        @Override
        public boolean hasWhom() {
            return this.whom_ != null;
        }

        @Override
        public CTKWhom getWhom() {
            CTKWhom cTKWhom = this.whom_;
            return cTKWhom == null ? CTKWhom.getDefaultInstance() : cTKWhom;
        }

        private void setWhom(CTKWhom value) {
            value.getClass();
            this.whom_ = value;
        }

        private void mergeWhom(CTKWhom value) {
            value.getClass();
            CTKWhom cTKWhom = this.whom_;
            if (cTKWhom == null || cTKWhom == CTKWhom.getDefaultInstance()) {
                this.whom_ = value;
            } else {
                this.whom_ = CTKWhom.newBuilder(this.whom_).mergeFrom(value).buildPartial();
            }
        }

        private void clearWhom() {
            this.whom_ = null;
        }

        @Override
        public String getTraceId() {
            return this.traceId_;
        }

        @Override
        public ByteString getTraceIdBytes() {
            return ByteString.copyFromUtf8(this.traceId_);
        }

        private void setTraceId(String value) {
            value.getClass();
            this.traceId_ = value;
        }

        private void setTraceIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.traceId_ = value.toStringUtf8();
        }

        private void clearTraceId() {
            this.traceId_ = getDefaultInstance().getTraceId();
        }

        public static CTKEventBody parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKEventBody parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKEventBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKEventBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKEventBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CTKEventBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CTKEventBody parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKEventBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKEventBody parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKEventBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CTKEventBody parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CTKEventBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CTKEventBody prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CTKEventBody();
                case NEW_BUILDER:
                    return new Builder((EventBodyBuilderTag) null);
                case BUILD_MESSAGE_INFO: {
                    // Field names in schema order, described by the encoded info string.
                    Object[] objects = new Object[]{"what_", "when_", "tt_", "traceTime_", "cxt_", "whom_", "traceId_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\0\u0001\u0007\u0007\0\0\0\u0001\u0208\u0002\u0002\u0003\u0002\u0004\u0002\u0005\u0208\u0006\t\u0007\u0208", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<CTKEventBody> parser = PARSER;
                    if (parser == null) {
                        synchronized (CTKEventBody.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static CTKEventBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CTKEventBody> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<CTKEventBody, Builder> implements CTKEventBodyOrBuilder {
            // The tag argument only selects this constructor from the message's NEW_BUILDER case.
            public Builder(EventBodyBuilderTag tag) {
                this();
            }

            private Builder() {
                super(CTKEventBody.DEFAULT_INSTANCE);
            }

            @Override
            public String getWhat() {
                return this.instance.getWhat();
            }

            @Override
            public ByteString getWhatBytes() {
                return this.instance.getWhatBytes();
            }

            public Builder setWhat(String value) {
                copyOnWrite();
                this.instance.setWhat(value);
                return this;
            }

            public Builder clearWhat() {
                copyOnWrite();
                this.instance.clearWhat();
                return this;
            }

            public Builder setWhatBytes(ByteString value) {
                copyOnWrite();
                this.instance.setWhatBytes(value);
                return this;
            }

            @Override
            public long getWhen() {
                return this.instance.getWhen();
            }

            public Builder setWhen(long value) {
                copyOnWrite();
                this.instance.setWhen(value);
                return this;
            }

            public Builder clearWhen() {
                copyOnWrite();
                this.instance.clearWhen();
                return this;
            }

            @Override
            public long getTt() {
                return this.instance.getTt();
            }

            public Builder setTt(long value) {
                copyOnWrite();
                this.instance.setTt(value);
                return this;
            }

            public Builder clearTt() {
                copyOnWrite();
                this.instance.clearTt();
                return this;
            }

            @Override
            public long getTraceTime() {
                return this.instance.getTraceTime();
            }

            public Builder setTraceTime(long value) {
                copyOnWrite();
                this.instance.setTraceTime(value);
                return this;
            }

            public Builder clearTraceTime() {
                copyOnWrite();
                this.instance.clearTraceTime();
                return this;
            }

            @Override
            public String getCxt() {
                return this.instance.getCxt();
            }

            @Override
            public ByteString getCxtBytes() {
                return this.instance.getCxtBytes();
            }

            public Builder setCxt(String value) {
                copyOnWrite();
                this.instance.setCxt(value);
                return this;
            }

            public Builder clearCxt() {
                copyOnWrite();
                this.instance.clearCxt();
                return this;
            }

            public Builder setCxtBytes(ByteString value) {
                copyOnWrite();
                this.instance.setCxtBytes(value);
                return this;
            }

            @Override
            public boolean hasWhom() {
                return this.instance.hasWhom();
            }

            @Override
            public CTKWhom getWhom() {
                return this.instance.getWhom();
            }

            public Builder setWhom(CTKWhom value) {
                copyOnWrite();
                this.instance.setWhom(value);
                return this;
            }

            public Builder setWhom(CTKWhom.Builder builderForValue) {
                copyOnWrite();
                this.instance.setWhom(builderForValue.build());
                return this;
            }

            public Builder mergeWhom(CTKWhom value) {
                copyOnWrite();
                this.instance.mergeWhom(value);
                return this;
            }

            public Builder clearWhom() {
                copyOnWrite();
                this.instance.clearWhom();
                return this;
            }

            @Override
            public String getTraceId() {
                return this.instance.getTraceId();
            }

            @Override
            public ByteString getTraceIdBytes() {
                return this.instance.getTraceIdBytes();
            }

            public Builder setTraceId(String value) {
                copyOnWrite();
                this.instance.setTraceId(value);
                return this;
            }

            public Builder clearTraceId() {
                copyOnWrite();
                this.instance.clearTraceId();
                return this;
            }

            public Builder setTraceIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setTraceIdBytes(value);
                return this;
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(CTKEventBody.class, DEFAULT_INSTANCE);
        }
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
