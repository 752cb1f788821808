package com.valnotix.livedewarp.activity;

/**
 * Field injector of PptpSampleActivity: its Hilt base calls this once, on attach or create, and the component
 * sets PptpSampleActivity's injected fields.
 */
public interface PptpSampleActivity_GeneratedInjector {
    void injectPptpSampleActivity(PptpSampleActivity pptpSampleActivity);
}
