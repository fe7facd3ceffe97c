/*
 * Empty class used only as a parameter type in the action constructors.
 */
package app.navigation;

public class DefaultArgsMarker {
}
