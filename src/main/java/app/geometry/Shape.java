/*
 * Marker interface with no methods, letting CollisionUtil.intersects accept any shape of this
 * package.
 */
package app.geometry;

public interface Shape{

}
