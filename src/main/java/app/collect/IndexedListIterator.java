/*
 * Walks a list by index in both directions, with index as a cursor between elements: next reads at
 * the cursor and then advances, while previous steps back and then reads.
 */
package app.collect;

import com.google.android.gms.internal.common.zzak;
import com.google.android.gms.internal.common.zzao;
import com.google.android.gms.internal.common.zzv;

import java.util.NoSuchElementException;

// ---------------------------------------------------------------------------
// IndexedListIterator — a bidirectional list iterator over a zzak list that
// reads elements by index, starting at a given position.
// ---------------------------------------------------------------------------
public final class IndexedListIterator extends zzao {
   public final int length;
   public final zzak list;
   public int index;

   public IndexedListIterator(zzak list, int index) {
      // The size is read once here, so hasNext keeps using this length even if the list later
      // changes size.
      int length = list.size();
      zzv.zzb(index, length, "index");
      this.length = length;
      this.index = index;
      this.list = list;
   }

   public final Object getElement(int i) {
      return list.get(i);
   }

   public final boolean hasNext() {
      return this.index < this.length;
   }

   public final boolean hasPrevious() {
      return this.index > 0;
   }

   public final Object next() {
      if(!this.hasNext()) {
         throw new NoSuchElementException();
      } else {
         return this.getElement(this.index++);
      }
   }

   public final int nextIndex() {
      return this.index;
   }

   public final Object previous() {
      if(!this.hasPrevious()) {
         throw new NoSuchElementException();
      } else {
         // Pre-decrement makes previous return the element just before the cursor, e.g. with index
         // 3 it reads element 2 and leaves index at 2, so a following next returns that same
         // element.
         return this.getElement(--this.index);
      }
   }

   public final int previousIndex() {
      return this.index - 1;
   }
}
