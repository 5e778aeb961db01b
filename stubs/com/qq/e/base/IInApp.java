// Stand-in for the GDT ad SDK's marker interface of an in-app host activity (the SDK is not served by any registry).
package com.qq.e.base;

public interface IInApp {
}
