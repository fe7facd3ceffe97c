/*
 * Declares no members of its own; addPoint comes from BlockData.
 */
package common.util;

public class PointLists extends BlockData {
}
