// Stand-in for lzy ImagePicker's ImagePicker singleton (com.lzy.imagepicker, not served by any
// registry here): holds the app's ImageLoader, and keeps it across a recreated process through
// the saved instance state.
package com.lzy.imagepicker;

import android.os.Bundle;

import com.lzy.imagepicker.loader.ImageLoader;

public class ImagePicker {
    private static final String STATE_IMAGE_LOADER = "imagepicker_image_loader";
    private static volatile ImagePicker instance;

    private ImageLoader imageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) instance = new ImagePicker();
            }
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Records the loader's class so that restoreInstanceState can make it again. */
    public void saveInstanceState(Bundle outState) {
        if (imageLoader != null) outState.putString(STATE_IMAGE_LOADER, imageLoader.getClass().getName());
    }

    /** Makes the recorded loader again when this process has none (it was killed and restarted). */
    public void restoreInstanceState(Bundle savedInstanceState) {
        String name = savedInstanceState.getString(STATE_IMAGE_LOADER);
        if (imageLoader != null || name == null) return;
        try {
            imageLoader = (ImageLoader) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot restore image loader " + name, e);
        }
    }
}
