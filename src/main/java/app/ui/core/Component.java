/*
 * Builds a widget tree from an XML DOM node and serves typed reads of each node's raw string
 * attributes. inflate copies a node's attributes, runs readAttributes and onInitialize, then maps
 * each child element name through createView, inflates the result recursively and appends it, and
 * ends with onInflated. The size, length and font readers turn "dip", "dp", "sp", "px" or bare
 * numbers into pixels using the ViewRegistry densities, so manager must be set before they run;
 * inflate sets it. onAttached, onDetached and release walk the children depth first.
 */
package app.ui.core;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import app.ui.layout.AutoCompleteAttrs;
import app.ui.layout.BaseWidget;
import app.ui.layout.ClickableImageWidget;
import app.ui.layout.DatePickerWidget;
import app.ui.layout.TextViewAttrs;
import app.ui.layout.EditTextWidget;
import app.ui.layout.ExpandableListWidget;
import app.ui.layout.GridWidget;
import app.ui.layout.ViewAttrs;
import app.ui.layout.ImageWidget;
import app.ui.layout.TabAttrs;
import app.ui.layout.LinearLayout2;
import app.ui.layout.ListView2;
import app.ui.layout.MapView2;
import app.ui.layout.TouchImageAttrs;
import app.ui.layout.NavigationView;
import app.ui.layout.PageView;
import app.ui.layout.ButtonAttrs;
import app.ui.layout.GLViewWidget;
import app.ui.layout.ProgressBar2;
import app.ui.layout.ProgressRing;
import app.ui.layout.RadioButton2;
import app.ui.layout.RadioGroup2;
import app.ui.layout.RelativeLayout2;
import app.ui.layout.ScrollViewAttrs;
import app.ui.layout.HorizontalScrollWidget;
import app.ui.layout.SeekBarAttrs;
import app.ui.layout.SlidingViewAttrs;
import app.ui.layout.GalleryWidget;
import app.ui.layout.SpinnerAttrs;
import app.ui.layout.VideoRecorderAttrs;
import app.ui.layout.CameraViewAttrs;
import app.ui.layout.TabHostAttrs;
import app.ui.layout.TimePickerAttrs;
import app.ui.layout.CheckBoxAttrs;
import app.ui.layout.VideoViewAttrs;
import app.ui.layout.WebViewAttrs;

public class Component {
   /**
    * Raw attribute strings keyed by name, filled from the XML by inflate or later by setAttribute;
    * every typed getter parses from here on each call.
    */
   protected Hashtable attributes = new Hashtable();
   /**
    * Holds only children whose element name createView recognises; text nodes and unknown tags
    * never land here.
    */
   protected Vector children = new Vector();
   /**
    * Null for the root of an inflated tree; the ancestor searches stop there.
    */
   protected Component parent = null;
   protected ViewRegistry manager = null;
   protected NamedView owner = null;
   protected Object lock = new Object();

