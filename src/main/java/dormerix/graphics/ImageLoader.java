package dormerix.graphics;

import dormerix.core.ResourceManager;

import java.io.InputStream;
import javax.imageio.ImageIO;

public final class ImageLoader {

    /**
     * Loads an image from the jar's resources, or from the cache when the path was loaded before.
     * A missing or unreadable image loads as null.
     */
    public static Image loadImage(String path) {
        // A cached path returns the same object, so unload or free on it affects every holder.
        Image image = (Image) ResourceManager.cache.get(path);
        if (image != null) {
            return image;
        }
        try (InputStream in = ImageLoader.class.getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            // ImageIO.read gives null for a format it cannot read; the constructor then throws,
            // and the catch turns that into null.
            image = new Image(path, ImageIO.read(in));
        } catch (Exception e) {
            return null;
        }
        // Only successful loads are cached, so a failed path is tried again on every call.
        ResourceManager.cache.put(path, image);
        return image;
    }

    public static void releaseImage(Image image) {
        if (image != null) {
            image.unload();
            image.free();
        }
    }
}
