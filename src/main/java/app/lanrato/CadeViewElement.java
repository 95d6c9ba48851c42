/*
 * Lets a script draw a view and read the layout attributes of the widget behind it. execute2
 * registers this element as a drawer on the CachedBitmapView, and from then on draw hands each
 * Canvas to the script's "onDraw" through Native.callMethod. dispatchCommand handles the attribute
 * queries. Each branch finds the view's enclosing layout, looks up the BaseWidget with the view's
 * id and reads one attribute named by the first argument. Names it does not handle go to
 * ViewElement.
 */
package app.lanrato;

import android.graphics.Canvas;
import android.graphics.Color;

import mww.cade.Native;
import cade.android.BaseRuntimeActivity;
import ui.layout.CachedBitmapView;
import ui.layout.CanvasDrawer;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.ui.core.NamedView;
import app.ui.core.ViewRegistry;
import app.ui.layout.BaseWidget;

/**
 * Script element for a view drawn by the script.
 */
public final class CadeViewElement
    extends ViewElement implements CanvasDrawer {
    /**
     * The tag name is fixed by the public constructor, so each instance is a "CadeView" element.
     */
    private CadeViewElement(final String tagname) {
        super(tagname);
    }

    /**
     * Creates new CadeViewElement command object.
     */
    public CadeViewElement() {
        this("CadeView");
    }

    @Override
    public final Object clone() {
        // Returns a new element and copies no state from this one; copy2 does the same.
        return new CadeViewElement();
    }

    @Override
    public final BaseCommand copy2() {
        return new CadeViewElement();
    }

    @Override
    public final void draw(Canvas drawCanvas) {
        // The script target is identified by the hash codes of the activity and of this element,
        // and the canvas is passed as the only argument.
        Native.callMethod(activity.hashCode(), this.hashCode(), "onDraw",
            new Object[] {drawCanvas});
    }

    @Override
    public final void execute2(final CommandArgs argv) {
        // view must be a CachedBitmapView once super.execute2 returns, or the cast throws
        // ClassCastException; the drawer is added only after that setup.
        super.execute2(argv);

        // set drawer on cached bitmap class
        ((CachedBitmapView) view).addDrawer(this);
    }

    @Override
    public final Value dispatchCommand(String name, CommandArgs argv) {
        // Stays null when the enclosing widget is not found or a lookup gives no value, so the
        // script gets no result instead of a default.
        Value ret = null;

        if (name.equals("getAttr")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                ret = CommandArgs.ofString(
                    element.getStringAttr(argv.getString(0)));
            }
        } else if (name.equals("getAttrColor")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                // Color.parseColor throws for a missing attribute or text it cannot parse; the
                // default given as the second argument, if any, is returned instead.
                try {
                    ret = CommandArgs.ofInt(Color.parseColor(
                                           element.getStringAttr(argv.getString(0))));
                } catch (RuntimeException e) {
                    // Without a second argument, ret stays null after a parse failure.
                    if (argv.hasIndex(1))
                        ret = CommandArgs.ofInt(argv.getInt(1));
                }
            }
        } else if (name.equals("getAttrInt")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                // The second argument is the default that getIntAttr receives for an absent
                // attribute.
                ret = CommandArgs.ofInt(element.getIntAttr(argv.getString(0),
                                           argv.getInt(1)));
            }
        } else if (name.equals("getAttrFloat")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                ret = CommandArgs.ofDouble(element.getFloatAttr(argv.getString(0),
                                              argv.getFloat(1)), 2);
            }
        } else if (name.equals("getAttrTextSize")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            // A font size of 0 is treated as unset. This branch returns the default even when no
            // widget is found, unlike the other branches.
            int size = 0;
            if (element != null) {
                size = element.getFontSizeAttr(argv.getString(0));
                if (size != 0) {
                    return CommandArgs.ofInt(size);
                }
            }

            // return default value, given in sp and
            // converted to pixels
            return CommandArgs.ofInt((int)((argv.getInt(1) *
                ViewRegistry.scaledDensity) + 0.5f));
        } else if (name.equals("getAttrRes")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                // getLengthAttr takes no default argument, unlike getIntAttr and getSizeAttr.
                ret = CommandArgs.ofInt(element.getLengthAttr(argv.getString(0)));
            }
        } else if (name.equals("getAttrResolution")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                ret = CommandArgs.ofInt(element.getSizeAttr(argv.getString(0),
                                           argv.getInt(1)));
            }
        } else if (name.equals("isAttrExists")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                ret = CommandArgs.ofBoolean(element.hasAttr(argv.getString(0)));
            }
        } else if (name.equals("isAttrValue")) {
            NamedView layoutView =
                BaseRuntimeActivity.findEnclosingLayout(view);
            BaseWidget element =
                activity.findElement(layoutView, view.getId());
            if (element != null) {
                // Compares the attribute named by the first argument with the string given as the
                // second.
                ret = CommandArgs.ofBoolean(
                    element.isAttrEqual(argv.getString(0),
                        argv.getString(1)));
            }
        } else {
            // Any other command name, including ones ViewElement handles, gets whatever the
            // superclass returns.
            ret = super.dispatchCommand(name, argv);
        }
        return ret;
    }
}
