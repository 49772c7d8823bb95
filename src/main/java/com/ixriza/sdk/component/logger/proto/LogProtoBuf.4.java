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

  public interface NetworkReportItemOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasNetTrace();

    NetTrace getNetTrace();

    String getSdkVersion();

    ByteString
        getSdkVersionBytes();

    String getPlatform();

    ByteString
        getPlatformBytes();

    String getAppId();

    ByteString
        getAppIdBytes();

    String getAdId();

    ByteString
        getAdIdBytes();

    String getLtDeviceId();

    ByteString
        getLtDeviceIdBytes();

    String getTimestamp();

    ByteString
        getTimestampBytes();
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
}
