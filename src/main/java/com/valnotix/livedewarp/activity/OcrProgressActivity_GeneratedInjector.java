package com.valnotix.livedewarp.activity;

/**
 * Field injector of OcrProgressActivity: its Hilt base calls this once, on attach or create, and the component
 * sets OcrProgressActivity's injected fields.
 */
public interface OcrProgressActivity_GeneratedInjector {
    void injectOcrProgressActivity(OcrProgressActivity ocrProgressActivity);
}
