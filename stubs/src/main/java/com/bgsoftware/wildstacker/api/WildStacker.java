// Stand-in for the WildStacker plug-in instance as its API exposes it.
package com.bgsoftware.wildstacker.api;

public interface WildStacker {

    SystemManager getSystemManager();
}
