package app.navigation;

// Marker type taken by the StartTutorialAction constructor.
public class ExtraArgs {
}
