/*
 * Turns one placed-object record from a level stream into an instance. It reads the position and
 * two labels from the stream, then copies the sprite names, kind, frame data and five parameters
 * from the definition that its id selects in ObjectRegistry, and loads the two sprite images.
 * ObjectList.load calls it once per record, so the registry must already hold the definitions.
 */
package dormerix.blackjack;

import java.io.DataInputStream;
import java.io.IOException;
import dormerix.core.ResourceManager;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class ObjectInstance {

    public ObjectInstance() {
        frame = 1;
        width = 1;
        height = 1;
        sprites = null;
        spriteNames = null;
        values = new float[5];
        labels = new String[2];
    }

    /**
     * The record is an int x position, then an int that is read and discarded, then two strings,
     * each given as an int length and that many bytes. A length of zero or less gives an empty
     * label. Returns 1.
     */
    public final int load(DataInputStream in, int objectId) throws IOException {
        ObjectInstance _this = this;
        int id = objectId;
        ObjectDef def;
        if ((def = ObjectRegistry.getDef(id)) == null) {
            System.out.println((new StringBuffer()).append("ERROR: Bad object ID (").append(id).append(")").toString());
        }
        _this.posX = in.readInt();
        in.readInt();
        int i = in.readInt();
        if (i > 0) {
            char ca[] = new char[i];
            for (int r = 0; r < i; r++) {
                // readByte is signed, so a byte above 127 becomes a char in the 0xFF80 to 0xFFFF
                // range rather than 128 to 255.
                ca[r] = (char) in.readByte();
            }

            String s = new String(ca);
            _this.labels[0] = s;
        } else {
            String s = new String("");
            _this.labels[0] = s;
        }
        i = in.readInt();
        if (i > 0) {
            char ca[] = new char[i];
            for (int r = 0; r < i; r++) {
                ca[r] = (char) in.readByte();
            }

            String s = new String(ca);
            _this.labels[1] = s;
        } else {
            String s = new String("");
            _this.labels[1] = s;
        }
        _this.spriteNames = new String[2];
        _this.spriteNames[0] = def.frontSprite;
        _this.spriteNames[1] = def.backSprite;
        _this.kind = def.kind;
        _this.frame = def.frameCount;
        _this.width = def.frameWidth;
        _this.height = def.frameHeight;
        if (def.bonusLevel > 0) {
            ResourceManager.releaseFrame(_this.frame);
        }
        for (i = 0; i < 5; i++) {
            _this.values[i] = def.params[i];
        }

        _this.sprites = new Image[2];
        // Both sprite names are resolved under "/gameplay/", front image first and back image
        // second.
        String name = (new StringBuffer()).append("/gameplay/").append(_this.spriteNames[0]).toString();
        _this.sprites[0] = ImageLoader.loadImage(name);
        name = (new StringBuffer()).append("/gameplay/").append(_this.spriteNames[1]).toString();
        _this.sprites[1] = ImageLoader.loadImage(name);
        // kinds 1 and 2 are swapped, anything above 2 becomes 3
        if (_this.kind != 0) {
            if (_this.kind == 1) {
                _this.kind = 2;
            } else if (_this.kind == 2) {
                _this.kind = 1;
            } else {
                _this.kind = 3;
            }
        } else {
            _this.kind = 0;
        }
        ResourceManager.clearCache();
        if (_this.sprites[0] != null && _this.frame > 1) {
            _this.sprites[0].unload();
            _this.sprites[0].free();
        } else if (_this.sprites[1] != null && _this.frame > 1) {
            _this.sprites[1].unload();
            _this.sprites[1].free();
        }
        return 1;
    }

    public int posX;
    private int kind;
    private int frame;
    private int width;
    private int height;
    private Image sprites[];
    private String spriteNames[];
    private float values[];
    private String labels[];
}
