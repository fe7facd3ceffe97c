/*
 * Renders one frame of the game world onto the canvas Android passes to onDraw, which calls
 * drawMap and drops any exception it throws. On first use drawMap calls buildBackground, which
 * picks the map image, stamps poles and spawn images onto it through the buffer canvas, and caches
 * it as the merged background. Each frame then centres a clamped camera on player 0, draws the
 * background and every world layer offset by that camera, and draws per-unit halos, health rings,
 * labels and sprites. Finished bullets and blood are stamped permanently into the same bitmap
 * through buffer. Last come the analyzers' observe calls and the translucent control overlays. One
 * Paint is shared and mutated throughout, so the order of its setter calls matters.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.SurfaceView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ai.route.AnalyzerBase;
import game.maps.BaseSprite;
import game.maps.BloodSprite;
import game.maps.BoxSprite;
import game.maps.GameWorld;
import game.maps.Hazard;
import app.game.classes.ClassStats;
import app.game.classes.EngineerUnit;
import app.game.classes.MedicUnit;
import app.game.classes.SentryGun;
import app.game.classes.SpyUnit;
import app.game.classes.Unit;
import app.game.projectiles.Bullet;
import app.game.projectiles.Projectile;
import app.geometry.Point;
import app.graphics.Animation;
import app.graphics.Assets;
import app.graphics.ExplosionEffect;
import app.graphics.Renderable;
import app.graphics.BitmapHelper;
import com.mibevel.specialops.R;
import com.mibevel.specialops.fragments.WorldFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A SurfaceView drawn through the normal View onDraw path rather than a surface holder, so each
 * frame is produced only when the view is invalidated.
 */
public class MapView extends SurfaceView {
    /**
     * Wraps the background bitmap chosen in buildBackground, so anything drawn here becomes part
     * of that bitmap; it stays null until buildBackground runs, and drawSpriteToBuffer needs it
     * set.
     */
    public Canvas buffer;

    public GameWorld game;
    public Paint paint;

    public DecimalFormat decimalFormat;

    /**
     * False until the first overlay frame reads the control positions; specialButtonLocation stays
     * null before then.
     */
    public boolean initialized;

    public int strafeButtonWidth;
    public int specialButtonWidth;
    public int specialButtonHeight;

    /**
     * Filled on that first frame: the strafe and special arrays hold screen coordinates, the
     * joystick array holds window coordinates.
     */
    public int[] strafeButtonLocation;
    public int[] specialButtonLocation;
    public int[] joystickLocation;

    /**
     * setWillNotDraw(false) is required because SurfaceView skips onDraw by default, and nothing
     * here would render without it.
     */
    public MapView(Context context, GameWorld game) {
        super(context);

        this.game = game;
        paint = new Paint();
        decimalFormat = new DecimalFormat("###.#");
        DecimalFormat decimalFormat2 = new DecimalFormat("##.#");

        this.setWillNotDraw(false);
        initialized = false;
    }

