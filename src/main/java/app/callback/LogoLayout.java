/*
 * A single hook that receives whether the special case applies.
 */
package app.callback;

/**
 * 功能：按是否装有特定支付插件切换界面标识的模块接口（Services.logoLayout）。
 */
public interface LogoLayout {
    void apply(boolean special);
}
