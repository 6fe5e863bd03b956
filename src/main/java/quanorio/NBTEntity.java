/*
 * Wraps a Bukkit entity as an NBTCompound. getCompound resolves the entity's server-side handle
 * through reflection on every call and returns its tag, and setCompound writes a given compound
 * back to that handle. No tag is cached here, so each read and write goes to the live entity.
 */
package quanorio;

import org.bukkit.entity.Entity;

public class NBTEntity extends NBTCompound {
    private final Entity entity;
    private static final String NULL_ENTITY_MESSAGE = xorToString(toXorChars(""));

    public NBTEntity(Entity entity) {
        super(null, null);
        // Both superclass constructor arguments are null, so everything this object reads or
        // writes comes from the entity field. A null entity fails here at construction rather than
        // later on first access.
        if (entity == null)
            throw new NullPointerException(NULL_ENTITY_MESSAGE);

        this.entity = entity;
    }

    @Override
    public Object getCompound() {
        return NBTReflectionUtil.getEntityNBTTagCompound(NBTReflectionUtil.getNMSEntity(entity));
    }

    @Override
    protected void setCompound(Object compound) {
        // The argument order is compound first, then the handle. The handle is looked up again on
        // each write rather than kept.
        NBTReflectionUtil.setEntityNBTTag(
                compound,
                NBTReflectionUtil.getNMSEntity(entity)
        );

    }

    private static char[] toXorChars (String text){
        char[] chars = text.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 9;
        return chars;
    }
    private static String xorToString(char[] chars){
        for(int i = 0; i < chars.length; i++){
            char ch = chars[i];
            // The XOR key depends on the position modulo 7, so the same seven-key pattern repeats
            // along the array. Each char is changed in place before the array is turned into an
            // interned string.
            switch(i % 7){
                case 0:
                    ch ^= (4 + 1);
                    break;
                case 1:
                    ch ^= (56 + 1);
                    break;
                case 2:
                    ch ^= (60 - 1);
                    break;
                case 3:
                    ch ^= (68 + 17);
                    break;
                case 4:
                    ch ^= 21;
                    break;
                case 5:
                    ch ^= 102;
                    break;
                default:
                    ch ^= 9;
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars).intern();
    }
}
