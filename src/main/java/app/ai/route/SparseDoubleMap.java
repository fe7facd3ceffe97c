/*
 * Keeps int keys with double values in two parallel fixed-size arrays, searched from the start;
 * put overwrites a matching key, fills the first free slot, and ignores the reserved key.
 */
package app.ai.route;

public class SparseDoubleMap {
   public int[] keys;
   public double[] values;
   public int reservedKey;

   public SparseDoubleMap(int reservedKey, int initialSize) {
      this.reservedKey = reservedKey;
      this.keys = new int[initialSize];

      for (int i = 0; i < initialSize; i++) {
         // A key of -1 marks an unused slot.
         this.keys[i] = -1;
      }

      this.values = new double[initialSize];
   }

   public void put(int key, double value) {
      if (key == this.reservedKey) {
         return;
      }

      int i;

      // Since put fills slots in order, a stored key always sits before the first -1.
      for (i = 0; i < this.keys.length; i++) {
         if (this.keys[i] == -1) {
            this.keys[i] = key;
            this.values[i] = value;
            return;
         }
         if (this.keys[i] == key) {
            break;
         }
      }

      // No free slot and no matching key: the value is dropped
      if (i >= this.keys.length) {
         return;
      }

      this.values[i] = value;
   }
}
