package app.assets;

/**
 * URLs of files bundled with the page. They are relative, so they resolve beside the page that
 * shows them (boot.html among the assets).
 */
public class Assets {
    public static String resourceUrl(String path) {
        return path;
    }
}
