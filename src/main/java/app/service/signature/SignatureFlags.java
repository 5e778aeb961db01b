/*
 * Holds two process-wide static switches, strict and verbose; verbose starts false.
 */
package app.service.signature;

/**
 * 全局配置类
 *
 */
public class SignatureFlags {

    public static boolean strict;

    public static boolean verbose = false;
}
