/*
 * Wraps any object as a Value of type 3. asString uses the object's toString, or "" when it is
 * null, and clone shares the same object rather than copying it.
 */
package app.lanrato;

public class ObjValue extends Value {
	public Object value;

	public ObjValue(final Object value) {
		this.value = value;
	}

	public final Object getValue() {
		return this.value;
	}

	@Override
	public final String asString() {
		return (this.value != null) ? this.value.toString() : "";
	}

	@Override
	public final int getType() {
		return 3;
	}

	@Override
	public final Value clone() {
		return new ObjValue(value);
	}
}
