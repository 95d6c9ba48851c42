/*
 * Plays one audio or video source through an Android MediaPlayer in response to script commands.
 * set releases any earlier player, records either a path or an opened asset descriptor, and
 * returns the new player. start prepares that source on a fresh play, while pause stores a
 * position so that the next start seeks instead. run releases the player and closes the
 * descriptor, and execute2 supplies the activity whose assets back sources used without a base
 * path.
 */
package app.lanrato;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.webkit.URLUtil;

import java.util.Hashtable;

import cade.android.BaseRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class Media extends BaseCommand {

	  protected MediaPlayer player = null;
	  Hashtable extras = new Hashtable();
      private AssetFileDescriptor assetFd;
      private String path;
      /**
       * Zero means the next start resets the player and prepares the source from the beginning; a
       * non-zero value is the millisecond position saved by pause.
       */
      private int resumePosition = 0;
      BaseRuntimeActivity activity;
	  
	  public Media() {
		  super("Media");
	  }

	  private Value setSource(final CommandArgs args) {
	    // The player and asset of an earlier source are released first.
	    run();
	    player = new MediaPlayer();
	    player.setOnCompletionListener(new MediaCompletionListener(this));
	    // A new source starts from its beginning, with nothing left of the previous one.
	    resumePosition = 0;
	    assetFd = null;
	    path = null;

	    String value = args.getString(0);
	    try {
	      if (!URLUtil.isNetworkUrl(value)) {
	        if (value.startsWith("file://")) {
	          value = value.substring(7);
	          if (ResourceManager.basePath != null) {
	            if (ResourceManager.basePath.endsWith("/")) {
	              value = ResourceManager.basePath + value;
	            } else {
	              value = ResourceManager.basePath + "/" + value;
	            }
	            
	            // This uses the activity passed with this command's arguments, while the asset
	            // branch uses the one stored by execute2.
	            BaseRuntimeActivity ctx = (BaseRuntimeActivity)args.payload;
	            path = ctx.getFilesDir().getAbsoluteFile().toString() + value;
	          } else {
	            assetFd = activity.getAssets().openFd(value);
	          }
	        } else {
	          path = value;
	        }
	      } else {
	        path = value;
	      }
	    } catch (Exception e) {
	      ImageUtils.logError(this, "set", "Media creation has exception");
	    }

	    return CommandArgs.ofObject(player);
	  }

	  private Value start() {
	    if (player == null) return null;
	    if (!player.isPlaying()) {
	      try {
	    	// A player left idle by set or completion, or stopped by stop, must get its data
	    	// source and a synchronous prepare again before it can start. A paused one only seeks.
	    	if(resumePosition == 0) {
	    		player.reset();
	    		
	            if (assetFd != null) {
	            	player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
	            } else {
	            	player.setDataSource(path);
	            }
	            
	            player.prepare();
	    	} else {
	    		player.seekTo(resumePosition);
	    		resumePosition = 0;
	    	}

      	    player.start();
	      } catch (IllegalStateException e) {
	        e.printStackTrace();
	        ImageUtils.logError(this, "start", "Media start play has exception - " + "IllegalStateException");
	      } catch (Exception e) {
	        e.printStackTrace();
	        ImageUtils.logError(this, "start", "Media start play has exception - " + "IOException");
	      }
	    }
	    return null;
	  }

	  @Override
	  public final Value dispatchCommand(final String cmd, final CommandArgs args) {
	    if (cmd.equals("set")) {
	      return setSource(args);
	    }
	    if (cmd.equals("start")) {
	      return start();
	    }
	    if (cmd.equals("stop")) {
	      // stop acts while playing or paused, pause only while playing. Both go on to the final
	      // return null.
	      if(player != null && (player.isPlaying() || resumePosition != 0)) {
	    	  resumePosition = 0;
	    	  player.stop();
	      }
	    }
	    if (cmd.equals("pause")) {
		    if(player != null && player.isPlaying()) {
		      player.pause();
		      resumePosition = player.getCurrentPosition();
		    }
		  }
	    if (cmd.equals("isPlaying")) {
		    return (player != null && player.isPlaying() ? CommandArgs.ofString("true") : CommandArgs.ofString("false"));
		  }
	    
	    return null;
	  }

	  @Override
	  public final void run() {
	    try {
	      if (player != null) {
	        if (player.isPlaying()) player.stop();
	        player.release();
	        player = null;
	      }
	      if (assetFd != null) assetFd.close();
	    } catch (Exception e) {}
	  }
	  
      @Override
      public final void execute2(final CommandArgs args) {
    	activity = (BaseRuntimeActivity) args.payload;
      }
      
      @Override
      public final BaseCommand copy2() {
    	  return new Media();
      }
      
      // Clone
      
      @Override
      public final Object clone() {
    	  return new Media();
      }
}
