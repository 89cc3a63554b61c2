package com.qq.e.base;

// Stand-in for the marker interface of the Tencent ad SDK's in-app activities (AdManager.findLayout tests for it).
public interface IInApp {
}
