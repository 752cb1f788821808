// Stand-in for the chat SDK's booted user (not served).
package com.dordavel.channel.plugin.android.open.model;

public final class User {
    private final String id;
    private final String memberId;

    public User(String id, String memberId) {
        this.id = id;
        this.memberId = memberId;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }
}
