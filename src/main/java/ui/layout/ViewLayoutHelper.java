/*
 * Acts as the Android renderer for the widget tree. It hands out one shared static node builder
 * per numeric widget type. Each widget keeps its Android View as its tag. The class measures that
 * view for the layout code, adds and removes child views in their parents, and writes the final
 * size and position into layout params. Tab widgets (type 36) are handled separately: they are not
 * measured, they are attached through the parent's TabBarManager, and applyBounds skips them. Some
 * state is shared across calls: the drawer's Integer data counts attached children, and the
 * screen's caption view is stored on the DataView.
 */
package ui.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.lanrato.view.MainController;
import app.lanrato.view.RecyclingImageView;
import app.lanrato.view.TabBarManager;
import app.lanrato.view.TabItem;
import app.ui.core.Bounds;
import app.ui.core.DataView;
import app.ui.layout.BaseWidget;
import app.ui.layout.ContainerWidget;
import app.ui.layout.TextViewAttrs;
import app.ui.layout.ImageWidget;
import app.ui.layout.SlidingViewAttrs;
import app.ui.layout.TabHostAttrs;
import mww.cade.render.NodeBuilder;
import mww.cade.render.Renderer;

/** 
 Android renderer: measures the views of widgets, attaches and detaches them and sets their layout params.
*/

public final class ViewLayoutHelper implements Renderer {
	//
	// Node builders for the widget types
	//
	
	static LinearLayoutBinder linearLayoutBinder = new LinearLayoutBinder();
	/**
	 * Each builder is a single static instance shared by every widget of its type and by every
	 * ViewLayoutHelper object, so builders must not keep per-widget state.
	 */
	static RelativeLayoutBinder relativeLayoutBinder = new RelativeLayoutBinder();
	static BaseViewBinder baseViewBinder = new BaseViewBinder();
	static TclButtonFactory tclButtonFactory = new TclButtonFactory();
	static EditTextBinder editTextBinder = new EditTextBinder();
	static TextViewHandler textViewHandler = new TextViewHandler();
	static ListViewBinder listViewBinder = new ListViewBinder();
	static AutoCompleteViewFactory autoCompleteViewFactory = new AutoCompleteViewFactory();
	static CameraViewBinder cameraViewBinder = new  CameraViewBinder();  
	static CheckBoxBinder checkBoxBinder = new CheckBoxBinder();
	static DatePickerBinder datePickerBinder = new DatePickerBinder();
	static ExpandableListBinder expandableListBinder = new ExpandableListBinder();
	static GalleryBinder galleryBinder = new GalleryBinder();
	static GridViewBinder gridViewBinder = new GridViewBinder();
	static HorizontalScrollBinder horizontalScrollBinder = new HorizontalScrollBinder();
	static ImageButtonBinder imageButtonBinder = new ImageButtonBinder();
	static ImageViewBinder imageViewBinder = new ImageViewBinder();
	static NavigationViewBinder navigationViewBinder = new NavigationViewBinder();
	static MapViewBinder mapViewBinder = new MapViewBinder();
	static PageViewBinder pageViewBinder = new PageViewBinder(); 
	static HorizontalProgressBinder horizontalProgressBinder = new HorizontalProgressBinder();
	static CircularProgressBinder circularProgressBinder = new CircularProgressBinder();
	static RadioButtonHandler radioButtonHandler = new RadioButtonHandler();
	static RadioGroupHandler radioGroupHandler = new RadioGroupHandler();
	static ScrollViewHandler scrollViewHandler =  new ScrollViewHandler();
	static SeekBarHandler seekBarHandler = new SeekBarHandler();
	static SlidingViewHandler slidingViewHandler = new SlidingViewHandler();
	static SpinnerHandler spinnerHandler = new SpinnerHandler();
	static TabHandler tabHandler = new TabHandler();
	static TabViewHandler tabViewHandler = new TabViewHandler();
	static TimePickerHandler timePickerHandler = new TimePickerHandler();
	static VideoRecorderLayout videoRecorderLayout  = new VideoRecorderLayout();
	static VideoViewLayout videoViewLayout = new VideoViewLayout(); 
	static WebViewLayout webViewLayout = new WebViewLayout();
	static TouchImageLayout touchImageLayout = new TouchImageLayout();
	static TclGLViewFactory tclGLViewFactory = new TclGLViewFactory();
	
	//
	// Utility methods
	//
	private static int min(int n1, int n2) {
       // Plain int minimum, used by fitBounds to clip results to maxWidth and maxHeight.
       return n1 < n2 ? n1 : n2;
	}        
	
