/*
 * Translates readable class, method and field names into the names held in hashed tables, and
 * returns the input unchanged whenever the digest is unset, no entry is found or any step throws.
 * Each remap method builds a lookup key from the slash-separated owner name, the separator and the
 * member or type parts. lookupMapped hashes that key, finds the encoded entry in mappings and
 * decodes it with xorDecode. Method and field lookups that miss on the class itself retry the same
 * member key against each supertype from getHierarchy. Hits and misses are cached in nameCache and
 * supertype lists in hierarchyCache. loadMappings fills the table by passing strings from
 * decodeString to parseMappings.
 */
package quanorio;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Static utility class that handles name obfuscation remapping at runtime.
 *<p>
 * Provides the {@code remap*()} methods that translate human-readable
 * class/method/field names to their obfuscated equivalents using hashed
 * mapping tables.
 */
public class MappingRemapper {

    private static final boolean verbose = false;

    /**
     * Charset used to turn each lookup key, and each key plus salt, into bytes before hashing.
     */
    private static String charsetName;
    /**
     * Shared by lookupMapped and xorDecode, which both reset it before use; lookupMapped takes its
     * hash before calling xorDecode, so the second reset cannot disturb the first result.
     */
    private static MessageDigest digest;
    private static int keySequence;
    /**
     * Appended to the lookup key in xorDecode, so the decode key differs from the hash that found
     * the entry.
     */
    private static String salt;
    /**
     * Maps a BigInteger built from a key's digest to that entry's still-encoded name; filled by
     * parseMappings.
     */
    private static HashMap mappings;
    /**
     * Optional per-Class names that mapClassName prefers over the class's own internal name when
     * building method keys.
     */
    private static HashMap classNames;
    /**
     * Joins the parts of every key: type keys end with it, field keys put it between owner and
     * name, and method keys also follow the name and each parameter with it.
     */
    private static String separator;
    /**
     * Keyed by the full unhashed key; holds the decoded name, or the literal "" for a key already
     * known to miss.
     */
    private static HashMap nameCache;
    /**
     * Keyed by Class.getName(); holds the supertype list that getHierarchy built for that class.
     */
    private static HashMap hierarchyCache;

    /**
     * Adds three decoded data strings to the given map through parseMappings; if two entries share
     * a hash key, HashMap.put keeps the later one.
     */
    private static void loadMappings(HashMap nameMap) {
        parseMappings(nameMap, decodeString(-3434, -1857));
        parseMappings(nameMap, decodeString(-3436, 7590));
        parseMappings(nameMap, decodeString(-3438, 29400));
    }

    // Further mapping parts; empty in this build.
    private static void loadMappingsPart2(HashMap nameMap) {}

    private static void loadMappingsPart3(HashMap nameMap) {}

    private static void loadMappingsPart4(HashMap nameMap) {}

    private static void loadMappingsPart5(HashMap nameMap) {}

    private static void loadMappingsPart6(HashMap nameMap) {}

    private static void loadMappingsPart7(HashMap nameMap) {}

    private static void loadMappingsPart8(HashMap nameMap) {}

    private static void loadMappingsPart9(HashMap nameMap) {}

    private static void loadMappingsPart10(HashMap nameMap) {}

    private static void loadMappingsPart11(HashMap nameMap) {}

