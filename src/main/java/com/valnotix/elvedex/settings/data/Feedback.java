/*
 * Holds one user feedback report as a plain data object whose fields are written to Firebase
 * Realtime Database under fixed key names. Callers build it with create or through the setters.
 */
package com.valnotix.elvedex.settings.data;

import androidx.annotation.Keep;

import java.util.HashMap;

import com.google.firebase.database.PropertyName;

/**
 * Keep stops code shrinking from removing or renaming the members that Firebase reads by
 * reflection.
 */
@Keep
public class Feedback {

    /**
     * The create factory fills every field except the attachment map, which stays null until
     * setAttached is called.
     */
    public static Feedback create(long time,
                                  String category,
                                  String content,
                                  String email,
                                  String systemInfo) {
        Feedback feedback = new Feedback();
        feedback.m_time = time;
        feedback.m_category = category;
        feedback.m_content = content;
        feedback.m_email = email;
        feedback.m_systemInfo = systemInfo;
        return feedback;
    }

    /**
     * PropertyName fixes the stored key, so the m_ prefix never appears in the database.
     */
    @PropertyName("time")
    private long m_time;

    @PropertyName("category")
    private String m_category;

    @PropertyName("content")
    private String m_content;

    @PropertyName("email")
    private String m_email;

    @PropertyName("systemInfo")
    private String m_systemInfo;

    /**
     * Maps an attachment index written as a string, such as "0", to that file's download URL.
     */
    @PropertyName("attached")
    private HashMap<String, String> m_attached;

    public long getTime() {
        return m_time;
    }

    public void setTime(long time) {
        m_time = time;
    }

    public String getCategory() {
        return m_category;
    }

    public void setCategory(String category) {
        m_category = category;
    }

    public String getContent() {
        return m_content;
    }

    public void setContent(String content) {
        m_content = content;
    }

    public String getEmail() {
        return m_email;
    }

    public void setEmail(String email) {
        m_email = email;
    }

    public String getSystemInfo() {
        return m_systemInfo;
    }

    public void setSystemInfo(String systemInfo) {
        m_systemInfo = systemInfo;
    }

    public HashMap<String, String> getAttached() {
        return m_attached;
    }

    public void setAttached(HashMap<String, String> attached) {
        m_attached = attached;
    }
}
