// Stand-in for the shaded NBT library's ObjectCreator: server-internal objects made by reflection.
// The stand-in server has no such internals, so making one fails as the library does when it cannot
// find them.
package quanorio;

public enum ObjectCreator {
    NMS_NBTTAGCOMPOUND;

    public Object getInstance(Object... args) {
        throw new NbtApiException(name() + " is not available on this server");
    }
}
