package com.valnotix.elvedex.translate;

/**
 * Field injector of SubmitActivity: the activity calls this once, on context available, and the
 * activity component sets the activity's injected fields (viewModel = a new SuggestionSubmitter).
 */
public interface SubmitActivity_GeneratedInjector {
    void injectSubmitActivity(SubmitActivity activity);
}
