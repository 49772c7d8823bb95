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
import com.ixriza.sdk.component.advert.admob.SDKEventBodyBuilderMarker;
import com.ixriza.sdk.component.advert.admob.SDKRequestBodyBuilderMarker;
import com.ixriza.sdk.component.advert.admob.SDKRequestParamsBuilderMarker;
import com.ixriza.sdk.component.advert.admob.SDKWhomBuilderMarker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SDKRequestData {
    private SDKRequestData() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface SDKWhomOrBuilder extends MessageLiteOrBuilder {
        String getAppVersion();

        ByteString getAppVersionBytes();

        String getDeviceLang();

        ByteString getDeviceLangBytes();

        String getGameLang();

        ByteString getGameLangBytes();

        String getGameVersion();

        ByteString getGameVersionBytes();

        String getHostAppname();

        ByteString getHostAppnameBytes();

        String getKid();

        ByteString getKidBytes();

        String getLtid();

        ByteString getLtidBytes();

        String getModel();

        ByteString getModelBytes();

        String getMpId();

        ByteString getMpIdBytes();

        String getMpVersion();

        ByteString getMpVersionBytes();

        String getOsversion();

        ByteString getOsversionBytes();

        String getRegionId();

        ByteString getRegionIdBytes();

        String getRoleid();

        ByteString getRoleidBytes();

        String getSdkVersion();

        ByteString getSdkVersionBytes();

        String getTimeZone();

        ByteString getTimeZoneBytes();

        String getUid();

        ByteString getUidBytes();
    }

    public static final class SDKWhom extends GeneratedMessageLite<SDKWhom, SDKWhom.Builder> implements SDKWhomOrBuilder {
        public static final int APP_VERSION_FIELD_NUMBER = 2;
        private static final SDKWhom DEFAULT_INSTANCE = new SDKWhom();
        public static final int DEVICE_LANG_FIELD_NUMBER = 8;
        public static final int GAME_LANG_FIELD_NUMBER = 9;
        public static final int GAME_VERSION_FIELD_NUMBER = 3;
        public static final int HOST_APPNAME_FIELD_NUMBER = 16;
        public static final int KID_FIELD_NUMBER = 6;
        public static final int LTID_FIELD_NUMBER = 4;
        public static final int MODEL_FIELD_NUMBER = 10;
        public static final int MP_ID_FIELD_NUMBER = 15;
        public static final int MP_VERSION_FIELD_NUMBER = 14;
        private static volatile Parser<SDKWhom> PARSER = null;
        public static final int OSVERSION_FIELD_NUMBER = 11;
        public static final int REGION_ID_FIELD_NUMBER = 5;
        public static final int ROLEID_FIELD_NUMBER = 13;
        public static final int SDK_VERSION_FIELD_NUMBER = 1;
        public static final int TIME_ZONE_FIELD_NUMBER = 12;
        public static final int UID_FIELD_NUMBER = 7;
        private String appVersion_ = "";
        private String deviceLang_ = "";
        private String gameLang_ = "";
        private String gameVersion_ = "";
        private String hostAppname_ = "";
        private String kid_ = "";
        private String ltid_ = "";
        private String model_ = "";
        private String mpId_ = "";
        private String mpVersion_ = "";
        private String osversion_ = "";
        private String regionId_ = "";
        private String roleid_ = "";
        private String sdkVersion_ = "";
        private String timeZone_ = "";
        private String uid_ = "";

        private SDKWhom() {
        }

        public static SDKWhom getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Default instance handed to the builder's constructor.
        public static SDKWhom builderDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SDKWhom prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SDKWhom parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKWhom parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKWhom parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKWhom parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKWhom parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKWhom parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKWhom parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKWhom parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKWhom parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKWhom parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKWhom parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKWhom parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<SDKWhom> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAppVersion(String str) {
            str.getClass();
            this.appVersion_ = str;
        }

        private void setAppVersionBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.appVersion_ = byteString.toStringUtf8();
        }

        private void setDeviceLang(String str) {
            str.getClass();
            this.deviceLang_ = str;
        }

        private void setDeviceLangBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.deviceLang_ = byteString.toStringUtf8();
        }

        private void setGameLang(String str) {
            str.getClass();
            this.gameLang_ = str;
        }

        private void setGameLangBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.gameLang_ = byteString.toStringUtf8();
        }

        private void setGameVersion(String str) {
            str.getClass();
            this.gameVersion_ = str;
        }

        private void setGameVersionBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.gameVersion_ = byteString.toStringUtf8();
        }

        private void setHostAppname(String str) {
            str.getClass();
            this.hostAppname_ = str;
        }

        private void setHostAppnameBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.hostAppname_ = byteString.toStringUtf8();
        }

        private void setKid(String str) {
            str.getClass();
            this.kid_ = str;
        }

        private void setKidBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.kid_ = byteString.toStringUtf8();
        }

        private void setLtid(String str) {
            str.getClass();
            this.ltid_ = str;
        }

        private void setLtidBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.ltid_ = byteString.toStringUtf8();
        }

        private void setModel(String str) {
            str.getClass();
            this.model_ = str;
        }

        private void setModelBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.model_ = byteString.toStringUtf8();
        }

        private void setMpId(String str) {
            str.getClass();
            this.mpId_ = str;
        }

        private void setMpIdBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.mpId_ = byteString.toStringUtf8();
        }

        private void setMpVersion(String str) {
            str.getClass();
            this.mpVersion_ = str;
        }

        private void setMpVersionBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.mpVersion_ = byteString.toStringUtf8();
        }

        private void setOsversion(String str) {
            str.getClass();
            this.osversion_ = str;
        }

        private void setOsversionBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.osversion_ = byteString.toStringUtf8();
        }

        private void setRegionId(String str) {
            str.getClass();
            this.regionId_ = str;
        }

        private void setRegionIdBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.regionId_ = byteString.toStringUtf8();
        }

        private void setRoleid(String str) {
            str.getClass();
            this.roleid_ = str;
        }

        private void setRoleidBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.roleid_ = byteString.toStringUtf8();
        }

        private void setSdkVersion(String str) {
            str.getClass();
            this.sdkVersion_ = str;
        }

        private void setSdkVersionBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.sdkVersion_ = byteString.toStringUtf8();
        }

        private void setTimeZone(String str) {
            str.getClass();
            this.timeZone_ = str;
        }

        private void setTimeZoneBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.timeZone_ = byteString.toStringUtf8();
        }

        private void setUid(String str) {
            str.getClass();
            this.uid_ = str;
        }

        private void setUidBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.uid_ = byteString.toStringUtf8();
        }

        public String getAppVersion() {
            return this.appVersion_;
        }

        public ByteString getAppVersionBytes() {
            return ByteString.copyFromUtf8(this.appVersion_);
        }

        public String getDeviceLang() {
            return this.deviceLang_;
        }

        public ByteString getDeviceLangBytes() {
            return ByteString.copyFromUtf8(this.deviceLang_);
        }

        public String getGameLang() {
            return this.gameLang_;
        }

        public ByteString getGameLangBytes() {
            return ByteString.copyFromUtf8(this.gameLang_);
        }

        public String getGameVersion() {
            return this.gameVersion_;
        }

        public ByteString getGameVersionBytes() {
            return ByteString.copyFromUtf8(this.gameVersion_);
        }

        public String getHostAppname() {
            return this.hostAppname_;
        }

        public ByteString getHostAppnameBytes() {
            return ByteString.copyFromUtf8(this.hostAppname_);
        }

        public String getKid() {
            return this.kid_;
        }

        public ByteString getKidBytes() {
            return ByteString.copyFromUtf8(this.kid_);
        }

        public String getLtid() {
            return this.ltid_;
        }

        public ByteString getLtidBytes() {
            return ByteString.copyFromUtf8(this.ltid_);
        }

        public String getModel() {
            return this.model_;
        }

        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(this.model_);
        }

        public String getMpId() {
            return this.mpId_;
        }

        public ByteString getMpIdBytes() {
            return ByteString.copyFromUtf8(this.mpId_);
        }

        public String getMpVersion() {
            return this.mpVersion_;
        }

        public ByteString getMpVersionBytes() {
            return ByteString.copyFromUtf8(this.mpVersion_);
        }

        public String getOsversion() {
            return this.osversion_;
        }

        public ByteString getOsversionBytes() {
            return ByteString.copyFromUtf8(this.osversion_);
        }

        public String getRegionId() {
            return this.regionId_;
        }

        public ByteString getRegionIdBytes() {
            return ByteString.copyFromUtf8(this.regionId_);
        }

        public String getRoleid() {
            return this.roleid_;
        }

        public ByteString getRoleidBytes() {
            return ByteString.copyFromUtf8(this.roleid_);
        }

        public String getSdkVersion() {
            return this.sdkVersion_;
        }

        public ByteString getSdkVersionBytes() {
            return ByteString.copyFromUtf8(this.sdkVersion_);
        }

        public String getTimeZone() {
            return this.timeZone_;
        }

        public ByteString getTimeZoneBytes() {
            return ByteString.copyFromUtf8(this.timeZone_);
        }

        public String getUid() {
            return this.uid_;
        }

        public ByteString getUidBytes() {
            return ByteString.copyFromUtf8(this.uid_);
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SDKWhom();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0010\u0000\u0000\u0001\u0010\u0010\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005Ȉ\u0006Ȉ\u0007Ȉ\bȈ\tȈ\nȈ\u000bȈ\fȈ\rȈ\u000eȈ\u000fȈ\u0010Ȉ", new Object[]{"sdkVersion_", "appVersion_", "gameVersion_", "ltid_", "regionId_", "kid_", "uid_", "deviceLang_", "gameLang_", "model_", "osversion_", "timeZone_", "roleid_", "mpVersion_", "mpId_", "hostAppname_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SDKWhom> parser = PARSER;
                    if (parser == null) {
                        synchronized (SDKWhom.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SDKWhom.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SDKWhom, Builder> implements SDKWhomOrBuilder {
            public Builder(SDKWhomBuilderMarker inline) {
                this();
            }

            private Builder() {
                super(SDKWhom.builderDefaultInstance());
            }

            public String getSdkVersion() {
                return instance.getSdkVersion();
            }

            public ByteString getSdkVersionBytes() {
                return instance.getSdkVersionBytes();
            }

            public Builder setSdkVersion(String value) {
                copyOnWrite();
                SDKWhom.assignSdkVersion(instance, value);
                return this;
            }

            public Builder clearSdkVersion() {
                copyOnWrite();
                SDKWhom.resetSdkVersion(instance);
                return this;
            }

            public Builder setSdkVersionBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignSdkVersionBytes(instance, value);
                return this;
            }

            public String getAppVersion() {
                return instance.getAppVersion();
            }

            public ByteString getAppVersionBytes() {
                return instance.getAppVersionBytes();
            }

            public Builder setAppVersion(String value) {
                copyOnWrite();
                SDKWhom.assignAppVersion(instance, value);
                return this;
            }

            public Builder clearAppVersion() {
                copyOnWrite();
                SDKWhom.resetAppVersion(instance);
                return this;
            }

            public Builder setAppVersionBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignAppVersionBytes(instance, value);
                return this;
            }

            public String getGameVersion() {
                return instance.getGameVersion();
            }

            public ByteString getGameVersionBytes() {
                return instance.getGameVersionBytes();
            }

            public Builder setGameVersion(String value) {
                copyOnWrite();
                SDKWhom.assignGameVersion(instance, value);
                return this;
            }

            public Builder clearGameVersion() {
                copyOnWrite();
                SDKWhom.resetGameVersion(instance);
                return this;
            }

            public Builder setGameVersionBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignGameVersionBytes(instance, value);
                return this;
            }

            public String getLtid() {
                return instance.getLtid();
            }

            public ByteString getLtidBytes() {
                return instance.getLtidBytes();
            }

            public Builder setLtid(String value) {
                copyOnWrite();
                SDKWhom.assignLtid(instance, value);
                return this;
            }

            public Builder clearLtid() {
                copyOnWrite();
                SDKWhom.resetLtid(instance);
                return this;
            }

            public Builder setLtidBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignLtidBytes(instance, value);
                return this;
            }

            public String getRegionId() {
                return instance.getRegionId();
            }

            public ByteString getRegionIdBytes() {
                return instance.getRegionIdBytes();
            }

            public Builder setRegionId(String value) {
                copyOnWrite();
                SDKWhom.assignRegionId(instance, value);
                return this;
            }

            public Builder clearRegionId() {
                copyOnWrite();
                SDKWhom.resetRegionId(instance);
                return this;
            }

            public Builder setRegionIdBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignRegionIdBytes(instance, value);
                return this;
            }

            public String getKid() {
                return instance.getKid();
            }

            public ByteString getKidBytes() {
                return instance.getKidBytes();
            }

            public Builder setKid(String value) {
                copyOnWrite();
                SDKWhom.assignKid(instance, value);
                return this;
            }

            public Builder clearKid() {
                copyOnWrite();
                SDKWhom.resetKid(instance);
                return this;
            }

            public Builder setKidBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignKidBytes(instance, value);
                return this;
            }

            public String getUid() {
                return instance.getUid();
            }

            public ByteString getUidBytes() {
                return instance.getUidBytes();
            }

            public Builder setUid(String value) {
                copyOnWrite();
                SDKWhom.assignUid(instance, value);
                return this;
            }

            public Builder clearUid() {
                copyOnWrite();
                SDKWhom.resetUid(instance);
                return this;
            }

            public Builder setUidBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignUidBytes(instance, value);
                return this;
            }

            public String getDeviceLang() {
                return instance.getDeviceLang();
            }

            public ByteString getDeviceLangBytes() {
                return instance.getDeviceLangBytes();
            }

            public Builder setDeviceLang(String value) {
                copyOnWrite();
                SDKWhom.assignDeviceLang(instance, value);
                return this;
            }

            public Builder clearDeviceLang() {
                copyOnWrite();
                SDKWhom.resetDeviceLang(instance);
                return this;
            }

            public Builder setDeviceLangBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignDeviceLangBytes(instance, value);
                return this;
            }

            public String getGameLang() {
                return instance.getGameLang();
            }

            public ByteString getGameLangBytes() {
                return instance.getGameLangBytes();
            }

            public Builder setGameLang(String value) {
                copyOnWrite();
                SDKWhom.assignGameLang(instance, value);
                return this;
            }

            public Builder clearGameLang() {
                copyOnWrite();
                SDKWhom.resetGameLang(instance);
                return this;
            }

            public Builder setGameLangBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignGameLangBytes(instance, value);
                return this;
            }

            public String getModel() {
                return instance.getModel();
            }

            public ByteString getModelBytes() {
                return instance.getModelBytes();
            }

            public Builder setModel(String value) {
                copyOnWrite();
                SDKWhom.assignModel(instance, value);
                return this;
            }

            public Builder clearModel() {
                copyOnWrite();
                SDKWhom.resetModel(instance);
                return this;
            }

            public Builder setModelBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignModelBytes(instance, value);
                return this;
            }

            public String getOsversion() {
                return instance.getOsversion();
            }

            public ByteString getOsversionBytes() {
                return instance.getOsversionBytes();
            }

            public Builder setOsversion(String value) {
                copyOnWrite();
                SDKWhom.assignOsversion(instance, value);
                return this;
            }

            public Builder clearOsversion() {
                copyOnWrite();
                SDKWhom.resetOsversion(instance);
                return this;
            }

            public Builder setOsversionBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignOsversionBytes(instance, value);
                return this;
            }

            public String getTimeZone() {
                return instance.getTimeZone();
            }

            public ByteString getTimeZoneBytes() {
                return instance.getTimeZoneBytes();
            }

            public Builder setTimeZone(String value) {
                copyOnWrite();
                SDKWhom.assignTimeZone(instance, value);
                return this;
            }

            public Builder clearTimeZone() {
                copyOnWrite();
                SDKWhom.resetTimeZone(instance);
                return this;
            }

            public Builder setTimeZoneBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignTimeZoneBytes(instance, value);
                return this;
            }

            public String getRoleid() {
                return instance.getRoleid();
            }

            public ByteString getRoleidBytes() {
                return instance.getRoleidBytes();
            }

            public Builder setRoleid(String value) {
                copyOnWrite();
                SDKWhom.assignRoleid(instance, value);
                return this;
            }

            public Builder clearRoleid() {
                copyOnWrite();
                SDKWhom.resetRoleid(instance);
                return this;
            }

            public Builder setRoleidBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignRoleidBytes(instance, value);
                return this;
            }

            public String getMpVersion() {
                return instance.getMpVersion();
            }

            public ByteString getMpVersionBytes() {
                return instance.getMpVersionBytes();
            }

            public Builder setMpVersion(String value) {
                copyOnWrite();
                SDKWhom.assignMpVersion(instance, value);
                return this;
            }

            public Builder clearMpVersion() {
                copyOnWrite();
                SDKWhom.resetMpVersion(instance);
                return this;
            }

            public Builder setMpVersionBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignMpVersionBytes(instance, value);
                return this;
            }

            public String getMpId() {
                return instance.getMpId();
            }

            public ByteString getMpIdBytes() {
                return instance.getMpIdBytes();
            }

            public Builder setMpId(String value) {
                copyOnWrite();
                SDKWhom.assignMpId(instance, value);
                return this;
            }

            public Builder clearMpId() {
                copyOnWrite();
                SDKWhom.resetMpId(instance);
                return this;
            }

            public Builder setMpIdBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignMpIdBytes(instance, value);
                return this;
            }

            public String getHostAppname() {
                return instance.getHostAppname();
            }

            public ByteString getHostAppnameBytes() {
                return instance.getHostAppnameBytes();
            }

            public Builder setHostAppname(String value) {
                copyOnWrite();
                SDKWhom.assignHostAppname(instance, value);
                return this;
            }

            public Builder clearHostAppname() {
                copyOnWrite();
                SDKWhom.resetHostAppname(instance);
                return this;
            }

            public Builder setHostAppnameBytes(ByteString value) {
                copyOnWrite();
                SDKWhom.assignHostAppnameBytes(instance, value);
                return this;
            }
        }

        public static void assignSdkVersion(SDKWhom instance, String value) {
            instance.setSdkVersion(value);
        }

        public static void resetSdkVersion(SDKWhom instance) {
            instance.clearSdkVersion();
        }

        private void clearSdkVersion() {
            this.sdkVersion_ = getDefaultInstance().getSdkVersion();
        }

        public static void assignSdkVersionBytes(SDKWhom instance, ByteString value) {
            instance.setSdkVersionBytes(value);
        }

        public static void assignAppVersion(SDKWhom instance, String value) {
            instance.setAppVersion(value);
        }

        public static void resetAppVersion(SDKWhom instance) {
            instance.clearAppVersion();
        }

        private void clearAppVersion() {
            this.appVersion_ = getDefaultInstance().getAppVersion();
        }

        public static void assignAppVersionBytes(SDKWhom instance, ByteString value) {
            instance.setAppVersionBytes(value);
        }

        public static void assignGameVersion(SDKWhom instance, String value) {
            instance.setGameVersion(value);
        }

        public static void resetGameVersion(SDKWhom instance) {
            instance.clearGameVersion();
        }

        private void clearGameVersion() {
            this.gameVersion_ = getDefaultInstance().getGameVersion();
        }

        public static void assignGameVersionBytes(SDKWhom instance, ByteString value) {
            instance.setGameVersionBytes(value);
        }

        public static void assignLtid(SDKWhom instance, String value) {
            instance.setLtid(value);
        }

        public static void resetLtid(SDKWhom instance) {
            instance.clearLtid();
        }

        private void clearLtid() {
            this.ltid_ = getDefaultInstance().getLtid();
        }

        public static void assignLtidBytes(SDKWhom instance, ByteString value) {
            instance.setLtidBytes(value);
        }

        public static void assignRegionId(SDKWhom instance, String value) {
            instance.setRegionId(value);
        }

        public static void resetRegionId(SDKWhom instance) {
            instance.clearRegionId();
        }

        private void clearRegionId() {
            this.regionId_ = getDefaultInstance().getRegionId();
        }

        public static void assignRegionIdBytes(SDKWhom instance, ByteString value) {
            instance.setRegionIdBytes(value);
        }

        public static void assignKid(SDKWhom instance, String value) {
            instance.setKid(value);
        }

        public static void resetKid(SDKWhom instance) {
            instance.clearKid();
        }

        private void clearKid() {
            this.kid_ = getDefaultInstance().getKid();
        }

        public static void assignKidBytes(SDKWhom instance, ByteString value) {
            instance.setKidBytes(value);
        }

        public static void assignUid(SDKWhom instance, String value) {
            instance.setUid(value);
        }

        public static void resetUid(SDKWhom instance) {
            instance.clearUid();
        }

        private void clearUid() {
            this.uid_ = getDefaultInstance().getUid();
        }

        public static void assignUidBytes(SDKWhom instance, ByteString value) {
            instance.setUidBytes(value);
        }

        public static void assignDeviceLang(SDKWhom instance, String value) {
            instance.setDeviceLang(value);
        }

        public static void resetDeviceLang(SDKWhom instance) {
            instance.clearDeviceLang();
        }

        private void clearDeviceLang() {
            this.deviceLang_ = getDefaultInstance().getDeviceLang();
        }

        public static void assignDeviceLangBytes(SDKWhom instance, ByteString value) {
            instance.setDeviceLangBytes(value);
        }

        public static void assignGameLang(SDKWhom instance, String value) {
            instance.setGameLang(value);
        }

        public static void resetGameLang(SDKWhom instance) {
            instance.clearGameLang();
        }

        private void clearGameLang() {
            this.gameLang_ = getDefaultInstance().getGameLang();
        }

        public static void assignGameLangBytes(SDKWhom instance, ByteString value) {
            instance.setGameLangBytes(value);
        }

        public static void assignModel(SDKWhom instance, String value) {
            instance.setModel(value);
        }

        public static void resetModel(SDKWhom instance) {
            instance.clearModel();
        }

        private void clearModel() {
            this.model_ = getDefaultInstance().getModel();
        }

        public static void assignModelBytes(SDKWhom instance, ByteString value) {
            instance.setModelBytes(value);
        }

        public static void assignOsversion(SDKWhom instance, String value) {
            instance.setOsversion(value);
        }

        public static void resetOsversion(SDKWhom instance) {
            instance.clearOsversion();
        }

        private void clearOsversion() {
            this.osversion_ = getDefaultInstance().getOsversion();
        }

        public static void assignOsversionBytes(SDKWhom instance, ByteString value) {
            instance.setOsversionBytes(value);
        }

        public static void assignTimeZone(SDKWhom instance, String value) {
            instance.setTimeZone(value);
        }

        public static void resetTimeZone(SDKWhom instance) {
            instance.clearTimeZone();
        }

        private void clearTimeZone() {
            this.timeZone_ = getDefaultInstance().getTimeZone();
        }

        public static void assignTimeZoneBytes(SDKWhom instance, ByteString value) {
            instance.setTimeZoneBytes(value);
        }

        public static void assignRoleid(SDKWhom instance, String value) {
            instance.setRoleid(value);
        }

        public static void resetRoleid(SDKWhom instance) {
            instance.clearRoleid();
        }

        private void clearRoleid() {
            this.roleid_ = getDefaultInstance().getRoleid();
        }

        public static void assignRoleidBytes(SDKWhom instance, ByteString value) {
            instance.setRoleidBytes(value);
        }

        public static void assignMpVersion(SDKWhom instance, String value) {
            instance.setMpVersion(value);
        }

        public static void resetMpVersion(SDKWhom instance) {
            instance.clearMpVersion();
        }

        private void clearMpVersion() {
            this.mpVersion_ = getDefaultInstance().getMpVersion();
        }

        public static void assignMpVersionBytes(SDKWhom instance, ByteString value) {
            instance.setMpVersionBytes(value);
        }

        public static void assignMpId(SDKWhom instance, String value) {
            instance.setMpId(value);
        }

        public static void resetMpId(SDKWhom instance) {
            instance.clearMpId();
        }

        private void clearMpId() {
            this.mpId_ = getDefaultInstance().getMpId();
        }

        public static void assignMpIdBytes(SDKWhom instance, ByteString value) {
            instance.setMpIdBytes(value);
        }

        public static void assignHostAppname(SDKWhom instance, String value) {
            instance.setHostAppname(value);
        }

        public static void resetHostAppname(SDKWhom instance) {
            instance.clearHostAppname();
        }

        private void clearHostAppname() {
            this.hostAppname_ = getDefaultInstance().getHostAppname();
        }

        public static void assignHostAppnameBytes(SDKWhom instance, ByteString value) {
            instance.setHostAppnameBytes(value);
        }
    }

    public interface SDKEventBodyOrBuilder extends MessageLiteOrBuilder {
        String getBizType();

        ByteString getBizTypeBytes();

        String getCxt();

        ByteString getCxtBytes();

        String getReportType();

        ByteString getReportTypeBytes();

        String getSessionId();

        ByteString getSessionIdBytes();

        String getTraceId();

        ByteString getTraceIdBytes();

        long getTt();

        String getWhat();

        ByteString getWhatBytes();

        long getWhen();

        String getWhere();

        ByteString getWhereBytes();

        SDKWhom getWhom();

        boolean hasWhom();
    }

    public static final class SDKEventBody extends GeneratedMessageLite<SDKEventBody, SDKEventBody.Builder> implements SDKEventBodyOrBuilder {
        public static final int BIZ_TYPE_FIELD_NUMBER = 7;
        public static final int CXT_FIELD_NUMBER = 4;
        private static final SDKEventBody DEFAULT_INSTANCE = new SDKEventBody();
        private static volatile Parser<SDKEventBody> PARSER = null;
        public static final int REPORT_TYPE_FIELD_NUMBER = 10;
        public static final int SESSION_ID_FIELD_NUMBER = 5;
        public static final int TRACE_ID_FIELD_NUMBER = 9;
        public static final int TT_FIELD_NUMBER = 3;
        public static final int WHAT_FIELD_NUMBER = 1;
        public static final int WHEN_FIELD_NUMBER = 2;
        public static final int WHERE_FIELD_NUMBER = 6;
        public static final int WHOM_FIELD_NUMBER = 8;
        private String bizType_ = "";
        private String cxt_ = "";
        private String reportType_ = "";
        private String sessionId_ = "";
        private String traceId_ = "";
        private long tt_;
        private String what_ = "";
        private long when_;
        private String where_ = "";
        private SDKWhom whom_;

        private SDKEventBody() {
        }

        public static SDKEventBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Default instance handed to the builder's constructor.
        public static SDKEventBody builderDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SDKEventBody parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKEventBody parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKEventBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKEventBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKEventBody parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKEventBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKEventBody parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKEventBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKEventBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKEventBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<SDKEventBody> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setWhat(String str) {
            str.getClass();
            this.what_ = str;
        }

        private void setWhatBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.what_ = byteString.toStringUtf8();
        }

        private void clearWhat() {
            this.what_ = getDefaultInstance().getWhat();
        }

        public String getWhat() {
            return this.what_;
        }

        public ByteString getWhatBytes() {
            return ByteString.copyFromUtf8(this.what_);
        }

        private void setWhen(long value) {
            this.when_ = value;
        }

        private void clearWhen() {
            this.when_ = 0;
        }

        public long getWhen() {
            return this.when_;
        }

        private void setTt(long value) {
            this.tt_ = value;
        }

        private void clearTt() {
            this.tt_ = 0;
        }

        public long getTt() {
            return this.tt_;
        }

        private void setCxt(String str) {
            str.getClass();
            this.cxt_ = str;
        }

        private void setCxtBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.cxt_ = byteString.toStringUtf8();
        }

        private void clearCxt() {
            this.cxt_ = getDefaultInstance().getCxt();
        }

        public String getCxt() {
            return this.cxt_;
        }

        public ByteString getCxtBytes() {
            return ByteString.copyFromUtf8(this.cxt_);
        }

        private void setSessionId(String str) {
            str.getClass();
            this.sessionId_ = str;
        }

        private void setSessionIdBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.sessionId_ = byteString.toStringUtf8();
        }

        private void clearSessionId() {
            this.sessionId_ = getDefaultInstance().getSessionId();
        }

        public String getSessionId() {
            return this.sessionId_;
        }

        public ByteString getSessionIdBytes() {
            return ByteString.copyFromUtf8(this.sessionId_);
        }

        private void setWhere(String str) {
            str.getClass();
            this.where_ = str;
        }

        private void setWhereBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.where_ = byteString.toStringUtf8();
        }

        private void clearWhere() {
            this.where_ = getDefaultInstance().getWhere();
        }

        public String getWhere() {
            return this.where_;
        }

        public ByteString getWhereBytes() {
            return ByteString.copyFromUtf8(this.where_);
        }

        private void setBizType(String str) {
            str.getClass();
            this.bizType_ = str;
        }

        private void setBizTypeBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.bizType_ = byteString.toStringUtf8();
        }

        private void clearBizType() {
            this.bizType_ = getDefaultInstance().getBizType();
        }

        public String getBizType() {
            return this.bizType_;
        }

        public ByteString getBizTypeBytes() {
            return ByteString.copyFromUtf8(this.bizType_);
        }

        private void setWhom(SDKWhom value) {
            value.getClass();
            this.whom_ = value;
        }

        private void mergeWhom(SDKWhom value) {
            value.getClass();
            SDKWhom sDKWhom = this.whom_;
            if (sDKWhom == null || sDKWhom == SDKWhom.getDefaultInstance()) {
                this.whom_ = value;
            } else {
                this.whom_ = SDKWhom.newBuilder(this.whom_).mergeFrom(value).buildPartial();
            }
        }

        private void clearWhom() {
            this.whom_ = null;
        }

        public boolean hasWhom() {
            return this.whom_ != null;
        }

        public SDKWhom getWhom() {
            SDKWhom sDKWhom = this.whom_;
            return sDKWhom == null ? SDKWhom.getDefaultInstance() : sDKWhom;
        }

        private void setTraceId(String str) {
            str.getClass();
            this.traceId_ = str;
        }

        private void setTraceIdBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.traceId_ = byteString.toStringUtf8();
        }

        private void clearTraceId() {
            this.traceId_ = getDefaultInstance().getTraceId();
        }

        public String getTraceId() {
            return this.traceId_;
        }

        public ByteString getTraceIdBytes() {
            return ByteString.copyFromUtf8(this.traceId_);
        }

        private void setReportType(String str) {
            str.getClass();
            this.reportType_ = str;
        }

        private void setReportTypeBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.reportType_ = byteString.toStringUtf8();
        }

        private void clearReportType() {
            this.reportType_ = getDefaultInstance().getReportType();
        }

        public String getReportType() {
            return this.reportType_;
        }

        public ByteString getReportTypeBytes() {
            return ByteString.copyFromUtf8(this.reportType_);
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SDKEventBody();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001Ȉ\u0002\u0002\u0003\u0002\u0004Ȉ\u0005Ȉ\u0006Ȉ\u0007Ȉ\b\t\tȈ\nȈ", new Object[]{"what_", "when_", "tt_", "cxt_", "sessionId_", "where_", "bizType_", "whom_", "traceId_", "reportType_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SDKEventBody> parser = PARSER;
                    if (parser == null) {
                        synchronized (SDKEventBody.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SDKEventBody.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SDKEventBody prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SDKEventBody parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKEventBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SDKEventBody, Builder> implements SDKEventBodyOrBuilder {
            public Builder(SDKEventBodyBuilderMarker inline) {
                this();
            }

            private Builder() {
                super(SDKEventBody.builderDefaultInstance());
            }

            public String getWhat() {
                return instance.getWhat();
            }

            public ByteString getWhatBytes() {
                return instance.getWhatBytes();
            }

            public Builder setWhat(String value) {
                copyOnWrite();
                SDKEventBody.assignWhat(instance, value);
                return this;
            }

            public Builder clearWhat() {
                copyOnWrite();
                SDKEventBody.resetWhat(instance);
                return this;
            }

            public Builder setWhatBytes(ByteString value) {
                copyOnWrite();
                SDKEventBody.assignWhatBytes(instance, value);
                return this;
            }

            public long getWhen() {
                return instance.getWhen();
            }

            public Builder setWhen(long value) {
                copyOnWrite();
                SDKEventBody.assignWhen(instance, value);
                return this;
            }

            public Builder clearWhen() {
                copyOnWrite();
                SDKEventBody.resetWhen(instance);
                return this;
            }

            public long getTt() {
                return instance.getTt();
            }

            public Builder setTt(long value) {
                copyOnWrite();
                SDKEventBody.assignTt(instance, value);
                return this;
            }

            public Builder clearTt() {
                copyOnWrite();
                SDKEventBody.resetTt(instance);
                return this;
            }

            public String getCxt() {
                return instance.getCxt();
            }

            public ByteString getCxtBytes() {
                return instance.getCxtBytes();
            }

            public Builder setCxt(String value) {
                copyOnWrite();
                SDKEventBody.assignCxt(instance, value);
                return this;
            }

            public Builder clearCxt() {
                copyOnWrite();
                SDKEventBody.resetCxt(instance);
                return this;
            }

            public Builder setCxtBytes(ByteString value) {
                copyOnWrite();
                SDKEventBody.assignCxtBytes(instance, value);
                return this;
            }

            public String getSessionId() {
                return instance.getSessionId();
            }

            public ByteString getSessionIdBytes() {
                return instance.getSessionIdBytes();
            }

            public Builder setSessionId(String value) {
                copyOnWrite();
                SDKEventBody.assignSessionId(instance, value);
                return this;
            }

            public Builder clearSessionId() {
                copyOnWrite();
                SDKEventBody.resetSessionId(instance);
                return this;
            }

            public Builder setSessionIdBytes(ByteString value) {
                copyOnWrite();
                SDKEventBody.assignSessionIdBytes(instance, value);
                return this;
            }

            public String getWhere() {
                return instance.getWhere();
            }

            public ByteString getWhereBytes() {
                return instance.getWhereBytes();
            }

            public Builder setWhere(String value) {
                copyOnWrite();
                SDKEventBody.assignWhere(instance, value);
                return this;
            }

            public Builder clearWhere() {
                copyOnWrite();
                SDKEventBody.resetWhere(instance);
                return this;
            }

            public Builder setWhereBytes(ByteString value) {
                copyOnWrite();
                SDKEventBody.assignWhereBytes(instance, value);
                return this;
            }

            public String getBizType() {
                return instance.getBizType();
            }

            public ByteString getBizTypeBytes() {
                return instance.getBizTypeBytes();
            }

            public Builder setBizType(String value) {
                copyOnWrite();
                SDKEventBody.assignBizType(instance, value);
                return this;
            }

            public Builder clearBizType() {
                copyOnWrite();
                SDKEventBody.resetBizType(instance);
                return this;
            }

            public Builder setBizTypeBytes(ByteString value) {
                copyOnWrite();
                SDKEventBody.assignBizTypeBytes(instance, value);
                return this;
            }

            public boolean hasWhom() {
                return instance.hasWhom();
            }

            public SDKWhom getWhom() {
                return instance.getWhom();
            }

            public Builder setWhom(SDKWhom value) {
                copyOnWrite();
                SDKEventBody.assignWhom(instance, value);
                return this;
            }

            public Builder setWhom(SDKWhom.Builder builderForValue) {
                copyOnWrite();
                SDKEventBody.assignWhom(instance, builderForValue.build());
                return this;
            }

            public Builder mergeWhom(SDKWhom value) {
                copyOnWrite();
                SDKEventBody.mergeWhomInto(instance, value);
                return this;
            }

            public Builder clearWhom() {
                copyOnWrite();
                SDKEventBody.resetWhom(instance);
                return this;
            }

            public String getTraceId() {
                return instance.getTraceId();
            }

            public ByteString getTraceIdBytes() {
                return instance.getTraceIdBytes();
            }

            public Builder setTraceId(String value) {
                copyOnWrite();
                SDKEventBody.assignTraceId(instance, value);
                return this;
            }

            public Builder clearTraceId() {
                copyOnWrite();
                SDKEventBody.resetTraceId(instance);
                return this;
            }

            public Builder setTraceIdBytes(ByteString value) {
                copyOnWrite();
                SDKEventBody.assignTraceIdBytes(instance, value);
                return this;
            }

            public String getReportType() {
                return instance.getReportType();
            }

            public ByteString getReportTypeBytes() {
                return instance.getReportTypeBytes();
            }

            public Builder setReportType(String value) {
                copyOnWrite();
                SDKEventBody.assignReportType(instance, value);
                return this;
            }

            public Builder clearReportType() {
                copyOnWrite();
                SDKEventBody.resetReportType(instance);
                return this;
            }

            public Builder setReportTypeBytes(ByteString value) {
                copyOnWrite();
                SDKEventBody.assignReportTypeBytes(instance, value);
                return this;
            }
        }

        public static void assignWhat(SDKEventBody instance, String value) {
            instance.setWhat(value);
        }

        public static void resetWhat(SDKEventBody instance) {
            instance.clearWhat();
        }

        public static void assignWhatBytes(SDKEventBody instance, ByteString value) {
            instance.setWhatBytes(value);
        }

        public static void assignWhen(SDKEventBody instance, long value) {
            instance.setWhen(value);
        }

        public static void resetWhen(SDKEventBody instance) {
            instance.clearWhen();
        }

        public static void assignTt(SDKEventBody instance, long value) {
            instance.setTt(value);
        }

        public static void resetTt(SDKEventBody instance) {
            instance.clearTt();
        }

        public static void assignCxt(SDKEventBody instance, String value) {
            instance.setCxt(value);
        }

        public static void resetCxt(SDKEventBody instance) {
            instance.clearCxt();
        }

        public static void assignCxtBytes(SDKEventBody instance, ByteString value) {
            instance.setCxtBytes(value);
        }

        public static void assignSessionId(SDKEventBody instance, String value) {
            instance.setSessionId(value);
        }

        public static void resetSessionId(SDKEventBody instance) {
            instance.clearSessionId();
        }

        public static void assignSessionIdBytes(SDKEventBody instance, ByteString value) {
            instance.setSessionIdBytes(value);
        }

        public static void assignWhere(SDKEventBody instance, String value) {
            instance.setWhere(value);
        }

        public static void resetWhere(SDKEventBody instance) {
            instance.clearWhere();
        }

        public static void assignWhereBytes(SDKEventBody instance, ByteString value) {
            instance.setWhereBytes(value);
        }

        public static void assignBizType(SDKEventBody instance, String value) {
            instance.setBizType(value);
        }

        public static void resetBizType(SDKEventBody instance) {
            instance.clearBizType();
        }

        public static void assignBizTypeBytes(SDKEventBody instance, ByteString value) {
            instance.setBizTypeBytes(value);
        }

        public static void assignWhom(SDKEventBody instance, SDKWhom value) {
            instance.setWhom(value);
        }

        public static void mergeWhomInto(SDKEventBody instance, SDKWhom value) {
            instance.mergeWhom(value);
        }

        public static void resetWhom(SDKEventBody instance) {
            instance.clearWhom();
        }

        public static void assignTraceId(SDKEventBody instance, String value) {
            instance.setTraceId(value);
        }

        public static void resetTraceId(SDKEventBody instance) {
            instance.clearTraceId();
        }

        public static void assignTraceIdBytes(SDKEventBody instance, ByteString value) {
            instance.setTraceIdBytes(value);
        }

        public static void assignReportType(SDKEventBody instance, String value) {
            instance.setReportType(value);
        }

        public static void resetReportType(SDKEventBody instance) {
            instance.clearReportType();
        }

        public static void assignReportTypeBytes(SDKEventBody instance, ByteString value) {
            instance.setReportTypeBytes(value);
        }
    }

    public interface SDKRequestParamsOrBuilder extends MessageLiteOrBuilder {
        SDKEventBody getLoglist(int i);

        int getLoglistCount();

        List<SDKEventBody> getLoglistList();

        int getMaxSize();

        int getRemain();
    }

    public static final class SDKRequestParams extends GeneratedMessageLite<SDKRequestParams, SDKRequestParams.Builder> implements SDKRequestParamsOrBuilder {
        public static final int LOGLIST_FIELD_NUMBER = 2;
        public static final int MAX_SIZE_FIELD_NUMBER = 1;
        public static final int REMAIN_FIELD_NUMBER = 3;
        private static final SDKRequestParams DEFAULT_INSTANCE = new SDKRequestParams();
        private static volatile Parser<SDKRequestParams> PARSER;
        private int maxSize_;
        private Internal.ProtobufList<SDKEventBody> loglist_ = emptyProtobufList();
        private int remain_;

        private SDKRequestParams() {
        }

        public static SDKRequestParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Default instance handed to the builder's constructor.
        public static SDKRequestParams builderDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SDKRequestParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKRequestParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKRequestParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKRequestParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKRequestParams parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKRequestParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKRequestParams parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKRequestParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKRequestParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKRequestParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<SDKRequestParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setMaxSize(int value) {
            this.maxSize_ = value;
        }

        private void clearMaxSize() {
            this.maxSize_ = 0;
        }

        public int getMaxSize() {
            return this.maxSize_;
        }

        private void setRemain(int value) {
            this.remain_ = value;
        }

        private void clearRemain() {
            this.remain_ = 0;
        }

        public int getRemain() {
            return this.remain_;
        }

        private void ensureLoglistIsMutable() {
            if (!this.loglist_.isModifiable()) {
                this.loglist_ = GeneratedMessageLite.mutableCopy(this.loglist_);
            }
        }

        private void setLoglist(int index, SDKEventBody value) {
            value.getClass();
            ensureLoglistIsMutable();
            this.loglist_.set(index, value);
        }

        private void addLoglist(SDKEventBody value) {
            value.getClass();
            ensureLoglistIsMutable();
            this.loglist_.add(value);
        }

        private void addLoglist(int index, SDKEventBody value) {
            value.getClass();
            ensureLoglistIsMutable();
            this.loglist_.add(index, value);
        }

        private void addAllLoglist(Iterable<? extends SDKEventBody> values) {
            ensureLoglistIsMutable();
            AbstractMessageLite.addAll(values, this.loglist_);
        }

        private void clearLoglist() {
            this.loglist_ = emptyProtobufList();
        }

        private void removeLoglist(int index) {
            ensureLoglistIsMutable();
            this.loglist_.remove(index);
        }

        public List<SDKEventBody> getLoglistList() {
            return this.loglist_;
        }

        public List<? extends SDKEventBodyOrBuilder> getLoglistOrBuilderList() {
            return this.loglist_;
        }

        public int getLoglistCount() {
            return this.loglist_.size();
        }

        public SDKEventBody getLoglist(int index) {
            return this.loglist_.get(index);
        }

        public SDKEventBodyOrBuilder getLoglistOrBuilder(int index) {
            return this.loglist_.get(index);
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SDKRequestParams();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0004\u0002\u001b\u0003\u0004", new Object[]{"maxSize_", "loglist_", SDKEventBody.class, "remain_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SDKRequestParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (SDKRequestParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SDKRequestParams.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SDKRequestParams prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SDKRequestParams parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKRequestParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SDKRequestParams, Builder> implements SDKRequestParamsOrBuilder {
            public Builder(SDKRequestParamsBuilderMarker inline) {
                this();
            }

            private Builder() {
                super(SDKRequestParams.builderDefaultInstance());
            }

            public int getMaxSize() {
                return instance.getMaxSize();
            }

            public Builder setMaxSize(int value) {
                copyOnWrite();
                SDKRequestParams.assignMaxSize(instance, value);
                return this;
            }

            public Builder clearMaxSize() {
                copyOnWrite();
                SDKRequestParams.resetMaxSize(instance);
                return this;
            }

            public int getRemain() {
                return instance.getRemain();
            }

            public Builder setRemain(int value) {
                copyOnWrite();
                SDKRequestParams.assignRemain(instance, value);
                return this;
            }

            public Builder clearRemain() {
                copyOnWrite();
                SDKRequestParams.resetRemain(instance);
                return this;
            }

            public List<SDKEventBody> getLoglistList() {
                return Collections.unmodifiableList(((SDKRequestParams) this.instance).getLoglistList());
            }

            public int getLoglistCount() {
                return instance.getLoglistCount();
            }

            public SDKEventBody getLoglist(int index) {
                return instance.getLoglist(index);
            }

            public Builder setLoglist(int index, SDKEventBody value) {
                copyOnWrite();
                SDKRequestParams.assignLoglistAt(instance, index, value);
                return this;
            }

            public Builder setLoglist(int index, SDKEventBody.Builder builderForValue) {
                copyOnWrite();
                SDKRequestParams.assignLoglistAt(instance, index, builderForValue.build());
                return this;
            }

            public Builder addLoglist(SDKEventBody value) {
                copyOnWrite();
                SDKRequestParams.appendLoglist(instance, value);
                return this;
            }

            public Builder addLoglist(int index, SDKEventBody value) {
                copyOnWrite();
                SDKRequestParams.insertLoglist(instance, index, value);
                return this;
            }

            public Builder addLoglist(SDKEventBody.Builder builderForValue) {
                copyOnWrite();
                SDKRequestParams.appendLoglist(instance, builderForValue.build());
                return this;
            }

            public Builder addLoglist(int index, SDKEventBody.Builder builderForValue) {
                copyOnWrite();
                SDKRequestParams.insertLoglist(instance, index, builderForValue.build());
                return this;
            }

            public Builder addAllLoglist(Iterable<? extends SDKEventBody> values) {
                copyOnWrite();
                SDKRequestParams.appendAllLoglist(instance, values);
                return this;
            }

            public Builder clearLoglist() {
                copyOnWrite();
                SDKRequestParams.resetLoglist(instance);
                return this;
            }

            public Builder removeLoglist(int index) {
                copyOnWrite();
                SDKRequestParams.removeLoglistAt(instance, index);
                return this;
            }
        }

        public static void assignMaxSize(SDKRequestParams instance, int value) {
            instance.setMaxSize(value);
        }

        public static void resetMaxSize(SDKRequestParams instance) {
            instance.clearMaxSize();
        }

        public static void assignRemain(SDKRequestParams instance, int value) {
            instance.setRemain(value);
        }

        public static void resetRemain(SDKRequestParams instance) {
            instance.clearRemain();
        }

        public static void assignLoglistAt(SDKRequestParams instance, int index, SDKEventBody value) {
            instance.setLoglist(index, value);
        }

        public static void appendLoglist(SDKRequestParams instance, SDKEventBody value) {
            instance.addLoglist(value);
        }

        public static void insertLoglist(SDKRequestParams instance, int i, SDKEventBody value) {
            instance.addLoglist(i, value);
        }

        public static void appendAllLoglist(SDKRequestParams instance, Iterable values) {
            instance.addAllLoglist(values);
        }

        public static void resetLoglist(SDKRequestParams instance) {
            instance.clearLoglist();
        }

        public static void removeLoglistAt(SDKRequestParams instance, int i) {
            instance.removeLoglist(i);
        }
    }

    public interface SDKRequestBodyOrBuilder extends MessageLiteOrBuilder {
        String getAppId();

        ByteString getAppIdBytes();

        String getBundleid();

        ByteString getBundleidBytes();

        String getChannel();

        ByteString getChannelBytes();

        String getDeviceid();

        ByteString getDeviceidBytes();

        String getNonce();

        ByteString getNonceBytes();

        SDKRequestParams getParams();

        String getPlatform();

        ByteString getPlatformBytes();

        String getSign();

        ByteString getSignBytes();

        String getSignType();

        ByteString getSignTypeBytes();

        long getTs();

        boolean hasParams();
    }

    public static final class SDKRequestBody extends GeneratedMessageLite<SDKRequestBody, SDKRequestBody.Builder> implements SDKRequestBodyOrBuilder {
        public static final int APP_ID_FIELD_NUMBER = 1;
        public static final int BUNDLEID_FIELD_NUMBER = 2;
        public static final int CHANNEL_FIELD_NUMBER = 8;
        public static final int DEVICEID_FIELD_NUMBER = 3;
        private static final SDKRequestBody DEFAULT_INSTANCE = new SDKRequestBody();
        public static final int NONCE_FIELD_NUMBER = 10;
        public static final int PARAMS_FIELD_NUMBER = 9;
        private static volatile Parser<SDKRequestBody> PARSER = null;
        public static final int PLATFORM_FIELD_NUMBER = 4;
        public static final int SIGN_FIELD_NUMBER = 7;
        public static final int SIGN_TYPE_FIELD_NUMBER = 6;
        public static final int TS_FIELD_NUMBER = 5;
        private String appId_ = "";
        private String bundleid_ = "";
        private String channel_ = "";
        private String deviceid_ = "";
        private String nonce_ = "";
        private SDKRequestParams params_;
        private String platform_ = "";
        private String sign_ = "";
        private String signType_ = "";
        private long ts_;

        private SDKRequestBody() {
        }

        public static SDKRequestBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Default instance handed to the builder's constructor.
        public static SDKRequestBody builderDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static SDKRequestBody parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKRequestBody parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKRequestBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKRequestBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SDKRequestBody parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKRequestBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKRequestBody parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKRequestBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SDKRequestBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SDKRequestBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<SDKRequestBody> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAppId(String str) {
            str.getClass();
            this.appId_ = str;
        }

        private void setAppIdBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.appId_ = byteString.toStringUtf8();
        }

        private void clearAppId() {
            this.appId_ = getDefaultInstance().getAppId();
        }

        public String getAppId() {
            return this.appId_;
        }

        public ByteString getAppIdBytes() {
            return ByteString.copyFromUtf8(this.appId_);
        }

        private void setBundleid(String str) {
            str.getClass();
            this.bundleid_ = str;
        }

        private void setBundleidBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.bundleid_ = byteString.toStringUtf8();
        }

        private void clearBundleid() {
            this.bundleid_ = getDefaultInstance().getBundleid();
        }

        public String getBundleid() {
            return this.bundleid_;
        }

        public ByteString getBundleidBytes() {
            return ByteString.copyFromUtf8(this.bundleid_);
        }

        private void setDeviceid(String str) {
            str.getClass();
            this.deviceid_ = str;
        }

        private void setDeviceidBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.deviceid_ = byteString.toStringUtf8();
        }

        private void clearDeviceid() {
            this.deviceid_ = getDefaultInstance().getDeviceid();
        }

        public String getDeviceid() {
            return this.deviceid_;
        }

        public ByteString getDeviceidBytes() {
            return ByteString.copyFromUtf8(this.deviceid_);
        }

        private void setPlatform(String str) {
            str.getClass();
            this.platform_ = str;
        }

        private void setPlatformBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.platform_ = byteString.toStringUtf8();
        }

        private void clearPlatform() {
            this.platform_ = getDefaultInstance().getPlatform();
        }

        public String getPlatform() {
            return this.platform_;
        }

        public ByteString getPlatformBytes() {
            return ByteString.copyFromUtf8(this.platform_);
        }

        private void setTs(long j) {
            this.ts_ = j;
        }

        private void clearTs() {
            this.ts_ = 0;
        }

        public long getTs() {
            return this.ts_;
        }

        private void setSignType(String str) {
            str.getClass();
            this.signType_ = str;
        }

        private void setSignTypeBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.signType_ = byteString.toStringUtf8();
        }

        private void clearSignType() {
            this.signType_ = getDefaultInstance().getSignType();
        }

        public String getSignType() {
            return this.signType_;
        }

        public ByteString getSignTypeBytes() {
            return ByteString.copyFromUtf8(this.signType_);
        }

        private void setSign(String str) {
            str.getClass();
            this.sign_ = str;
        }

        private void setSignBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.sign_ = byteString.toStringUtf8();
        }

        private void clearSign() {
            this.sign_ = getDefaultInstance().getSign();
        }

        public String getSign() {
            return this.sign_;
        }

        public ByteString getSignBytes() {
            return ByteString.copyFromUtf8(this.sign_);
        }

        private void setChannel(String str) {
            str.getClass();
            this.channel_ = str;
        }

        private void setChannelBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.channel_ = byteString.toStringUtf8();
        }

        private void clearChannel() {
            this.channel_ = getDefaultInstance().getChannel();
        }

        public String getChannel() {
            return this.channel_;
        }

        public ByteString getChannelBytes() {
            return ByteString.copyFromUtf8(this.channel_);
        }

        private void setParams(SDKRequestParams value) {
            value.getClass();
            this.params_ = value;
        }

        private void mergeParams(SDKRequestParams value) {
            value.getClass();
            SDKRequestParams sDKRequestParams = this.params_;
            if (sDKRequestParams == null || sDKRequestParams == SDKRequestParams.getDefaultInstance()) {
                this.params_ = value;
            } else {
                this.params_ = SDKRequestParams.newBuilder(this.params_).mergeFrom(value).buildPartial();
            }
        }

        private void clearParams() {
            this.params_ = null;
        }

        public boolean hasParams() {
            return this.params_ != null;
        }

        public SDKRequestParams getParams() {
            SDKRequestParams sDKRequestParams = this.params_;
            return sDKRequestParams == null ? SDKRequestParams.getDefaultInstance() : sDKRequestParams;
        }

        private void setNonce(String str) {
            str.getClass();
            this.nonce_ = str;
        }

        private void setNonceBytes(ByteString byteString) {
            checkByteStringIsUtf8(byteString);
            this.nonce_ = byteString.toStringUtf8();
        }

        private void clearNonce() {
            this.nonce_ = getDefaultInstance().getNonce();
        }

        public String getNonce() {
            return this.nonce_;
        }

        public ByteString getNonceBytes() {
            return ByteString.copyFromUtf8(this.nonce_);
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SDKRequestBody();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005\u0002\u0006Ȉ\u0007Ȉ\bȈ\t\t\nȈ", new Object[]{"appId_", "bundleid_", "deviceid_", "platform_", "ts_", "signType_", "sign_", "channel_", "params_", "nonce_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<SDKRequestBody> parser = PARSER;
                    if (parser == null) {
                        synchronized (SDKRequestBody.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(SDKRequestBody.class, DEFAULT_INSTANCE);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SDKRequestBody prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static SDKRequestBody parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SDKRequestBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SDKRequestBody, Builder> implements SDKRequestBodyOrBuilder {
            public Builder(SDKRequestBodyBuilderMarker inline) {
                this();
            }

            private Builder() {
                super(SDKRequestBody.builderDefaultInstance());
            }

            public String getAppId() {
                return instance.getAppId();
            }

            public ByteString getAppIdBytes() {
                return instance.getAppIdBytes();
            }

            public Builder setAppId(String value) {
                copyOnWrite();
                SDKRequestBody.assignAppId(instance, value);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                SDKRequestBody.resetAppId(instance);
                return this;
            }

            public Builder setAppIdBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignAppIdBytes(instance, value);
                return this;
            }

            public String getBundleid() {
                return instance.getBundleid();
            }

            public ByteString getBundleidBytes() {
                return instance.getBundleidBytes();
            }

            public Builder setBundleid(String value) {
                copyOnWrite();
                SDKRequestBody.assignBundleid(instance, value);
                return this;
            }

            public Builder clearBundleid() {
                copyOnWrite();
                SDKRequestBody.resetBundleid(instance);
                return this;
            }

            public Builder setBundleidBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignBundleidBytes(instance, value);
                return this;
            }

            public String getDeviceid() {
                return instance.getDeviceid();
            }

            public ByteString getDeviceidBytes() {
                return instance.getDeviceidBytes();
            }

            public Builder setDeviceid(String value) {
                copyOnWrite();
                SDKRequestBody.assignDeviceid(instance, value);
                return this;
            }

            public Builder clearDeviceid() {
                copyOnWrite();
                SDKRequestBody.resetDeviceid(instance);
                return this;
            }

            public Builder setDeviceidBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignDeviceidBytes(instance, value);
                return this;
            }

            public String getPlatform() {
                return instance.getPlatform();
            }

            public ByteString getPlatformBytes() {
                return instance.getPlatformBytes();
            }

            public Builder setPlatform(String value) {
                copyOnWrite();
                SDKRequestBody.assignPlatform(instance, value);
                return this;
            }

            public Builder clearPlatform() {
                copyOnWrite();
                SDKRequestBody.resetPlatform(instance);
                return this;
            }

            public Builder setPlatformBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignPlatformBytes(instance, value);
                return this;
            }

            public long getTs() {
                return instance.getTs();
            }

            public Builder setTs(long value) {
                copyOnWrite();
                SDKRequestBody.assignTs(instance, value);
                return this;
            }

            public Builder clearTs() {
                copyOnWrite();
                SDKRequestBody.resetTs(instance);
                return this;
            }

            public String getSignType() {
                return instance.getSignType();
            }

            public ByteString getSignTypeBytes() {
                return instance.getSignTypeBytes();
            }

            public Builder setSignType(String value) {
                copyOnWrite();
                SDKRequestBody.assignSignType(instance, value);
                return this;
            }

            public Builder clearSignType() {
                copyOnWrite();
                SDKRequestBody.resetSignType(instance);
                return this;
            }

            public Builder setSignTypeBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignSignTypeBytes(instance, value);
                return this;
            }

            public String getSign() {
                return instance.getSign();
            }

            public ByteString getSignBytes() {
                return instance.getSignBytes();
            }

            public Builder setSign(String value) {
                copyOnWrite();
                SDKRequestBody.assignSign(instance, value);
                return this;
            }

            public Builder clearSign() {
                copyOnWrite();
                SDKRequestBody.resetSign(instance);
                return this;
            }

            public Builder setSignBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignSignBytes(instance, value);
                return this;
            }

            public String getChannel() {
                return instance.getChannel();
            }

            public ByteString getChannelBytes() {
                return instance.getChannelBytes();
            }

            public Builder setChannel(String value) {
                copyOnWrite();
                SDKRequestBody.assignChannel(instance, value);
                return this;
            }

            public Builder clearChannel() {
                copyOnWrite();
                SDKRequestBody.resetChannel(instance);
                return this;
            }

            public Builder setChannelBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignChannelBytes(instance, value);
                return this;
            }

            public boolean hasParams() {
                return instance.hasParams();
            }

            public SDKRequestParams getParams() {
                return instance.getParams();
            }

            public Builder setParams(SDKRequestParams value) {
                copyOnWrite();
                SDKRequestBody.assignParams(instance, value);
                return this;
            }

            public Builder setParams(SDKRequestParams.Builder builderForValue) {
                copyOnWrite();
                SDKRequestBody.assignParams(instance, builderForValue.build());
                return this;
            }

            public Builder mergeParams(SDKRequestParams value) {
                copyOnWrite();
                SDKRequestBody.mergeParamsInto(instance, value);
                return this;
            }

            public Builder clearParams() {
                copyOnWrite();
                SDKRequestBody.resetParams(instance);
                return this;
            }

            public String getNonce() {
                return instance.getNonce();
            }

            public ByteString getNonceBytes() {
                return instance.getNonceBytes();
            }

            public Builder setNonce(String value) {
                copyOnWrite();
                SDKRequestBody.assignNonce(instance, value);
                return this;
            }

            public Builder clearNonce() {
                copyOnWrite();
                SDKRequestBody.resetNonce(instance);
                return this;
            }

            public Builder setNonceBytes(ByteString value) {
                copyOnWrite();
                SDKRequestBody.assignNonceBytes(instance, value);
                return this;
            }
        }

        public static void assignAppId(SDKRequestBody instance, String value) {
            instance.setAppId(value);
        }

        public static void resetAppId(SDKRequestBody instance) {
            instance.clearAppId();
        }

        public static void assignAppIdBytes(SDKRequestBody instance, ByteString value) {
            instance.setAppIdBytes(value);
        }

        public static void assignBundleid(SDKRequestBody instance, String value) {
            instance.setBundleid(value);
        }

        public static void resetBundleid(SDKRequestBody instance) {
            instance.clearBundleid();
        }

        public static void assignBundleidBytes(SDKRequestBody instance, ByteString value) {
            instance.setBundleidBytes(value);
        }

        public static void assignDeviceid(SDKRequestBody instance, String value) {
            instance.setDeviceid(value);
        }

        public static void resetDeviceid(SDKRequestBody instance) {
            instance.clearDeviceid();
        }

        public static void assignDeviceidBytes(SDKRequestBody instance, ByteString value) {
            instance.setDeviceidBytes(value);
        }

        public static void assignPlatform(SDKRequestBody instance, String value) {
            instance.setPlatform(value);
        }

        public static void resetPlatform(SDKRequestBody instance) {
            instance.clearPlatform();
        }

        public static void assignPlatformBytes(SDKRequestBody instance, ByteString value) {
            instance.setPlatformBytes(value);
        }

        public static void assignTs(SDKRequestBody instance, long value) {
            instance.setTs(value);
        }

        public static void resetTs(SDKRequestBody instance) {
            instance.clearTs();
        }

        public static void assignSignType(SDKRequestBody instance, String value) {
            instance.setSignType(value);
        }

        public static void resetSignType(SDKRequestBody instance) {
            instance.clearSignType();
        }

        public static void assignSignTypeBytes(SDKRequestBody instance, ByteString value) {
            instance.setSignTypeBytes(value);
        }

        public static void assignSign(SDKRequestBody instance, String value) {
            instance.setSign(value);
        }

        public static void resetSign(SDKRequestBody instance) {
            instance.clearSign();
        }

        public static void assignSignBytes(SDKRequestBody instance, ByteString value) {
            instance.setSignBytes(value);
        }

        public static void assignChannel(SDKRequestBody instance, String value) {
            instance.setChannel(value);
        }

        public static void resetChannel(SDKRequestBody instance) {
            instance.clearChannel();
        }

        public static void assignChannelBytes(SDKRequestBody instance, ByteString value) {
            instance.setChannelBytes(value);
        }

        public static void assignParams(SDKRequestBody instance, SDKRequestParams value) {
            instance.setParams(value);
        }

        public static void mergeParamsInto(SDKRequestBody instance, SDKRequestParams value) {
            instance.mergeParams(value);
        }

        public static void resetParams(SDKRequestBody instance) {
            instance.clearParams();
        }

        public static void assignNonce(SDKRequestBody instance, String value) {
            instance.setNonce(value);
        }

        public static void resetNonce(SDKRequestBody instance) {
            instance.clearNonce();
        }

        public static void assignNonceBytes(SDKRequestBody instance, ByteString value) {
            instance.setNonceBytes(value);
        }
    }
}
