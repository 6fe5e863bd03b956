// Stand-in for the WildStacker plug-in's StackedSpawner (the code calls none of its members).
package com.bgsoftware.wildstacker.api.objects;

public interface StackedSpawner {
}