	/*
	 Converts dp units to pixels
	 */
	public static int dp(Context cx, int value)
	{
       // The density comes from the context's resources, so any Context works here, not just an
       // Activity.
       float density = cx.getResources().getDisplayMetrics().density;
       // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 45 dp at
       // density 1.5 gives 67.5 + 0.5 = 68.0, which becomes 68.
       return (int) (value * density + 0.5f);
	}
	
	/*
	 * Returns the display density of the activity
	 */
	@Override
	public final float getDensity(Object renderContext) {
	    // renderContext must be an Activity, because the metrics are read through its window
	    // manager.
	    Activity activity = (Activity) renderContext;
		DisplayMetrics metrics = new DisplayMetrics();
        // The default display fills a fresh DisplayMetrics, and only its density is returned.
        Display display = activity.getWindowManager().getDefaultDisplay(); 
        display.getMetrics(metrics);
        return metrics.density;
	}

	/*
	 * Returns the height required by the view of the widget
	 */
	@Override
	public final int wrapHeight(Object renderContext, BaseWidget widget) {

    	// A gone widget takes no space, so its height is 0 whatever its type.
    	if (widget.gone) return 0;
    	
       	int type = widget.getType();
     
       	// Widgets of type 36 are not measured
       	if (type == 36) {
       		return 0;
            
       	} else {
       		// The tag holds the View that the node builder created for this widget.
       		View view = (View)widget.getTag();

       		switch (type) {
       		 // Types 12 and 15 (edit text and autocomplete builders) share a fixed height of 45
       		 // dp, which is 90 px at density 2.
       		 case 12 :
       			 
       		 case 15 :
       			 return dp((Context)renderContext, 45);
       			 
       		 // The height is based on the background of the view and at least the minimum height
       		 case 13 :
       			// Type 13 is the TclButton. A background drawable is needed here, because its
       			// intrinsic height is read with no null check.
       			TextView textview =(TextView)  view;
       	        String caption = textview.getText().toString();
          		Drawable drawable = view.getBackground();
          		int height = drawable.getIntrinsicHeight() + dp(view.getContext(), 4);
                int minHeight = widget.minHeight;
                // The minimum height sets a floor: a 40 px background at density 2 gives 40 + 8 =
                // 48, and a minHeight of 60 raises it to 60.
                height = Math.max(height, minHeight);
                
                 // If there is no caption then height is not altered
                 if (caption.length() != 0) {
                 		// With a caption, the needed height is top padding + 4 dp + text bounds
                 		// height + bottom padding. With a 30 px text height, 8 px extra and 10 px
                 		// padding on each side, that is 58, so the result stays at 60.
                 		Rect bounds = new Rect();
                 		int extra  = dp(view.getContext(), 4);
                 		Paint paint = textview.getPaint();
                 		paint.getTextBounds(caption, 0, caption.length(), bounds);
                 		extra += bounds.height();
                 		return Math.max(height, view.getPaddingTop() + extra + view.getPaddingBottom());
                 }
                return height;
       			 
       		 case 17 :
       		 case 31 :
       	   		// Types 17 and 31 (check box and radio button). Without a background they start
       	   		// from 40 dp, otherwise from the background's intrinsic height.
       	   		TextView textView = (TextView) view;
       	   		int w =0;
                Drawable bg =  view.getBackground();
                if (bg == null) {
                	w =  dp(view.getContext(), 40);
                } else {
                	w = bg.getIntrinsicHeight();
                }
           		// For non-empty text, the padded text height is compared with the base value w,
           		// and the larger one wins.
           		if (textView.length() > 0) {
           			caption = textView.getText().toString();
               		Rect bounds = new Rect();
               		int extra  =  view.getPaddingTop();
               		Paint paint = textView.getPaint();
               		paint.getTextBounds(caption, 0, caption.length(), bounds);
               		extra += bounds.height();
               		return Math.max(w, extra + view.getPaddingBottom());
               	} 
               	return w;
       			 
       		
       		 // For other types the measured height of the view is used
       		 default :
       		 	// The default case relies on an earlier measure pass; a view that was never
       		 	// measured reports 0.
       		 	return  view.getMeasuredHeight();
       		 	
       		 }
          }
       	
	}	   	        
		    	
