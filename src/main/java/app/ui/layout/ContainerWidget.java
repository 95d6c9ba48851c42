/*
 * A widget that holds children and keeps padding between its bounds and them. Its content size is
 * its bounds less padding, which children read when they reset their own size. Its content bounds
 * add the padding back onto the furthest child edges. addChild builds a child from a node,
 * inflates it, inserts it and then attaches it, while removeChild detaches the child before
 * removing it. Subclasses place each child through onChildAdded, which a child's performLayout
 * calls on its nearest widget ancestor.
 */
package app.ui.layout;

import app.ui.core.Bounds;
import app.ui.core.Component;
import app.ui.core.DataView;
import app.ui.core.NamedView;
import org.w3c.dom.Node;

public abstract class ContainerWidget extends BaseWidget
{
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    /**
     * A width of 200 with padding 8 and 8 leaves 184 for children.
     */
    @Override
    public final int getContentWidth()
    {
      return gone ? 0 : (bounds.width - (paddingLeft + paddingRight));
    }

    @Override
    public final int getContentHeight()
    {
      return gone ? 0 : (bounds.height - (paddingTop + paddingBottom));
    }

    public final Component getChild(int p_Index)
    {
      return (Component)children.elementAt(p_Index);
    }

    @Override
    public void readAttributes()
    {
      super.readAttributes();

      paddingLeft = getSizeAttr("paddingLeft", 0);
      paddingTop = getSizeAttr("paddingTop", 0);
      paddingRight = getSizeAttr("paddingRight", 0);
      paddingBottom = getSizeAttr("paddingBottom", 0);
    }

    public final void addChild(int p_Index, Node p_Node)
    {
      Component view = createView(p_Node.getNodeName());
      if (view != null)
      {
        view.inflate(owner, p_Node, this, manager);
        // The child is listed before onAttached runs, so p_Index must lie between 0 and the child
        // count.
        children.add(p_Index, view);
        view.onAttached();
      }
    }

    public final void removeChild(BaseWidget p_Child)
    {
      // Detaching first lets the child unregister and release its peer before it leaves the list.
      p_Child.onDetached();
      children.remove(p_Child);
    }

    @Override
    protected final void measure(boolean p_Horz, boolean p_Vert)
    {
      super.measure(p_Horz, p_Vert);

      if (!gone)
      {
        for (int i = 0; i < children.size(); ++i)
        {
          Component view = (Component)children.elementAt(i);
          if (view instanceof BaseWidget)
          {
            BaseWidget w = (BaseWidget)view;

            w.applyCentering();

            // Every child is centred, but DataView and NamedView children are not committed here.
            if ((!(w instanceof DataView)) && (!(w instanceof NamedView)))
            {
              w.commitBounds();
            }
          }
        }
      }
    }

    public abstract void onChildAdded(BaseWidget p_View);

    /**
     * Resets the running offset where the next child starts; containers that stack their
     * children override it.
     */
    protected void resetOffset()
    {
    }

    @Override
    protected final Bounds computeContentBounds()
    {
      int maxWidth = 0;
      int maxHeight = 0;

      for (int i = 0; i < children.size(); ++i)
      {
        Component c = (Component)children.elementAt(i);
        if (c instanceof BaseWidget)
        {
          BaseWidget w = (BaseWidget)c;
          if (w.getWidth() > maxWidth)
          {
            maxWidth = w.getWidth();
          }
          if (w.getHeight() > maxHeight)
          {
            maxHeight = w.getHeight();
          }
        }
      }

      Bounds b = new Bounds();
      b.left = 0;
      b.top = 0;
      if (!skipLayout)
      {
        // Children ending at 120 and 80 with padding 8 on each side give a width of 136.
        b.width = maxWidth + paddingLeft + paddingRight;
        b.height = maxHeight + paddingTop + paddingBottom;
      }

      return b;
    }

    protected void onChildrenChanged()
    {
    }

    public final int getChildCount()
    {
      return children.size();
    }
}
