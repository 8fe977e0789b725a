// Stand-in for Minecraft's DimensionDataStorage: saved data by name, one Java-serialized file each.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File folder;

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            if (!file(key).exists()) {
                return create.get();
            }
            try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(file(key)))) {
                return load.apply((CompoundTag) input.readObject());
            } catch (IOException | ClassNotFoundException exception) {
                // A file that fails to load throws here; Minecraft logs the error and creates
                // fresh data.
                throw new IllegalStateException(exception);
            }
        });
    }

    public void m_78151_() {
        cache.forEach((name, data) -> data.save(file(name)));
    }

    private File file(String name) {
        return new File(folder, name + ".dat");
    }
}
