// Stand-in for the chat SDK's boot settings (not served): keeps the plugin key and member identity.
package com.dordavel.channel.plugin.android.open.config;

public final class BootConfig {
    private final String pluginKey;
    private String memberId;
    private String memberHash;

    private BootConfig(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public static BootConfig create(String pluginKey) {
        return new BootConfig(pluginKey);
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public BootConfig setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getMemberId() {
        return memberId;
    }

    public BootConfig setMemberHash(String memberHash) {
        this.memberHash = memberHash;
        return this;
    }

    public String getMemberHash() {
        return memberHash;
    }
}
