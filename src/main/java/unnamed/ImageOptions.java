package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How the department's cover and logo images are shown.
 */
public class ImageOptions {

    public static final DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static final DisplayImageOptions logoOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
