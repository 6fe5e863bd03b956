// Stand-in for the mcMMO plug-in's main class: its instance and its general config.
package com.gmail.nossr50;

import com.gmail.nossr50.config.GeneralConfig;

public class mcMMO {

    public static mcMMO p;

    private final GeneralConfig generalConfig = new GeneralConfig();

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }
}
