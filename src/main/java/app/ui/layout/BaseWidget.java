package app.ui.layout;

import app.ui.core.Bounds;
import app.ui.core.Component;

/**
 * Base of every laid-out widget. It reads its attributes from the node, keeps the bounds that
 * performLayout computes, and drives the peer through manager. In bounds, base and offset are the
 * horizontal axis and baseAlt and offsetAlt are the vertical axis.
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
   * A gone widget reports base without subtracting its margin, so it takes up no margin space for
   * neighbours.
   */
  private int getLeft()
  {
    return gone ? bounds.base : (bounds.base-(marginLeft));
  }

  private int getTop()
  {
    return gone ? bounds.baseAlt : (bounds.baseAlt-(marginTop));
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
    bounds.base = p_Src.base;
    bounds.baseAlt = p_Src.baseAlt;
    bounds.offset = p_Src.offset;
    bounds.offsetAlt = p_Src.offsetAlt;
  }

  /**
   * Starting point of a layout pass, and it does nothing without parentWidget. Position always goes
   * back to 0. Size is reset only when neither fixedSize nor skipLayout is set. With FILL, a
   * content width of 300 and margins 10/20 give base 10 and offset 270. With WRAP, offset stays 0
   * and that same 270 becomes measuredWidth, the room offered to measureBounds.
   */
  protected void resetBounds()
  {
    if (parentWidget != null)
    {
      bounds.base = bounds.baseAlt = 0;
      if ((!fixedSize) && (!skipLayout))
      {
        bounds.offset = bounds.offsetAlt = 0;

        if (widthSpec == FILL)
        {
          bounds.base = marginLeft;
          bounds.offset = parentWidget.getContentWidth() - marginRight - marginLeft;
          measuredWidth = bounds.offset;
        }
        else if (widthSpec == WRAP)
        {
          bounds.offset = 0;
          measuredWidth = parentWidget.getContentWidth() - marginRight - marginLeft;
        }
        else
        {
          bounds.offset = widthSpec;
          measuredWidth = widthSpec;
        }

        if (heightSpec == FILL)
        {
          bounds.baseAlt = marginTop;
          bounds.offsetAlt = parentWidget.getContentHeight() - marginBottom - marginTop;
          measuredHeight = bounds.offsetAlt;
        }
        else if (heightSpec == WRAP)
        {
          bounds.offsetAlt = 0;
          measuredHeight = parentWidget.getContentHeight() - marginBottom - marginTop;
        }
        else
        {
          bounds.offsetAlt = heightSpec;
          measuredHeight = heightSpec;
        }
      }
      // Gone zeroes the size even for fixedSize widgets.
      if (gone)
      {
        bounds.offset = bounds.offsetAlt = 0;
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
      contentWidth = bContentBounds.offset;
      contentHeight = bContentBounds.offsetAlt;

      if (!gone)
      {
        if ((widthSpec == WRAP) && (!p_Horz) && (!skipLayout))
        {
          if (contentWidth != 0)
          {
            // sizeChanged notes a changed size, which forces measureBounds below even for
            // fixed-size widgets.
            sizeChanged = bounds.offset != contentWidth;
            bounds.offset = contentWidth;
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

              bounds.offset = computeWidth();
            }
          }
        }

        if ((heightSpec == WRAP) && (!p_Vert) && (!skipLayout))
        {
          if (contentHeight != 0)
          {
            if (bounds.offsetAlt != contentHeight)
            {
              sizeChanged = true;
            }

            bounds.offsetAlt = contentHeight;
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

              bounds.offsetAlt = computeHeight();
            }
          }
        }

        // Only positive results replace the size, and only for WRAP or FILL specs. An explicit
        // widthSpec or heightSpec is never overridden here.
        if ((!skipLayout) && (sizeChanged || (!fixedSize)))
        {
          Bounds b = computeBounds(measuredWidth, measuredHeight);

          if ((!p_Horz) && (b.offset > 0) && (widthSpec < 0))
          {
            bounds.offset = b.offset;
          }

          if ((!p_Vert) && (b.offsetAlt > 0) && (heightSpec < 0))
          {
            bounds.offsetAlt = b.offsetAlt;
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
      bounds.baseAlt = rightOfWidget.bounds.baseAlt;
      // Starts after the anchor's getWidth, which includes the anchor's right margin, plus this
      // widget's own left margin.
      bounds.base = rightOfWidget.getWidth() + marginLeft;

      // Past the parent's content width, a WRAP or FILL widget has its end clipped to that width
      // and is re-measured. A zero parent width skips the clip.
      if ((parentWidget.getContentWidth() != 0) && bounds.getPosition() > parentWidget.getContentWidth() && (widthSpec < 0))
      {
        if (!skipLayout)
        {
          bounds.setPosition(parentWidget.getContentWidth());
        }

        measuredWidth = bounds.offset;
        contentRemeasure = 1;
      }
    }

    if (leftOfWidget != null)
    {
      bounds.baseAlt = leftOfWidget.bounds.baseAlt;

      // Wraps into the room left before the anchor, then right-aligns against it. With an anchor
      // left of 200, an offset of 50 and marginRight 5, base becomes 145.
      if ((widthSpec == WRAP) && (rightOfWidget == null))
      {
        measuredWidth = leftOfWidget.getLeft() - bounds.base;
        if (!skipLayout)
        {
          bounds.offset = computeWidth();
        }

        bounds.base = leftOfWidget.getLeft() - bounds.offset - marginRight;
        contentRemeasure = 1;
      }
      else if (rightOfWidget == null)
      {
        bounds.base = leftOfWidget.getLeft() - bounds.offset - marginRight;
        // FILL is clamped to start at 0 and stretched so its end meets the anchor's left edge.
        if (widthSpec == FILL)
        {
          if (bounds.base < 0)
          {
            bounds.base = 0;
          }

          if (!skipLayout)
          {
            bounds.setPosition(leftOfWidget.getLeft());
          }
        }
      }
      else
      {
        // Between both anchors, the width is the gap from this base to leftOf's left edge.
        if (!skipLayout)
        {
          bounds.offset = leftOfWidget.getLeft() - bounds.base;
        }

        measuredWidth = bounds.offset;
        contentRemeasure = 1;
      }

      // Never starts left of the parent's content origin.
      if (bounds.base < 0)
      {
        bounds.base = 0;
      }
    }

    if (belowWidget != null)
    {
      // The horizontal base is copied only when no horizontal relation has already placed the
      // widget.
      if (leftOfWidget == null && rightOfWidget == null)
      {
        bounds.base = belowWidget.bounds.base;
      }

      bounds.baseAlt = belowWidget.getHeight() + marginTop;
      if ((parentWidget.getContentHeight() != 0) && (bounds.getAltPosition() > parentWidget.getContentHeight()) && (heightSpec < 0))
      {
        if (!skipLayout)
        {
          bounds.setAltPosition(parentWidget.getContentHeight());
        }
        measuredHeight = bounds.offsetAlt;
        contentRemeasure = 1;
      }
    }

    if (aboveWidget != null)
    {
      if (leftOfWidget == null && rightOfWidget == null)
      {
        bounds.base = aboveWidget.bounds.base;
      }

      if ((heightSpec == WRAP) && (belowWidget == null))
      {
        measuredHeight = aboveWidget.getTop() - bounds.baseAlt;
        if (!skipLayout)
        {
          bounds.offsetAlt = computeHeight();
        }
        bounds.baseAlt = aboveWidget.getTop() - bounds.offsetAlt - marginBottom;
        contentRemeasure = 1;
      }
      else if (belowWidget == null)
      {
        bounds.baseAlt = aboveWidget.getTop() - bounds.offsetAlt - marginBottom;
        if (heightSpec == FILL)
        {
          if (bounds.baseAlt < 0)
          {
            bounds.baseAlt = 0;
          }

          if (!skipLayout)
          {
            bounds.setAltPosition(aboveWidget.getTop());
          }
        }
      }
      else
      {
        if (!skipLayout)
        {
          bounds.offsetAlt = aboveWidget.getTop() - bounds.baseAlt;
        }
        measuredHeight = bounds.offsetAlt;
        contentRemeasure = 1;
      }

      if (bounds.baseAlt < 0)
      {
        bounds.baseAlt = 0;
      }
    }

    // A single measureBounds call covers every relation that changed measuredWidth or
    // measuredHeight.
    if (contentRemeasure == 1)
    {
      if (!skipLayout)
      {
        b = computeBounds(measuredWidth, measuredHeight);
        if ((b.offset > 0) && (widthSpec < 0))
        {
          bounds.offset = b.offset;
        }

        if ((b.offsetAlt > 0) && (heightSpec < 0))
        {
          bounds.offsetAlt = b.offsetAlt;
        }
      }
    }

    // Stretches between both align anchors. Against the parent, a content width of 300 and margins
    // 10/10 give base 10 and offset 280.
    if ((alignLeftWidget != null) && (alignRightWidget != null) && (!skipLayout))
    {
      if (alignLeftWidget == parentWidget)
      {
        bounds.base = marginLeft;
      }
      else
      {
        bounds.base = alignLeftWidget.bounds.base + marginLeft;
      }

      if (alignRightWidget == parentWidget)
      {
        bounds.offset = parentWidget.getContentWidth() - marginRight - bounds.base;
      }
      else
      {
        bounds.offset = alignRightWidget.bounds.getPosition() - marginRight - bounds.base;
      }
    }
    else
    {
      if (alignLeftWidget != null)
      {
        // The end is saved so that, with leftOf and a non-fixed spec, the end stays where leftOf
        // put it while base moves.
        int pos = bounds.getPosition();
        if (alignLeftWidget == parentWidget)
        {
          bounds.base = marginLeft;
        }
        else
        {
          bounds.base = alignLeftWidget.bounds.base + marginLeft;
        }

        if ((leftOfWidget != null) && (widthSpec < 0) && (!skipLayout))
        {
          bounds.setPosition(pos);
        }
      }
      if (alignRightWidget != null)
      {
        // The end is moved to the target first, so diff measures how far it travelled. offset and
        // base are then corrected by that same diff.
        int pos = bounds.getPosition();
        if (!skipLayout)
        {
          if (alignRightWidget == parentWidget)
          {
            bounds.setPosition(parentWidget.getContentWidth() - marginRight);
          }
          else
          {
            bounds.setPosition(alignRightWidget.bounds.getPosition() - marginRight);
          }

          int diff = bounds.getPosition() - pos;
          bounds.offset = bounds.offset - diff;
          bounds.base = bounds.base + diff;
        }
      }
    }

    if ((alignTopWidget != null) && (alignBottomWidget != null))
    {
      if (!skipLayout)
      {
        if (alignTopWidget == parentWidget)
        {
          bounds.baseAlt = marginTop;
        }
        else
        {
          bounds.baseAlt = alignTopWidget.bounds.baseAlt + marginTop;
        }

        if (alignBottomWidget == parentWidget)
        {
          bounds.offsetAlt = parentWidget.getContentHeight() - marginBottom - bounds.baseAlt;
        }
        else
        {
          bounds.offsetAlt = alignBottomWidget.bounds.getAltPosition() - marginBottom - bounds.baseAlt;
        }
      }
    }
    else
    {
      if (alignTopWidget != null)
      {
        int pos = bounds.getAltPosition();
        if (!skipLayout)
        {
          if (alignTopWidget == parentWidget)
          {
            bounds.baseAlt = marginTop;
          }
          else
          {
            bounds.baseAlt = alignTopWidget.bounds.baseAlt + marginTop;
          }

          if ((aboveWidget != null) && (heightSpec < 0))
          {
            bounds.setAltPosition(pos);
          }
        }
      }
      if (alignBottomWidget != null)
      {
        int pos = bounds.getAltPosition();
        if (!skipLayout)
        {
          if (alignBottomWidget == parentWidget)
          {
            bounds.setAltPosition(parentWidget.getContentHeight() - marginBottom);
          }
          else
          {
            bounds.setAltPosition(alignBottomWidget.bounds.getAltPosition() - marginBottom);
          }

          int diff = bounds.getAltPosition() - pos;
          bounds.offsetAlt = bounds.offsetAlt - diff;
          bounds.baseAlt = bounds.baseAlt + diff;
        }
      }
    }
  }

  /**
   * Returns true if this widget was centred on either axis. When centring in a parent that is not
   * gone and is smaller than this widget, the parent grows to fit and the widget sits at 0.
   * Otherwise the widget is centred on the parent's offset, and each half rounds down: 301/2 -
   * 100/2 gives 100.
   */
  public boolean applyCentering()
  {
    boolean centering = false;

    if (horzCenterWidget != null)
    {
      if (horzCenterWidget == parentWidget)
      {
        if ((parentWidget.getContentWidth() < bounds.offset) && (!parentWidget.gone))
        {
          parentWidget.bounds.offset = bounds.offset;
          bounds.base = 0;
        }
        else
        {
          bounds.base = (parentWidget.bounds.offset / 2) - (bounds.offset / 2);
        }
      }
      else
      {
        bounds.base = (horzCenterWidget.bounds.base + (horzCenterWidget.bounds.offset / 2)) - (bounds.offset / 2);
      }
      centering = true;
    }

    if (vertCenterWidget != null)
    {
      if (vertCenterWidget == parentWidget)
      {
        if ((parentWidget.getContentHeight() < bounds.offsetAlt) && (!parentWidget.gone))
        {
          parentWidget.bounds.offsetAlt = bounds.offsetAlt;
          bounds.baseAlt = 0;
        }
        else
        {
          bounds.baseAlt = (parentWidget.bounds.offsetAlt / 2) - (bounds.offsetAlt / 2);
        }
      }
      else
      {
        bounds.baseAlt = (vertCenterWidget.bounds.baseAlt + (vertCenterWidget.bounds.offsetAlt / 2)) - (bounds.offsetAlt / 2);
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
   * from origin 0. Children ending at 120 and 80 give an offset of 120. With skipLayout set, the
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
    b.base = 0;
    b.baseAlt = 0;
    if (!skipLayout)
    {
      b.offset = maxWidth;
      b.offsetAlt = maxHeight;
    }

    return b;
  }

  /**
   * A gone widget offers no content space.
   */
  public int getContentWidth()
  {
    return gone ? 0 : bounds.offset;
  }

  public int getContentHeight()
  {
    return gone ? 0 : bounds.offsetAlt;
  }

  /**
   * The far edge plus the right margin, which is where a rightOf neighbour begins. A gone widget
   * returns base alone.
   */
  public final int getWidth()
  {
    return gone ? bounds.base : bounds.getPosition() + marginRight;
  }

  public final int getHeight()
  {
    return gone ? bounds.baseAlt : bounds.getAltPosition() + marginBottom;
  }
}