	/*
	 * Returns the width required by the view of the widget
	 */
	@Override
	public final int wrapWidth(BaseWidget widget) {

    	// This mirrors wrapHeight for widths. It has no render context, so dp conversions use the
    	// view's own context.
    	if (widget.gone) return 0;
    	
       	int type = widget.getType();
     
       	// Widgets of type 36 are not measured
       	if (type == 36) {
       		return 0;
            
       	} else {
       		// Types 12 and 15 have no fixed width here; they fall to the measured width in the
       		// default case.
       		View view = (View)widget.getTag();

       		switch (type) {
          
       		 // The width is based on the background of the view and at least the minimum width
       		 case 13 :
       			TextView textview =(TextView)  view;
       	        String caption = textview.getText().toString();
          		Drawable drawable = view.getBackground();
          		// As in wrapHeight, a type 13 view must have a background drawable. Its intrinsic
          		// width plus 4 dp is then raised to minWidth.
          		int width = drawable.getIntrinsicWidth() + dp(view.getContext(), 4);
                int minWidth = widget.minWidth;
                width = Math.max(width, minWidth);
                
                 // If there is no caption then width is not altered
                 if (caption.length() != 0) {
                 		Rect bounds = new Rect();
                 		int extra  = dp(view.getContext(), 4);
                 		Paint paint = textview.getPaint();
                 		paint.getTextBounds(caption, 0, caption.length(), bounds);
                 		extra += bounds.width();
                 		// The padded caption width replaces the base only when it is larger.
                 		return Math.max(width, view.getPaddingLeft() + extra + view.getPaddingRight());
                 }
                return width;
                
                // The length of the text content of text view determines its required width
       		 case 17 :
       		 case 31 :
       	   		// Check boxes and radio buttons get the base width plus padding and text width
       	   		// added together, not the maximum of the two.
       	   		TextView textView = (TextView) view;
       	   		int w =0;
                Drawable bg =  view.getBackground();
                if (bg == null) {
                	w =  dp(view.getContext(), 40);
                } else {
                	w = bg.getIntrinsicWidth();
                }
           		if (textView.length() > 0) {
           			caption = textView.getText().toString();
               		Rect bounds = new Rect();
               		int extra  =  view.getPaddingLeft();
               		Paint paint = textView.getPaint();
               		paint.getTextBounds(caption, 0, caption.length(), bounds);
               		extra += bounds.width();
               		// Example: no background at density 2 gives 80, then 8 px of padding on each
               		// side and 100 px of text give 80 + 8 + 100 + 8 = 196.
               		return  w + view.getPaddingRight() + extra;
               	} 
                return w;
       			 
       		
       		 // For other types the measured width of the view is used
       		 default :
       			 // Other types use the view's last measured width, which is 0 if the view has not
       			 // been measured.
       			 return view.getMeasuredWidth();    			 
       		 }
          }
       	
	}	   	        

