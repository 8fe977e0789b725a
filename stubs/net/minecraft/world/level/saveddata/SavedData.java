// Stand-in for Minecraft's SavedData: save(File) writes it when it is dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        dirty = true;
    }

    public void save(File file) {
        if (!dirty) {
            return;
        }
        file.getParentFile().mkdirs();
        // Writes the tag by Java serialization, not Minecraft's compressed NBT.
        try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(file))) {
            output.writeObject(m_7176_(new CompoundTag()));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        dirty = false;
    }
}
