package app.ui.layout;

import app.ui.core.Bounds;
import app.ui.core.Component;

/**
 * Base of every laid-out widget. It reads its attributes from the node, keeps the bounds that
 * performLayout computes, and drives the peer through manager. In bounds, left and width are the
 * horizontal axis and top and height are the vertical axis.
 */
public abstract class BaseWidget extends Component
{
  private int computeWidth()
  {
    return manager.wrapWidth(this);
  }

  private int computeHeight()
  {
    return manager.wrapHeight(this);
  }

  private Bounds computeBounds(int p_Width, int p_Height)
  {
    return manager.measureBounds(this, p_Width, p_Height);
  }

  private BaseWidget findAnchor(String p_Name)
  {
    String ref = getStringAttr(p_Name);
    BaseWidget ret = null;

    if (ref != null)
    {
      if (ref.equals("@parent"))
      {
        ret = getAncestorView();
      }
      else if (ref.equals("@prev"))
      {
        ret = manager.getPreviousWidget();
      }
      else
      {
        ret = findView(ref);
      }
    }

    return ret;
  }
  /**
   * Position and size of the widget
   */
  public Bounds bounds = new Bounds();

  /**
   * Measured size computed during layout
   */
  public int measuredWidth = 0;

  /**
   * Measured size computed during layout
   */
  public int measuredHeight = 0;

  /**
   * Widget width, equal to WRAP or FILL or an actual value
   */
  public int widthSpec;

  /**
   * Widget height, equal to WRAP or FILL or an actual value
   */
  public int heightSpec;
  public boolean fixedSize = false;
  public boolean layoutDone = false;
  public boolean skipLayout = false;
  public int marginLeft;
  public int marginRight;
  public int marginTop;
  public int marginBottom;

  public BaseWidget aboveWidget;
  public BaseWidget belowWidget;
  public BaseWidget leftOfWidget;
  public BaseWidget rightOfWidget;

  public BaseWidget vertCenterWidget;
  public BaseWidget horzCenterWidget;

  public BaseWidget alignLeftWidget;
  public BaseWidget alignRightWidget;
  public BaseWidget alignTopWidget;
  public BaseWidget alignBottomWidget;

  public boolean onClickEnabled;
  public boolean onCreateContextMenuEnabled;

  public boolean gone = false;
  public String visibility;
  public String background;
  public boolean enabled;
  public boolean focusableValue;
  public boolean hasFocusable;
  public boolean clickableValue;
  public boolean hasClickable;
  public String text = null;
  public String viewId = null;
  public int minHeight = 0;
  public int minWidth = 0;
  public float weight;

  /**
   * A gone widget reports left without subtracting its margin, so it takes up no margin space for
   * neighbours.
   */
  private int getLeft()
  {
    return gone ? bounds.left : (bounds.left-(marginLeft));
  }

  private int getTop()
  {
    return gone ? bounds.top : (bounds.top-(marginTop));
  }

  protected BaseWidget parentWidget;

  protected Object data = null;
  public final void setData(Object p_Data)
  {
    data = p_Data;
  }

  public final Object getData()
  {
    return data;
  }

  protected Object tag = null;
  public final void setTag(Object p_Value)
  {
    tag = p_Value;
  }

  public final Object getTag()
  {
    return tag;
  }

  public abstract int getType();

  /**
   * Both sentinels are negative, so every "spec < 0" test means WRAP or FILL and never an explicit
   * size. Keep them negative.
   */
  public static int FILL = -1;
  public static int WRAP = -2;

