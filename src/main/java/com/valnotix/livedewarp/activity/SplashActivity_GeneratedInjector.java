package com.valnotix.livedewarp.activity;

/**
 * Field injector of SplashActivity: its Hilt base calls this once, on attach or create, and the component
 * sets SplashActivity's injected fields.
 */
public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
