/*
 * Plain holder for one object definition. ObjectRegistry.loadDefs overwrites every field, so the
 * constructor's defaults (stock 40, link id -1, five zero params) only apply to definitions made
 * without it.
 */
package dormerix.blackjack;

public final class ObjectDef {
    public String frontSprite;
    public String backSprite;

    public int minValue;
    public int baseValue;

    public int kind;
    public int frameCount = 1;
    public int frameWidth = 1;
    public int frameHeight = 1;

    public int maxStock;
    public int bonus;
    public int bonusLevel;
    public int linkId;
    public int flags;
    public int group;

    public float scale;
    public float[] params;

    public ObjectDef() {
        maxStock = 40;
        bonus = 0;
        bonusLevel = 0;
        linkId = -1;
        flags = 0;
        group = 0;
        scale = 0.0F;
        params = new float[5];
    }
}