  /**
   * Specs, anchors and margins are reset before reading, so a second read keeps nothing from an
   * earlier pass.
   */
  @Override
  public void readAttributes()
  {
    widthSpec = WRAP;
    heightSpec = WRAP;

    horzCenterWidget = null;
    vertCenterWidget = null;
    belowWidget = null;
    aboveWidget = null;
    rightOfWidget = null;
    leftOfWidget = null;
    alignBottomWidget = null;
    alignTopWidget = null;
    alignRightWidget = null;
    alignLeftWidget = null;

    marginBottom = 0;
    marginTop = 0;
    marginRight = 0;
    marginLeft = 0;

    viewId = getStringAttr("id");
    text = getStringAttr("text");
    background = getStringAttr("background");

    // hasClickable records whether the attribute was given at all, so an absent attribute can be
    // told apart from an explicit false.
    if (getStringAttr("clickable") == null)
    {
      hasClickable = false;
    }
    else
    {
      hasClickable = true;
      clickableValue = isAttrTrue("clickable");
    }
    if (getStringAttr("focusable") == null)
    {
      hasFocusable = false;
    }
    else
    {
      hasFocusable = true;
      focusableValue = isAttrTrue("focusable");
    }

    // The attribute is named "enable". A widget is enabled unless the attribute says otherwise.
    enabled = getBooleanAttr("enable", true);
    minHeight = getSizeAttr("minHeight", 0);
    minWidth = getSizeAttr("minWidth", 0);
    visibility = getStringAttr("visibility");
    if (visibility != null)
    {
      if (visibility.equals("gone"))
      {
        gone = true;
      }
      else if (visibility.equals("visible") || visibility.equals("invisible"))
      {
        gone = false;
      }
    }

    onClickEnabled = getBooleanAttr("onClick", false);
    onCreateContextMenuEnabled = getBooleanAttr("onCreateContextMenu", false);

    String widthStr = getStringAttr("width");
    String heightStr = getStringAttr("height");

    if (widthStr != null)
    {
      if (widthStr.equals("fill_parent"))
      {
        widthSpec = FILL;
      }
      else if (widthStr.equals("wrap_content"))
      {
        widthSpec = WRAP;
      }
      else
      {
        // Any value other than the two keywords is parsed as a size, and WRAP is the fallback.
        widthSpec = getSizeAttr("width", WRAP);
      }
    }

    if (heightStr != null)
    {
      if (heightStr.equals("fill_parent"))
      {
        heightSpec = FILL;
      }
      else if (heightStr.equals("wrap_content"))
      {
        heightSpec = WRAP;
      }
      else
      {
        heightSpec = getSizeAttr("height", WRAP);
      }
    }

    weight = getFloatAttr("weight", 0.0f);
    // Anchors are resolved at read time, so "@prev" and id lookups reflect the state of the
    // manager and the view tree at that moment.
    alignLeftWidget = findAnchor("alignLeft");
    alignRightWidget = findAnchor("alignRight");
    alignTopWidget = findAnchor("alignTop");
    alignBottomWidget = findAnchor("alignBottom");

    leftOfWidget = findAnchor("leftOf");
    rightOfWidget = findAnchor("rightOf");
    aboveWidget = findAnchor("aboveOf");
    belowWidget = findAnchor("belowOf");
    vertCenterWidget = findAnchor("vertCenterOf");
    horzCenterWidget = findAnchor("horzCenterOf");

    marginLeft = getSizeAttr("marginLeft", 0);
    marginRight = getSizeAttr("marginRight", 0);
    marginTop = getSizeAttr("marginTop", 0);
    marginBottom = getSizeAttr("marginBottom", 0);
  }

  /**
   * Copies the fields, so the widget's own Bounds object is never shared with p_Src.
   */
  public final void setBounds(Bounds p_Src)
  {
    bounds.left = p_Src.left;
    bounds.top = p_Src.top;
    bounds.width = p_Src.width;
    bounds.height = p_Src.height;
  }

  /**
   * Starting point of a layout pass, and it does nothing without parentWidget. Position always goes
   * back to 0. Size is reset only when neither fixedSize nor skipLayout is set. With FILL, a
   * content width of 300 and margins 10/20 give left 10 and width 270. With WRAP, width stays 0
   * and that same 270 becomes measuredWidth, the room offered to measureBounds.
   */
  protected void resetBounds()
  {
    if (parentWidget != null)
    {
      bounds.left = bounds.top = 0;
      if ((!fixedSize) && (!skipLayout))
      {
        bounds.width = bounds.height = 0;

        if (widthSpec == FILL)
        {
          bounds.left = marginLeft;
          bounds.width = parentWidget.getContentWidth() - marginRight - marginLeft;
          measuredWidth = bounds.width;
        }
        else if (widthSpec == WRAP)
        {
          bounds.width = 0;
          measuredWidth = parentWidget.getContentWidth() - marginRight - marginLeft;
        }
        else
        {
          bounds.width = widthSpec;
          measuredWidth = widthSpec;
        }

        if (heightSpec == FILL)
        {
          bounds.top = marginTop;
          bounds.height = parentWidget.getContentHeight() - marginBottom - marginTop;
          measuredHeight = bounds.height;
        }
        else if (heightSpec == WRAP)
        {
          bounds.height = 0;
          measuredHeight = parentWidget.getContentHeight() - marginBottom - marginTop;
        }
        else
        {
          bounds.height = heightSpec;
          measuredHeight = heightSpec;
        }
      }
      // Gone zeroes the size even for fixedSize widgets.
      if (gone)
      {
        bounds.width = bounds.height = 0;
      }
    }
  }