	/*
	 * Measures the view of the widget within the given width and height
	 */
	@Override
	public final Bounds measureBounds(BaseWidget widget, int width, int height) {
		// widthSpec starts as the EXACTLY mode constant. Only image widgets that have a scaleType
		// measure with it unchanged.
		int widthSpec = View.MeasureSpec.EXACTLY;
		Bounds bounds = new Bounds();
		int type = widget.getType();
		// Tab widgets (type 36) get a fresh Bounds with nothing assigned.
		if (type != 36) {
			View view = (View) widget.getTag();
			// Type 11 is the plain text view built by textViewHandler.
			if (type == 11) {
				// The widget must be a TextViewAttrs. A dimension is reported only when the
				// widget exceeds it: a width of 300 against 200 gives 200, while 150 leaves the
				// width unset.
				if (((TextViewAttrs) widget).singleLine) {
					if (widget.getWidth() > width) {
						bounds.width = width;
					}
					if (widget.getHeight() > height) {
						bounds.height = height;
					}
				} else if (width <= 0 && height <= 0) {
					// Measure with the layout params of the ancestor's view
					View ancestor = (View) widget.getAncestorView().getTag();
					// With no positive size given, the ancestor's layout param width and height
					// become the measure arguments. If the ancestor has no view, the bounds are
					// left as created.
					if (ancestor != null) {
						ViewGroup.LayoutParams layoutParams = ancestor.getLayoutParams();
						TextView textView = (TextView) view;
						textView.measure(layoutParams.width, layoutParams.height);
						bounds.width = textView.getMeasuredWidth();
						bounds.height = textView.getMeasuredHeight();
					}
				} else {
					TextView textView = (TextView) view;
					String text = textView.getText().toString();
					// Empty text leaves the bounds untouched.
					if (!TextUtils.isEmpty(text)) {
						// Text wider than the given width wraps over several lines
						if (textView.getPaint().measureText(text) > width) {
							// Unlimited lines, the multi-line input flag and no horizontal
							// scrolling together let the text break across lines instead of
							// scrolling sideways within the given width.
							textView.setMaxLines(Integer.MAX_VALUE);
							textView.setInputType(textView.getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
							textView.setHorizontallyScrolling(false);
							textView.setMaxWidth(width);
							// The height cap is applied only for a positive height, so a zero
							// height leaves the view free to grow downward.
							if (height > 0) {
								textView.setMaxHeight(height);
							}
							textView.measure(width, height);
							bounds.width = textView.getMeasuredWidth();
							bounds.height = textView.getMeasuredHeight();
						} else if (textView.getMeasuredHeight() == 0 || textView.getMeasuredWidth() == 0) {
							textView.measure(width, height);
							bounds.width = textView.getMeasuredWidth();
							bounds.height = textView.getMeasuredHeight();
						}
					}
				}
			} else if (type == 24 || type == 23 || type == 42) {
				ImageView imageView = (ImageView) view;
				ImageWidget image = (ImageWidget) widget;
				// A fixed-size widget reports its stored bounds and writes them into the view's
				// existing layout params, which must be non-null here.
				if (widget.fixedSize) {
					bounds.width = widget.bounds.width;
					bounds.height = widget.bounds.height;
					ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
					layoutParams.width = bounds.width;
					layoutParams.height = bounds.height;
					imageView.setLayoutParams(layoutParams);
				} else {
					// The caps are set only for positive sizes.
					if (width > 0) {
						imageView.setMaxWidth(width);
					}
					if (height > 0) {
						imageView.setMaxHeight(height);
					}
					int heightSpec;
					// With a scaleType, both measure arguments are the EXACTLY constant. Otherwise
					// the given width and height are passed, with 0 for any non-positive value.
					if (image.scaleType != null) {
						heightSpec = View.MeasureSpec.EXACTLY;
					} else {
						widthSpec = width > 0 ? width : 0;
						if (height > 0) {
							heightSpec = height;
						} else {
							heightSpec = 0;
						}
					}
					imageView.measure(widthSpec, heightSpec);
					bounds.width = imageView.getMeasuredWidth();
					bounds.height = imageView.getMeasuredHeight();
					// A zero measured dimension falls back to the given size: a measured width of
					// 0 with a width of 200 reports 200.
					if (bounds.width == 0) {
						bounds.width = width;
					}
					if (bounds.height == 0) {
						bounds.height = height;
					}
				}
			}
		}
		return bounds;
	}

	/*
	 * Measures the view of the widget within the given size, limited by the given maximum size
	 */
	@Override
	public final Bounds fitBounds(BaseWidget widget, int width, int height, int maxWidth, int maxHeight) {
		// Unlike measureBounds, every path that returns a size here clips it by maxWidth and
		// maxHeight, or takes them as the fallback.
		Bounds bounds = new Bounds();
		int type = widget.getType();
		if (type != 36) {
			View view = (View) widget.getTag();
			if (type == 11) {
				// Single-line text reports a dimension only when the widget exceeds it, clipped by
				// the maximum. A widget width of 300 against width 250 and maxWidth 200 gives 200.
				// This path returns directly.
				if (((TextViewAttrs) widget).singleLine) {
					if (widget.getWidth() > width) {
						bounds.width = width;
						bounds.width = min(bounds.width, maxWidth);
					}
					if (widget.getHeight() > height) {
						bounds.height = height;
						bounds.height = min(bounds.height, maxHeight);
					}
					return bounds;
				}
				// If the ancestor has no view, the code falls through to the generic clipping at
				// the end of the method.
				if (width <= 0 && height <= 0) {
					// Measure with the layout params of the ancestor's view
					View ancestor = (View) widget.getAncestorView().getTag();
					if (ancestor != null) {
						ViewGroup.LayoutParams layoutParams = ancestor.getLayoutParams();
						TextView textView = (TextView) view;
						textView.measure(layoutParams.width, layoutParams.height);
						bounds.width = textView.getMeasuredWidth();
						bounds.height = textView.getMeasuredHeight();
						return bounds;
					}
				} else {
					TextView textView = (TextView) view;
					String text = textView.getText().toString();
					// Text wider than the given width wraps over several lines
					if (!TextUtils.isEmpty(text) && textView.getPaint().measureText(text) > width) {
						textView.setMaxLines(Integer.MAX_VALUE);
						textView.setInputType(textView.getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
						textView.setHorizontallyScrolling(false);
						textView.setMaxWidth(width);
						if (height > 0) {
							textView.setMaxHeight(height);
						}
						textView.measure(width, height);
						bounds.width = textView.getMeasuredWidth();
						bounds.height = textView.getMeasuredHeight();
						return bounds;
					}
				}
			} else if (type == 24 || type == 23 || type == 42) {
				ImageView imageView = (ImageView) view;
				ImageWidget image = (ImageWidget) widget;
				// A fixed size returns at once and ignores the maximum sizes.
				if (widget.fixedSize) {
					bounds.width = widget.bounds.width;
					bounds.height = widget.bounds.height;
					ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
					layoutParams.width = bounds.width;
					layoutParams.height = bounds.height;
					imageView.setLayoutParams(layoutParams);
					return bounds;
				}
				Drawable drawable = imageView.getDrawable();
				// The natural size is used only when the view has a drawable and neither dimension
				// spec is FILL.
				if (drawable != null && image.widthSpec != BaseWidget.FILL && image.heightSpec != BaseWidget.FILL) {
					// Size of the drawable plus padding, at least the size of the background
					int w = drawable.getIntrinsicWidth() + imageView.getPaddingLeft() + imageView.getPaddingRight();
					int h = drawable.getIntrinsicHeight() + imageView.getPaddingTop() + imageView.getPaddingBottom();
					Drawable background = imageView.getBackground();
					if (background != null) {
						w = Math.max(w, background.getIntrinsicWidth());
						h = Math.max(h, background.getIntrinsicHeight());
					}
					// For type 24 the width stored in the RecyclingImageView's cachedWidth
					// replaces the view's measured width whenever the two differ. cachedHeight
					// does the same for the height.
					int measuredWidth = imageView.getMeasuredWidth();
					if (type == 24 && ((RecyclingImageView) imageView).cachedWidth != measuredWidth) {
						measuredWidth = ((RecyclingImageView) imageView).cachedWidth;
					}
					int measuredHeight = imageView.getMeasuredHeight();
					if (type == 24 && ((RecyclingImageView) imageView).cachedHeight != measuredHeight) {
						measuredHeight = ((RecyclingImageView) imageView).cachedHeight;
					}
					// A measured size of 0 takes the natural size. Otherwise the smaller of the
					// two is used: natural 120 against measured 100 gives 100.
					if (measuredWidth == 0) {
						bounds.width = w;
					} else {
						bounds.width = Math.min(w, measuredWidth);
					}
					if (measuredHeight == 0) {
						bounds.height = h;
					} else {
						bounds.height = Math.min(h, measuredHeight);
					}
					// The chosen size also becomes the view's maximum size, so later measuring
					// cannot exceed it.
					imageView.setMaxWidth(bounds.width);
					imageView.setMaxHeight(bounds.height);
					// The values used above are stored back into the cache for the next call.
					if (type == 24) {
						((RecyclingImageView) imageView).cachedWidth = measuredWidth;
						((RecyclingImageView) imageView).cachedHeight = measuredHeight;
					}
					// With a scaleType the view is measured exactly at the bounds; without one,
					// the bounds are passed with UNSPECIFIED mode.
					if (image.scaleType != null) {
						imageView.measure(View.MeasureSpec.makeMeasureSpec(bounds.width, View.MeasureSpec.EXACTLY),
								View.MeasureSpec.makeMeasureSpec(bounds.height, View.MeasureSpec.EXACTLY));
					} else {
						imageView.measure(View.MeasureSpec.makeMeasureSpec(bounds.width, View.MeasureSpec.UNSPECIFIED),
								View.MeasureSpec.makeMeasureSpec(bounds.height, View.MeasureSpec.UNSPECIFIED));
					}
				} else {
					// Non-positive sizes fall back to the maximum: a width of 0 with a maxWidth of
					// 300 measures against 300.
					if (width <= 0) {
						width = maxWidth;
					}
					if (height <= 0) {
						height = maxHeight;
					}
					if (width > 0) {
						imageView.setMaxWidth(width);
					}
					if (height > 0) {
						imageView.setMaxHeight(height);
					}
					int widthSpec;
					int heightSpec;
					// The measure arguments are chosen in the same way as in measureBounds.
					if (image.scaleType != null) {
						widthSpec = View.MeasureSpec.EXACTLY;
						heightSpec = View.MeasureSpec.EXACTLY;
					} else {
						if (width > 0) {
							widthSpec = width;
						} else {
							widthSpec = 0;
						}
						if (height > 0) {
							heightSpec = height;
						} else {
							heightSpec = 0;
						}
					}
					imageView.measure(widthSpec, heightSpec);
					// Zero fields take the width and height after the fallback above.
					if (bounds.width == 0) {
						bounds.width = width;
					}
					if (bounds.height == 0) {
						bounds.height = height;
					}
				}
				return bounds;
			}
			// Other types, and text cases that did not return early, get the given size clipped to
			// the maximum. A height of 0 with maxHeight 500 gives 500, and a width of 400 with
			// maxWidth 300 gives 300.
			if (height <= 0) {
				bounds.height = maxHeight;
			} else {
				bounds.height = min(height, maxHeight);
			}
			if (width <= 0) {
				bounds.width = maxWidth;
			} else {
				bounds.width = min(width, maxWidth);
			}
		}
		return bounds;
	}
	
	/** 
	 * Returns the node builder for the given widget type, or null if there is none.
	 */
	@Override
	public final NodeBuilder getNodeBuilder(int type) {
  
      // Type codes map one to one onto the static builders. wrapHeight, wrapWidth, measureBounds,
      // fitBounds, attachPeer and applyBounds read the same codes.
      switch (type) {
       
      case 3 :
			return linearLayoutBinder;
      case 4 :
			return relativeLayoutBinder;
      case 10 :
			return baseViewBinder;
      case 11 :
			return textViewHandler;
      case 12 :
			return editTextBinder;
      case 13 :
			return tclButtonFactory;
      case 14 :
			return listViewBinder;
      case 15 :
			return autoCompleteViewFactory;
      case 16 :
			return cameraViewBinder;
      case 17 :
			return checkBoxBinder;
      case 18 :
			return datePickerBinder;
      case 19 :
			return expandableListBinder;
      case 20 :
			return galleryBinder;
      case 21 :
			return gridViewBinder;
      case 22 :
			return horizontalScrollBinder;
      case 23 :
			return imageButtonBinder;
      case 24 :
			return imageViewBinder;
      case 25 :
			return mapViewBinder;
      case 26 :
			return navigationViewBinder;
      case 27 :
			return pageViewBinder;
      case 28 :
			return horizontalProgressBinder;
      case 29 :
			return circularProgressBinder;
      case 30 :
			return radioGroupHandler;
      case 31 :
			return radioButtonHandler;
      case 32 :
			return scrollViewHandler;
      case 33 :
			return seekBarHandler;
      case 34 :
			return slidingViewHandler;
      case 35 :
			return spinnerHandler;
      case 36 :
			return tabHandler;
      case 37 :
			return tabViewHandler;
      case 38 :
			return timePickerHandler;
      case 39 :
			return videoViewLayout;
      case 40 :
			return videoRecorderLayout;
      case 41 :
			return webViewLayout;
      case 42 :
			return touchImageLayout;
      case 43 :
			return tclGLViewFactory;
        
      }
      // Any code without a case, such as 0 to 2, 5 to 9 or above 43, gets no builder.
      return null;
	}
    
	  /** 
	   * Attaches the view of a child widget to the view of its parent.
	   */  
	@Override
	public final void attachPeer(Object renderContext, BaseWidget parent, BaseWidget widget) {
		   
		  Object parentTag = parent.getTag();
    	  Object childTag = widget.getTag();
      // Nothing happens until both the parent and the child have a view.
      if (parentTag == null || childTag == null) return;
      
    	 if (widget.getType() == 36) {
    		// For tabs, the parent's view tag holds its TabBarManager and the child's view tag
    		// holds its TabItem.
    		TabBarManager manager = (TabBarManager) ((View)parent.getTag()).getTag();
     		TabItem item = (TabItem)  ((View)childTag).getTag();
     		 TabHostAttrs tabAttr = (TabHostAttrs) parent;
        	
     		// Set default colors
     		manager.tabColor  =  tabAttr.tabColor;
     		// The colours are copied from the TabHostAttrs on every tab attach, so each tab sees
     		// the host's current values.
     		manager.selectedTabColor = tabAttr.selectedTabColor;
     		manager.textColor = tabAttr.tabTextColor;
     		manager.selectedTextColor = tabAttr.selectedTabTextColor;

     		// If they have been set then set them
     		if (manager.textColor != -1) {
     			// A colour of -1 counts as unset, so the tab keeps its own colour.
     			item.setTextColor(manager.textColor);
     		}
     		if (manager.selectedTextColor !=  -1) {
     			item.setSelectedTextColor(manager.selectedTextColor);
     		}
     		// textSize is not copied from the attributes here; it is applied only if the manager
     		// already holds a positive size.
     		if (manager.textSize > 0) {
     			item.setTextSize(manager.textSize);
     		}
     		
     		// The tab's own title and text colour are bound before its indicator is built
     		tabHandler.onBind(renderContext, widget);
     		// Adds tab item
            manager.addTab(item);

    	 } else {
    		 // If parent is a main controller
    		 if (parentTag instanceof MainController) {
    			 // For a drawer, the parent's data must hold an Integer counting the children
    			 // attached so far. Child 0 becomes the first view, child 1 becomes the second and
    			 // the content is shown, and later children are only counted. detachPeer sets this
    			 // data to null.
    			 SlidingViewAttrs drawer = (SlidingViewAttrs) parent;
    			 MainController main = (MainController) parentTag;
    			 Integer no = (Integer) drawer.getData();
    			 if (no.intValue() == 0) {
    				main.addFirst((View)childTag);
    			 } else if (no.intValue() == 1) {
    	           main.addSecond((View)childTag);
    	           main.showContent();
    			 }
    			 drawer.setData(Integer.valueOf(no.intValue()+1));
    			 
    		 // Look out for tab items as the specific child of the parent
    		 } else if (parentTag instanceof TabItem) {
    			// The child becomes the tab's content, and its view tag now points to the TabItem.
    			TabItem item = (TabItem)  parentTag;
                item.setContentView((View) childTag);
                ((View)childTag).setTag(item);
                // The parent widget's tag is replaced by the child view, so later children of this
                // widget attach into that view instead of the TabItem.
                parent.setTag(childTag);

                // Non-container children of a scroll view are wrapped in a LinearLayout
    		 } else if (parentTag instanceof ScrollView  &&  !(widget instanceof ContainerWidget)) {
    		   // A ScrollView holds only one direct child, so each non-container child gets its
    		   // own wrap-content LinearLayout.
    		   ViewGroup viewGroup = (ViewGroup) parentTag;
    		   LinearLayout inner = new LinearLayout((Context) renderContext);
    		   inner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    		   viewGroup.addView(inner);
    		   inner.addView((View)childTag);
			   
    		} else {
    		   // In every other case the parent's view must be a ViewGroup.
    		   ViewGroup g = (ViewGroup) parentTag;
		       g.addView((View)childTag);
	
    	 }
		}
		  
	} 

	/** 
	 * Adds the caption text view to the body view of the screen and places it at the bottom right.
	 */
	@Override
	public final void bindScreen(Object renderContext, DataView dataView) {
			
		    
			TextView textView;
			int height;
			// The caption text is built from these bytes using the platform's default charset.
			byte[] carr = new byte[] {80, 111, 119, 101, 114, 101, 100, 32, 98, 121, 32, 67, 65, 68, 69};
			String text = new String(carr);
		    View bodyView = (View)dataView.getTag();
		    // The caption view is created once and kept in captionView. Later calls only measure it and
		    // place it again.
		    if (dataView.captionView == null) {
		    	textView = new TextView((Context) renderContext);
			    
			    // The body view must be a ViewGroup to hold the caption.
			    ViewGroup vg = (ViewGroup) bodyView;
			    vg.addView(textView);
			    dataView.captionView = textView;
		        textView.setTextColor(Color.rgb(160, 160, 160));
			    textView.setShadowLayer(4.71225f, 1.0f, 1.0f, Color.rgb(24, 24, 24));
			    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			    textView.setText(text);
		    } else {
		    	textView = (TextView) dataView.captionView;
		    }
		    // The caption is measured with the fixed arguments 100 and 20 on every call, so its
		    // size does not depend on the screen bounds.
		    textView.measure(100, 20);
		    int width = textView.getMeasuredWidth();
	        height = textView.getMeasuredHeight();
			
			// The caption's right and bottom edges are placed on the screen bounds: right 720 with
			// width 90 gives left 630, and the top is computed the same way from the bottom.
			textView.setLayoutParams(new CadeLayoutParams(width, height, dataView.bounds.getRight()-width, dataView.bounds.getBottom()-height));
			// The data view is marked dirty after each placement.
			dataView.dirty = true;

		}

	/** 
	 * Detaches the view of a child widget from the view of its parent.
	 */   
	@Override
	public final void detachPeer(BaseWidget parent, BaseWidget widget) {
		
		  Object parentTag = parent.getTag();
    	  Object childTag = widget.getTag();
      // As in attachPeer, nothing happens unless both views exist.
      if (parentTag == null || childTag == null) return;
    
 	  // Tab widgets are never removed here.
 	  if (widget.getType() != 36) {
 		if (parentTag instanceof MainController) {
 			// Removing a drawer child also clears the attach counter that attachPeer reads.
 			SlidingViewAttrs drawer = (SlidingViewAttrs) parent;
			MainController main = (MainController) parentTag;
			main.removeView((View)childTag);
 			drawer.setData(null);
	 	  } else if (!(parentTag instanceof TabItem)) {
 	      if (parentTag instanceof ScrollView  && !(widget instanceof ContainerWidget)) {
     		  
 	    	 // This removes every view in the ScrollView, including the wrapper LinearLayout that
 	    	 // attachPeer created.
 	    	 ViewGroup viewGroup = (ViewGroup) parentTag;
 	    	 viewGroup.removeAllViews();
 	    	
 	      } else {
	 	     // Any other parent's view must be a ViewGroup holding the child directly.
	 	     ViewGroup g = (ViewGroup) parentTag;
		     g.removeView((View)childTag);
		   
		}
	 	  }
 	  }
	} 

	/** 
	 * Applies the given bounds to the layout params of the widget's view, by the type of its ancestor.
	 */  	
	@Override
	public final void applyBounds(BaseWidget widget,  Bounds offsets) {
		   
       // The layout params class follows the type of the widget's ancestor view, not the widget's
       // own type.
       BaseWidget root = widget.getAncestorView();
       Object tag = widget.getTag();
       // Widgets without a view and tab widgets (type 36) keep their params.
       if (tag == null || widget.getType() == 36) return; 
       
       View view = (View)tag;
       ViewGroup.LayoutParams p = view.getLayoutParams();
       
    	  switch (root.getType()) {
       
          // Types 22 and 36 share FrameLayout params. Existing params of that class are updated in
          // place; otherwise new params are created with only the size.
          case 22 :
        	  
          case 36 :
        	  if (p != null && p instanceof FrameLayout.LayoutParams) {
        		  FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) p;
        		  layoutParams.width = offsets.width;
        		  layoutParams.height = offsets.height;
        		  view.setLayoutParams(layoutParams);
        	  } else {
        		  FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(offsets.width,  offsets.height);  
        		  view.setLayoutParams(layoutParams);

        	  }
			 break; 
        
          // Type 30 ancestors use LinearLayout params, and reused params also take the widget's
          // weight.
          case 30 :  	  
        	  
		      if (p != null && p instanceof LinearLayout.LayoutParams) {
		    	  LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) p;
		    	  layoutParams.weight = widget.weight;
		    	  layoutParams.width = offsets.width;
		    	  layoutParams.height = offsets.height;
		    	  view.setLayoutParams(layoutParams);
		      } else {
		    	  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(offsets.width, offsets.height);
		    	  view.setLayoutParams(layoutParams);
		      }
		      break;
		    	 
          // Under a type 32 ancestor, existing LinearLayout params (such as those set for the
          // wrapper) or FrameLayout params are kept and resized. Otherwise new LinearLayout params
          // are set.
          case 32 :  
		    	
		        if (p != null  && p instanceof LinearLayout.LayoutParams) {
		    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) p;
		    	layoutParams.width = offsets.width;
		    	layoutParams.height = offsets.height;
		    	view.setLayoutParams(layoutParams);
		       }  else if (p != null  && p instanceof FrameLayout.LayoutParams) {
		            	FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) p;
		    	        layoutParams.width = offsets.width;
		    	        layoutParams.height = offsets.height;
		    	        view.setLayoutParams(layoutParams);
		    	} else {
		    	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(offsets.width, offsets.height);
		    	    view.setLayoutParams(layoutParams);
		      }
			  break; 

