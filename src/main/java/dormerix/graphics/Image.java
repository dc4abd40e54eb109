package dormerix.graphics;

import dormerix.core.ResourceManager;

import java.awt.image.BufferedImage;

/**
 * An image loaded from the jar's resources; its size stays known after its pixels are freed.
 */
public final class Image {

    BufferedImage pixels;
    private final String path;
    private final int width;
    private final int height;

    Image(String path, BufferedImage pixels) {
        this.path = path;
        this.pixels = pixels;
        // Size is copied here so getWidth and getHeight still answer after free() drops the
        // pixels.
        width = pixels.getWidth();
        height = pixels.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Takes the image out of the loader's cache, so the next load of its path reads it anew.
     */
    public void unload() {
        // Removes the entry only while the cache still holds this very object, so a later load of
        // the same path stays cached.
        if (ResourceManager.cache.get(path) == this) {
            ResourceManager.cache.remove(path);
        }
    }

    /**
     * Drops the pixels; drawing a freed image draws nothing.
     */
    public void free() {
        pixels = null;
    }
}
