package app.navigation;

// Marker type taken by the StartPlayerSelectAction constructor.
public class ExtraPlayerArgs {
}
