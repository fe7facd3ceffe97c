package app.graphics;

import android.graphics.Bitmap;

import app.geometry.Point;
import com.mibevel.specialops.fragments.WorldFragment;

/**
 * Frames shown in turn, frameDelay ms each, on the game clock WorldFragment.startTime, so the walk
 * animations that units share show the same frame to everyone and stand still while the game is
 * paused. An animation with a lifetime (ms) is finished once that time has passed; one without
 * loops forever. A moving animation travels speed px/ms in direction (radians) and turns by spin
 * radians over its lifetime.
 */
public class Animation {
    public Bitmap[] frames;
    public int frameDelay;
    public long lifetime;
    public long startTime;
    public Point position;
    public double speed, direction, spin;
    public int index;

    public Animation(Bitmap[] frames, int frameDelay) {
        this.frames = frames;
        this.frameDelay = frameDelay;
        startTime = WorldFragment.startTime;
    }

    public Animation(Bitmap[] frames, int frameDelay, int lifetime, Point position) {
        this(frames, frameDelay);
        this.lifetime = lifetime;
        this.position = position;
    }

    public Animation(Bitmap[] frames, int frameDelay, int lifetime, double speed, double direction, double spin) {
        this(frames, frameDelay);
        this.lifetime = lifetime;
        this.speed = speed;
        this.direction = direction;
        this.spin = spin;
    }

    /**
     * Game time since the start, held at the lifetime once that has passed.
     */
    public long getElapsed() {
        long elapsed = WorldFragment.startTime - startTime;
        if (lifetime > 0 && elapsed > lifetime) elapsed = lifetime;
        return elapsed;
    }

    public Bitmap getFrame() {
        long step = getElapsed() / frameDelay;
        if (lifetime > 0) {
            // A limited animation plays once and holds its last frame.
            return frames[(int) Math.max(0, Math.min(step, frames.length - 1))];
        }
        // The shared looping animations outlive a game, whose clock restarts at 0.
        return frames[(int) Math.floorMod(step, (long) frames.length)];
    }

    /**
     * Advances one frame on every call, whatever the time.
     */
    public Bitmap nextFrame() {
        index = (index + 1) % frames.length;
        return frames[index];
    }

    /**
     * Distance travelled so far.
     */
    public Point getOffset() {
        double distance = speed * getElapsed();
        return new Point(Math.cos(direction) * distance, -Math.sin(direction) * distance);
    }

    /**
     * Turn so far, in radians.
     */
    public double getAngle() {
        return lifetime > 0 ? spin * getElapsed() / lifetime : 0;
    }

    public double getSpinAngle() {
        return getAngle();
    }

    /**
     * True once the lifetime has passed; never for an animation without one.
     */
    public boolean isDone() {
        return lifetime > 0 && WorldFragment.startTime - startTime > lifetime;
    }

    public boolean isFinished() {
        return isDone();
    }
}
