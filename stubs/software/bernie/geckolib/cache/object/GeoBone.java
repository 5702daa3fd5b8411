// Stand-in for GeckoLib 4's software.bernie.geckolib.cache.object.GeoBone (the real one is not served here).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public class GeoBone {
    private final String name;
    private final Vector3f pivot;
    private final List<ModelPart.Cube> cubes;
    private final List<GeoBone> children = new ArrayList<>();
    private float scaleX = 1.0F, scaleY = 1.0F, scaleZ = 1.0F;
    private boolean hidden;

    public GeoBone(String name, Vector3f pivot, List<ModelPart.Cube> cubes) { // host: pivot in blocks
        this.name = name;
        this.pivot = pivot;
        this.cubes = cubes;
    }

    public String getName() {
        return this.name;
    }

    public Vector3f getPivot() { // host
        return this.pivot;
    }

    public List<ModelPart.Cube> getCubes() {
        return this.cubes;
    }

    public List<GeoBone> getChildBones() {
        return this.children;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getScaleZ() {
        return this.scaleZ;
    }

    public void setScaleX(float scale) {
        this.scaleX = scale;
    }

    public void setScaleY(float scale) {
        this.scaleY = scale;
    }

    public void setScaleZ(float scale) {
        this.scaleZ = scale;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
