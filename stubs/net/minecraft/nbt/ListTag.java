// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This stub accepts mixed tag types, while Minecraft's list rejects a mismatched add.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(isEmpty() ? TAG_END : get(0).getId());
        output.writeInt(size());
        for (Tag t : this) t.write(output);
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }
}
