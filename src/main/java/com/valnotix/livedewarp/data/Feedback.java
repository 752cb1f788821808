/*
 * Data holder for one feedback submission: time, category, content, email, system info and an
 * optional map of attachments. create fills everything except attached, which SendFeedbackTask
 * sets later to index-to-URL pairs before the object is handed on under a generated id.
 */
package com.valnotix.livedewarp.data;

import androidx.annotation.Keep;

import c.h.c.p.k;

import java.util.HashMap;

@Keep
public class Feedback {
    @k("time")
    private long m_time;
    @k("category")
    private String m_category;
    @k("content")
    private String m_content;
    @k("email")
    private String m_email;
    @k("systemInfo")
    private String m_systemInfo;
    /**
     * Null after create; only setAttached fills it, and SendFeedbackTask calls that only when
     * there is at least one attachment.
     */
    @k("attached")
    private HashMap<String, String> m_attached;
    /**
     * Every field except attached is set here, so a fresh instance has a null attached map.
     */
    public static Feedback create(long time, String category, String content, String email, String systemInfo) {
        Feedback feedback = new Feedback();
        feedback.m_time = time;
        feedback.m_category = category;
        feedback.m_content = content;
        feedback.m_email = email;
        feedback.m_systemInfo = systemInfo;
        return feedback;
    }
    public long getTime() {
        return m_time;
    }
    public String getCategory() {
        return m_category;
    }
    public String getContent() {
        return m_content;
    }
    public String getSystemInfo() {
        return m_systemInfo;
    }
    public String getEmail() {
        return m_email;
    }
    /**
     * Returns the live map rather than a copy, so changes made through it alter this object.
     */
    public HashMap<String, String> getAttached() {
        return m_attached;
    }
    public void setTime(long time) {
        m_time = time;
    }
    public void setCategory(String category) {
        m_category = category;
    }
    public void setContent(String content) {
        m_content = content;
    }
    public void setEmail(String email) {
        m_email = email;
    }
    public void setSystemInfo(String systemInfo) {
        m_systemInfo = systemInfo;
    }
    public void setAttached(HashMap<String, String> attached) {
        m_attached = attached;
    }
}