  /**
   * Sizes the WRAP axes. A true p_Horz or p_Vert leaves that axis alone. A non-zero content extent
   * from the children is used directly. Otherwise the manager wraps the widget, offered the
   * parent's content size, or 0 when the parent wraps too.
   */
  protected void measure(boolean p_Horz, boolean p_Vert)
  {
    int contentWidth;
    int contentHeight;
    boolean sizeChanged = false;
    Bounds bContentBounds;

    if (parentWidget != null)
    {
      bContentBounds = computeContentBounds();
      contentWidth = bContentBounds.width;
      contentHeight = bContentBounds.height;

      if (!gone)
      {
        if ((widthSpec == WRAP) && (!p_Horz) && (!skipLayout))
        {
          if (contentWidth != 0)
          {
            // sizeChanged notes a changed size, which forces measureBounds below even for
            // fixed-size widgets.
            sizeChanged = bounds.width != contentWidth;
            bounds.width = contentWidth;
          }
          else
          {
            if (!fixedSize)
            {
              if (parentWidget.widthSpec == WRAP)
              {
                measuredWidth = 0;
              }
              else
              {
                measuredWidth = parentWidget.getContentWidth();
              }

              bounds.width = computeWidth();
            }
          }
        }

        if ((heightSpec == WRAP) && (!p_Vert) && (!skipLayout))
        {
          if (contentHeight != 0)
          {
            if (bounds.height != contentHeight)
            {
              sizeChanged = true;
            }

            bounds.height = contentHeight;
          }
          else
          {
            if (!fixedSize)
            {
              if (parentWidget.heightSpec == WRAP)
              {
                measuredHeight = 0;
              }
              else
              {
                measuredHeight = parentWidget.getContentHeight();
              }

              bounds.height = computeHeight();
            }
          }
        }

        // Only positive results replace the size, and only for WRAP or FILL specs. An explicit
        // widthSpec or heightSpec is never overridden here.
        if ((!skipLayout) && (sizeChanged || (!fixedSize)))
        {
          Bounds b = computeBounds(measuredWidth, measuredHeight);

          if ((!p_Horz) && (b.width > 0) && (widthSpec < 0))
          {
            bounds.width = b.width;
          }

          if ((!p_Vert) && (b.height > 0) && (heightSpec < 0))
          {
            bounds.height = b.height;
          }
        }
      }
    }


  }

  public int uid = 0;
  /**
   * parentWidget is captured once here. uid comes from a shared counter that is incremented first, so
   * real ids start at 1 and a uid of 0 means this has not run.
   */
  @Override
  protected final void onInitialize()
  {
    parentWidget = getAncestorView();
    uid = ++idCounter;
    manager.registerWidget(viewId, uid, this);
  }

  @Override
  protected final void onInflated()
  {
    manager.onWidgetInflated(this);
  }

  public static int idCounter = 0;
  @Override
  public final void onAttached()
  {
    Object o = manager.createPeer(getType(), uid, this);
    if (o != null)
    {
      tag = o;
    }
    super.onAttached();
    manager.attachPeer(this);
    manager.updatePeer(this);
  }

  @Override
  public final void onDetached()
  {
    super.onDetached();
    manager.unregisterWidget(viewId, uid, this);
    manager.detachPeer(this);
    release();
    tag = null;
  }

  protected void onPreLayout()
  {
  }

  protected final void remeasure()
  {
    measure(false, false);
  }

