package app.graphics;

public class ResourceLookup {
    /**
     * The id of the resource named prefix + index, e.g. ("sentrygun", 2) gives sentrygun2.
     */
    public static int getResourceId(String prefix, int index, Class<?> cls) {
        return Assets.getResourceId(prefix + index, cls);
    }
}
