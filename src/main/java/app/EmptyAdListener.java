package app;

/**
 * Declares no methods of its own, only a public no-argument constructor.
 */
public final class EmptyAdListener implements c.b.b.a.a.u.c_2 {
    public EmptyAdListener() {
        super();
    }
}
