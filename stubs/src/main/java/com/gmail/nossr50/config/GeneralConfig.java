// Stand-in for the mcMMO plug-in's general config: the mob health bar setting.
package com.gmail.nossr50.config;

public class GeneralConfig {
    private boolean mobHealthbarEnabled;

    public boolean getMobHealthbarEnabled() {
        return mobHealthbarEnabled;
    }
}
