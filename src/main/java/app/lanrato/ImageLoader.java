/*
 * Holds an ImageViewCommand's image view and progress view, and starts one LoadImageTask per load.
 * The image's current drawable is captured as a placeholder, which the task restores if the new
 * bytes are rejected.
 */
package app.lanrato;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

final class ImageLoader
{
    final ImageViewCommand owner;
    ViewGroup progressView;
    ImageView imageView;

    public ImageLoader(ImageViewCommand owner, ViewGroup progressView, ImageView imageView)
    {
        this.owner = owner;
        this.progressView = progressView;
        this.imageView = imageView;
    }

    public final void load(String key, String fileName)
    {
        Drawable placeholder = imageView.getDrawable();
        new LoadImageTask(this, key, placeholder).execute(new String[]{key, fileName});
    }
}
