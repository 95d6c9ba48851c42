/*
 * Wraps one MenuItem bound in execute2 and lets scripts set its icon from an image file. setIcon
 * resolves the path, reads the whole file into memory, decodes it into a bitmap and installs the
 * bitmap as the item's icon.
 */
package app.lanrato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MenuItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import cade.android.DefaultRuntimeActivity;
import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;

public final class MenuItemComponent extends BaseCommand {
	
	MenuItem item = null;

	public MenuItemComponent() {
		super("MenuItem");
	}
	
	/**
	 * The result is null whether or not the icon was set. An empty path does nothing, and any
	 * exception while opening or reading the file is swallowed by the catch.
	 */
	private Value setIcon(final CommandArgs args) {
		final DefaultRuntimeActivity ctx;
		final String iconPath;
		try {
			ctx = (DefaultRuntimeActivity) args.payload;
			iconPath = args.getString(0);
			if(!TextUtils.isEmpty(iconPath)) {
				final InputStream in;
				if (iconPath.startsWith("file://")) {
		            final String url = iconPath.substring(7);
		            if (ResourceManager.basePath == null) {
		                in = ctx.getAssets().open(url);
		            } else {
		                String fullPath = ResourceManager.basePath;
		                if (fullPath.endsWith("/")) {
		                    fullPath = fullPath + url;
		                } else {
		                    fullPath = fullPath + "/" + url;
		                }
		                final File input = new File(ctx.getFilesDir().getAbsoluteFile().toString() + fullPath);
		                in = new FileInputStream(input);
		            }
		        } else {
		        	final File input = new File(iconPath);
		        	in = new FileInputStream(input);
		        }
				
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
		        // The stream is copied in 4 KB chunks until read returns -1, so the whole file is
		        // buffered before decoding.
		        final byte[] data = new byte[4096];

		        int len;
		        while ((len = in.read(data)) != -1) {
		            out.write(data, 0, len);
		        }

		        final byte[] contentAsBytes = out.toByteArray();
		        out.close();
		        in.close();
		        
		        final Bitmap bitmap = BitmapFactory.decodeByteArray(contentAsBytes, 0, contentAsBytes.length);
		        item.setIcon(new BitmapDrawable(ctx.getResources(), bitmap));
			}
		} catch (final Exception e) {
			return null;
		}

		return null;
	}

    @Override
    public final Value dispatchCommand(final String cmd, final CommandArgs args) {
    	if(cmd.equals("setIcon")) {
    		return setIcon(args);
    	}
    	return null;
    }
    
    @Override
    public final void run() {
        item = null;
    }

    @Override
    public final void execute2(final CommandArgs args) {
        item = (MenuItem) args.getObject(0);
    }

    @Override
    public final BaseCommand copy2() {
        return new MenuItemComponent();
    }

    // Clone

    @Override
    public final Object clone() {
        return new MenuItemComponent();
    }
}
