/*
 * Base value holding optional text, with type 0. asString returns the text, which stays null when
 * built with no argument, and clone copies the text reference.
 */
package app.lanrato;

public class Value {
	String text;

	public Value() {
	}

	public Value(final String text) {
		this.text = text;
	}

	public int getType() {
		return 0;
	}

	public String asString() {
		return this.text;
	}

	@Override
	public Value clone() {
		return new Value(this.text);
	}
}
