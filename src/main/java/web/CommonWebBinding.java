// Maps an obfuscated name of the AndroidX/Material library internals (used by the merged-lambda
// class app.translate.binding.ClickDispatcher) onto a minimal stand-in with the members it calls.
package web;

import com.valnotix.elvedex.common.CommonWebActivity;

/** Stand-in for the common_activity_web binding: its activity variable. */
public class CommonWebBinding {
    public CommonWebActivity activity;
}
