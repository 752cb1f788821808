package com.valnotix.livedewarp.activity;

/**
 * Field injector of HandwritingRemovalActivity: its Hilt base calls this once, on attach or create, and the component
 * sets HandwritingRemovalActivity's injected fields.
 */
public interface HandwritingRemovalActivity_GeneratedInjector {
    void injectHandwritingRemovalActivity(HandwritingRemovalActivity handwritingRemovalActivity);
}
