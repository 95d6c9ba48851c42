/*
 * Stacks children in one column (orientation 1, the default) or in one row (orientation 2, chosen
 * by orientation="horizontal"). onChildAdded places each child at the running offset as it
 * arrives; weighted or filling children get zero extent there, so only their margins count.
 * onPreLayout then hands out the space left over: if a visible unweighted child fills along the
 * axis, the first such child takes all of it; otherwise each weighted child takes its weight as a
 * percentage. After a child is resized, shiftChildrenAfter moves every later child by the same
 * amount and re-runs its layout steps.
 */
package app.ui.layout;

import app.ui.core.Component;

public class LinearLayout2 extends ContainerWidget {
   // Moves every child after the given index by delta along the orientation and lays it out again.
   private void shiftChildrenAfter(int index, int delta) {
      BaseWidget view;
      switch (this.orientation) {
         case 1:
            for (int i = index + 1; i < this.children.size(); i++) {
               Component component = (Component)this.children.get(i);
               if (component instanceof BaseWidget) {
                  view = (BaseWidget)component;
                  // Only the position along the axis moves; the child's extent is left alone.
                  view.bounds.top = (view.bounds.top + delta);
                  // Containers restart their running offset so that their own children are placed
                  // anew rather than added onto the old total.
                  if (view instanceof ContainerWidget) ((ContainerWidget)view).resetOffset();
                  view.layoutChildren();
                  view.onPreLayout();
                  view.remeasure();
                  view.applyRelativeLayout();
                  view.applyCentering();
                  // DataView (type 1) and NamedView (type 2) skip commitBounds; other widgets push
                  // their new bounds.
                  if (view.getType() != 1 && view.getType() != 2) {
                     view.commitBounds();
                  }
               }
            }
            break;
         case 2:
            for (int i = index + 1; i < this.children.size(); i++) {
               Component component = (Component)this.children.get(i);
               if (component instanceof BaseWidget) {
                  view = (BaseWidget)component;
                  view.bounds.left = (view.bounds.left + delta);
                  if (view instanceof ContainerWidget) ((ContainerWidget)view).resetOffset();
                  view.layoutChildren();
                  view.onPreLayout();
                  view.remeasure();
                  view.applyRelativeLayout();
                  view.applyCentering();
                  if (view.getType() != 1 && view.getType() != 2) {
                     view.commitBounds();
                  }
               }
            }
            break;
         default:
            break;
      }
   }

   /**
    * Running position along the axis where the next child goes; it starts at the leading padding
    * and grows by each visible child's extent plus margins.
    */
   int offset;
   /**
    * 1 stacks vertically and 2 horizontally; with any other value, placing, shifting and space
    * sharing all do nothing.
    */
   public int orientation = 1;

   @Override
   public void readAttributes() {
      super.readAttributes();
      // Anything but the exact "horizontal", a missing attribute included, gives vertical.
      this.orientation = isAttrEqual("orientation", "horizontal") ?
            2 :
               1;

      // Runs after orientation is chosen, because the starting offset depends on it.
      resetOffset();
   }

   @Override
   public final void onChildAdded(BaseWidget child) {
      child.applyRelativeLayout();
      switch (this.orientation) {
         case 1:
            child.bounds.left = (this.paddingLeft + child.marginLeft);
            child.bounds.top = (this.offset + child.marginTop);
            // Weighted or filling children start at zero extent and get their size in onPreLayout;
            // skipLayout keeps the child's own extent.
            if (child.weight != 0.0F && !child.skipLayout) {
               child.bounds.height = 0;
            } else if (child.heightSpec == FILL && !child.skipLayout) {
               child.bounds.height = 0;
            }
            // Gone children still get a position but take no space.
            if (!child.gone) {
               // Example: offset 8, marginTop 4, extent 20, marginBottom 2 gives this child
               // top 12, and offset becomes 34.
               this.offset += (child.bounds.height + child.marginTop + child.marginBottom);
            }
            break;
         case 2:
            // Mirrors the vertical case, using left, width and the side margins.
            child.bounds.top = (this.paddingTop + child.marginTop);
            child.bounds.left = (this.offset + child.marginLeft);
            if (child.weight != 0.0F && !child.skipLayout) {
               child.bounds.width = 0;
            } else if (child.widthSpec == FILL && !child.skipLayout) {
               child.bounds.width = 0;
            }
            if (!child.gone) {
               this.offset += (child.bounds.width + child.marginLeft + child.marginRight);
            }
            break;
      }
   }

   @Override
   public int getType() {
      return 3;
   }

   @Override
   public final void resetBounds() {
      // Resetting offset before the bounds reset keeps a second layout pass from adding to the
      // previous total.
      resetOffset();

      super.resetBounds();
   }

