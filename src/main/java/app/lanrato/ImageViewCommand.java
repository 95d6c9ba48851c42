/*
 * Drives an ImageView from script commands. setImage decodes raw bytes. setImageAsync tries a
 * cache, then a file URL, and otherwise hands loading to an ImageLoader while a progress spinner
 * stands in for the image. setAlpha sets opacity. Every command returns null.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public class ImageViewCommand extends ViewElement
{
	public ImageViewCommand()
	{
		super("ImageView");
	}
	
	public ImageViewCommand(String name)
	{
		super(name);
	}
	
	/**
	 * Decodes with ImageUtils.makeDrawable and shows the result, returning false when bytes are
	 * null or cannot be decoded. The activity remeasures the view because the new image can change
	 * its size.
	 */
	boolean setImageBytes(byte[] bytes)
	{
		boolean result = false;
		
		if (bytes != null)
		{
			Drawable drawable = ImageUtils.makeDrawable(activity, bytes);
			
			if (drawable != null)
			{
				ImageView imageView = (ImageView) view;
				imageView.setImageDrawable(drawable);
				activity.remeasureView(view);
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Passes the first argument to ImageView.setAlpha(int), which takes 0 to 255; any exception is
	 * swallowed.
	 */
	private Value setAlpha(CommandArgs args)
	{
		try
		{
			ImageView imageView = (ImageView)view;
			imageView.setAlpha(args.getInt(0));
		}
		catch (Exception e)
		{
			
		}
		
		return null;
	}
	
	@Override
	public Value dispatchCommand(String cmd, CommandArgs args)
	{
		if (cmd.equals("setImage")) return setImage(args);
		if (cmd.equals("setImageAsync")) return setImageAsync(args);
		if (cmd.equals("setAlpha")) return setAlpha(args);
		
		return super.dispatchCommand(cmd, args);
	}
	
	@Override
	public BaseCommand copy2()
	{
		return new ImageViewCommand();
	}
	
	@Override
	public Object clone()
	{
		return copy2();
	}
	
	public Value setImage(CommandArgs args)
	{
		try
		{
			byte[] bytes = (byte[]) args.getObject(0);
			
			if (!setImageBytes(bytes))
			{
				ImageUtils.logError(this, "setImage", "Image data is invalid or too large");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	  public Value setImageAsync(CommandArgs args)
	  {
	    try
	    {
	      String imgCacheKey = args.getString(0);
	      String imgUrl = args.getString(1);
	      byte[] imgData = ResourceManager.instance.get(imgCacheKey);

	      // A cached image that fails to decode is logged, and the method goes on to load from the
	      // URL instead.
	      if (imgData != null)
	      {
	        boolean success = setImageBytes(imgData);
	        if (success) return null;
	        else ImageUtils.logWarning(this, "setImageAsync", "Image data is invalid or too large");
	      }
	      
	      if (ResourceLoader.isFileUrl(imgUrl))
	      {
	        byte[] data = ResourceLoader.readBytes(imgUrl, false);
	        boolean success = setImageBytes(data);
	        if (!success) ImageUtils.logWarning(this, "setImageAsync", "Image data is invalid or too large");
	      }
	      else
	      {
		      // show a progress indicator in place of the image while it loads
		      FrameLayout progressView = new FrameLayout(activity);
		      ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleSmallInverse);
		      progressBar.setIndeterminate(true);
		      Drawable progress = progressBar.getIndeterminateDrawable();
		      progressBar.setLayoutParams(new FrameLayout.LayoutParams(progress.getIntrinsicWidth(), progress.getIntrinsicHeight(), Gravity.CENTER));
		      progressView.addView(progressBar);
		      // The placeholder copies the image's layout parameters and is inserted just after it
		      // in the same parent, so it takes the image's place while the image is invisible.
		      progressView.setLayoutParams(view.getLayoutParams());
		      ViewGroup parent = (ViewGroup) view.getParent();
		      parent.addView(progressView, 1 + parent.indexOfChild(view));
		      view.setVisibility(View.INVISIBLE);
		      progressView.setVisibility(View.VISIBLE);
		      
		      // setTag with a key needs an app resource id, so the id of the wait_progress style
		      // serves as the key under which the cache key is stored.
		      int progressStyle = ResourceManager.getResourceId(activity, "wait_progress", "style");
		      ImageView imageView = (ImageView)view;
		      imageView.setTag(progressStyle, imgCacheKey);
		      
		      new ImageLoader(this, progressView, imageView).load(imgCacheKey, imgUrl);
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    
	    return null;
	  }
}
