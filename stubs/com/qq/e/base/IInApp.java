/*
 * Stand-in for the ad SDK's marker interface of in-app activities (not served by any registry): the app tests
 * activities with instanceof.
 */
package com.qq.e.base;

public interface IInApp {
}
