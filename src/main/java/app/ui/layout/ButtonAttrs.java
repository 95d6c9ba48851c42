/*
 * Type 13 instead of 11, which also drops the default "end" ellipsize that TextViewAttrs gives
 * only to type 11.
 */
package app.ui.layout;

public final class ButtonAttrs extends TextViewAttrs {

    @Override
    public final int getType() {
        return 13;
    }
}