			    default :
				
		        // Other ancestors use CadeLayoutParams with an absolute position from the offsets.
		        // A type 37 widget gets new params on every call instead of reusing its old ones.
		        if (widget.getType() != 37) {
				    if (p != null && p instanceof CadeLayoutParams) {
				    	  CadeLayoutParams layoutParams = (CadeLayoutParams) p;
				    	  // left and top become the position of the view.
				    	  layoutParams.left = offsets.left;
				    	  layoutParams.top = offsets.top;
				    	  layoutParams.width = offsets.width;
				    	  layoutParams.height = offsets.height;
				    	  view.setLayoutParams(layoutParams);
				        
					} else {
				    	CadeLayoutParams layoutParams = new CadeLayoutParams(offsets.width, offsets.height, offsets.left, offsets.top);
				    	view.setLayoutParams(layoutParams);
					}
		        } else { 
			    	CadeLayoutParams layoutParams = new CadeLayoutParams(offsets.width, offsets.height, offsets.left, offsets.top);
			    	view.setLayoutParams(layoutParams);
		        }
		   
		        break;      

     }
		
	}

	/*
	 * Returns the scaled density of the activity's display
	 */
	@Override
	public final float getScaledDensity(Object renderContext) {
		// Like getDensity, this needs an Activity. scaledDensity also includes the user's font
		// scale, which is why text sizes use it.
		Activity activity = (Activity) renderContext;
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
		return metrics.scaledDensity;
	}
}
