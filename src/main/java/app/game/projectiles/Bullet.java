/*
 * Draws an animated bullet image that starts at a fixed point and moves by the offset and rotation
 * an Animation supplies. The bitmap is decoded once and cached in Assets under "bullet", and
 * isExpired never ends it.
 */
package app.game.projectiles;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.AppResources;
import game.maps.BoxSprite;
import app.geometry.Point;
import app.graphics.Animation;
import app.graphics.Assets;
import app.graphics.Renderable;

public class Bullet 
implements Renderable  {
	
	public static double halfCircle = Math.PI;
	/**
	 * These bound the displacement SpyUnit picks at random, scaled to the tile size.
	 */
	public static double maxSpeed = 0.002 * BoxSprite.tileSize;
	public static double minSpeed = 0.001 * BoxSprite.tileSize;
	
	public Point position;
	public Bitmap image;
	public double startX;
	public double startY;
	public Animation animation;
	public double angle;
	public Matrix transform;
	
	public Bullet(double xPos, double yPos, double projectedDirection, double randomAngle, double displacement, double phaseOffset) {
		
		startX = xPos;
		startY = yPos;
		
		angle = projectedDirection;
		
			// Only the first Bullet decodes the image, sized 0.08 by 0.24 tiles; later ones reuse
			// the cache.
			if(Assets.getBitmap("bullet") == null) {
				Resources resources = Assets.context.getResources();
				int resId = Assets.findResourceId("bullet", AppResources.class);
				int width = (int)(BoxSprite.tileSize*0.08);
				int height = (int)(BoxSprite.tileSize*0.24);
				
				Bitmap background = Assets.decodeScaled(resources, resId, width, height);
				Assets.putBitmap("bullet", background);	
			}
			
			image = Assets.getBitmap("bullet");
			
			Bitmap[] projectile = new Bitmap[] { image };
			
			animation = new Animation(projectile, 100, 500, displacement, randomAngle, phaseOffset);
			transform = new Matrix();
		
		position = new Point(startX, startY);
		
	}

	@Override
	public Point getPosition() {
		// Rewrites and returns the shared position field, so a caller's earlier result changes on
		// the next call.
		Point storage = position;
		storage.x = startX + animation.getOffset().x;
		storage.y = startY + animation.getOffset().y;
		return storage;
	}

	@Override
	public boolean isExpired() {
		return false;
	}

	@Override
	public Matrix getTransform() {
		return transform;
	}

	@Override
	public Bitmap getImage() {
		return image;
	}

	@Override
	public double getAngle() {
		// The base direction plus the animation's current rotation.
		return angle + animation.getAngle();
	}
	
	
	
}
