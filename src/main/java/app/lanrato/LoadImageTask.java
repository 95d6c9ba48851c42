/*
 * Loads image bytes off the UI thread for an ImageLoader and applies them when the load finishes.
 * doInBackground checks the shared ResourceManager cache by key and falls back to ResourceLoader
 * by file name. onPostExecute swaps the progress view for the image view, then applies the bytes.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

final class LoadImageTask extends AsyncTask
{
    final ImageLoader loader;
    final String key;
    final Drawable placeholder;

    LoadImageTask(ImageLoader loader, String key, Drawable placeholder)
    {
        super();
        this.loader = loader;
        this.key = key;
        this.placeholder = placeholder;
    }

    protected final Object doInBackground(Object[] param)
    {
        String imageKey = (String)param[0];
        String imageName = (String)param[1];
        byte[] data = ResourceManager.instance.get(imageKey);
        if (data == null)
            data = ResourceLoader.getBytes(imageName, false);
        return data;
    }

    protected final void onPostExecute(Object result)
    {
        byte[] data = (byte[])result;

        loader.imageView.setVisibility(View.VISIBLE);
        loader.progressView.setVisibility(View.GONE);
        int waitStyleId = ResourceManager.getResourceId(loader.owner.activity, "wait_progress", "style");
        // The bytes are applied only if the tag stored under the wait_progress style id still
        // equals this task's key. Otherwise the result is dropped, although the visibility swap
        // above has already happened.
        if (key.equals(loader.imageView.getTag(waitStyleId)))
        {
            // Only bytes that setImageBytes accepts are cached. If they are rejected, the
            // placeholder captured at load time is restored and the view is remeasured.
            if (loader.owner.setImageBytes(data))
                ResourceManager.instance.put(key, data);
            else if (placeholder != null)
            {
                loader.imageView.setImageDrawable(placeholder);
                loader.owner.activity.remeasureView(loader.imageView);
            }
            // Clearing the tag marks this load as finished.
            loader.imageView.setTag(waitStyleId, null);
        }
    }
}
