// Stand-in for a head cached by the heads plug-in: its base64 texture value.
package net.advancedplugins.heads.api;

public class CachedHead {
    private final String base64;

    CachedHead(String base64) {
        this.base64 = base64;
    }

    public String getBase64() {
        return base64;
    }
}
