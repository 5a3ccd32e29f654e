package cn.seltavex.framework.autostart;

import cn.seltavex.framework.callback.ResultCallback;

import java.util.List;

/**
 * AutoStartController
 * 管理一组默认不启动APP的状态<br/>
 */
public interface AutoStartController {

    /**
     * 查询指定包名信息,如果不满足默认APP无开机启动条件,返回null
     */
    AutoStartApp getApp(String packageName);

    /**
     * 查询满足条件的已安装APP
     */
    List getInstalledApps(List exclude);

    /**
     * 将指定APP设置为默认启动
     */
    void enableSingle(AutoStartApp app, ResultCallback callback);

    /**
     * 批量启动APP
     */
    void enableAll(List apps, BatchCallback callback);

    /**
     * 禁用指定APP的自启动组件
     */
    void disableSingle(AutoStartApp app, ResultCallback callback);

    /**
     * 批量禁用APP的自启动组件
     */
    void disableAll(List apps, BatchCallback callback);

}