    /**
     * remapType takes a deobfuscated class name (or type descriptor) as an
     * argument and returns its obfuscated counterpart, or the argument
     * unchanged if no mapping is known.
     *
     * @param   type    a deobfuscated fully-qualified class name
     * @return  the corresponding obfuscated name
     */
    public static String remapType(String type) {
        // Without a digest nothing can be hashed, so the type passes through unchanged.
        if (digest == null) {
            return type;
        }
        try {
            // depth counts the leading brackets: for "[[Ljava.lang.String;" lastIndexOf gives 1,
            // so depth is 2 and name is "Ljava.lang.String;".
            int depth = type.lastIndexOf("[") + 1;
            String name = type.substring(depth);
            if (depth > 0) {
                // A single character after the brackets is a primitive descriptor such as "[I",
                // which has no mapping and is returned as given.
                if (name.length() == 1) {
                    return type;
                }
            }
            boolean wrapped = false;
            // Descriptor form "L...;" is stripped to the bare name for lookup and the L and ; are
            // put back at 96 and 100.
            if (name.charAt(0) == 'L' && name.charAt(name.length() - 1) == ';') {
                wrapped = true;
                name = name.substring(1, name.length() - 1);
            }
            // Dotted names are looked up in slash form, and the result is converted back at 89 so
            // the caller gets the same notation it passed.
            boolean dotted = (name.indexOf('.') > -1) ? true : false;
            if (dotted) {
                name = name.replace('.', '/');
            }
            // Type keys are the internal name followed by the separator, e.g. "java/lang/String"
            // plus separator for the example above.
            String nameValue = lookupMapped(name + separator);
            if (nameValue != null) {
                if (dotted) {
                    nameValue = nameValue.replace('/', '.');
                }
                // Rebuilds the original shape around the mapped name: the example gives two
                // brackets, then L, the mapped dotted name, and ;.
                StringBuilder mapped = new StringBuilder();
                for (int i = 0; i < depth; i++) {
                    mapped.append('[');
                }
                if (wrapped) {
                    mapped.append('L');
                }
                mapped.append(nameValue);
                if (wrapped) {
                    mapped.append(';');
                }
                return mapped.toString();
            } else {
                return type;
            }
        } catch (Throwable t) {
            // An empty string reaches charAt(0) with depth 0 and throws
            // StringIndexOutOfBoundsException, which lands here and returns the input.
            return type;
        }
    }

    /**
     * Given a deobfuscated method name, its parameter types and the class
     * from which the method prototype was acquired, this method will return
     * the obfuscated method name, or the given name if no mapping is known.
     *
     * @param   name    unobfuscated method name
     * @param   caller  class object upon which the method can be invoked
     * @param   param   parameter types for the method's argument list
     * @return  the corresponding obfuscated method name
     */
    public static String remapMethod(String name, Class caller, Class[] param) {
        if (digest == null) {
            return name;
        }
        // A null owner gives no key to build, so the name is returned as it is.
        if (caller == null) {
            return name;
        }
        try {
            // Owner names use slashes, so java.util.ArrayList becomes java/util/ArrayList.
            String ownerName = caller.getName().replace('.', '/');
            StringBuilder bld = new StringBuilder();
            // For "add" with one Object parameter the member part is separator, add, separator,
            // java/lang/Object, separator. With no or null parameters it still ends with the
            // separator after the name, which keeps method keys apart from field keys.
            bld.append(separator);
            bld.append(name);
            bld.append(separator);
            if (param != null && param.length > 0) {
                for (int i = 0; i < param.length; i++) {
                    // Each parameter type goes through mapClassName, so a type listed in
                    // classNames contributes its stored name rather than its own.
                    bld.append(mapClassName(param[i]));
                    bld.append(separator);
                }
            }
            String memberString = bld.toString();
            // Tries the declaring class first; only a miss there walks the supertypes.
            String mappedName = lookupMapped(ownerName + memberString);
            if (mappedName != null) {
                return mappedName;
            }
            // The same member part is reused with each supertype name in front, so a method
            // declared on a superclass or interface is still found.
            mappedName = findInHierarchy(caller, memberString);
            if (mappedName != null) {
                return mappedName;
            } else {
                return name;
            }
        } catch (Throwable t) {
            // Any exception while building or looking up the key falls back to the given name.
            return name;
        }
    }

