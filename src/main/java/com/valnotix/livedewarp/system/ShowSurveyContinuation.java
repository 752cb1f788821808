/*
 * Saves state across a suspension of SmartSurveyManager.Companion.showSmartSurvey; when resumed,
 * it stores the result and sets the sign bit of suspendState, then calls showSmartSurvey again
 * with itself, so the call can recognise a resumption.
 */
package com.valnotix.livedewarp.system;

import android.content.Context;

import app.billing2.PlanType;
import app.firestore.FirestoreRequest;

public final class ShowSurveyContinuation extends of.c_2 {
    public SmartSurveyManager service;
    public Context context;
    public PlanType scope;
    public FirestoreRequest request;
    public String name;
    public String label;
    public Object result;
    public int suspendState;

    public ShowSurveyContinuation(mf.d_2 object) {
        super(object);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.suspendState |= Integer.MIN_VALUE;
        SmartSurveyManager.Companion instance = SmartSurveyManager.Companion;
        return instance.showSmartSurvey(null, this);
    }
}
