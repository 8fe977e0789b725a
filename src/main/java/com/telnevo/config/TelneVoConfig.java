/*
 * Loads the mod's time zone setting from controller-sm.properties in the config folder under the
 * server's directory. The zone returned is always SERVER_TIME_ZONE, whatever the file holds. The
 * file exists only so the value is written down.
 */
package com.telnevo.config;

import com.telnevo.TelneVoCommon;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.Properties;

import net.minecraft.server.MinecraftServer;

public record TelneVoConfig(ZoneId timeZone) {
    public static final String SERVER_TIME_ZONE = "Asia/Bangkok";

    public static TelneVoConfig load(MinecraftServer server) {
        Path file = server.m_6237_().toPath().resolve("config").resolve(TelneVoCommon.MOD_ID + ".properties");
        Properties properties = new Properties();
        try {
            // Creating the config folder first keeps newBufferedWriter from failing when the
            // folder is missing.
            Files.createDirectories(file.getParent());
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    properties.load(reader);
                }
            }
            ZoneId zone = ZoneId.of(SERVER_TIME_ZONE);
            // The file is written only when the stored timezone is absent or different, so an
            // up-to-date file is left untouched. Other keys loaded from it are kept.
            if (!SERVER_TIME_ZONE.equals(properties.getProperty("timezone"))) {
                properties.setProperty("timezone", SERVER_TIME_ZONE);
                try (Writer writer = Files.newBufferedWriter(file)) {
                    properties.store(writer, "Controller Sun And Moon configuration");
                }
            }
            return new TelneVoConfig(zone);
        } catch (IOException | SecurityException exception) {
            return new TelneVoConfig(ZoneId.of(SERVER_TIME_ZONE));
        }
    }
}