   @Override
   protected final void onPreLayout() {
      BaseWidget child = null;
      int j = 0;

      // Looks for the first visible unweighted child that fills along the axis. child is cleared
      // at the end of every iteration that does not break, so after the loop it is non-null only
      // on a match, and j is then its index.
      for (; j < this.children.size(); j++) {
         Component component = (Component)this.children.get(j);
         if (component instanceof BaseWidget) {
            child = (BaseWidget)component;
            if (!child.gone && child.weight == 0.0f) {
               if ((this.orientation == 1 && child.heightSpec == FILL) || (this.orientation == 2 && child.widthSpec == FILL)) {
                  break;
               }
            }
         }
         child = null;
      }

      if (child != null) {
         if (child instanceof ContainerWidget) ((ContainerWidget)child).resetOffset();
         switch (this.orientation) {
            case 1: {
               // Takes the height left after padding and the running offset; e.g. height 300, no
               // padding and offset 120 give 180.
               if (!child.skipLayout) child.bounds.height = (this.bounds.height - this.paddingTop - this.paddingBottom - this.offset);
               child.layoutChildren();
               child.onPreLayout();
               // The child is measured while this layout's width temporarily equals widthSpec;
               // restoring it afterwards leaves this layout's own bounds unchanged.
               int saved = this.bounds.width;
               this.bounds.width = this.widthSpec;
               child.measure(false, true);
               this.bounds.width = saved;
               child.applyRelativeLayout();
               child.applyCentering();
               if (child.getType() != 1 && child.getType() != 2) {
                  child.commitBounds();
               }
               // Later children were placed as if this child had zero extent, so they move down by
               // its new height.
               if (this.children.size() > 1) shiftChildrenAfter(j, child.bounds.height);
               break;
            }
            case 2: {
               if (!child.skipLayout) child.bounds.width = (this.bounds.width - this.paddingLeft - this.paddingRight - this.offset);
               child.layoutChildren();
               child.onPreLayout();
               // Same temporary swap as the vertical case, applied to height and heightSpec.
               int saved = this.bounds.height;
               this.bounds.height = this.heightSpec;
               child.measure(true, false);
               this.bounds.height = saved;
               child.applyRelativeLayout();
               child.applyCentering();
               if (child.getType() != 1 && child.getType() != 2) {
                  child.commitBounds();
               }
               if (this.children.size() > 1) shiftChildrenAfter(j, child.bounds.width);
               break;
            }
         }
      } else {
         switch (this.orientation) {
            case 1: {
               // The leftover space is computed once, so every weighted child takes its percentage
               // of the same amount. Example: len 200 and weight 25 give baseOffset 50, a height
               // of 50 minus marginBottom, and a shift of 50 for later children.
               int len = this.bounds.height - this.paddingTop - this.paddingBottom - this.offset;
               for (int i = 0; i < this.children.size(); i++) {
                  Component component = (Component)this.children.get(i);
                  if (component instanceof BaseWidget) {
                     child = (BaseWidget)component;
                     if (child.weight != 0.0f) {
                        // The cast truncates, e.g. 199 * 33 / 100 = 65.67 gives 65.
                        int baseOffset = (int)(len * child.weight / 100.0D);
                        if (!child.skipLayout) {
                           child.bounds.height = (baseOffset - child.marginBottom);
                           child.measuredHeight = child.bounds.height;
                        }
                        if (child instanceof ContainerWidget) ((ContainerWidget)child).resetOffset();
                        child.layoutChildren();
                        child.onPreLayout();
                        child.measure(false, true);
                        child.applyRelativeLayout();
                        child.applyCentering();
                        if (child.getType() != 1 && child.getType() != 2) {
                           child.commitBounds();
                        }
                        // Later children shift by the full share, even when skipLayout kept this
                        // child's own height.
                        shiftChildrenAfter(i, baseOffset);
                     }
                  }
               }
               break;
            }
            case 2: {
               // Same percentage split on width, with marginRight taken off each share.
               int len = this.bounds.width - this.paddingLeft - this.paddingRight - this.offset;
               for (int i = 0; i < this.children.size(); i++) {
                  Component component = (Component)this.children.get(i);
                  if (component instanceof BaseWidget) {
                     child = (BaseWidget)component;
                     if (child.weight != 0.0f) {
                        int baseOffset = (int)(len * child.weight / 100.0D);
                        if (!child.skipLayout) {
                           child.bounds.width = (baseOffset - child.marginRight);
                           child.measuredWidth = child.bounds.width;
                        }
                        if (child instanceof ContainerWidget) ((ContainerWidget)child).resetOffset();
                        child.layoutChildren();
                        child.onPreLayout();
                        child.measure(true, false);
                        child.applyRelativeLayout();
                        child.applyCentering();
                        if (child.getType() != 1 && child.getType() != 2) {
                           child.commitBounds();
                        }
                        shiftChildrenAfter(i, baseOffset);
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   protected final void resetOffset() {
      // Vertical layouts start at paddingTop and horizontal ones at paddingLeft; other
      // orientations leave offset unchanged.
      switch (this.orientation) {
         case 1:
            this.offset =  this.paddingTop;
            break;
         case 2:
            this.offset = this.paddingLeft;
            break;
      }
   }
}
