package app.ui.layout;

public final class PasswordAttrs extends EditTextAttrs {

    @Override
    public final int getType() {
        return 13;
    }
}
