package com.valnotix.livedewarp.activity;

/**
 * Field injector of CameraActivity: its Hilt base calls this once, on attach or create, and the component
 * sets CameraActivity's injected fields.
 */
public interface CameraActivity_GeneratedInjector {
    void injectCameraActivity(CameraActivity cameraActivity);
}
