// Stand-in for the host (GeckoLib): one bone of a geo model, with the rotation and position a
// model gives it.
package software.bernie.geckolib.cache.object;

public class GeoBone {
    private final String name;
    private float rotX;
    private float rotY;
    private float rotZ;
    private float posX;
    private float posY;
    private float posZ;

    public GeoBone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    public void setRotY(float rotY) {
        this.rotY = rotY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    @Override
    public String toString() {
        return String.format("bone %s rot (%.4f, %.4f, %.4f) pos (%.2f, %.2f, %.2f)", name, rotX, rotY, rotZ, posX, posY, posZ);
    }
}
