package app.lanrato;

import mww.cade.Native;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.RenderCallback;
import app.lanrato.view.TclGLView;

/**
 * Script element for a GL view. Frame and size
 * callbacks are passed on to the script through
 * the Native class.
 */
public final class GLViewElement extends ViewElement
    implements RenderCallback {
    private GLViewElement(final String tagname) {
        super(tagname);
    }

    /**
     * Creates new GLViewElement command object.
     */
    public GLViewElement() {
        this("GLView");
    }

    @Override
    public final void run() {
        super.run();
        ((TclGLView) view).onPause();
    }

    @Override
    public final Object clone() {
        // The copy is a fresh element, and no state is carried over.
        return new GLViewElement();
    }

    @Override
    public final BaseCommand copy2() {
        return new GLViewElement();
    }

    @Override
    public final void execute2(final CommandArgs argv) {
        super.execute2(argv);

        // set renderer callback
        ((TclGLView) view).setScene(this);
    }

    /**
     * Calls the script's "drawFrame" for each frame.
     */
    @Override
    public final void onFrame() {
        // The script method is addressed by the activity and element hash codes.
        Native.callMethod(activity.hashCode(), this.hashCode(),
            "drawFrame", null);
    }

    /**
     * Calls the script's "initialize" with the new size.
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        // Width and height are passed boxed as the two arguments.
        Native.callMethod(activity.hashCode(), this.hashCode(),
            "initialize", new Object[] {Integer.valueOf(width),
                Integer.valueOf(height)});
    }
}
