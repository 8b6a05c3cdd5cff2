// Stand-in for Forge's FMLPaths (not the real enum): the folders the game uses; the host may move them.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR(Paths.get("run", "config"));

    private Path path;

    FMLPaths(Path path) {
        this.path = path;
    }

    public Path get() {
        return path;
    }

    /** Points this folder somewhere else (e.g. a test's temporary directory). */
    public void setPath(Path path) {
        this.path = path;
    }
}
