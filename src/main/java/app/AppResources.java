package app;

import com.mibevel.specialops.R;

/**
 * The class passed to the drawable lookups by name (Assets.getResourceId, Assets.findResourceId,
 * ResourceLookup.getResourceId), which resolve names against R.drawable. The nested drawable class
 * holds the explosion frame ids that CollisionUtil reads by reflection.
 */
public class AppResources {
    public static class drawable {
        public static final int explosion0 = R.drawable.explosion0;
        public static final int explosion1 = R.drawable.explosion1;
        public static final int explosion2 = R.drawable.explosion2;
        public static final int explosion3 = R.drawable.explosion3;
        public static final int explosion4 = R.drawable.explosion4;
        public static final int explosion5 = R.drawable.explosion5;
        public static final int explosion6 = R.drawable.explosion6;
    }
}
