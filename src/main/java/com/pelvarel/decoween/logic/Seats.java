package com.pelvarel.decoween.logic;

import com.google.gson.JsonObject;
import com.pelvarel.decoween.Content;
import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.block.Multi;
import com.pelvarel.decoween.entity.SeatEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Asientos: el jugador monta una SeatEntity colocada sobre la pieza.
 */
public final class Seats {
    private Seats() {}

    static void sit(Ctx c, Player pl, JsonObject p) {
        if (pl.isShiftKeyDown()) return;
        if (Logic.heldId(pl) != null) return; // solo con la mano vacía
        if (pl.isPassenger()) return;
        // cells.get(part)[1] is the part's height. Any other height rejects the click.
        if (c.block.spec.parts > 1 && c.block.spec.cells.get(Multi.part(c.block, c.state))[1] != 0)
            return; // multibloque: solo la celda de altura 0
        Vec3 seat = c.world(0, Spec.num(p, "y", 8), Spec.num(p, "z", 0));
        for (Entity e : c.level.getEntitiesOfClass(SeatEntity.class,
                new AABB(seat, seat).inflate(0.6))) {
            // If any nearby seat is occupied, nobody else sits. Empty leftovers are removed, so
            // only the new seat remains.
            if (!e.getPassengers().isEmpty()) return;
            e.discard(); // silla vacía sobrante: se descarta
        }
        SeatEntity e = Content.SEAT.get().create(c.level);
        if (e == null) return;
        // mirar hacia fuera del bloque (hacia -z local)
        Vec3 f = c.world(0, 0, -16).subtract(c.world(0, 0, 0));
        // The yaw comes from the facing vector, with 0° along +z: f=(0,0,1) gives 0°, and
        // f=(-1,0,0) gives 90°.
        float yaw = (float) Math.toDegrees(Math.atan2(-f.x, f.z));
        e.moveTo(seat.x, seat.y, seat.z, yaw, 0);
        c.level.addFreshEntity(e);
        // The entity must already be added to the level before the player can ride it.
        pl.startRiding(e);
        pl.setYRot(yaw);
    }

    /** Barrido lento (cada 20 ticks): limpia sillas sin jugador o fuera de una pieza. */
    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % 20 != 0) return;
        for (ServerLevel level : server.getAllLevels()) {
            // Copied first: discarding a seat removes it from the level's live collection at once.
            List<Entity> all = new ArrayList<>();
            level.getAllEntities().forEach(all::add);
            for (Entity e : all) {
                if (!(e instanceof SeatEntity)) continue;
                // A seat may sit inside the piece or in the block just above it.
                boolean onPiece = level.getBlockState(e.blockPosition()).getBlock() instanceof DecoBlock
                        || level.getBlockState(e.blockPosition().below()).getBlock() instanceof DecoBlock;
                // Seats with no rider are removed here too, including ones left after a player
                // dismounts.
                if (e.getPassengers().isEmpty() || !onPiece) e.discard();
            }
        }
    }


}
