/*
 * A standalone NBTCompound that holds its own NMS compound object instead of a parent. It can
 * start from a fresh instance from ObjectCreator, wrap a given object, or parse an NBT string
 * through reflection. getCompound and setCompound read and replace that held object.
 */
package quanorio;

public class NBTContainer extends NBTCompound {

	private Object compound;
	/**
	 * The prefix for the IllegalArgumentException message is built once at class load.
	 */
	private static final String errorPrefix = decodeXor(toXorChars(""));
	
	public NBTContainer () {
		// No parent or name is passed, and the compound itself is held in the field below.
		super(null, null);
		this.compound = ObjectCreator.NMS_NBTTAGCOMPOUND.getInstance();
	}
	
	public NBTContainer (Object compound) {
		super(null, null);
		this.compound = compound;
	}
	
	public NBTContainer (String nbtString) {
		super(null, null);
		// Any parse failure is printed and rethrown as an IllegalArgumentException whose message
		// is the prefix plus the original message, so callers only need to catch that one type.
		try{
			compound=ReflectionMethod.PARSE_NBT.run(null, nbtString);
		}catch(Exception ex){
			ex.printStackTrace();
			throw new IllegalArgumentException(errorPrefix+ex.getMessage());
		}
	}
	
	@Override
	public Object getCompound() {
		return compound;
	}
	
	@Override
	public void setCompound(Object compound){
		this.compound = compound;
	}

	// Strings are stored XOR-masked; these helpers unmask them.
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		// A single-character input gets an extra XOR with its own mask before decodeXor runs.
		if (chars.length < 2) {
			chars[0] ^= 0x34;
		}
		return chars;
	}

	private static String decodeXor(char[] chars) {
		// Each character is XORed with a key chosen by its index modulo 7, and the result is
		// interned.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 36;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 77;
					break;
				case 4:
					key = 31;
					break;
				case 5:
					key = 124;
					break;
				default:
					key = 52;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