   /**
    * Maps an XML element name to a fresh widget; any other name, including DOM node names such as
    * "#text", gives null, which inflate treats as "skip this node". "Edit" and "EditText" build
    * the same widget class, as do "Text" and "TextView".
    */
   protected static Component createView(String name) {
      BaseWidget view = null;
      if(name.equals("Text")) {
         view = new TextViewAttrs();
      } else if(name.equals("Button")) {
         view = new ButtonAttrs();
      } else if(name.equals("Edit")) {
         view = new EditTextWidget();
      } else if(name.equals("ImageView")) {
         view = new ImageWidget();
      } else if(name.equals("ListView")) {
         view = new ListView2();
      } else if(name.equals("LinearLayout")) {
         view = new LinearLayout2();
      } else if(name.equals("RelativeLayout")) {
         view = new RelativeLayout2();
      } else if(name.equals("ScrollView")) {
         view = new ScrollViewAttrs();
      } else if(name.equals("View")) {
         view = new ViewAttrs();
      } else if(name.equals("ImageButton")) {
         view = new ClickableImageWidget();
      } else if(name.equals("AutoCompleteTextView")) {
         view = new AutoCompleteAttrs();
      } else if(name.equals("CameraView")) {
         view = new CameraViewAttrs();
      } else if(name.equals("CheckBox")) {
         view = new CheckBoxAttrs();
      } else if(name.equals("DatePicker")) {
         view = new DatePickerWidget();
      } else if(name.equals("EditText")) {
         view = new EditTextWidget();
      } else if(name.equals("ExpandableListView")) {
         view = new ExpandableListWidget();
      } else if(name.equals("Gallery")) {
         view = new GalleryWidget();
      } else if(name.equals("GridView")) {
         view = new GridWidget();
      } else if(name.equals("HorizontalScrollView")) {
          view = new HorizontalScrollWidget();
       } else if(name.equals("MapView")) {
          view = new MapView2();
       } else if(name.equals("NavigationView")) {
          view = new NavigationView();
       } else if(name.equals("PageView")) {
          view = new PageView();
       }else if(name.equals("ProgressBar")) {
          view=new ProgressBar2();
       }else if(name.equals("ProgressRing")) {
          view=new ProgressRing();
       } else if(name.equals("RadioButton")) {
          view = new RadioButton2();
       } else if(name.equals("RadioGroup")) {
          view = new RadioGroup2();
       } else if(name.equals("SeekBar")) {
          view = new SeekBarAttrs();
       } else if(name.equals("SlidingView")) {
          view = new SlidingViewAttrs();
       } else if(name.equals("Spinner")) {
          view = new SpinnerAttrs();
       } else if(name.equals("Tab")) {
          view = new TabAttrs();
       } else if(name.equals("TabView")) {
          view = new TabHostAttrs();
       } else if(name.equals("TextView")) {
          view = new TextViewAttrs();
       } else if(name.equals("TimePicker")) {
          view = new TimePickerAttrs();
       } else if(name.equals("VideoRecorder")) {
          view = new VideoRecorderAttrs();
       } else if(name.equals("VideoView")) {
          view = new VideoViewAttrs();
       } else if(name.equals("WebView")) {
          view = new WebViewAttrs();
       } else if(name.equals("TouchImageView")) {
         view = new TouchImageAttrs();
      } else if(name.equals("GLView")) {
         view = new GLViewWidget();
            
      }

      return view;
   }

   /**
    * Adding 0.5 rounds only later, once the caller truncates; the result is still a float. scaledDensity
    * is read at call time.
    */
   public static float spToPx(int sp) { return sp * ViewRegistry.scaledDensity + 0.5F; }

   // Parses "#RRGGBB" (made fully opaque) or "#AARRGGBB".
   public static int parseColor(String hex) {
      // An empty string throws StringIndexOutOfBoundsException; every other failure is
      // an IllegalArgumentException, since NumberFormatException is one.
      if(hex.charAt(0) != '#') {
         throw new IllegalArgumentException("Unknown color");
      } else {
         // The body is parsed before its length is checked, so a non-hex body fails here with
         // NumberFormatException.
         long val = Long.parseLong(hex.substring(1), 16);
         if(hex.length() == 7) {
            // Setting the top byte to ff makes six-digit colors opaque: "#FF0000" becomes
            // 0xFFFF0000.
            val |= 0xffffffffff000000L;
         } else if(hex.length() != 9) {
            throw new IllegalArgumentException("Unknown color");
         }

         // Keeps the low 32 bits, so an alpha of 80 or more gives a negative int, e.g. "#80000000"
         // becomes Integer.MIN_VALUE.
         return (int)val;
      }
   }

   /**
    * Returns the nearest widget strictly above this one, never this itself; null means no ancestor
    * is a widget.
    */
   public final BaseWidget getAncestorView() {
      for(Component node = this.parent; node != null; node = node.parent) {
         if(node instanceof BaseWidget) {
            return (BaseWidget)node;
         }
      }

      return null;
   }

   /**
    * Walks up to the nearest DataView or NamedView, passing over other widgets; null when neither
    * is an ancestor. ViewRegistry.remeasure lays out this result again.
    */
   public final BaseWidget getContainer() {
      Component parent = this.parent;

      while (parent != null) {
          if (parent instanceof DataView)
              return ((BaseWidget) parent);
          if (parent instanceof NamedView)
              return ((BaseWidget) parent);
          parent = parent.parent;
      }
      return null;
   }

   /**
    * Any parse failure silently yields defaultValue, as in getIntAttr.
    */
   public final float getFloatAttr(String name, float defaultValue) {
      String value = (String)this.attributes.get(name);
      if(value != null) {
         try {
            defaultValue = Float.parseFloat(value);
         } catch (Exception ignored) {
         }
      }

      return defaultValue;
   }

