// Stand-in support: the world folder that the stand-ins for the camera(s), the maker's
// sign-in/cloud/push servers keep their state in (DESIGN.md, "stubs/").
// System property ipcam.world names it; without it stubs/world is copied to target/world.
package com.garvazo.stubs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public final class World {
    private static File copied;

    private World() {
    }

    public static synchronized File dir() {
        String setting = System.getProperty("ipcam.world");
        if (setting != null && !setting.isEmpty()) {
            return new File(setting);
        }
        if (copied == null) {
            fresh();
        }
        return copied;
    }

    public static synchronized void fresh() {
        Path source = new File("stubs/world").toPath();
        Path target = new File("target/world").toPath();
        try {
            if (Files.exists(target)) {
                try (Stream<Path> old = Files.walk(target)) {
                    old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
            try (Stream<Path> all = Files.walk(source)) {
                for (Path p : (Iterable<Path>) all::iterator) {
                    Path to = target.resolve(source.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(p, to);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        copied = target.toFile();
    }
}
