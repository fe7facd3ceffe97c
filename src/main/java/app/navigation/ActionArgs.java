package app.navigation;

// Marker type taken by the StartMapSelectAction constructor.
public class ActionArgs {
}