    /**
     * Given an object of the class from which the field was acquired and
     * the string representing the field's unobfuscated name, this method
     * will return the obfuscated field name, or the given name if no
     * mapping is known.
     *
     * @param   caller  class object in which the field can be found
     * @param   name    deobfuscated field name
     * @return  the corresponding obfuscated field name
     */
    public static String remapField(Class caller, String name) {
        if (digest == null) {
            return name;
        }
        if (caller == null) {
            return name;
        }
        try {
            // The field key is owner, separator, name with no trailing separator, e.g.
            // java/util/ArrayList plus separator plus size.
            String ownerName = caller.getName().replace('.', '/');
            StringBuilder bld = new StringBuilder();
            bld.append(separator);
            bld.append(name);

            String memberString = bld.toString();
            String mappedName = lookupMapped(ownerName + memberString);
            if (mappedName != null) {
                return mappedName;
            }
            // Inherited fields are found by the same supertype walk as methods.
            mappedName = findInHierarchy(caller, memberString);
            if (mappedName != null) {
                return mappedName;
            } else {
                return name;
            }
        } catch (Throwable t) {
            return name;
        }
    }

    /**
     * Returns the first supertype whose name plus tag has a mapping, or null when none does. For C
     * extends B implements I, with B implementing J, the order is B, java/lang/Object, J, I, so
     * B's whole line is searched before C's own interfaces.
     */
    private static String findInHierarchy(Class caller, String tag) {
        String mappedName = null;
        ArrayList hierarchy = getHierarchy(caller);
        int hierarchySize = hierarchy.size();
        for (int i = 0; i < hierarchySize; i++) {
            mappedName = lookupMapped(hierarchy.get(i) + tag);
            if (mappedName != null) {
                return mappedName;
            }
        }
        return null;
    }

    /**
     * Returns the decoded name for a full key, or null when the table has no entry; each distinct
     * key is hashed at most once when it lands in nameCache.
     */
    private static String lookupMapped(String unmapped) {
        // Checks the cache first; otherwise hashes the unmapped string and
        // decodes the matching table entry. Misses are cached as "".
        String mappedName = (String) nameCache.get(unmapped);
        if (mappedName == null && mappedName != "") {
            // The digest is reset because it may still hold state from an earlier lookup or from
            // xorDecode.
            digest.reset();
            try {
                digest.update(unmapped.getBytes(charsetName));
            } catch (UnsupportedEncodingException uee) {
            }     
            byte hash[] = digest.digest();
            // new BigInteger(hash) reads the digest as a signed two's-complement number, matching
            // the base-36 keys from parseMappings, which can carry a leading minus sign.
            mappedName = (String) mappings.get(new BigInteger(hash));
            if (mappedName != null) {
                // Table entries are stored encoded and are decoded with the same key that found
                // them, then cached in decoded form.
                mappedName = xorDecode(unmapped, mappedName);
                nameCache.put(unmapped, mappedName);
            } else {
                nameCache.put(unmapped, "");
            }
        }
        // The "" cached on a miss is a string literal, and literals are interned, so this identity
        // test matches it and turns a cached miss into null.
        if (mappedName == "") {
            return null;
        }
        return mappedName;
    }

    /**
     * XORs each character of mapped with bytes of the digest of unmapped plus salt. Applying it
     * twice with the same key returns the input, so the same routine both encodes and decodes.
     */
    private static String xorDecode(String unmapped, String mapped) {
        digest.reset();
        byte cryptData[] = null;
        try {
            cryptData = (unmapped + salt).getBytes(charsetName);
        } catch (UnsupportedEncodingException uee) {
        }
        digest.update(cryptData);
        byte crypt[] = digest.digest();
        char original[] = mapped.toCharArray();
        StringBuilder transform = new StringBuilder(original.length);
        for (int i = 0; i < original.length; i++) {
            char c = original[i];
            // Both branches pick crypt[i % crypt.length]: with a 16-byte digest, character 3 uses
            // byte 3 and character 17 wraps to byte 1.
            byte f = (i < crypt.length - 1) ? crypt[i] : crypt[i % crypt.length];
            // Casting the byte to char sign-extends it, so a negative byte such as -1 becomes
            // 0xFFFF and flips the character's high bits as well.
            char xform = (char) (c ^ ((char) f));
            transform.append(xform);
        }
        return transform.toString();
    }

