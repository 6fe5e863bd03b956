/*
 * Holds one config flag value in typed slots; setValue(Object) routes the value by its runtime
 * type, and getObject returns the first filled slot in a fixed priority.
 */
package quanorio;

public class EntityBaseFlagValue {

	private Boolean bool;
	private int integer;
	private String string;
	private Double doubleValue;

	/**
	 * Unboxing throws NullPointerException if no Boolean was ever set.
	 */
	public boolean getBool() {
		return bool;
	}

	public int getInteger() {
		return integer;
	}

	public String getString() {
		return string;
	}

	public Double getDouble() {
		return doubleValue;
	}

	/**
	 * The boolean parameter only selects this overload and is not stored.
	 */
	public void setValue(double value, boolean doubleValue) {
		this.doubleValue = value;
	}

	public EntityBaseFlagValue setValue(boolean bool) {
		this.bool = bool;
		return this;
	}

	public void setValue(String string) {
		this.string = string;
	}

	public void setValue(int integer) {
		this.integer = integer;
	}

	public EntityBaseFlagValue setValue(Object value) {
		if (value instanceof Double) {
			setValue((double) value, true);
		}
		if (value instanceof String) {
			setValue((String) value);
		}
		if (value instanceof Integer) {
			setValue((int) value);
		}
		if (value instanceof Boolean) {
			setValue((boolean) value);
		}
		return this;
	}

	public Object getObject() {
		// The priority is Double, String, nonzero int, Boolean, and otherwise 0. An Integer 0
		// cannot be told apart from an unset value, and types such as Long fill no slot and yield
		// 0.
		return doubleValue != null ? doubleValue : string != null ? string : integer != 0 ? integer : bool != null ? bool : 0;
	}

}
