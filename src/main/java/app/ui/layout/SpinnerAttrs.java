/*
 * Extends the adapter widget attributes with a prompt string read after the inherited ones.
 */
package app.ui.layout;

public final class SpinnerAttrs extends AdapterWidget {
	public String prompt;

	@Override
	public final void readAttributes() {
		super.readAttributes();
		prompt = getStringAttr("prompt");
	}

	@Override
	public final int getType() {
		return 35;
	}
}
