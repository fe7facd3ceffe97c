package app;

/**
 * The class passed to the string lookups by name (Assets.getResourceId, Assets.getString), which
 * resolve names against R.string.
 */
public class TextResources {
}
