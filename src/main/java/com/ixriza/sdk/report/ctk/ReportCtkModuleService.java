/*
 * Module entry point. When initModule runs, it configures the CTK report instance with the SDK
 * config, registers that instance with ReportManager and subscribes to language-change events on
 * EventBus.
 */
package com.ixriza.sdk.report.ctk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixriza.ctk.CTKLibrary;
import com.ixriza.sdk.component.advert.admob.LanguageChangeEvent;
import com.ixriza.sdk.core.IModuleService;
import com.ixriza.sdk.core.IxriZaCore;
import com.ixriza.sdk.core.config.SDKConfig;
import com.ixriza.sdk.report.base.ReportManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 该模块服务的核心功能为：
 * 1、负责向ReportManager注册ctk实例
 */
@Route(path = "/omt_sdk_report_ctk/init")
public class ReportCtkModuleService implements IModuleService {
    /**
     * Context-only init has nothing to do; all setup happens in initModule.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initModule(Activity activity, SDKConfig config) {
        //注册实例
        CtkReportInstance ctkReportInstance = CtkReportInstance.getInstance();
        // configure runs before registration, so ReportManager gets an instance already holding
        // this config.
        ctkReportInstance.configure(config);
        ReportManager.getInstance().registerReportInstance(ctkReportInstance);

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 要接收游戏切换语言的通知，用来更新语言标识
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LanguageChangeEvent event) {
        // Runs on the main thread and reads the language from IxriZaCore, not from the event.
        CTKLibrary.getInstance().setGameLang(IxriZaCore.getGameLanguageStr());
    }
}