  /**
   * The order matters. Horizontal relations come first, then vertical ones, then one shared
   * measureBounds, then the align rules, which override earlier positions. Anchors' bounds are
   * read as they stand, so an anchor laid out later contributes its old values.
   */
  protected final void applyRelativeLayout()
  {
    Bounds b;
    int contentRemeasure = 0;

    if (rightOfWidget != null)
    {
      bounds.top = rightOfWidget.bounds.top;
      // Starts after the anchor's getWidth, which includes the anchor's right margin, plus this
      // widget's own left margin.
      bounds.left = rightOfWidget.getWidth() + marginLeft;

      // Past the parent's content width, a WRAP or FILL widget has its end clipped to that width
      // and is re-measured. A zero parent width skips the clip.
      if ((parentWidget.getContentWidth() != 0) && bounds.getRight() > parentWidget.getContentWidth() && (widthSpec < 0))
      {
        if (!skipLayout)
        {
          bounds.setRight(parentWidget.getContentWidth());
        }

        measuredWidth = bounds.width;
        contentRemeasure = 1;
      }
    }

    if (leftOfWidget != null)
    {
      bounds.top = leftOfWidget.bounds.top;

      // Wraps into the room left before the anchor, then right-aligns against it. With an anchor
      // left of 200, a width of 50 and marginRight 5, left becomes 145.
      if ((widthSpec == WRAP) && (rightOfWidget == null))
      {
        measuredWidth = leftOfWidget.getLeft() - bounds.left;
        if (!skipLayout)
        {
          bounds.width = computeWidth();
        }

        bounds.left = leftOfWidget.getLeft() - bounds.width - marginRight;
        contentRemeasure = 1;
      }
      else if (rightOfWidget == null)
      {
        bounds.left = leftOfWidget.getLeft() - bounds.width - marginRight;
        // FILL is clamped to start at 0 and stretched so its end meets the anchor's left edge.
        if (widthSpec == FILL)
        {
          if (bounds.left < 0)
          {
            bounds.left = 0;
          }

          if (!skipLayout)
          {
            bounds.setRight(leftOfWidget.getLeft());
          }
        }
      }
      else
      {
        // Between both anchors, the width is the gap from this left to leftOf's left edge.
        if (!skipLayout)
        {
          bounds.width = leftOfWidget.getLeft() - bounds.left;
        }

        measuredWidth = bounds.width;
        contentRemeasure = 1;
      }

      // Never starts left of the parent's content origin.
      if (bounds.left < 0)
      {
        bounds.left = 0;
      }
    }

    if (belowWidget != null)
    {
      // The left is copied only when no horizontal relation has already placed the
      // widget.
      if (leftOfWidget == null && rightOfWidget == null)
      {
        bounds.left = belowWidget.bounds.left;
      }

      bounds.top = belowWidget.getHeight() + marginTop;
      if ((parentWidget.getContentHeight() != 0) && (bounds.getBottom() > parentWidget.getContentHeight()) && (heightSpec < 0))
      {
        if (!skipLayout)
        {
          bounds.setBottom(parentWidget.getContentHeight());
        }
        measuredHeight = bounds.height;
        contentRemeasure = 1;
      }
    }

    if (aboveWidget != null)
    {
      if (leftOfWidget == null && rightOfWidget == null)
      {
        bounds.left = aboveWidget.bounds.left;
      }

      if ((heightSpec == WRAP) && (belowWidget == null))
      {
        measuredHeight = aboveWidget.getTop() - bounds.top;
        if (!skipLayout)
        {
          bounds.height = computeHeight();
        }
        bounds.top = aboveWidget.getTop() - bounds.height - marginBottom;
        contentRemeasure = 1;
      }
      else if (belowWidget == null)
      {
        bounds.top = aboveWidget.getTop() - bounds.height - marginBottom;
        if (heightSpec == FILL)
        {
          if (bounds.top < 0)
          {
            bounds.top = 0;
          }

          if (!skipLayout)
          {
            bounds.setBottom(aboveWidget.getTop());
          }
        }
      }
      else
      {
        if (!skipLayout)
        {
          bounds.height = aboveWidget.getTop() - bounds.top;
        }
        measuredHeight = bounds.height;
        contentRemeasure = 1;
      }

      if (bounds.top < 0)
      {
        bounds.top = 0;
      }
    }

    // A single measureBounds call covers every relation that changed measuredWidth or
    // measuredHeight.
    if (contentRemeasure == 1)
    {
      if (!skipLayout)
      {
        b = computeBounds(measuredWidth, measuredHeight);
        if ((b.width > 0) && (widthSpec < 0))
        {
          bounds.width = b.width;
        }

        if ((b.height > 0) && (heightSpec < 0))
        {
          bounds.height = b.height;
        }
      }
    }

    // Stretches between both align anchors. Against the parent, a content width of 300 and margins
    // 10/10 give left 10 and width 280.
    if ((alignLeftWidget != null) && (alignRightWidget != null) && (!skipLayout))
    {
      if (alignLeftWidget == parentWidget)
      {
        bounds.left = marginLeft;
      }
      else
      {
        bounds.left = alignLeftWidget.bounds.left + marginLeft;
      }

      if (alignRightWidget == parentWidget)
      {
        bounds.width = parentWidget.getContentWidth() - marginRight - bounds.left;
      }
      else
      {
        bounds.width = alignRightWidget.bounds.getRight() - marginRight - bounds.left;
      }
    }
    else
    {
      if (alignLeftWidget != null)
      {
        // The end is saved so that, with leftOf and a non-fixed spec, the end stays where leftOf
        // put it while left moves.
        int pos = bounds.getRight();
        if (alignLeftWidget == parentWidget)
        {
          bounds.left = marginLeft;
        }
        else
        {
          bounds.left = alignLeftWidget.bounds.left + marginLeft;
        }

        if ((leftOfWidget != null) && (widthSpec < 0) && (!skipLayout))
        {
          bounds.setRight(pos);
        }
      }
      if (alignRightWidget != null)
      {
        // The end is moved to the target first, so diff measures how far it travelled. width and
        // left are then corrected by that same diff.
        int pos = bounds.getRight();
        if (!skipLayout)
        {
          if (alignRightWidget == parentWidget)
          {
            bounds.setRight(parentWidget.getContentWidth() - marginRight);
          }
          else
          {
            bounds.setRight(alignRightWidget.bounds.getRight() - marginRight);
          }

          int diff = bounds.getRight() - pos;
          bounds.width = bounds.width - diff;
          bounds.left = bounds.left + diff;
        }
      }
    }

    if ((alignTopWidget != null) && (alignBottomWidget != null))
    {
      if (!skipLayout)
      {
        if (alignTopWidget == parentWidget)
        {
          bounds.top = marginTop;
        }
        else
        {
          bounds.top = alignTopWidget.bounds.top + marginTop;
        }

        if (alignBottomWidget == parentWidget)
        {
          bounds.height = parentWidget.getContentHeight() - marginBottom - bounds.top;
        }
        else
        {
          bounds.height = alignBottomWidget.bounds.getBottom() - marginBottom - bounds.top;
        }
      }
    }
    else
    {
      if (alignTopWidget != null)
      {
        int pos = bounds.getBottom();
        if (!skipLayout)
        {
          if (alignTopWidget == parentWidget)
          {
            bounds.top = marginTop;
          }
          else
          {
            bounds.top = alignTopWidget.bounds.top + marginTop;
          }

          if ((aboveWidget != null) && (heightSpec < 0))
          {
            bounds.setBottom(pos);
          }
        }
      }
      if (alignBottomWidget != null)
      {
        int pos = bounds.getBottom();
        if (!skipLayout)
        {
          if (alignBottomWidget == parentWidget)
          {
            bounds.setBottom(parentWidget.getContentHeight() - marginBottom);
          }
          else
          {
            bounds.setBottom(alignBottomWidget.bounds.getBottom() - marginBottom);
          }

          int diff = bounds.getBottom() - pos;
          bounds.height = bounds.height - diff;
          bounds.top = bounds.top + diff;
        }
      }
    }
  }

