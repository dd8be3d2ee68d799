/*
 * Keeps a persistent list of activated mirror positions in saved data held by the overworld, so
 * every dimension shares one list and it lasts across restarts. remember appends or refreshes a
 * position and trims the list to 64. travel first records the mirror being used, then scans
 * entries of the same dimension, dropping those whose loaded block is no longer a mirror, and
 * picks the nearest other mirror within range that has two free blocks in front. The teleport
 * itself runs 12 ticks later through Scheduler.later. load and write convert the list to and from
 * an NBT list of compound tags with keys d, x, y and z.
 */
package com.pelvarel.decoween.logic;

import com.pelvarel.decoween.Spec;
import com.pelvarel.decoween.block.DecoBlock;
import com.pelvarel.decoween.compat.V;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Espejo encantado: viaje instantáneo entre los espejos encantados activados.
 * La lista vive en los saved-data (overworld) y dura entre reinicios.
 */
public final class Mirrors extends V.VSavedData {
    private static final String NAME = "decoween_mirrors";
    /** entradas {dim, x, y, z}. */
    private final List<String[]> list = new ArrayList<>();

    private Mirrors() {}

    /** Los espejos que trasladan. */
    static boolean isMirror(DecoBlock b) {
        return b.spec.id.equals("haunted_mirror") || b.spec.id.equals("cheval_mirror");
    }

    /**
     * Returns null for any non-server level, and every caller then does nothing.
     */
    private static Mirrors get(Level level) {
        if (level instanceof ServerLevel sl)
            return V.savedData(sl.getServer().overworld(), NAME, Mirrors::load, Mirrors::new);
        return null;
    }

    private static Mirrors load(CompoundTag tag) {
        Mirrors m = new Mirrors();
        // Only a list of compound tags is read back.
        for (Tag t : tag.getList("mirrors", Tag.TAG_COMPOUND)) {
            CompoundTag c = (CompoundTag) t;
            m.list.add(new String[] {c.getString("d"), String.valueOf(c.getInt("x")),
                    String.valueOf(c.getInt("y")), String.valueOf(c.getInt("z"))});
        }
        return m;
    }

    @Override
    public CompoundTag write(CompoundTag tag) {
        ListTag l = new ListTag();
        for (String[] m : list) {
            CompoundTag c = new CompoundTag();
            // parseInt reads back the strings that load and remember built from ints.
            c.putString("d", m[0]); c.putInt("x", Integer.parseInt(m[1]));
            c.putInt("y", Integer.parseInt(m[2])); c.putInt("z", Integer.parseInt(m[3]));
            l.add(c);
        }
        tag.put("mirrors", l);
        return tag;
    }

    private static String dim(Level level) { return level.dimension().location().toString(); }

    /** Apunta/actualiza el espejo (máximo 64 entradas; se descartan las más antiguas). */
    static void remember(Level level, BlockPos pos) {
        Mirrors m = get(level);
        if (m == null) return;
        String d = dim(level);
        // Removing an existing entry for the same block first moves it to the tail, so activating
        // a mirror again renews its age instead of adding a duplicate.
        m.list.removeIf(e -> e[0].equals(d)
                && Integer.parseInt(e[1]) == pos.getX() && Integer.parseInt(e[2]) == pos.getY()
                && Integer.parseInt(e[3]) == pos.getZ());
        m.list.add(new String[] {d, String.valueOf(pos.getX()),
                String.valueOf(pos.getY()), String.valueOf(pos.getZ())});
        while (m.list.size() > 64) m.list.remove(0);
        m.setDirty();
    }

    /** Viaja al espejo activado más cercano dentro del radio {@code r}. */
    static void travel(Ctx c, Player pl, double r) {
        // Recording the source mirror here makes it a target for later trips, even when this trip
        // finds no destination.
        remember(c.level, c.pos);
        Mirrors m = get(c.level);
        if (m == null) return;
        String d = dim(c.level);
        Vec3 best = null, face = null;
        double bd = Double.MAX_VALUE;
        // Entries from other dimensions are copied into keep unchecked.
        List<String[]> keep = new ArrayList<>();
        for (String[] e : m.list) {
            if (!e[0].equals(d)) { keep.add(e); continue; }
            BlockPos pos = new BlockPos(Integer.parseInt(e[1]), Integer.parseInt(e[2]),
                    Integer.parseInt(e[3]));
            boolean loaded = c.level.isLoaded(pos);
            Ctx o = loaded && c.level.getBlockState(pos).getBlock() instanceof DecoBlock db
                    && isMirror(db) ? new Ctx(c.level, pos, c.level.getBlockState(pos)) : null;
            // A block in an unloaded chunk cannot be inspected, so its entry is kept but is not a
            // candidate.
            if (loaded && o == null) continue; // espejo roto: fuera
            keep.add(e);
            if (o == null || pos.equals(c.pos)) continue;
            double dd = Math.sqrt(pos.distSqr(c.pos));
            // Because of >=, a tie keeps the earlier, older entry.
            if (dd > r || dd >= bd) continue;
            // 16 px delante del espejo
            Vec3 f = o.world(0, 0, -16);
            // The mirror's own Y is used, so the feet block sits level with the mirror's base.
            BlockPos feet = BlockPos.containing(f.x, pos.getY(), f.z);
            if (!Act.airAt(c.level, feet) || !Act.airAt(c.level, feet.above())) continue;
            bd = dd;
            best = Vec3.atBottomCenterOf(feet);
            face = o.world(0, 20, -64); // mirar al frente del espejo destino
        }
        // Rewriting the list in place saves the pruned entries.
        m.list.clear();
        m.list.addAll(keep);
        m.setDirty();
        if (best == null) {
            Logic.actionbar(pl, "embrujo.act.mirror.alone", "§d");
            return;
        }
        Logic.actionbar(pl, "embrujo.act.mirror.pass", "§d");
        Logic.giveEffect(pl, "darkness", 40, 0);
        Fx.sound(c.level, "mob.endermen.portal", pl.position(), 0.8F, 0.7F);
        Vec3 to = best, look = face;
        Scheduler.later(12, () -> {
            Act.teleport(pl, c.level, to, look);
            Vec3 there = to.add(0, 1, 0);
            Fx.sound(c.level, "mob.endermen.portal", there, 0.8F, 0.9F);
            Fx.spawn(c.level, "embrujo:soul_wisp", there, null);
            Fx.glow(c.level, there, Spec.Colors.named("spirit"), 0.6F);
        });
    }
}
