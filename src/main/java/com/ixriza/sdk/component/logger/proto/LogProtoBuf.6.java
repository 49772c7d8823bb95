package com.ixriza.sdk.component.logger.proto;

public final class LogProtoBuf {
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

}
