/*
 * Exposes a Canvas and one shared Paint to the runtime as the "Canvas" command. execute2 binds the
 * activity and either takes a Canvas passed as argument 0 or creates an empty one; dispatchCommand
 * then routes each named call to drawing, text measuring or paint-state code. Draw and fill
 * variants share one helper and differ only in paint style, which is saved before the call and
 * restored after, so the caller's style survives. run() resets the paint and sets both paint and
 * canvas to null.
 */
package app.lanrato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import java.util.Vector;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class CanvasBridge extends BaseCommand
{
    /**
     * Set by execute2 from the payload; getTextBound uses it for dp-to-pixel conversion.
     */
    protected BaseRuntimeActivity activity = null;
    protected Canvas canvas = null;
    /**
     * One Paint serves every call, so color, alpha, text size, stroke width, style and path effect
     * persist between commands.
     */
    protected Paint paint = new Paint();
    
    public CanvasBridge()
    {
        super("Canvas");
    }
    
    /**
     * Maps 0 to 3 onto the top-bottom, bottom-top, left-right and right-left directions; any other
     * value gives null, which the gradient commands treat as "draw nothing".
     */
    private static GradientDrawable.Orientation orientationOf(int direction)
    {
    	GradientDrawable.Orientation orientation = null;
    	
    	switch (direction)
    	{
    	case 0:
    		orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    		break;
    	case 1:
    		orientation = GradientDrawable.Orientation.BOTTOM_TOP;
    		break;
    	case 2:
    		orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    		break;
    	case 3:
    		orientation = GradientDrawable.Orientation.RIGHT_LEFT;
    		break;
    	}
    	
    	return orientation;
    }
    
    private Value drawRect(CommandArgs ca)
    {
        // Arguments are left, top, right and bottom; the fill or stroke comes from the style the
        // dispatcher set.
        canvas.drawRect(ca.getFloat(0), ca.getFloat(1), ca.getFloat(2), ca.getFloat(3), paint);
        
        return null;
    }
    
    private Value drawRoundRect(CommandArgs ca)
    {
        RectF rect = new RectF();
        rect.left = ca.getFloat(0);
        rect.top = ca.getFloat(1);
        rect.right = ca.getFloat(2);
        rect.bottom = ca.getFloat(3);
        
        // Arguments 4 and 5 are the x and y corner radii.
        canvas.drawRoundRect(rect, ca.getFloat(4), ca.getFloat(5), paint);
        
        return null;
    }
    
    /**
     * Argument 0 is a flat string array x0, y0, x1, y1 and so on.
     */
    private Value drawPolygon(CommandArgs ca)
    {
        int length, index, prev;
        float x, y;
        Path path = new Path();
        String[] line = ca.getStringArray(0);
        
        // Number of points; a trailing odd entry is dropped by the halving. Example:
        // ["0","0","10","0","10","10"] gives 3, so the path is moveTo(0,0), lineTo(10,0),
        // lineTo(10,10), then back to (0,0).
        length = line.length / 2;
        
        prev = 0;
        index = 1;
        x = Float.parseFloat(line[0]);
        y = Float.parseFloat(line[1]);
        
        path.moveTo(x, y);
        
        while (index < length)
        {
            // Point index is turned into its x slot; the y slot follows it.
            prev = index * 2;
            x = Float.parseFloat(line[prev]);
            prev += 1;
            y = Float.parseFloat(line[prev]);
            path.lineTo(x, y);
            index++;
        }
        
        // close the polygon back to the first point
        x = Float.parseFloat(line[0]);
        y = Float.parseFloat(line[1]);
        path.lineTo(x, y);
        
        canvas.drawPath(path, paint);
        
        return null;
    }
    
    private Value drawCircle(CommandArgs ca)
    {
        canvas.drawCircle(ca.getFloat(0), ca.getFloat(1), ca.getFloat(2), paint);
        
        return null;
    }
    
    private Value drawArc(CommandArgs ca)
    {
        RectF rect = new RectF();
        rect.left = ca.getFloat(0);
        rect.top = ca.getFloat(1);
        rect.right = ca.getFloat(2);
        rect.bottom = ca.getFloat(3);
        boolean center = false;
        
        // Argument 6 is optional and false when absent, so the arc is drawn without joining to the
        // center; arguments 4 and 5 are the start and sweep angles in degrees.
        if(ca.hasIndex(6))
        	center = ca.getBoolean(6);
        
        canvas.drawArc(rect, ca.getFloat(4), ca.getFloat(5), center, paint);
        
        return null;
    }
    
    private Value drawBitmap(CommandArgs ca)
    {
        // Arguments are image, x and y, with optional width and height at 3 and 4; fewer than
        // three only logs a warning.
        if (ca.size() < 3)
        {
            ImageUtils.logWarning(this, "drawBitmap", "Argument is invalid");
        }
        else
        {
            Bitmap bitmap = null;
            boolean deallocate = false;
            Object data = ca.getObject(0);

            if(data instanceof Bitmap)
            {
            	bitmap = (Bitmap)data;
            }
            else if(data instanceof byte[])
            {  
	            bitmap = BitmapFactory.decodeByteArray((byte[])data, 0, ((byte[])data).length);
	            // A bitmap decoded here belongs to this call and is recycled after drawing; a
	            // Bitmap passed in is left to the caller.
	            deallocate = true;
            }
            
            if (bitmap != null)
            {
                float x = ca.getFloat(1);
                float y = ca.getFloat(2);
                
                // Smooths scaled drawing and stays set on the shared paint afterwards.
                paint.setFilterBitmap(true);
                
                if (ca.size() >= 5)
                {
                    // Sizes are truncated to int, e.g. 12.9 becomes 12.
                    int w = (int)ca.getFloat(3);
                    int h = (int)ca.getFloat(4);
                    
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, false);
                    
                    canvas.drawBitmap (scaled, x, y, paint);
                    
                    if(deallocate)
                    	bitmap.recycle();
                    
                    // At the bitmap's own size createScaledBitmap returns the bitmap itself, which
                    // stays the caller's.
                    if(scaled != bitmap)
                    	scaled.recycle();
                }
                else
                {
                    canvas.drawBitmap (bitmap, x, y, paint);
                    
                    if(deallocate)
                    	bitmap.recycle();
                }
            }
            else
            {
                // Reached both for an unsupported argument type and for bytes BitmapFactory could
                // not decode, since it returns null then.
                ImageUtils.logWarning(this, "drawBitmap", "Bitmap data is empty");
            }
        }

        return null;
    }
    
    private Value drawPathObject(CommandArgs ca)
    {
    	if(ca.hasIndex(0))
    	{
	        // Argument 0 must be a PathComponent; its path is drawn with the style the dispatcher
	        // set.
	        PathComponent pc = (PathComponent)ca.getObject(0);
	        canvas.drawPath(pc.getPath(), paint);
    	}
        
        return null;
    }
    
    /**
     * Returns the box ["0","0",width,height] in pixels for text split on "\n"; when argument 1
     * gives a width, each paragraph is also wrapped with breakText.
     */
    private Value getTextBound(CommandArgs ca)
    {
    	// Half the ascent is added to the requested width as slack, so this measure wraps a little
    	// wider than drawText does.
    	final float ascent = Math.abs(paint.getFontMetrics().ascent);
    	// Adds 2dp of spacing after each line and paragraph, and a 3dp pad on both final
    	// dimensions.
    	final float extraHeight = ImageUtils.dpToPx(activity, 2);
	    final float offset = ImageUtils.dpToPx(activity, 3);
	    Rect bounds = new Rect();
	    String text = ca.getString(0);
		final String[] lines = text.split("\n");
		
		bounds.bottom = bounds.right = bounds.top = bounds.left = 0;
		
		if(ca.size() >= 2)
		{
			final float lineWidth = ca.getInt(1) + (ascent / 2);
			Rect textBounds = new Rect();
			
			for(String line : lines)
			{
				do
				{
					char[] chars = line.toCharArray();
		    		// Number of chars that fit; 0 means not even one fits, so the rest is measured
		    		// whole and the paragraph ends.
		    		int index = paint.breakText(chars, 0, chars.length, lineWidth, null);
		    		
		    		if (index == 0)
		    		{
		    			paint.getTextBounds(line, 0, line.length(), textBounds);
		    			
		    			if (bounds.right < textBounds.width())
	    				{
	    					bounds.right = textBounds.width();
	    				}
		    			
		    			bounds.bottom += textBounds.height();
		    			
		    			break;
		    		}
		    		
		    		String hardLine = line.substring(0, index);
		    		paint.getTextBounds(hardLine, 0, hardLine.length(), textBounds);
		    		
		    		if (bounds.right < textBounds.width())
		    		{
		    			bounds.right = textBounds.width();
		    		}
		    		
		    		bounds.bottom += (textBounds.height() + extraHeight);
		    		
	    	    	line = line.substring(index);
				} 
				while (line.length() != 0);
				
				bounds.bottom += extraHeight; //added for the paragraph difference
			}
			
			// Removes the paragraph gap added after the last paragraph.
			bounds.bottom -= extraHeight;  //calibrate, remove the last extra height
			return CommandArgs.toList(new String[] { "0", "0", Float.toString(bounds.width()+offset), Float.toString(bounds.height()+offset)});
		}
		else
		{
	    	// Without a width each paragraph is one line; every line adds its height plus 2dp, and
	    	// the last gap is kept.
	    	Rect textBounds = new Rect();

			for(String line : lines)
			{
		    	paint.getTextBounds(line, 0, line.length(), textBounds);

		    	if (bounds.right < textBounds.width())
		    	{
		    		bounds.right = textBounds.width();
		    	}
		    	
		    	bounds.bottom += (textBounds.height() + extraHeight);
			}
			return CommandArgs.toList(new String[] { "0", "0", Float.toString(bounds.width()+offset), Float.toString(bounds.height()+offset)});
		}
    }
    
    /**
     * Splits argument 0 into pieces that each fit argument 1 pixels with the shared paint,
     * returned in order; a null string returns null. Newlines are not split here.
     */
    private Value breakText(CommandArgs ca)
    {
    	String line = ca.getString(0);
    	final int lineWidth = ca.getInt(1);
			    	
    	if (line != null)
    	{
    		int index = 0;
    		Vector<String> result = new Vector<String>();
    		
    		do
    		{
    			
        		char[] chars = line.toCharArray();
        		index = paint.breakText(chars, 0, chars.length, lineWidth, null);
        		
        		// If nothing fits, e.g. the width is narrower than the first char, the whole rest
        		// becomes one piece, so the loop ends.
        		if (index == 0)
        		{
        			result.add(line);
        			
        			break;
        		}
        		
        		String hardLine = line.substring(0, index);
        		result.add(hardLine);
        		line = line.substring(index);
    		} while (line.length() != 0);
    			    		
    		return CommandArgs.toList(result.toArray(new String[result.size()]));
    	}    	
    	
    	return null;
    }
    
    @Override
    public final Value dispatchCommand(String fn, CommandArgs ca)
    {
        Value ret = null;
        
        // Command names that match no branch return null.
        if (fn.equals("getWidth"))
        {
            ret = CommandArgs.ofInt (canvas.getWidth());
        }
        else if (fn.equals("getHeight"))
        {
            ret = CommandArgs.ofInt (canvas.getHeight());
        }
        else if (fn.equals("setAlpha"))
        {
            paint.setAlpha (ca.getInt(0));
        }
        else if (fn.equals("setAntiAlias"))
        {
            paint.setAntiAlias (ca.getBoolean(0));
        }
        else if (fn.equals("setRgbColor"))
        {
            // Takes red, green and blue as 0 to 255 and keeps the paint's current alpha.
            paint.setARGB (paint.getAlpha(), ca.getInt(0), ca.getInt(1), ca.getInt(2));
        }
        else if (fn.equals("setColor"))
        {
        	int color = ca.getInt(0);
        	
            // Only the low 24 bits are used: 0x80FF0000 gives red 255, green 0, blue 0, and alpha
            // stays as it was.
            paint.setARGB (paint.getAlpha(), (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
        }
        else if (fn.equals("getColor"))
        {
            // Returns the full ARGB int, alpha included.
            ret = CommandArgs.ofInt (paint.getColor());
        }
        else if (fn.equals("drawLine"))
        {
            canvas.drawLine (ca.getFloat(0), ca.getFloat(1), ca.getFloat(2), ca.getFloat(3), paint);
        }
        else if (fn.equals("drawRect"))
        {
            // Saving and restoring the style around the helper keeps a one-off stroke from
            // changing the caller's style; the same pattern repeats for the shapes below.
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            ret = drawRect (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("fillRect"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            ret = drawRect (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("drawRoundRect"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            ret = drawRoundRect (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("fillRoundRect"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            ret = drawRoundRect (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("drawPolygon"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            ret = drawPolygon (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("fillPolygon"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            ret = drawPolygon (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("drawText"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            
		    String line = ca.getString(0);
		    final float startx = ca.getFloat(1);
		    float starty = ca.getFloat(2);
		    Rect bounds = new Rect();
		    paint.getTextBounds(line, 0, line.length(), bounds);
		    // The first baseline is moved down by the height of the whole string, so argument 2
		    // acts as the top of the text, not its baseline.
		    starty += bounds.height();
			final String[] lines = line.split("\n");
			
		    if(ca.size() >= 4)
		    {
				// Unlike getTextBound, this wrap width has no ascent slack and no 2dp line
				// spacing.
				float lineWidth = ca.getInt(3);
				Rect textBounds = new Rect();
				
				for(String word : lines)
				{
					do
					{
						char[] chars = word.toCharArray();
			    		int index = paint.breakText(chars, 0, chars.length, lineWidth, null);
			    		
			    		if (index == 0)
			    		{
			    			paint.getTextBounds(word, 0, word.length(), textBounds);
			    			canvas.drawText(word, startx, starty, paint);
			    			// Each line advances by its own bounds height, so lines without tall
			    			// or descending glyphs sit closer together.
			    			starty += textBounds.height();
			    			break;
			    		}
			    		
			    		String hardLine = word.substring(0, index);
			    		paint.getTextBounds(hardLine, 0, hardLine.length(), textBounds);

			    		canvas.drawText(hardLine, startx, starty, paint);
			    		starty += textBounds.height();
			    		
		    	    	word = word.substring(index);
					} 
					while (word.length() != 0);
				}
		    }
		    else
		    {
		    	for(String word : lines)
		    	{
		    		canvas.drawText(word, startx, starty, paint);
		    		// Without a width, every line advances by the height measured for the whole
		    		// string at the start.
		    		starty += bounds.height();
		    	}
		    }
            
            paint.setStyle (style);
        }
        else if (fn.equals("drawCircle"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            ret = drawCircle (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("fillCircle"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            ret = drawCircle (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("drawArc"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            ret = drawArc (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("fillArc"))
        {
        	Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            ret = drawArc (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("getTextSize"))
        {
            ret = CommandArgs.ofDouble(paint.getTextSize(), 2);
        }
        else if (fn.equals("setTextSize"))
        {
            paint.setTextSize (ca.getFloat(0));
        }
        else if (fn.equals("getTextBound"))
        {
        	return getTextBound(ca);
        }
        else if (fn.equals("breakText"))
        {
        	return breakText(ca);
        }
        else if (fn.equals("setStyle"))
        {
        	// Accepts "fill", "stroke" and "fill_stroke"; any other name leaves the style
        	// unchanged.
        	String newStyle = ca.getString(0);
        	
        	if(newStyle.equals("fill"))
        		paint.setStyle(Paint.Style.FILL);
        	else if(newStyle.equals("stroke"))
        		paint.setStyle(Paint.Style.STROKE);
        	else if(newStyle.equals("fill_stroke"))
        		paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        else if (fn.equals("getStyle"))
        {
        	Paint.Style style = paint.getStyle();
        	
        	if(style == Paint.Style.FILL)
        		ret = CommandArgs.ofString("fill");
        	else if(style == Paint.Style.STROKE)
        		ret = CommandArgs.ofString("stroke");
        	else if(style == Paint.Style.FILL_AND_STROKE)
        		ret = CommandArgs.ofString("fill_and_stroke");
        	else
        		ret = CommandArgs.ofString("error");
        }
        else if (fn.equals("setStrokeWidth"))
        {
        	float width = ca.getFloat(0);
        	
        	paint.setStrokeWidth(width);
        }
        else if (fn.equals("getStrokeWidth"))
        {
            ret = CommandArgs.ofDouble(paint.getStrokeWidth(), 2);
        }
        else if (fn.equals("drawDashLine"))
        {
        	// Arguments 0 to 3 are the endpoints, and 4 and 5 the dash and gap lengths, with phase
        	// 1; the previous path effect is put back so later lines draw as before.
        	PathEffect pe = paint.getPathEffect();
        	PathEffect newEffect = new DashPathEffect(new float[]{ca.getFloat(4), ca.getFloat(5)}, 1);
        	
        	paint.setPathEffect(newEffect);
        	
        	canvas.drawLine(ca.getFloat(0), ca.getFloat(1), ca.getFloat(2),ca.getFloat(3), paint);
        	
        	paint.setPathEffect(pe);
        }
        else if (fn.equals("drawBitmap"))
        {
            ret = drawBitmap(ca);
        }
        else if (fn.equals("drawBitmapEx"))
        {
            // Shares the same helper as drawBitmap.
            ret = drawBitmap(ca);
        }
        else if (fn.equals("drawPath"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            ret = drawPathObject (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("fillPath"))
        {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            ret = drawPathObject (ca);
            paint.setStyle (style);
        }
        else if (fn.equals("rotate"))
        {
            // The argument count picks the form: one rotates by degrees about the origin, three
            // about the point in arguments 1 and 2; any other count does nothing.
            if(ca.size() == 1)
            	canvas.rotate(ca.getFloat(0));
            else if(ca.size() == 3)
            	canvas.rotate(ca.getFloat(0), ca.getFloat(1), ca.getFloat(2));
        }
        else if (fn.equals("fillGradient"))
        {        	
        	// Expects x1, y1, x2, y2, direction, first color and second color; a wrong count, zero
        	// width or height, or an unknown direction returns null without drawing.
        	if(ca.size() != 7)
        		return ret;
        	
        	double x1 = ca.getDouble(0);
        	double y1 = ca.getDouble(1);
        	double x2 = ca.getDouble(2);
        	double y2 = ca.getDouble(3);
        	double width = x2 - x1;
        	double height = y2 - y1;
        	
        	if(width == 0 || height == 0)
        		return ret;
        	
        	GradientDrawable.Orientation orientation = orientationOf(ca.getInt(4));
			
			if(orientation == null)
				return ret;
			
			int topColor = ca.getInt(5);
			int bottomColor = ca.getInt(6);
			
			GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{topColor, bottomColor});
			
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
			// Coordinates are truncated to int for the drawable bounds.
			gradientDrawable.setBounds((int)x1, (int)y1, (int)x2, (int)y2);
			
			gradientDrawable.draw(canvas);
        }
        else if (fn.equals("fillRoundGradient"))
        {        	
        	// Like fillGradient with a corner radius at argument 4; a zero radius also returns
        	// without drawing.
        	if(ca.size() != 8)
        		return ret;
        	
        	double x1 = ca.getDouble(0);
        	double y1 = ca.getDouble(1);
        	double x2 = ca.getDouble(2);
        	double y2 = ca.getDouble(3);
        	double cornerRadius = (float) ca.getDouble(4);
        	double width = x2 - x1;
        	double height = y2 - y1;
        	
        	if(width == 0 || height == 0 || cornerRadius == 0)
        		return ret;
        	
        	GradientDrawable.Orientation orientation = orientationOf(ca.getInt(5));
			
			if(orientation == null)
				return ret;
			
			int topColor = ca.getInt(6);
			int bottomColor = ca.getInt(7);
			
			// Clamped to half the shorter side, e.g. a 100 x 30 box with radius 20 uses 15.
			cornerRadius = Math.min(height/2, cornerRadius);
			cornerRadius = Math.min(width/2, cornerRadius);
			
			GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{topColor, bottomColor});
			
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
			gradientDrawable.setCornerRadius((float) cornerRadius);
			gradientDrawable.setBounds((int)x1, (int)y1, (int)x2, (int)y2);
			
			gradientDrawable.draw(canvas);
        }
        else if (fn.equals("getBitmapSize") || fn.equals("getBitmapSizeEx"))
        {
        	int width = 0;
        	int height = 0;
        	Bitmap bitmap = null;
        	boolean deallocate = false;
            Object data = ca.getObject(0);
            
            if(data instanceof Bitmap)
            {
                bitmap = (Bitmap)data;
            }
            else if(data instanceof byte[])
            {
	            bitmap = BitmapFactory.decodeByteArray((byte[])data, 0, ((byte[])data).length);
	            deallocate = true;
            }
        	
        	// Data that is no image gives a size of 0 x 0.
        	if(bitmap != null)
        	{
        		width = bitmap.getWidth();
        		height = bitmap.getHeight();
        	
        		if(deallocate)
        			bitmap.recycle();
        	}
        	
        	// Same list shape as getTextBound: origin 0, 0, then width and height.
        	return CommandArgs.toList(new String[]{"0","0",Integer.toString(width),Integer.toString(height)});
        }
        
        return ret;
    }

    @Override
    public final void run()
    {
        if (paint != null)
        {
            paint.reset();
            paint = null;
        }
        canvas = null;
    }

    @Override
    public final void execute2(CommandArgs ca)
    {
        // The payload must be the activity.
        activity = (BaseRuntimeActivity)ca.payload;
        
        if (ca.size() > 0)
        {
            // Only an argument with type code 3 becomes the canvas; otherwise an error is logged
            // and canvas stays null.
            if (ca.getType(0) == 3)
            {
                canvas = (Canvas)ca.getObject(0);
            }
            else
            {
                ImageUtils.logError(this, "constructor", "Canvas can be created by an object only");
            }
        }
        else
        {
            // With no argument, a new Canvas with no bitmap attached.
            canvas = new Canvas();
        }
    }

    @Override
    public final BaseCommand copy2()
    {
        // Returns a fresh, unbound bridge that shares no canvas or paint with this one.
        return (new CanvasBridge());
    }

    @Override
    public final Object clone()
    {
        return (new CanvasBridge());
    }    
}
