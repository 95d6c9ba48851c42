/*
 * A text element registered under the name "Button". All of its behaviour comes from TextElement.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;

public final class ButtonComponent extends TextElement
{

    public ButtonComponent() {
        super("Button");
    }

    @Override
    public final BaseCommand copy2() {
        return new ButtonComponent();
    }

    @Override
    public final Object clone() {
        return new ButtonComponent();
    }
}
