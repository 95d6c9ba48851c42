/*
 * Runs the application-level script commands: registerAll lists the names, and evaluate picks the
 * one to run by exact string match. An upgrade downloads an APK into the external "download"
 * folder through downloadFile. It can then clear the app's private data with deleteRecursive, and
 * finally starts the system package installer on that file. The other commands finish the current
 * activity, report whether the app is in the background, or read and write the static basePath and
 * mapKey of ResourceManager. Commands with nothing to report return null.
 */
package app.lanrato;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mww.cade.CadeApp;
import cade.android.RuntimeState;
import mww.cade.runtime.CommandArgs;
import mww.cade.runtime.CommandRegistry;

public final class AppCommands extends CommandRegistry
{
	/**
	 * A single shared instance, created when the class loads.
	 */
	protected static AppCommands instance = new AppCommands();

	private Value upgradeApp(CommandArgs args)
	{
		final Activity activity = RuntimeState.currentActivity;
		// the first argument is read but not used
		args.getString(0);
		String packageName = activity.getPackageName();
		String downloadUrl = args.getString(1);
		boolean deleteBeforeDown = args.getBoolean(2);
		// Example: package "app.lanrato" gives "Cade_app_lanrato_TEMP.apk". downloadFile writes
		// this name and the installer intent reads it, so both paths must stay in step.
		String apkFileName = "Cade_" + packageName.replace('.', '_') + "_TEMP.apk";

		// When the download fails, nothing has been deleted and no installer has started yet.
		boolean res = downloadFile(apkFileName, downloadUrl);
		if(!res)
			return CommandArgs.ofBoolean(res);

		try
		{	// delete files saved when app running before installing
			if(deleteBeforeDown)
			{
				// The parent of getFilesDir is the app's private data root. Because of the
				// trailing slash this path never ends in "lib", so the root itself is walked,
				// while a direct child named "lib" is kept.
				String appPrivateFilePath = activity.getFilesDir().getParent() + "/";
				deleteRecursive(appPrivateFilePath);
			}

			// run apk installer
			Intent promptInstall = new Intent(Intent.ACTION_VIEW);
			promptInstall.setDataAndType(Uri.fromFile(new File(
					Environment.getExternalStorageDirectory() + "/download/"
							+ apkFileName)),
					"application/vnd.android.package-archive");
			// execute apk installer
			promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(promptInstall);

			return CommandArgs.ofBoolean(true);
		}catch(Exception e)
		{
			// Any failure while deleting or launching reports false, and the downloaded APK stays
			// on disk.
			return CommandArgs.ofBoolean(false);
		}
	}
	/**
	 * Sends a GET with a 10 s connect timeout and a 30 s read timeout, and copies the body in 4 KB
	 * chunks into the external "download" folder. It returns true only for a 200 response that was
	 * fully copied; every exception returns false.
	 */
	private static boolean downloadFile(String targetFileName, String requestUrl)
	{
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try
		{
			URL url = new URL(requestUrl);
			conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.connect();

			String filePath = Environment.getExternalStorageDirectory() + "/download/";
			File dir = new File(filePath);
			dir.mkdirs();
			File storeFile = new File(dir, targetFileName);
			// An older file of the same name is removed even when the response later turns out not
			// to be 200.
			if (storeFile.exists())
				storeFile.delete();

			is = conn.getInputStream();
			// Only 200 counts as success, so any other status, including other 2xx codes, returns
			// false without writing the file.
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				fos = new FileOutputStream(storeFile);
				byte[] buffer = new byte[1024 * 4];
				int count = 0;
				while((count = is.read(buffer)) != -1)
					fos.write(buffer, 0, count);
				fos.close();
			}else
			{
				is.close();
				return false;
			}

			is.close();
			return true;
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}finally
		{	// a read or write that fails midway skips the closes above
			try
			{
				if(fos != null)
					fos.close();
				if(is != null)
					is.close();
			}catch(IOException e)
			{
			}
			// The connection is always disconnected, whether the call succeeds or fails.
			if(conn != null)
				conn.disconnect();
		}
	}
	/**
	 * Deletes children before their directory, so the directory is empty by the time it is
	 * deleted. A path ending in "lib" counts as done without being touched. Unwritable paths and
	 * exceptions return false.
	 */
	private boolean deleteRecursive(String path)
	{
		try
		{
			if(path != null && path.endsWith("lib"))  // keep the prebuilt lib folder
				return true;

			File file = new File(path);
			if(file.canWrite())
			{
				if(file.isDirectory())
				{
					File[] children = file.listFiles();
					for(File child : children)
						deleteRecursive(child.getAbsolutePath());
					// This fails when a child was kept, for example a "lib" folder, so that parent
					// survives too; the return values of the children are ignored.
					return file.delete();
				}else
					return file.delete();
			}
		}catch(Exception e)
		{
		}
		return false;
	}

	/**
	 * A name that matches none of the branches leaves ret null.
	 */
	@Override
	protected final Value evaluate(String commandName, CommandArgs args) 
	{
		Value ret = null;
		
		if(commandName.equals("App::terminate"))
		{
			Activity activity = RuntimeState.currentActivity;
			RuntimeState.appStarted = true;
			activity.finish();
		} else if(commandName.equals("App::upgradeApp"))
		{
			ret = upgradeApp(args);
		} else if(commandName.equals("App::isBackground"))
		{
			ret = CommandArgs.ofBoolean(!CadeApp.getInstance().isForeground());
		} else if(commandName.equals("App::setResRoot"))
		{
			// With no arguments the root is cleared, so a later getResRoot returns null.
			if(args.isEmpty())
				ResourceManager.basePath = null;
			else
			{
				String newPath = args.getString(0);
				ResourceManager.basePath = new String(newPath);
			}
		} else if(commandName.equals("App::getResRoot"))
		{
			ret = CommandArgs.ofString(ResourceManager.basePath);
		} else if(commandName.equals("App::setMapKey"))
		{
			ResourceManager.mapKey = new String(args.getString(0));
		}

		return ret;
	}
	
	/**
	 * These names must match the strings tested in evaluate exactly, or a registered command falls
	 * through and returns null.
	 */
	public final void registerAll()
	{
		register("App::terminate");
		register("App::upgradeApp");
		register("App::isBackground");
		register("App::setResRoot");
		register("App::getResRoot");
		register("App::setMapKey");
	}
}