   /**
    * Unit suffixes are not understood here: "12dp" fails parseInt and yields defaultValue without
    * any message.
    */
   public final int getIntAttr(String name, int defaultValue) {
      String value = (String)this.attributes.get(name);
      if(value != null) {
         try {
            defaultValue = Integer.parseInt(value);
         } catch (Exception ignored) {
         }
      }

      return defaultValue;
   }

   /**
    * Hook for subclasses to copy attributes into fields; inflate calls it once attributes are
    * loaded and manager is set.
    */
   public void readAttributes() {
   }

   public final void setAttribute(String name, String value) {
      synchronized (this.lock) {
         this.attributes.put(name, value);
      }

   }

   /**
    * xml must be an element, because DOM getAttributes returns null for other node kinds.
    */
   public final void inflate(NamedView view, Node xml, Component parent, ViewRegistry manager) {
      // These fields are set before anything else so that readAttributes, onInitialize and the
      // size readers can reach manager and owner.
      this.parent = parent;
      this.manager = manager;
      this.owner = view;

      NamedNodeMap attrs = xml.getAttributes();

      for(int i = 0; i < attrs.getLength(); ++i) {
         Node attr = attrs.item(i);
         this.attributes.put(attr.getNodeName(), attr.getNodeValue());
      }

      this.readAttributes();
      this.onInitialize();

      // Children are built in document order, and each is fully inflated, with this as its parent
      // and the same owner and manager, before it is appended.
      for(Node childNode = xml.getFirstChild(); childNode != null; childNode = childNode.getNextSibling()) {
         Component child;
         if((child = createView(childNode.getNodeName())) != null) {
            child.inflate(view, childNode, this, manager);
            this.children.add(child);
         }
      }

      // Runs only after the whole subtree exists.
      this.onInflated();
   }

   /**
    * Only the exact, case-sensitive "true" gives true; any other present value, such as "TRUE" or
    * "1", gives false, while a missing value keeps defaultValue.
    */
   public final boolean getBooleanAttr(String name, boolean defaultValue) {
      String value = (String)this.attributes.get(name);
      if(value != null) {
         if(value.equals("true")) {
            defaultValue = true;
         } else {
            defaultValue = false;
         }
      }

      return defaultValue;
   }

   /**
    * Unlike getLengthAttr, a missing or unparsable value returns defaultValue scaled by baseScale.
    * "dip" is tested before "dp", "px" is taken unscaled, and a bare number scales like dp.
    * Example: baseScale 1.5 and "10dp" give 10 * 1.5 + 0.5 = 15.5, truncated to 15.
    */
   public final int getSizeAttr(String name, int defaultValue) {
      String value;
      if((value = (String)this.attributes.get(name)) != null) {
         try {
            int index = 0;
            if((index = value.indexOf("dip")) != -1) {
               return (int)(Integer.parseInt(value.substring(0, index))
                               * this.manager.baseScale + 0.5F);
            }

            if((index = value.indexOf("dp")) != -1) {
               return (int)(Integer.parseInt(value.substring(0, index))
                               * this.manager.baseScale + 0.5F);
            }

            return (index = value.indexOf("px")) != -1?Integer.parseInt(value.substring(0, index)):(int)(Integer.parseInt(value) * this.manager.baseScale + 0.5F);
         } catch (Exception e) {
            // The parse failure is printed and control falls through to the scaled default below.
            e.printStackTrace();
         }
      }
      return (int)(defaultValue * this.manager.baseScale + 0.5F);
   }

   public final String getStringAttr(String name) {
      String value;
      synchronized (this.lock) {
     	 value = (String)this.attributes.get(name);
      }
      return value;
   }

   /**
    * defaultValue is used only when the attribute is absent; any present value is returned
    * unchanged.
    */
   public final String getStringAttrOrDefault(String name, String defaultValue) {
      String value;
      return (value = (String)this.attributes.get(name)) != null?value:defaultValue;
   }

   /**
    * Example: baseScale 2 and value 10 give 20.5, truncated to 20.
    */
   public final int scaleToDensity(int value) {
      return (int)(value * this.manager.baseScale + 0.5F);
   }

