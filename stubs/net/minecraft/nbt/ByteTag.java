// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not its code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    public static ByteTag valueOf(byte data) {
        return new ByteTag(data);
    }

    public static ByteTag valueOf(boolean data) {
        return new ByteTag((byte) (data ? 1 : 0));
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(data);
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public long getAsLong() {
        return (long) data;
    }

    @Override
    public int getAsInt() {
        return (int) data;
    }

    @Override
    public byte getAsByte() {
        return (byte) data;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
