package com.ixriza.notification.common;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class LongLink {
    private LongLink() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public interface NoticeOrBuilder extends MessageLiteOrBuilder {
        String getClientId(int i);

        ByteString getClientIdBytes(int i);

        int getClientIdCount();

        List<String> getClientIdList();

        String getCustom();

        ByteString getCustomBytes();

        String getEvent();

        ByteString getEventBytes();

        String getExtra();

        ByteString getExtraBytes();

        String getType();

        ByteString getTypeBytes();

        String getUuid();

        ByteString getUuidBytes();

        boolean hasCustom();

        boolean hasExtra();
    }

    public static final class Notice extends GeneratedMessageLite<Notice, Notice.Builder> implements NoticeOrBuilder {
        public static final int CLIENTID_FIELD_NUMBER = 3;
        public static final int CUSTOM_FIELD_NUMBER = 4;
        public static final int EVENT_FIELD_NUMBER = 2;
        public static final int EXTRA_FIELD_NUMBER = 5;
        private static final Notice DEFAULT_INSTANCE = new Notice();
        private static volatile Parser<Notice> PARSER = null;
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int UUID_FIELD_NUMBER = 6;
        private int bitField0_;
        private String custom_;
        private String extra_;
        private String type_ = "";
        private String event_ = "";
        private Internal.ProtobufList<String> clientId_ = emptyProtobufList();
        private String uuid_ = "";

        static {
            GeneratedMessageLite.registerDefaultInstance(Notice.class, DEFAULT_INSTANCE);
        }

        private Notice() {
            String str = "";
            this.custom_ = str;
            this.extra_ = str;
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Notice();
                case NEW_BUILDER:
                    return new Builder(null);
                case BUILD_MESSAGE_INFO:
                    Object[] objects = {"bitField0_", "type_", "event_", "clientId_", "custom_", "extra_", "uuid_"};
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\u0001\u0001\u0006\u0006\0\u0001\0\u0001\u0208\u0002\u0208\u0003\u021a\u0004\u1208\0\u0005\u1208\u0001\u0006\u0208", objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Notice.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Notice>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return Byte.valueOf((byte) 1);
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public String getType() {
            return this.type_;
        }

        public ByteString getTypeBytes() {
            return ByteString.copyFromUtf8(this.type_);
        }

        private void setType(String value) {
            value.getClass();
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = getDefaultInstance().getType();
        }

        private void setTypeBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.type_ = value.toStringUtf8();
        }

        public String getEvent() {
            return this.event_;
        }

        public ByteString getEventBytes() {
            return ByteString.copyFromUtf8(this.event_);
        }

        private void setEvent(String value) {
            value.getClass();
            this.event_ = value;
        }

        private void clearEvent() {
            this.event_ = getDefaultInstance().getEvent();
        }

        private void setEventBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.event_ = value.toStringUtf8();
        }

        public List<String> getClientIdList() {
            return this.clientId_;
        }

        public int getClientIdCount() {
            return this.clientId_.size();
        }

        public String getClientId(int index) {
            return (String) this.clientId_.get(index);
        }

        public ByteString getClientIdBytes(int index) {
            return ByteString.copyFromUtf8((String) this.clientId_.get(index));
        }

        private void ensureClientIdIsMutable() {
            if (!this.clientId_.isModifiable()) {
                this.clientId_ = GeneratedMessageLite.mutableCopy(this.clientId_);
            }
        }

        private void setClientId(int index, String value) {
            value.getClass();
            ensureClientIdIsMutable();
            this.clientId_.set(index, value);
        }

        private void addClientId(String value) {
            value.getClass();
            ensureClientIdIsMutable();
            this.clientId_.add(value);
        }

        private void addAllClientId(Iterable<String> values) {
            ensureClientIdIsMutable();
            AbstractMessageLite.addAll(values, this.clientId_);
        }

        private void clearClientId() {
            this.clientId_ = emptyProtobufList();
        }

        private void addClientIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureClientIdIsMutable();
            this.clientId_.add(value.toStringUtf8());
        }

        public boolean hasCustom() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getCustom() {
            return this.custom_;
        }

        public ByteString getCustomBytes() {
            return ByteString.copyFromUtf8(this.custom_);
        }

        private void setCustom(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.custom_ = value;
        }

        private void clearCustom() {
            this.bitField0_ &= -2;
            this.custom_ = getDefaultInstance().getCustom();
        }

        private void setCustomBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.custom_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        public boolean hasExtra() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getExtra() {
            return this.extra_;
        }

        public ByteString getExtraBytes() {
            return ByteString.copyFromUtf8(this.extra_);
        }

        private void setExtra(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.extra_ = value;
        }

        private void clearExtra() {
            this.bitField0_ &= -3;
            this.extra_ = getDefaultInstance().getExtra();
        }

        private void setExtraBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.extra_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        public String getUuid() {
            return this.uuid_;
        }

        public ByteString getUuidBytes() {
            return ByteString.copyFromUtf8(this.uuid_);
        }

        private void setUuid(String value) {
            value.getClass();
            this.uuid_ = value;
        }

        private void clearUuid() {
            this.uuid_ = getDefaultInstance().getUuid();
        }

        private void setUuidBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.uuid_ = value.toStringUtf8();
        }

        public static Notice parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Notice parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Notice parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Notice parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Notice parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Notice parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Notice parseFrom(InputStream input) throws IOException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Notice parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Notice parseDelimitedFrom(InputStream input) throws IOException {
            return (Notice) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Notice parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Notice) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Notice parseFrom(CodedInputStream input) throws IOException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Notice parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Notice) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Notice prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Notice, Builder> implements NoticeOrBuilder {
            private Builder() {
                super(Notice.defaultInstance());
            }

            public Builder(DefaultConstructorMarker marker) {
                this();
            }

            public String getType() {
                return ((Notice) this.instance).getType();
            }

            public ByteString getTypeBytes() {
                return ((Notice) this.instance).getTypeBytes();
            }

            public Builder setType(String value) {
                copyOnWrite();
                Notice.setTypeTo((Notice) this.instance, value);
                return this;
            }

            public Builder setTypeBytes(ByteString value) {
                copyOnWrite();
                Notice.setTypeBytesTo((Notice) this.instance, value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                Notice.clearTypeOf((Notice) this.instance);
                return this;
            }

            public String getEvent() {
                return ((Notice) this.instance).getEvent();
            }

            public ByteString getEventBytes() {
                return ((Notice) this.instance).getEventBytes();
            }

            public Builder setEvent(String value) {
                copyOnWrite();
                Notice.setEventTo((Notice) this.instance, value);
                return this;
            }

            public Builder setEventBytes(ByteString value) {
                copyOnWrite();
                Notice.setEventBytesTo((Notice) this.instance, value);
                return this;
            }

            public Builder clearEvent() {
                copyOnWrite();
                Notice.clearEventOf((Notice) this.instance);
                return this;
            }

            public List<String> getClientIdList() {
                return Collections.unmodifiableList(((Notice) this.instance).getClientIdList());
            }

            public int getClientIdCount() {
                return ((Notice) this.instance).getClientIdCount();
            }

            public String getClientId(int index) {
                return ((Notice) this.instance).getClientId(index);
            }

            public ByteString getClientIdBytes(int index) {
                return ((Notice) this.instance).getClientIdBytes(index);
            }

            public Builder setClientId(int index, String value) {
                copyOnWrite();
                Notice.setClientIdTo((Notice) this.instance, index, value);
                return this;
            }

            public Builder addClientId(String value) {
                copyOnWrite();
                Notice.addClientIdTo((Notice) this.instance, value);
                return this;
            }

            public Builder addAllClientId(Iterable<String> values) {
                copyOnWrite();
                Notice.addAllClientIdTo((Notice) this.instance, values);
                return this;
            }

            public Builder clearClientId() {
                copyOnWrite();
                Notice.clearClientIdOf((Notice) this.instance);
                return this;
            }

            public Builder addClientIdBytes(ByteString value) {
                copyOnWrite();
                Notice.addClientIdBytesTo((Notice) this.instance, value);
                return this;
            }

            public boolean hasCustom() {
                return ((Notice) this.instance).hasCustom();
            }

            public String getCustom() {
                return ((Notice) this.instance).getCustom();
            }

            public ByteString getCustomBytes() {
                return ((Notice) this.instance).getCustomBytes();
            }

            public Builder setCustom(String value) {
                copyOnWrite();
                Notice.setCustomTo((Notice) this.instance, value);
                return this;
            }

            public Builder clearCustom() {
                copyOnWrite();
                Notice.clearCustomOf((Notice) this.instance);
                return this;
            }

            public Builder setCustomBytes(ByteString value) {
                copyOnWrite();
                Notice.setCustomBytesTo((Notice) this.instance, value);
                return this;
            }

            public boolean hasExtra() {
                return ((Notice) this.instance).hasExtra();
            }

            public String getExtra() {
                return ((Notice) this.instance).getExtra();
            }

            public ByteString getExtraBytes() {
                return ((Notice) this.instance).getExtraBytes();
            }

            public Builder setExtra(String value) {
                copyOnWrite();
                Notice.setExtraTo((Notice) this.instance, value);
                return this;
            }

            public Builder clearExtra() {
                copyOnWrite();
                Notice.clearExtraOf((Notice) this.instance);
                return this;
            }

            public Builder setExtraBytes(ByteString value) {
                copyOnWrite();
                Notice.setExtraBytesTo((Notice) this.instance, value);
                return this;
            }

            public String getUuid() {
                return ((Notice) this.instance).getUuid();
            }

            public ByteString getUuidBytes() {
                return ((Notice) this.instance).getUuidBytes();
            }

            public Builder setUuid(String value) {
                copyOnWrite();
                Notice.setUuidTo((Notice) this.instance, value);
                return this;
            }

            public Builder clearUuid() {
                copyOnWrite();
                Notice.clearUuidOf((Notice) this.instance);
                return this;
            }

            public Builder setUuidBytes(ByteString value) {
                copyOnWrite();
                Notice.setUuidBytesTo((Notice) this.instance, value);
                return this;
            }
        }

        // Static accessors through which the Builder reaches the private mutators.
        public static void setTypeTo(Notice instance, String value) {
            instance.setType(value);
        }

        public static void setTypeBytesTo(Notice instance, ByteString value) {
            instance.setTypeBytes(value);
        }

        public static void clearTypeOf(Notice instance) {
            instance.clearType();
        }

        public static void setEventTo(Notice instance, String value) {
            instance.setEvent(value);
        }

        public static void setEventBytesTo(Notice instance, ByteString value) {
            instance.setEventBytes(value);
        }

        public static void clearEventOf(Notice instance) {
            instance.clearEvent();
        }

        public static void setClientIdTo(Notice instance, int index, String value) {
            instance.setClientId(index, value);
        }

        public static void addClientIdTo(Notice instance, String value) {
            instance.addClientId(value);
        }

        public static void addAllClientIdTo(Notice instance, Iterable<String> values) {
            instance.addAllClientId(values);
        }

        public static void clearClientIdOf(Notice instance) {
            instance.clearClientId();
        }

        public static void addClientIdBytesTo(Notice instance, ByteString value) {
            instance.addClientIdBytes(value);
        }

        public static void setCustomTo(Notice instance, String value) {
            instance.setCustom(value);
        }

        public static void clearCustomOf(Notice instance) {
            instance.clearCustom();
        }

        public static void setCustomBytesTo(Notice instance, ByteString value) {
            instance.setCustomBytes(value);
        }

        public static void setExtraTo(Notice instance, String value) {
            instance.setExtra(value);
        }

        public static void clearExtraOf(Notice instance) {
            instance.clearExtra();
        }

        public static void setExtraBytesTo(Notice instance, ByteString value) {
            instance.setExtraBytes(value);
        }

        public static void setUuidTo(Notice instance, String value) {
            instance.setUuid(value);
        }

        public static void clearUuidOf(Notice instance) {
            instance.clearUuid();
        }

        public static void setUuidBytesTo(Notice instance, ByteString value) {
            instance.setUuidBytes(value);
        }

        public static Notice getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Notice> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Notice defaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