    /**
     * Gives a parameter type's part of a method key. A type found in classNames uses the stored
     * string; any other uses its name with dots as slashes, e.g. java/lang/String, or int for the
     * primitive.
     */
    private static String mapClassName(Class type) {
        if (classNames.containsKey(type)) {
            return (String) classNames.get(type);
        }
        return type.getName().replace('.', '/');
    }

    /**
     * Builds each class's supertype list once and serves later calls for the same class name from
     * hierarchyCache.
     */
    private static ArrayList getHierarchy(Class owner) {
        String name = owner.getName();
        ArrayList hierarchy = (ArrayList) hierarchyCache.get(name);
        if (hierarchy != null) {
            return hierarchy;
        }
        hierarchy = new ArrayList();
        // A fresh known map per build lets a supertype reached along two paths appear only once in
        // the list.
        collectSupertypes(owner, hierarchy, new HashMap());
        hierarchyCache.put(name, hierarchy);
        return hierarchy;
    }

    /**
     * Depth-first walk that appends each new supertype's internal name before visiting its own
     * supertypes. The superclass branch is done before the interfaces; an interface's
     * getSuperclass() is null, so only its superinterfaces are followed.
     */
    private static void collectSupertypes(Class owner, ArrayList supertypes,
                                          HashMap known) {
        Class suClass = owner.getSuperclass();
        if (suClass != null) {
            if (!known.containsKey(suClass)) {
                // Name added first and class marked known before recursing, so cycles and shared
                // interfaces such as one implemented twice stop here.
                supertypes.add(internalName(suClass));
                known.put(suClass, suClass);
                collectSupertypes(suClass, supertypes, known);
            }
        }
        Class interfaces[] = owner.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Class inClass = interfaces[i];
            if (!known.containsKey(inClass)) {
                supertypes.add(internalName(inClass));
                known.put(inClass, inClass);
                collectSupertypes(inClass, supertypes, known);
            }
        }
    }

    private static String internalName(Class owner) {
        return owner.getName().replace('.', '/');
    }

    /**
     * Encoded string table read by decodeString; entries are chosen by the index that decodeString
     * derives.
     */
    private static String encodedStrings[];

    /**
     * Same indexes as encodedStrings, filled lazily with each decoded and interned result.
     */
    private static String decodedStrings[];

    // Entries are length-prefixed name/value pairs; each value is a base-36 hash key.
    private static void parseMappings(HashMap mappings, String data) {
        int len = data.length();
        char nameLen;
        char valueLen;
        int pos = 0;
        String key;
        String value;
        // do-while reads at least one entry, so an empty data string throws at the first charAt.
        do {
            // Each length is stored as a single char: for the data char 3, "abc", char 2, "zz",
            // the name is "abc" and the value is "zz".
            nameLen = data.charAt(pos++);
            key = data.substring(pos, pos + nameLen);
            pos += key.length();
            valueLen = data.charAt(pos++);
            value = data.substring(pos, pos + valueLen);
            pos += value.length();
            // The value is parsed in base 36 as the hash key and the name is stored under it; "zz"
            // gives 35*36+35 = 1295.
            mappings.put(new BigInteger(value, 36), key);
        } while (pos < len);
    }

    // Decodes the string table entry selected by index and caches it.
    private static String decodeString(int index, int loc) {
        // The index is XORed with a fixed constant and cut to its low 16 bits to select the table
        // slot.
        index  ^= 0xFFFFF296;
        index = index & 0xFFFF;
        // Each slot is decoded only once; later calls return the cached string.
        if (decodedStrings[index] == null) {
            char encoded[] = encodedStrings[index].toCharArray();
            int xor;
            // The low byte of the first encoded character selects a value from this 256-way table,
            // with the default covering 255. It is read before the loop decodes that character.
            switch (encoded[0] & 0xFF) {
                case   0:   xor = 163;   break;
                case   1:   xor = 28;    break;
                case   2:   xor = 151;   break;
                case   3:   xor = 73;    break;
                case   4:   xor = 236;   break;
                case   5:   xor = 147;   break;
                case   6:   xor = 174;   break;
                case   7:   xor = 70;    break;
                case   8:   xor = 226;   break;
                case   9:   xor = 240;   break;
                case  10:   xor = 75;    break;
                case  11:   xor = 208;   break;
                case  12:   xor = 21;    break;
                case  13:   xor = 104;   break;
                case  14:   xor = 171;   break;
                case  15:   xor = 0;     break;
                case  16:   xor = 83;    break;
                case  17:   xor = 231;   break;
                case  18:   xor = 56;    break;
                case  19:   xor = 38;    break;
                case  20:   xor = 135;   break;
                case  21:   xor = 103;   break;
                case  22:   xor = 216;   break;
                case  23:   xor = 108;   break;
                case  24:   xor = 61;    break;
                case  25:   xor = 5;     break;
                case  26:   xor = 218;   break;
                case  27:   xor = 4;     break;
                case  28:   xor = 111;   break;
                case  29:   xor = 211;   break;
                case  30:   xor = 130;   break;
                case  31:   xor = 207;   break;
                case  32:   xor = 33;    break;
                case  33:   xor = 182;   break;
                case  34:   xor = 237;   break;
                case  35:   xor = 220;   break;
                case  36:   xor = 100;   break;
                case  37:   xor = 202;   break;
                case  38:   xor = 176;   break;
                case  39:   xor = 137;   break;
                case  40:   xor = 252;   break;
                case  41:   xor = 15;    break;
                case  42:   xor = 62;    break;
                case  43:   xor = 40;    break;
                case  44:   xor = 23;    break;
                case  45:   xor = 228;   break;
                case  46:   xor = 101;   break;
                case  47:   xor = 142;   break;
                case  48:   xor = 67;    break;
                case  49:   xor = 99;    break;
                case  50:   xor = 193;   break;
                case  51:   xor = 35;    break;
                case  52:   xor = 215;   break;
                case  53:   xor = 46;    break;
                case  54:   xor = 168;   break;
                case  55:   xor = 159;   break;
                case  56:   xor = 161;   break;
                case  57:   xor = 197;   break;
                case  58:   xor = 169;   break;
                case  59:   xor = 179;   break;
                case  60:   xor = 119;   break;
                case  61:   xor = 97;    break;
                case  62:   xor = 185;   break;
                case  63:   xor = 74;    break;
                case  64:   xor = 34;    break;
                case  65:   xor = 140;   break;
                case  66:   xor = 209;   break;
                case  67:   xor = 188;   break;
                case  68:   xor = 43;    break;
                case  69:   xor = 44;    break;
                case  70:   xor = 230;   break;
                case  71:   xor = 19;    break;
                case  72:   xor = 89;    break;
                case  73:   xor = 26;    break;
                case  74:   xor = 41;    break;
                case  75:   xor = 122;   break;
                case  76:   xor = 138;   break;
                case  77:   xor = 59;    break;
                case  78:   xor = 88;    break;
                case  79:   xor = 167;   break;
                case  80:   xor = 187;   break;
                case  81:   xor = 17;    break;
                case  82:   xor = 30;    break;
                case  83:   xor = 22;    break;
                case  84:   xor = 64;    break;
                case  85:   xor = 86;    break;
                case  86:   xor = 180;   break;
                case  87:   xor = 112;   break;
                case  88:   xor = 18;    break;
                case  89:   xor = 204;   break;
                case  90:   xor = 25;    break;
                case  91:   xor = 206;   break;
                case  92:   xor = 212;   break;
                case  93:   xor = 109;   break;
                case  94:   xor = 144;   break;
                case  95:   xor = 232;   break;
                case  96:   xor = 248;   break;
                case  97:   xor = 121;   break;
                case  98:   xor = 76;    break;
                case  99:   xor = 96;    break;
                case 100:   xor = 12;    break;
                case 101:   xor = 72;    break;
                case 102:   xor = 153;   break;
                case 103:   xor = 192;   break;
                case 104:   xor = 3;     break;
                case 105:   xor = 166;   break;
                case 106:   xor = 213;   break;
                case 107:   xor = 39;    break;
                case 108:   xor = 1;     break;
                case 109:   xor = 126;   break;
                case 110:   xor = 77;    break;
                case 111:   xor = 125;   break;
                case 112:   xor = 68;    break;
                case 113:   xor = 178;   break;
                case 114:   xor = 200;   break;
                case 115:   xor = 129;   break;
                case 116:   xor = 87;    break;
                case 117:   xor = 145;   break;
                case 118:   xor = 246;   break;
                case 119:   xor = 238;   break;
                case 120:   xor = 255;   break;
                case 121:   xor = 214;   break;
                case 122:   xor = 7;     break;
                case 123:   xor = 165;   break;
                case 124:   xor = 239;   break;
                case 125:   xor = 172;   break;
                case 126:   xor = 54;    break;
                case 127:   xor = 84;    break;
                case 128:   xor = 233;   break;
                case 129:   xor = 37;    break;
                case 130:   xor = 69;    break;
                case 131:   xor = 242;   break;
                case 132:   xor = 65;    break;
                case 133:   xor = 143;   break;
                case 134:   xor = 141;   break;
                case 135:   xor = 136;   break;
                case 136:   xor = 133;   break;
                case 137:   xor = 85;    break;
                case 138:   xor = 191;   break;
                case 139:   xor = 162;   break;
                case 140:   xor = 148;   break;
                case 141:   xor = 210;   break;
                case 142:   xor = 113;   break;
                case 143:   xor = 49;    break;
                case 144:   xor = 196;   break;
                case 145:   xor = 175;   break;
                case 146:   xor = 245;   break;
                case 147:   xor = 36;    break;
                case 148:   xor = 13;    break;
                case 149:   xor = 189;   break;
                case 150:   xor = 123;   break;
                case 151:   xor = 93;    break;
                case 152:   xor = 183;   break;
                case 153:   xor = 71;    break;
                case 154:   xor = 128;   break;
                case 155:   xor = 98;    break;
                case 156:   xor = 120;   break;
                case 157:   xor = 48;    break;
                case 158:   xor = 181;   break;
                case 159:   xor = 90;    break;
                case 160:   xor = 10;    break;
                case 161:   xor = 156;   break;
                case 162:   xor = 244;   break;
                case 163:   xor = 149;   break;
                case 164:   xor = 16;    break;
                case 165:   xor = 234;   break;
                case 166:   xor = 139;   break;
                case 167:   xor = 55;    break;
                case 168:   xor = 79;    break;
                case 169:   xor = 45;    break;
                case 170:   xor = 27;    break;
                case 171:   xor = 9;     break;
                case 172:   xor = 249;   break;
                case 173:   xor = 94;    break;
                case 174:   xor = 253;   break;
                case 175:   xor = 60;    break;
                case 176:   xor = 184;   break;
                case 177:   xor = 205;   break;
                case 178:   xor = 47;    break;
                case 179:   xor = 217;   break;
                case 180:   xor = 250;   break;
                case 181:   xor = 14;    break;
                case 182:   xor = 50;    break;
                case 183:   xor = 251;   break;
                case 184:   xor = 102;   break;
                case 185:   xor = 223;   break;
                case 186:   xor = 51;    break;
                case 187:   xor = 92;    break;
                case 188:   xor = 115;   break;
                case 189:   xor = 6;     break;
                case 190:   xor = 132;   break;
                case 191:   xor = 195;   break;
                case 192:   xor = 229;   break;
                case 193:   xor = 24;    break;
                case 194:   xor = 66;    break;
                case 195:   xor = 63;    break;
                case 196:   xor = 127;   break;
                case 197:   xor = 227;   break;
                case 198:   xor = 134;   break;
                case 199:   xor = 117;   break;
                case 200:   xor = 114;   break;
                case 201:   xor = 53;    break;
                case 202:   xor = 32;    break;
                case 203:   xor = 116;   break;
                case 204:   xor = 164;   break;
                case 205:   xor = 82;    break;
                case 206:   xor = 190;   break;
                case 207:   xor = 198;   break;
                case 208:   xor = 158;   break;
                case 209:   xor = 118;   break;
                case 210:   xor = 150;   break;
                case 211:   xor = 106;   break;
                case 212:   xor = 221;   break;
                case 213:   xor = 194;   break;
                case 214:   xor = 131;   break;
                case 215:   xor = 203;   break;
                case 216:   xor = 235;   break;
                case 217:   xor = 31;    break;
                case 218:   xor = 219;   break;
                case 219:   xor = 110;   break;
                case 220:   xor = 11;    break;
                case 221:   xor = 8;     break;
                case 222:   xor = 247;   break;
                case 223:   xor = 225;   break;
                case 224:   xor = 57;    break;
                case 225:   xor = 152;   break;
                case 226:   xor = 146;   break;
                case 227:   xor = 154;   break;
                case 228:   xor = 78;    break;
                case 229:   xor = 160;   break;
                case 230:   xor = 95;    break;
                case 231:   xor = 170;   break;
                case 232:   xor = 173;   break;
                case 233:   xor = 81;    break;
                case 234:   xor = 155;   break;
                case 235:   xor = 20;    break;
                case 236:   xor = 199;   break;
                case 237:   xor = 2;     break;
                case 238:   xor = 107;   break;
                case 239:   xor = 42;    break;
                case 240:   xor = 105;   break;
                case 241:   xor = 254;   break;
                case 242:   xor = 177;   break;
                case 243:   xor = 29;    break;
                case 244:   xor = 52;    break;
                case 245:   xor = 243;   break;
                case 246:   xor = 124;   break;
                case 247:   xor = 80;    break;
                case 248:   xor = 58;    break;
                case 249:   xor = 224;   break;
                case 250:   xor = 186;   break;
                case 251:   xor = 91;    break;
                case 252:   xor = 241;   break;
                case 253:   xor = 222;   break;
                case 254:   xor = 201;   break;
                default:    xor = 157;   break;
            }
            // The even-position key starts as loc's low byte minus the table value, wrapped into
            // 0..255: a low byte of 10 with a value of 30 gives 236.
            int xorB0 = (loc & 0xFF) - xor;
            if (xorB0 < 0) xorB0 += 256;
            // The odd-position key does the same with loc's second byte, so even and odd
            // characters use separate key streams.
            int xorB1 = ((loc & 0xFFFF) >>> 8) - xor;
            if (xorB1 < 0) xorB1 += 256;
            // Even and odd positions alternate between the two keys, and each key changes after
            // every character it decodes.
            for (int i = 0; i < encoded.length; i++) {
                if (i % 2 == 0) {
                    encoded[i] ^= xorB0;
                                        // The key is rotated right by 3 within 8 bits, so 1
                                        // becomes 32, then XORed with the decoded character and
                                        // masked back to a byte. Each later key therefore depends
                                        // on the text decoded so far.
                                        xorB0 = (xorB0 >>> 3 | xorB0 << 5) ^ encoded[i];
                                        xorB0 = xorB0 & 0xFF;
                } else {
                    encoded[i] ^= xorB1;
                                        xorB1 = (xorB1 >>> 3 | xorB1 << 5) ^ encoded[i];
                                        xorB1 = xorB1 & 0xFF;
                }
            }
            // The result is interned so equal decoded strings share one instance, and it is cached
            // under the slot index.
            decodedStrings[index] = new String(encoded).intern();
        }
        return decodedStrings[index];
    }

}
