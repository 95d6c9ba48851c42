/*
 * Keeps the lookup tables for one inflated layout and passes peer work to a Renderer together with
 * a host object. Widgets registered with a name can be found by name or id, and their id by name;
 * XML nodes are kept by name through putNode and getNode. createPeer, updatePeer, attachPeer,
 * detachPeer, measureBounds, applyBounds and the wrap queries all delegate to the renderer, and
 * the peer methods pick a NodeBuilder by the widget's getType. Densities are read from the
 * renderer at construction.
 */
package app.ui.core;

import java.util.Enumeration;
import java.util.Hashtable;

import org.w3c.dom.Node;

import app.ui.layout.BaseWidget;
import mww.cade.render.NodeBuilder;
import mww.cade.render.Renderer;

public final class ViewRegistry {
    public String name = null;
    public int length = 0;

    /**
     * Static, so each new registry overwrites it, and spToPx and getFontSizeAttr read whichever
     * value was set last.
     */
    public static float scaledDensity = 0.0F;
    protected Hashtable viewsByName = new Hashtable();
    protected Hashtable viewsById = new Hashtable();
    protected Hashtable idsByName = new Hashtable();
    protected Hashtable nodesByName = new Hashtable();
    /**
     * Set once in the constructor; Component's size, length and scale helpers multiply by it.
     */
    protected float baseScale = 0.0F;
    protected DataView rootTag = null;
    /**
     * The last widget passed to onWidgetInflated and returned by getPreviousWidget; null until the
     * first call.
     */
    protected BaseWidget lastInflated = null;
    protected Renderer renderer = null;
    protected Object host = null;

    public ViewRegistry(Renderer renderer, Object host) {
        this.renderer = renderer;
        this.host = host;
        // baseScale scales dp, dip and bare lengths; scaledDensity scales sp values.
        this.baseScale = renderer.getDensity(host);
        scaledDensity = renderer.getScaledDensity(host);
    }

    /**
     * Returns null when the renderer has no builder for type; host, code and view go to the
     * builder as given.
     */
    public final Object createPeer(int type, int code, BaseWidget view) {
        NodeBuilder builder = this.renderer.getNodeBuilder(type);
        return builder != null ? builder.createNode(this.host, code, view) : null;
    }

    public final BaseWidget findWidgetById(int id) {
        // id is boxed to an Integer, the same key form registerWidget stores.
        return (BaseWidget)this.viewsById.get(id);
    }

    public final Bounds measureBounds(BaseWidget view, int width, int height) {
        return this.renderer.measureBounds(view, width, height);
    }

    public final Node getNode(String name) {
        return (Node)this.nodesByName.get(name);
    }

    /**
     * Only widgets held by name are released; those stored by id alone are dropped without
     * release. Any exception ends the work and is swallowed, so clear never throws.
     */
    public final void clear() {
        try {
            this.nodesByName.clear();
            this.idsByName.clear();
            this.viewsById.clear();
            Enumeration views = this.viewsByName.elements();
            while (views.hasMoreElements()) {
                ((BaseWidget)views.nextElement()).release();
            }

            this.viewsByName.clear();
        } catch (Exception ignored) {
        }

    }

    /**
     * A named widget goes into all three tables, replacing any earlier widget with the same name
     * or id. An unnamed widget with a nonzero id goes only into viewsById. A null view, or no name
     * with id 0, stores nothing.
     */
    public final void registerWidget(String name, int id, BaseWidget view) {
        if(name != null && view != null) {
            this.viewsByName.put(name, view);
            this.viewsById.put(id, view);
            this.idsByName.put(name, id);
        } else if(id != 0 && view != null) {
            this.viewsById.put(id, view);
        }

    }

    public final void putNode(String name, Node node) {
        this.nodesByName.put(name, node);
    }

    /**
     * The peer is attached under the nearest widget ancestor; a widget with no widget ancestor is
     * not attached.
     */
    public final void attachPeer(BaseWidget child) {
        BaseWidget parent = child.getAncestorView();
        if(child != null && parent != null) {
            this.renderer.attachPeer(this.host, parent, child);
        }

    }

    public final void applyBounds(BaseWidget view, Bounds bounds) {
        this.renderer.applyBounds(view, bounds);
    }

    public final BaseWidget getPreviousWidget() {
        return this.lastInflated;
    }

    public final BaseWidget findWidget(String name) {
        return (BaseWidget)this.viewsByName.get(name);
    }

    public final void unregisterWidget(String name, int id, BaseWidget view) {
        // Mirrors registerWidget, so an entry stored by id alone is removed only when name is null.
        if(name != null && view != null) {
            this.viewsByName.remove(name);
            this.viewsById.remove(Integer.valueOf(id));
            this.idsByName.remove(name);
        } else if(id != 0 && view != null) {
            this.viewsById.remove(Integer.valueOf(id));
        }

    }

    /**
     * Uses the same parent lookup as attachPeer.
     */
    public final void detachPeer(BaseWidget child) {
        BaseWidget parent = child.getAncestorView();
        if(child != null && parent != null) {
            this.renderer.detachPeer(parent, child);
        }

    }

    public final int getIdOf(String name) {
        // An unregistered name gives 0, which callers take as "not found".
        Integer id = (Integer)this.idsByName.get(name);
        return id == null ? 0 : id.intValue();
    }

    public final void onWidgetInflated(BaseWidget view) {
        this.lastInflated = view;
    }

    /**
     * Re-binds the widget's peer and lays its container out again, so re-read attributes show.
     */
    public final void remeasure(BaseWidget view) {
        updatePeer(view);
        // Without a DataView or NamedView ancestor, only the rebinding happens.
        BaseWidget container = view.getContainer();
        if(container != null) {
            container.performLayout();
        }
    }

    public final void updatePeer(BaseWidget view) {
        NodeBuilder factory;
        // A widget type with no builder is silently left unbound.
        if((factory = this.renderer.getNodeBuilder(view.getType())) != null) {
            factory.onBind(this.host, view);
        }
    }

    public final int wrapWidth(BaseWidget view) {
        return this.renderer.wrapWidth(view);
    }

    public final int wrapHeight(BaseWidget view) {
        return this.renderer.wrapHeight(this.host, view);
    }
}