  /**
   * Returns true if this widget was centred on either axis. When centring in a parent that is not
   * gone and is smaller than this widget, the parent grows to fit and the widget sits at 0.
   * Otherwise the widget is centred on the parent's extent, and each half rounds down: 301/2 -
   * 100/2 gives 100.
   */
  public boolean applyCentering()
  {
    boolean centering = false;

    if (horzCenterWidget != null)
    {
      if (horzCenterWidget == parentWidget)
      {
        if ((parentWidget.getContentWidth() < bounds.width) && (!parentWidget.gone))
        {
          parentWidget.bounds.width = bounds.width;
          bounds.left = 0;
        }
        else
        {
          bounds.left = (parentWidget.bounds.width / 2) - (bounds.width / 2);
        }
      }
      else
      {
        bounds.left = (horzCenterWidget.bounds.left + (horzCenterWidget.bounds.width / 2)) - (bounds.width / 2);
      }
      centering = true;
    }

    if (vertCenterWidget != null)
    {
      if (vertCenterWidget == parentWidget)
      {
        if ((parentWidget.getContentHeight() < bounds.height) && (!parentWidget.gone))
        {
          parentWidget.bounds.height = bounds.height;
          bounds.top = 0;
        }
        else
        {
          bounds.top = (parentWidget.bounds.height / 2) - (bounds.height / 2);
        }
      }
      else
      {
        bounds.top = (vertCenterWidget.bounds.top + (vertCenterWidget.bounds.height / 2)) - (bounds.height / 2);
      }
      centering = true;
    }

    // Containers repeat centring for every child widget.
    if (this instanceof ContainerWidget)
    {
      for (int i=0; i<children.size(); ++i)
      {
        Component c = (Component)children.elementAt(i);
        if (c instanceof BaseWidget)
        {
          BaseWidget bw = (BaseWidget)c;

          // types 1 and 2 do not get their bounds committed
          if ((bw.applyCentering()) && (bw.getType() != 1) && (bw.getType() != 2))
          {
            bw.commitBounds();
          }
        }
      }
    }
    return centering;
  }

