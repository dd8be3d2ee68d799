// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public double min(Direction.Axis axis) {
        double v = Double.POSITIVE_INFINITY;
        for (AABB b : boxes) v = Math.min(v, switch (axis) { case X -> b.minX; case Y -> b.minY; case Z -> b.minZ; });
        return v;
    }

    public double max(Direction.Axis axis) {
        double v = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) v = Math.max(v, switch (axis) { case X -> b.maxX; case Y -> b.maxY; case Z -> b.maxZ; });
        return v;
    }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new AABB(min(Direction.Axis.X), min(Direction.Axis.Y), min(Direction.Axis.Z),
                max(Direction.Axis.X), max(Direction.Axis.Y), max(Direction.Axis.Z));
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
