/*
 * Carries no state; RestartWorldAction's constructor takes one as its final parameter.
 */
package app.navigation;

public class EmptyArgs {
}
