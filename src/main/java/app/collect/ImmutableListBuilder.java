/*
 * Appends non-null elements to a growable array, with size counting the filled slots.
 */
package app.collect;

import com.google.android.gms.internal.common.zzaf;

import java.util.Arrays;

// ---------------------------------------------------------------------------
// ImmutableListBuilder — an array-backed builder that appends non-null
// elements, growing (or copying) its backing array as needed.
// ---------------------------------------------------------------------------
public class ImmutableListBuilder extends zzaf {
   public Object[] elements;
   public boolean copyNeeded;
   public int size;

   public final ImmutableListBuilder zza(Object element) {
      // Dereferencing the element throws NullPointerException for null before any state changes.
      element.getClass();
      int capacity = this.elements.length;
      int minCap = this.size + 1;
      if(minCap < 0) {
         throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
      }

      int newCapacity;
      if(minCap > capacity) {
         // Grows by about half plus one, e.g. capacity 4 holding 4 elements becomes 7.
         newCapacity = capacity + (capacity >> 1) + 1;
         // True when that growth overflowed to a negative value; the doubled highest set bit of
         // size is tried, and a still-negative result becomes MAX_VALUE below.
         if(newCapacity < minCap) {
            int highestOneBit = Integer.highestOneBit(this.size);
            newCapacity = highestOneBit + highestOneBit;
         }

         if(newCapacity < 0) {
            newCapacity = Integer.MAX_VALUE;
         }
      } else {
         newCapacity = capacity;
      }

      // copyNeeded forces a fresh array even when there is room, and is cleared once the copy is
      // made.
      if(newCapacity > capacity || this.copyNeeded) {
         this.elements = Arrays.copyOf(this.elements, newCapacity);
         this.copyNeeded = false;
      }

      this.elements[this.size++] = element;
      return this;
   }
}
