package app.asset.loader;

/**
 * Turns a url into a cache file name: the last path segment (query and fragment dropped) behind a hash of
 * the whole url, so that different urls ending alike get different files.
 */
public final class PathSplitter {

    private PathSplitter() {
    }

    public static String toFileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() > 100) {
            name = name.substring(name.length() - 100);
        }
        return Integer.toHexString(url.hashCode()) + "_" + name;
    }
}