   /**
    * A present but malformed color throws from parseColor instead of falling back to defaultValue.
    */
   public final int getColorAttr(String name, int defaultValue) {
      String value;
      return (value = (String)this.attributes.get(name)) != null ?
    		  parseColor(value) : defaultValue;
   }

   public final boolean hasAttr(String name) {
      return this.attributes.get(name) != null;
   }

   public final boolean isAttrEqual(String name, String expected) {
      String value = (String)this.attributes.get(name);
      return value == null?false:value.equals(expected);
   }

   /**
    * "sp" values and bare numbers scale by scaledDensity, while "dip" and "dp" scale by baseScale. A
    * missing or unparsable value gives 0. Example: "14sp" at scaledDensity 2 gives 28.
    */
   public final int getFontSizeAttr(String name) {
      String value;
      if((value = (String)this.attributes.get(name)) != null) {
         try {
            int index = 0;
            if((index = value.indexOf("dip")) != -1) {
               return (int)(Integer.parseInt(value.substring(0, index)) * this.manager.baseScale + 0.5F);
            }

            if((index = value.indexOf("dp")) != -1) {
               return (int)(Integer.parseInt(value.substring(0, index)) * this.manager.baseScale + 0.5F);
            }

            // sp uses the static scaledDensity shared by every registry, not this manager's
            // baseScale.
            if((index = value.indexOf("sp")) != -1) {
               return (int)(Integer.parseInt(value.substring(0, index)) * ViewRegistry.scaledDensity + 0.5F);
            }

            // "px" values are returned unscaled, e.g. "12px" gives 12.
            return (index = value.indexOf("px")) != -1?Integer.parseInt(value.substring(0, index)):(int)(Integer.parseInt(value) * ViewRegistry.scaledDensity + 0.5F);
         } catch (Exception e) {
             e.printStackTrace();
        	 return 0;
         }
         
      } else {
         return 0;
      }
   }

   /**
    * Reads the same units as getSizeAttr but takes no default: a missing or unparsable value gives
    * 0. Example: "8dip" at baseScale 3 gives 24.5, truncated to 24.
    */
   public final int getLengthAttr(String name) {
      String value;
      if((value = (String)this.attributes.get(name)) != null) {
         try {
            int index = 0;
            if((index = value.indexOf("dip")) != -1) {
               return (int)(Integer.parseInt(value.substring(0, index)) * this.manager.baseScale + 0.5F);
            }

            if((index = value.indexOf("dp")) != -1) {
               return (int)(Integer.parseInt(value.substring(0, index)) * this.manager.baseScale + 0.5F);
            }

            return (index = value.indexOf("px")) != -1?Integer.parseInt(value.substring(0, index)):(int)(Integer.parseInt(value) * this.manager.baseScale + 0.5F);
         } catch (Exception e) {
             e.printStackTrace();
        	return 0;
         }
         
      } else {
         return 0;
      }
   }

   public final boolean isAttrTrue(String name) {
      String value = (String)this.attributes.get(name);
      return value == null?false:value.equals("true");
   }

   /**
    * Looks up the name in the registry that inflate passed down the whole tree, so the widget
    * found need not be in this subtree.
    */
   public final BaseWidget findView(String name) {
      return this.manager.findWidget(name);
   }

   /**
    * Runs after readAttributes but before any child has been created.
    */
   protected void onInitialize() {
   }

   /**
    * Runs after every child has been inflated and appended.
    */
   protected void onInflated() {
   }

   /**
    * The base version only forwards the call to each child in list order.
    */
   public void onAttached() {
	   for (int i = 0; i < this.children.size(); i++) {
         ((Component)this.children.get(i)).onAttached();
      }
   }

   protected void onDetached() {
	   for (int i = 0; i < this.children.size(); i++) {
         ((Component)this.children.get(i)).onDetached();
      }
   }

   /**
    * Releases children depth first, then empties both collections, so afterwards the typed getters
    * see no attributes and return their defaults.
    */
   protected final void release() {
	   for (Component component : (Vector<Component>) this.children) {
         component.release();
      }
      this.children.clear();
      this.attributes.clear();
   }

   public final Component getParent() {
      return this.parent;
   }

   public final ViewRegistry getManager() {
      return this.manager;
   }
}
