package com.valnotix.livedewarp.activity;

/**
 * Field injector of TextViewerActivity: its Hilt base calls this once, on attach or create, and the component
 * sets TextViewerActivity's injected fields.
 */
public interface TextViewerActivity_GeneratedInjector {
    void injectTextViewerActivity(TextViewerActivity textViewerActivity);
}
