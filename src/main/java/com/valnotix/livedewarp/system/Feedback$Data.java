/*
 * Data holder for one feedback entry. Category, content, email and system info come from the
 * constructor, and time is stamped with the current epoch milliseconds at creation. attached stays
 * null until setAttached is called.
 */
package com.valnotix.livedewarp.system;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class Feedback$Data {
    public static final String DEFAULT_CATEGORY = "android";
    public static final String TRANSLATE_CATEGORY = "translate";
    public String category;
    public String content;
    public long time = System.currentTimeMillis();
    public HashMap<String, String> attached;
    public String email;
    public String systemInfo;

    public Feedback$Data(String category, String content, String email, String systemInfo) {
        this.category = category;
        this.content = content;
        this.email = email;
        this.systemInfo = systemInfo;
    }

    public void setAttached(HashMap<String, String> attached) {
        this.attached = attached;
    }
}