    /**
     * Centres text on (x, y) using its measured glyph bounds rather than the baseline. For bounds
     * of width 40 and left 2, the text starts at x - 22; vertically, y + height/2 - bottom puts
     * the middle of the glyph box on y. The LEFT alignment stays set on the caller's paint.
     */
    public final void drawLabel(Canvas canvas, Paint paint, String text, double x, double y) {
        Rect bounds = new Rect();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (float) x - bounds.width() / 2f - bounds.left, (float) y + bounds.height() / 2f - bounds.bottom, paint);
    }

    /**
     * Only "polaris" gets its own image, scaled to 28 by 17 tiles; "warehouse", "forts" and any
     * other name use the warehouse image, and unknown names also print a message. Each image is
     * loaded once and then reused from Assets.
     */
    public void buildBackground() {
        Bitmap background;

        String name = game.mapName;

        if (name.equals("warehouse")) {
            if (Assets.get("warehouseBackground") == null) Assets.loadWarehouseBackground();
            background = Assets.get("warehouseBackground");
        } else if (name.equals("polaris")) {
            if (Assets.get("polarisBackground") == null) {
                Assets.put("polarisBackground", Assets.loadBitmap(Assets.context.getResources(),
                        Assets.getResourceId("polarisbackground", AppResources.class),
                        BoxSprite.tileSize*28, BoxSprite.tileSize*17));
            }
            background = Assets.get("polarisBackground");
        } else if (name.equals("forts")) {
            if (Assets.get("warehouseBackground") == null) Assets.loadWarehouseBackground();
            background = Assets.get("warehouseBackground");
        } else {
            System.out.println("No map with name " + name);
            if (Assets.get("warehouseBackground") == null) Assets.loadWarehouseBackground();
            background = Assets.get("warehouseBackground");
        }

        // Canvas(Bitmap) draws straight into that bitmap, so the cached map image under its own
        // key also receives the poles, spawns and every later stamped sprite.
        buffer = new Canvas(background);

        for (BoxSprite pole : game.poles) {
            drawSpriteToBuffer(pole);
        }

        // Spawn images are loaded once and cached under "bspawn" and "gspawn"; each is drawn with
        // its top-left at the first corner of its zone.
        if (Assets.get("bspawn") == null) {
            BitmapHelper.loadScaled(BoxSprite.tileSize, 3, Assets.context.getResources(),
                    Assets.getResourceId("bspawn", AppResources.class), "bspawn");
        }
        Bitmap spawnImage = Assets.get("bspawn");
        int cornerX = (int) game.redZone.corners[0].x;
        int cornerY = (int) game.redZone.corners[0].y;
        buffer.drawBitmap(spawnImage, cornerX, cornerY, null);

        if (Assets.get("gspawn") == null) {
            BitmapHelper.loadScaled(BoxSprite.tileSize, 3, Assets.context.getResources(),
                    Assets.getResourceId("gspawn", AppResources.class), "gspawn");
        }
        spawnImage = Assets.get("gspawn");
        cornerX = (int) game.blueZone.corners[0].x;
        cornerY = (int) game.blueZone.corners[0].y;
        buffer.drawBitmap(spawnImage, cornerX, cornerY, null);

        // The stored bitmap is the same object buffer draws into, so later stamps show in every
        // following frame without redrawing them.
        Assets.put("backgroundMergedImage", background);
    }

    /**
     * Uses the same transform as drawSprite but in world coordinates with no camera offset, for
     * sprites baked into the background. It resets and reuses the sprite's own Matrix, so any
     * earlier transform on it is lost.
     */
    public final void drawSpriteToBuffer(Renderable sprite) {
        {
            Bitmap image = sprite.getImage();
            Matrix matrix = sprite.getTransform();
            matrix.reset();
            if (sprite.isMirrored()) {
                // Mirroring flips about the image centre, so a mirrored bitmap still covers the
                // same rectangle before rotation.
                matrix.postScale(-1, 1, image.getWidth() / 2f, image.getHeight() / 2f);
            }
            // Angles are in radians and negated; for example π/2 becomes a -90 degree rotation.
            // The rotation pivots on the bitmap's top-left corner, not its centre.
            matrix.postRotate((float) Math.toDegrees(sprite.getAngle()*-1));
            matrix.postTranslate((float) (sprite.getPosition().x -0), (float) (sprite.getPosition().y -0));
            buffer.drawBitmap(image, matrix, paint);
        }
    }

    /**
     * Transform order is mirror about the image centre, rotate about the top-left corner, then
     * move to the sprite position minus the camera, which is the screen position.
     */
    public void drawSprite(Canvas canvas, Renderable sprite, Point camera) {
        Bitmap image = sprite.getImage();
        Matrix matrix = sprite.getTransform();
        matrix.reset();
        if (sprite.isMirrored()) {
            matrix.postScale(-1, 1, image.getWidth() / 2f, image.getHeight() / 2f);
        }
        matrix.postRotate((float) Math.toDegrees(sprite.getAngle()*-1));
        matrix.postTranslate((float) (sprite.getPosition().x - camera.x), (float) (sprite.getPosition().y - camera.y));
        canvas.drawBitmap(image, matrix, paint);
    }

    public void drawMap(Canvas canvas) {
        if (game == null) return;
        // The merged background is built lazily on the first frame that has a game.
        if (Assets.get("backgroundMergedImage") == null) {
            buildBackground();
        }

        if (game.mapName == null) {
            System.out.println("ISSUES");
        }

        // Player 0 is the one the camera follows and whose team colours the overlays; an empty
        // player list throws here, and onDraw drops that exception.
        Unit player = game.players.get(0);

        double scaleFactor = 1;
        double offset = -scaleFactor*Unit.TILE_SIZE;
        // Rotate the (offset, offset) vector by 45 degrees around the origin
        double offsetX = Math.cos(Math.PI/4)*offset - Math.sin(Math.PI/4)*offset;
        // Rotating (o, o) by 45 degrees gives x = 0 and y = √2·o; with TILE_SIZE 64 the camera
        // target sits about 90.5 pixels above the player.
        double offsetY = Math.cos(Math.PI/4)*offset + Math.sin(Math.PI/4)*offset;
        Point translation;
        // A dead player keeps the camera at its last visible position.
        if (player.dead) {
            translation = new Point(offsetX + player.lastPosition.x, offsetY + player.lastPosition.y);
        } else {
            // A living player is tracked by the centre of its range rather than its position.
            translation = new Point(offsetX + player.range.center.x, offsetY + player.range.center.y);
        }

        // Center the camera on the screen and keep it within the map bounds
        translation.x -= WorldFragment.screenWidth/2.0;
        translation.y -= WorldFragment.screenHeight/2.0;
        // Clamping lets the view show at most 5 tiles past the left edge, 1 above the top, 2 past
        // the right and 5 below the bottom. For example, with screenWidth 1920 and tile 64, a
        // player at x = 500 gives 500 - 960 = -460, clamped to -320.
        if (translation.x < -BoxSprite.tileSize*5) translation.x = -BoxSprite.tileSize*5;
        if (translation.y < -BoxSprite.tileSize*1) translation.y = -BoxSprite.tileSize*1;
        if (translation.x > WorldFragment.gameWidth-WorldFragment.screenWidth + BoxSprite.tileSize*2) {
            translation.x = WorldFragment.gameWidth-WorldFragment.screenWidth + BoxSprite.tileSize*2;
        }
        if (translation.y > WorldFragment.gameHeight-WorldFragment.screenHeight + BoxSprite.tileSize*5) {
            translation.y = WorldFragment.gameHeight-WorldFragment.screenHeight + BoxSprite.tileSize*5;
        }
        // Draw background to current screen
        canvas.drawBitmap(Assets.get("backgroundMergedImage"), 0-(float)translation.x, 0-(float)translation.y, paint);

        // Draw animations
        for (Animation anim : game.animations) {
            Bitmap frame = anim.getFrame();
            Point position = anim.position;
            // Animation frames are placed by their top-left corner, and positions are truncated to
            // whole pixels before the camera is subtracted.
            canvas.drawBitmap(frame, (int)position.x-(float)translation.x, (int)position.y-(float)translation.y, paint);
        }

        // Draw trajectories
        for (Projectile element : game.trajectories) {
            // Each trajectory is a thin light-grey line at alpha 120 from origin to launchPoint.
            // Alpha goes back to 255 afterwards, but the colour stays light grey.
            paint.setStrokeWidth(BoxSprite.tileSize/20f);
            paint.setColor(Color.LTGRAY);
            paint.setAlpha(120);
            canvas.drawLine((int)element.origin.x-(float)translation.x, (int)element.origin.y-(float)translation.y,
                    (int)element.launchPoint.x-(float)translation.x, (int)element.launchPoint.y-(float)translation.y, paint);
            paint.setAlpha(255);
        }

        // Bullet events queue; sprites taken out of the queue are stamped onto the background
        List<Bullet> finishedBullets = new ArrayList<>();
        // The bullet is drawn to the screen this frame even when it leaves the queue. Removals are
        // collected and done after the loop so game.bullets is not changed while the for-each walks
        // it.
        for (Bullet element : game.bullets) {
            if (element.animation.isFinished()) {
                finishedBullets.add(element);
                // Once stamped into the background, the bullet stays visible in later frames after
                // it leaves the queue.
                drawSpriteToBuffer(element);
            }
            drawSprite(canvas, element, translation);
        }
        for (Bullet element : finishedBullets) {
            game.bullets.remove(element);
        }

        // Sprite events queue
        List<BloodSprite> finishedBlood = new ArrayList<>();
        // Blood follows the same queue rule as bullets: draw, stamp when finished, then remove
        // after the loop.
        for (BloodSprite element : game.bloodSprites) {
            if (element.animation.isFinished()) {
                finishedBlood.add(element);
                drawSpriteToBuffer(element);
            }
            drawSprite(canvas, element, translation);
        }
        for (BloodSprite element : finishedBlood) {
            game.bloodSprites.remove(element);
        }

        // Draw objects
        for (BaseSprite element : game.objects) {
            // Inactive objects and mines stay in their lists but are not drawn.
            if (element.active) {
                drawSprite(canvas, element, translation);
            }
        }

        for (Hazard element : game.mines) {
            if (element.active) {
                drawSprite(canvas, element, translation);
            }
        }

        // Draw pending projectiles
        for (Projectile element : game.pending) {
            // Pending projectiles and explosions are drawn every frame; nothing here removes them.
            drawSprite(canvas, element, translation);
        }

        // Draw effects to screen
        for (ExplosionEffect element : game.explosions) {
            drawSprite(canvas, element, translation);
        }

        // Sets the label text size for all units, e.g. tileSize 90 gives 20 pixels; the unit loop
        // never changes it.
        paint.setTextSize((int) (BoxSprite.tileSize / 4.5));
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // Draw players
        for (Unit unit : game.players) {
            // Dead units get no halo, marker, ring, label or sprite.
            if (unit.dead) continue;

            if (unit instanceof MedicUnit) {
                if (unit.healing) {
                    // The instanceof test is also false for null, so the halo is loaded on first
                    // use. It is 2·turretCapI square and is offset by turretCapI so it centres on
                    // the unit.
                    if (!(Assets.get("healingHalo") instanceof Bitmap))
                        Assets.put("healingHalo", Assets.loadBitmap(Assets.context.getResources(),
                                Assets.getResourceId("healinghalo", AppResources.class),
                                (int) (ClassStats.turretCapI * 2.0), (int) (ClassStats.turretCapI * 2.0)));
                    Bitmap haloImage = Assets.get("healingHalo");
                    Point position = unit.position;
                    canvas.drawBitmap(haloImage,
                            (int) (position.x - ClassStats.turretCapI - (float) translation.x),
                            (int) (position.y - ClassStats.turretCapI - (float) translation.y),
                            paint);
                }
            } else if (unit instanceof SentryGun) {
                int team = unit.team;
                Bitmap baseImg ;
                // Team 0 uses the "bsentryBase" image and team 1 the "gsentryBase" image; any
                // other team falls back to "bsentryBase" and prints a message. The base is drawn
                // one TILE_SIZE up and left of the unit position.
                if (team == 0) {
                    if (Assets.get("bsentryBase") == null) Assets.loadBlueSentryBase();
                    baseImg = Assets.get("bsentryBase");
                } else if (team == 1) {
                    if (!(Assets.get("gsentryBase") instanceof Bitmap))
                        Assets.put("gsentryBase", Assets.loadBitmap(Assets.context.getResources(),
                                Assets.getResourceId("gsentrybase", AppResources.class),
                                Unit.BOUNDS_SIZE, Unit.SPRITE_SIZE));
                    baseImg = Assets.get("gsentryBase");
                } else {
                    System.out.println("Can't get sentry base for team with number " + team);
                    if (Assets.get("bsentryBase") == null) Assets.loadBlueSentryBase();
                    baseImg = Assets.get("bsentryBase");
                }
                canvas.drawBitmap(baseImg, (int) (unit.position.x - Unit.TILE_SIZE-(float)translation.x),
                        (int) (unit.position.y -Unit.TILE_SIZE-(float)translation.y), paint);
            } else if (unit instanceof EngineerUnit) {
                // The repair halo is 2·BOUNDS_SIZE wide and 2·SPRITE_SIZE high, offset by half of
                // each, so it centres on the engineer.
                if (((EngineerUnit)unit).repairing) {
                    if (!(Assets.get("repairingHalo") instanceof Bitmap)) {
                        Assets.put("repairingHalo", Assets.loadBitmap(Assets.context.getResources(),
                                Assets.getResourceId("repairinghalo", AppResources.class),
                                Unit.BOUNDS_SIZE * 2, Unit.SPRITE_SIZE * 2));
                    }
                    Bitmap haloImage = Assets.get("repairingHalo");
                    Point position = unit.position;
                    int newX = (int) (position.x - Unit.BOUNDS_SIZE - (float) translation.x);
                    int newY = (int) (position.y - Unit.SPRITE_SIZE - (float) translation.y);
                    canvas.drawBitmap(haloImage,newX,newY, paint);
                }
            }

            // Draw team markers for VIPs and flag carriers
            if (game.mode == GameWorld.GameMode.VIP && (unit.teamId == 20 || unit.teamId == 21)) {
                Bitmap marker = Assets.getTeamBitmap(unit.team);
                canvas.drawBitmap(marker, (int)(unit.position.x - (float) translation.x - Unit.BOUNDS_SIZE),
                        (int) (unit.position.y - (float) translation.y - Unit.SPRITE_SIZE), paint);
            } else if (game.mode == GameWorld.GameMode.CTF && unit.hasBriefcase) {
                // In CTF the marker follows the carried briefcase's team, not the carrier's team.
                Bitmap marker = Assets.getTeamBitmap(unit.briefcase.team);
                canvas.drawBitmap(marker, (int)(unit.position.x - (float) translation.x - Unit.BOUNDS_SIZE),
                        (int) (unit.position.y - (float) translation.y - Unit.SPRITE_SIZE), paint);
            }

            boolean disguised = false;
            if (unit.type == "spy" && ((SpyUnit) unit).disguised) {
                disguised = true;
            }
            // A spy that is healing and not disguised is drawn at alpha 64, about one quarter
            // opacity.
            if (unit.type == "spy" && unit.healing && !disguised) {
                paint.setAlpha(64);
            }

            // The filled circle of 1.1 tiles sits under the health ring and the sprite. A disguised
            // healing spy gets none.
            if ((!(unit instanceof SpyUnit) && unit.healing) ||
                    ((unit instanceof SpyUnit) && !disguised && unit.healing)) {
                paint.setColor(Color.rgb(204, 102, 0));
                float width = Unit.TILE_SIZE*1.1f;
                int x = (int) (unit.position.x); int y = (int) (unit.position.y);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(7);
                // setColor with an opaque rgb value resets alpha to 255, so the spy's transparency
                // must be applied again after it.
                if (unit.type == "spy" && unit.healing && !disguised) {
                    paint.setAlpha(64);
                }
                // A 0 to 360 arc in FILL style draws a full disc of radius 1.1 tiles.
                canvas.drawArc(x-(float)translation.x-width, y-(float)translation.y-width,
                        x-(float)translation.x+width, y-(float)translation.y+width, 0, 360, false, paint);
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setColor(Color.WHITE);
            }

            // Draw health meter
            double healthFraction = unit.health / ClassStats.getMaxHealth(unit);
            if (healthFraction > 2.0/3) {
                paint.setColor(Color.rgb(0, 140, 0));
            } else if (healthFraction > 1.0/3) {
                paint.setColor(Color.rgb(240, 240, 0));
            } else {
                paint.setColor(Color.rgb(245, 82, 82));
            }
            Point position = unit.position;
            float x = (int) position.x - (float) translation.x;
            float y = (int) position.y - (float) translation.y;
            float radius = 1.2f * Unit.TILE_SIZE;
            float outerRadius = Unit.TILE_SIZE * 1.35f;
            double value = 360.0*healthFraction;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Unit.TILE_SIZE/7f);
            // The ring has radius 1.2 tiles; its negative sweep runs counterclockwise from 12
            // o'clock.
            canvas.drawArc(x-radius, y-radius, x+radius, y+radius, -90, (float) -value, false, paint);

            // Health above the maximum adds a blue ring at 1.35 tiles sweeping clockwise by the
            // excess; a fraction of 1.25 gives value 450 and a 90 degree outer arc.
            if (healthFraction > 1.0) {
                paint.setColor(Color.rgb(0, 128, 255));
                canvas.drawArc(x - outerRadius, y - outerRadius, x + outerRadius, y + outerRadius, -90,
                        (float) (value - 360), false, paint);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);

            // A unit is marked when any analyzer's own unit shares its teamId; marked units show
            // their real display name.
            boolean isMarkedPlayer = false;
            for (AnalyzerBase analyzer : game.analyzers) {
                if (analyzer.navigator.unit.teamId == unit.teamId) isMarkedPlayer = true;
            }

            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStrokeWidth(Unit.TILE_SIZE/4f);
            if (isMarkedPlayer) {
                // A disguised spy shows its disguiseName instead of its own name.
                String name = (unit instanceof SpyUnit) && ((SpyUnit) unit).disguised ?
                                ((SpyUnit) unit).disguiseName : unit.displayName;

                drawLabel(canvas, paint, name, unit.position.x-(float)translation.x,
                        unit.position.y-BoxSprite.tileSize*3.0/5.0-(float)translation.y);
            } else if (unit.teamId != 100 && unit.teamId != 101
                    && (game.mode != GameWorld.GameMode.VIP || (unit.teamId != 20 && unit.teamId != 21))) {

                String name = (unit instanceof SpyUnit) && ((SpyUnit) unit).disguised ?
                                ((SpyUnit) unit).disguiseName : "Player";
                drawLabel(canvas, paint, name, unit.position.x-(float)translation.x,
                        unit.position.y-BoxSprite.tileSize*3.0/5.0-(float)translation.y);
            }
            decimalFormat.format(unit.health);
            // The ring and label calls set opaque colours, so the healing spy's transparency is
            // applied again just before its sprite.
            if (unit.type == "spy" && unit.healing && !disguised) {
                paint.setAlpha(64);
            }
            // The sprite is drawn last so it lies over the halo, disc, ring and label.
            drawSprite(canvas, unit, translation);
            // The next unit's halo, base and marker are drawn with this paint at full alpha.
            paint.setAlpha(255);
        }

        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(BoxSprite.tileSize);
        paint.setColor(Color.rgb(157, 162, 163));

        paint.setTextSize(2*BoxSprite.tileSize/5);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Every analyzer's unit observes every player, dead ones and itself included, once per
        // rendered frame.
        for (Unit unit : game.players) {
            for (AnalyzerBase analyzer : game.analyzers) {
                analyzer.navigator.unit.observe(unit);
            }
        }

        // Overlays appear only when not paused, and during the tutorial only after stage 1.
        if ((!WorldFragment.isPaused && !WorldFragment.isTutorial)
                || (WorldFragment.isTutorial && WorldFragment.tutorialStage > 1 && !WorldFragment.isPaused)) {
            ConstraintLayout gameView = this.getRootView().findViewById(R.id.worldLayout);

            // Team 0 gets the blue fill and team 1 the green; any other team keeps the black set
            // above. Alpha 122 makes it about half transparent.
            if (game.players.get(0).team == 0) paint.setColor(Color.parseColor("#21528F"));
            else if (game.players.get(0).team == 1) paint.setColor(Color.parseColor("#3F8600"));
            paint.setAlpha(122);
            // Control positions are read once, on the first overlay frame, so later layout moves
            // are not picked up. The strafe circle is drawn only on that frame, centred using the
            // button width as its diameter.
            if (!initialized) {
                initialized = true;

                strafeButtonLocation = new int[2];
                View v = gameView.findViewById(R.id.strafeButton);
                v.getLocationOnScreen(strafeButtonLocation);

                strafeButtonWidth = v.getWidth();
                int radius = strafeButtonWidth/2;
                int cx = strafeButtonLocation[0] + radius;
                int cy = strafeButtonLocation[1] + radius;
                canvas.drawCircle(cx, cy, radius, paint);

                specialButtonLocation = new int[2];
                v = gameView.findViewById(R.id.specialButton);
                v.getLocationOnScreen(specialButtonLocation);

                specialButtonWidth = v.getWidth();
                specialButtonHeight = v.getHeight();

                // Store the joystick location.
                joystickLocation = new int[2];
                v = gameView.findViewById(R.id.joystickView);
                v.getLocationInWindow(joystickLocation);
                int width = v.getWidth();
                int height = v.getHeight();
            }

            {
                {
                    // The colour is set again because the first-frame circle may have run with
                    // this paint.
                    if (game.players.get(0).team == 0) paint.setColor(Color.parseColor("#21528F"));
                    else if (game.players.get(0).team == 1) paint.setColor(Color.parseColor("#3F8600"));
                    paint.setAlpha(122);

                    Unit current = game.players.get(0);
                    double cooldown;
                    // Elapsed time since the last toggle as a share of the cooldown, capped at 1
                    // and turned into degrees. For example 1500 of 3000 gives 0.5, a 180 degree
                    // wedge clockwise from the top of the special button.
                    cooldown = (WorldFragment.startTime - current.lastToggleTime) / current.toggleCooldown;
                    cooldown = cooldown > 1 ? 1 : cooldown;
                    cooldown *= 360;
                    canvas.drawArc(specialButtonLocation[0], specialButtonLocation[1],
                            specialButtonLocation[0]+specialButtonWidth, specialButtonLocation[1]+specialButtonHeight,
                            270, (float) cooldown, true, paint);

                    // Alpha goes back to opaque so the next frame starts with a fully opaque
                    // paint.
                    paint.setAlpha(255);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any exception from drawMap is dropped, so the frame keeps whatever was drawn before it
        // and super.onDraw still runs.
        try {
            drawMap(canvas);
        } catch (Exception e) {
        }

        super.onDraw(canvas);
    }
}
