package app.bridge.base.runtime.storage;

// The bridge's root folder: the top level of the app's assets.
public class Globals {
    private static final RootDir ROOT_DIR = new RootDir();

    public static RootDir getRootDir() {
        return ROOT_DIR;
    }

    public static class RootDir {

        // Asset paths are relative to the assets' top level, so a name there is its own path.
        public String resolve(String name) {
            return name;
        }
    }
}
