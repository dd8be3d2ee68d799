package com.pelvarel.decoween.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Rotación y transformación de la geometría en coordenadas de bloque (16 = bloque completo).
 * Todo se declara mirando al norte y se rota con la orientación del bloque.
 */
public final class Geo {
    private Geo() {}

    /**
     * Degrees that turn a design drawn facing north into the given facing. Only the three other
     * horizontal directions turn; any other direction stays at 0.
     */
    public static int angle(Direction facing) {
        return switch (facing) {
            case SOUTH -> 180;
            case WEST -> 90;
            case EAST -> 270;
            default -> 0; // NORTH y cualquier otro → sin rotar
        };
    }

    /** Orientación horizontal del estado, o norte si no existe la propiedad. */
    public static Direction facing(BlockState state) {
        return state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)
                ? state.getValue(BlockStateProperties.HORIZONTAL_FACING) : Direction.NORTH;
    }

    /** Rota un par (x,z) alrededor del origen según la orientación. */
    public static double[] rotate(double x, double z, Direction facing) {
        // WEST maps (x,z) to (z,-x) and SOUTH maps it to (-x,-z). Sine and cosine of these angles
        // are not exact zeros, so results carry tiny float errors.
        double a = Math.toRadians(angle(facing));
        double co = Math.cos(a), si = Math.sin(a);
        return new double[] {x * co + z * si, -x * si + z * co};
    }

    /** Punto local (en dieciseisavos, xz relativo al centro del bloque) a coordenadas mundo. */
    public static Vec3 toWorld(BlockPos pos, Direction facing, double x, double y, double z) {
        // x and z are sixteenths from the block centre and y is sixteenths from the block bottom.
        // Example: (0, 8, -8) facing north gives pos + (0.5, 0.5, 0.0), and facing south gives pos
        // + (0.5, 0.5, 1.0).
        double[] r = rotate(x, z, facing);
        return new Vec3(pos.getX() + 0.5 + r[0] / 16.0, pos.getY() + y / 16.0,
                pos.getZ() + 0.5 + r[1] / 16.0);
    }

    /** Igual que la anterior, con el punto como array {x,y,z}. */
    public static Vec3 toWorld(BlockPos pos, Direction facing, double[] point) {
        return toWorld(pos, facing, point[0], point[1], point[2]);
    }

    /**
     * Celda del bloque para una coordenada de diseño {@code [ix,iy,iz]}. El xz pasa por la
     * misma rotación que toda la geometría y se redondea al entero más cercano; iy no rota.
     */
    public static BlockPos cell(BlockPos anchor, int[] cell, Direction facing) {
        // The turn is about the anchor cell itself, not its centre. Rounding removes the float
        // error, so [1,0,0] facing south gives offset (-1,0,0).
        double[] r = rotate(cell[0], cell[2], facing);
        return anchor.offset((int) Math.round(r[0]), cell[1], (int) Math.round(r[1]));
    }

    /**
     * Caja de colisión de un trazo. Las coordenadas XZ se rotan con el bloque; el eje Y no rota.
     * Todas las coordenadas se clampan a [0,16]. Devuelve una forma vacía si no hay caja.
     */
    public static VoxelShape box(double[] b, Direction facing) {
        if (b == null) return Shapes.empty();
        // The box {x0,y0,z0,x1,y1,z1} in sixteenths turns about the block centre (8,8), and
        // min/max reorder the corners afterwards. Example: {0,0,0,16,4,8} facing south becomes x
        // 0..16, z 8..16.
        double[] p1 = rotate(b[0] - 8, b[2] - 8, facing);
        double[] p2 = rotate(b[3] - 8, b[5] - 8, facing);
        double x0 = Math.min(p1[0], p2[0]) + 8, x1 = Math.max(p1[0], p2[0]) + 8;
        double z0 = Math.min(p1[1], p2[1]) + 8, z1 = Math.max(p1[1], p2[1]) + 8;
        // Each axis is kept at least 0.01 thick before clamping, unless clamping at the 0 or 16
        // edge flattens it again.
        double y0 = b[1], y1 = Math.max(b[4], y0 + 0.01);
        return Shapes.box(clamp(x0) / 16.0, clamp(y0) / 16.0, clamp(z0) / 16.0,
                clamp(Math.max(x1, x0 + 0.01)) / 16.0, clamp(y1) / 16.0,
                clamp(Math.max(z1, z0 + 0.01)) / 16.0);
    }

    private static double clamp(double v) { return Math.max(0, Math.min(16, v)); }
}