  /**
   * Bounds changes reach the manager only through this call.
   */
  public final void commitBounds()
  {
    manager.applyBounds(this, bounds);
  }

  /**
   * Children are laid out before this widget measures, so computeContentBounds sees their new
   * sizes.
   */
  public final void layoutChildren()
  {
    for (int i = 0; i < children.size(); ++i)
    {
      Component c = (Component)children.elementAt(i);
      if (c instanceof BaseWidget)
      {
        ((BaseWidget)c).performLayout();
      }
    }
  }

  public final void performLayout()
  {
    // Reset comes first, so children see this widget's fresh content size through parentWidget.
    resetBounds();
    layoutChildren();
    onPreLayout();
    measure(false, false);

    // Searches for the nearest BaseWidget ancestor and skips other components. If that ancestor is
    // a container, it places this child through onChildAdded. If not, the relative rules apply.
    ContainerWidget p = null;
    Component parent = getParent();
    while (parent != null)
    {
      if (parent instanceof BaseWidget)
      {
        if (parent instanceof ContainerWidget)
        {
          p = (ContainerWidget)parent;
        }
        break;
      }
      else
      {
        parent = parent.getParent();
      }
    }

    if (p != null)
    {
      p.onChildAdded(this);
    }
    else
    {
      applyRelativeLayout();
    }

    // Runs after positioning, so centring overrides relative placement.
    applyCentering();

    if ((getType() != 1) && (getType() != 2))
    {
      commitBounds();
    }

    layoutDone = true;
  }

  /**
   * The content extent is the furthest right and bottom child edges, margins included, measured
   * from origin 0. Children ending at 120 and 80 give a width of 120. With skipLayout set, the
   * size stays 0.
   */
  protected Bounds computeContentBounds()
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
      b.width = maxWidth;
      b.height = maxHeight;
    }

    return b;
  }

  /**
   * A gone widget offers no content space.
   */
  public int getContentWidth()
  {
    return gone ? 0 : bounds.width;
  }

  public int getContentHeight()
  {
    return gone ? 0 : bounds.height;
  }

  /**
   * The far edge plus the right margin, which is where a rightOf neighbour begins. A gone widget
   * returns left alone.
   */
  public final int getWidth()
  {
    return gone ? bounds.left : bounds.getRight() + marginRight;
  }

  public final int getHeight()
  {
    return gone ? bounds.top : bounds.getBottom() + marginBottom;
  }
}
