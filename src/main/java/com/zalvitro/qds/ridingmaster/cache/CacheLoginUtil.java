/*
 * Static wrappers that read and write login-related values through the shared CacheUtil store,
 * with each getter and setter pair sharing one fixed key string. Login state is inferred from the
 * cached token, and loginOut clears the push alias and removes the session keys.
 */
package com.zalvitro.qds.ridingmaster.cache;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalvitro.qds.ridingmaster.utils.LogUtils;
import com.zalvitro.qds.ridingmaster.utils.StringUtils;

import java.util.Set;

public class CacheLoginUtil {
    public static void setPhone(String phone) {
        CacheUtil.getCacheUtil().cache("phone",phone);
    }

    public static String getPhone() {
        return CacheUtil.getCacheUtil().getString("phone");
    }

    /**
     * The key is spelled "Fisrt" here and in isFirstOpen; both must change together or the stored
     * flag is lost.
     */
    public static void setFirstOpen(boolean firstOpen) {
        CacheUtil.getCacheUtil().cache("Fisrt", firstOpen);
    }
    /**
     * Defaults to true, so a fresh install with nothing cached reports a first open.
     */
    public static boolean isFirstOpen() {
        return CacheUtil.getCacheUtil().getBoolean("Fisrt", true);
    }

    public static void setFirstNoNetWork(boolean firstNoNetWork) {
        CacheUtil.getCacheUtil().cache("FisrtNoNetWork", firstNoNetWork);
    }
    /**
     * Also defaults to true. The network error callbacks set it false after the first offline
     * screen, and nothing in this class sets it back.
     */
    public static boolean isFirstNoNetWork() {
        return CacheUtil.getCacheUtil().getBoolean("FisrtNoNetWork", true);
    }

    public static void setToken(String token) {
        CacheUtil.getCacheUtil().cache("token",token);
    }

    public static String getToken() {
        return CacheUtil.getCacheUtil().getString("token");
    }

    public static void setId(int id) {
        CacheUtil.getCacheUtil().cache("id",id);
    }

    public static int getId() {
        return CacheUtil.getCacheUtil().getInt("id");
    }

    /**
     * Logged in means only that a non-empty token is cached; the token is not checked here.
     */
    public static boolean isLogin() {
        String token = CacheUtil.getCacheUtil().getString("token");
        return StringUtils.isNotEmpty(token);
    }

    /**
     * 保存微信微信支付类型
     */
    public static void setWXPayType(int WXPayType) {
        CacheUtil.getCacheUtil().cache("WXPayType", WXPayType);
    }

    public static int getWXPayType() {
        return CacheUtil.getCacheUtil().getInt("WXPayType");
    }

    /**
     * 保存微信登录状态 0 登录
     */
    public static void setWXLoginType(int WXLoginType) {
        CacheUtil.getCacheUtil().cache("WXLoginType", WXLoginType);
    }

    public static int getWXLoginType() {
        return CacheUtil.getCacheUtil().getInt("WXLoginType");
    }

    /**
     * 保存当前环境
     */
    public static void setEnvironment(String environment) {
        CacheUtil.getCacheUtil().cache("environment", environment);
    }

    public static String getEnvironment() {
        return CacheUtil.getCacheUtil().getString("environment");
    }

    /**
     * 从缓存中删除登录信息
     */
    public static void loginOut(Context mContext) {
        // The alias is reset to empty asynchronously. The callback only logs the result code, with
        // 0 meaning success, and the removals below run without waiting for it.
        JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode == 0){
                    LogUtils.e("lmq","成功");
                }else {
                    LogUtils.e("lmq","失败"+responseCode);
                }
            }
        });
        CacheUtil.getCacheUtil().removeCache("token");
        CacheUtil.getCacheUtil().removeCache("phone");
        // These four keys have no setters in this class, while id, environment and the WX types
        // stay cached after logout.
        CacheUtil.getCacheUtil().removeCache("RealNameState");
        CacheUtil.getCacheUtil().removeCache("CashPladgeState");
        CacheUtil.getCacheUtil().removeCache("isOrderState");
        CacheUtil.getCacheUtil().removeCache("isValidOrderState");
    }
}
