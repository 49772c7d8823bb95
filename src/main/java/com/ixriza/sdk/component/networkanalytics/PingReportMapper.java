/*
 * Converts ping report models into the protobuf request body for the network report upload.
 * buildReportBody attaches one app-info block built from SDK, app and account state, then appends
 * one trace entry per model in list order. String fields pass through valueOrDefault, which hands
 * Utils.nullToDefault "-1" as the fallback.
 */
package com.ixriza.sdk.component.networkanalytics;

import com.ixriza.sdk.component.logger.proto.LogProtoBuf;
import com.ixriza.sdk.component.logger.util.Utils;
import com.ixriza.sdk.component.networkanalytics.http.NetTracePingReportModel;
import com.ixriza.sdk.component.util.AppUtil;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.provider.AccountProvider;
import com.ixriza.sdk.identifier.IxriZaIdentifierV2;

import java.util.List;

public class PingReportMapper {
    public static LogProtoBuf.NetworkReportV3Body buildReportBody(List<NetTracePingReportModel> reportModelList) {
        LogProtoBuf.NetworkReportV3Body.Builder builder = LogProtoBuf.NetworkReportV3Body.newBuilder();
        builder.setAppInfo(buildAppInfo());

        // A null list throws NullPointerException here; an empty list yields a body with app info
        // and no trace entries.
        for (NetTracePingReportModel model : reportModelList) {
            builder.addNetTraceList(buildTraceInfo(model));
        }

        return builder.build();
    }

    public static LogProtoBuf.NetTraceV3Info buildTraceInfo(NetTracePingReportModel model) {
        // Numeric values are cast to float to fit the proto fields, so values beyond float
        // precision are rounded.
        return LogProtoBuf.NetTraceV3Info.newBuilder()
                // 网络类型
                .setNetwork(valueOrDefault(model.getNetwork()))
                /// 执行Ping命令的次数
                .setNetPingCount(model.getNetPingCount())
                /// 丢包率
                .setLoss((float) model.getLoss())
                /// IP地址
                .setServerIp(valueOrDefault(model.getServerIp()))
                /// 运营商
                .setCarrier(valueOrDefault(model.getCarrier()))
                /// 平均延时时长
                .setAvgDuration((float) model.getAvgDuration())
                /// 最小延时时长
                .setMinDuration((float) model.getMinDuration())
                /// 最大延时时长
                .setMaxDuration((float) model.getMaxDuration())
                .build();
    }

    public static LogProtoBuf.NetworkV3AppInfo buildAppInfo() {
        // Platform is a fixed string; every other field is read at build time.
        return LogProtoBuf.NetworkV3AppInfo.newBuilder()
                .setAppId(valueOrDefault(IxriZaCore.getGameAppId()))
                .setVersion(valueOrDefault(AppUtil.getAppVersion(IxriZaCore.getApplicationContext())))
                .setPlatform("android")
                .setSdId(valueOrDefault(IxriZaIdentifierV2.getInstance().getSdIdSync()))
                .setLtId(valueOrDefault(AccountProvider.getUserId()))
                .setSdkVersion(valueOrDefault(IxriZaCore.getSdkVersion()))
                .setPackagename(valueOrDefault(AppUtil.getPackageName(IxriZaCore.getApplicationContext())))
                .build();
    }

    public static String valueOrDefault(String value) {
        // Protobuf builders reject null strings with NullPointerException, so each string field
        // goes through here with "-1" as the fallback.
        return Utils.nullToDefault(value, "-1");
    }
}
