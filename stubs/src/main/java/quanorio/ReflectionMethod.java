// Stand-in for the shaded NBT library's ReflectionMethod: server-internal methods called by reflection.
// The stand-in server has no such internals, so running one fails as the library does when it cannot
// find them.
package quanorio;

public enum ReflectionMethod {
    PARSE_NBT,
    CRAFT_PERSISTENT_DATA_CONTAINER_TO_TAG,
    CRAFT_PERSISTENT_DATA_CONTAINER_GET_MAP,
    CRAFT_PERSISTENT_DATA_CONTAINER_PUT_ALL;

    public Object run(Object target, Object... args) {
        throw new NbtApiException(name() + " is not available on this server");
    }
}
