/*
 * Presents a window of a parent list: index i here reads parent index i + offset, and further
 * subLists are taken from the parent directly rather than nested.
 */
package app.collect;

import com.google.android.gms.internal.common.zzak;
import com.google.android.gms.internal.common.zzv;

// ---------------------------------------------------------------------------
// SubList — a view of a range of an underlying list, given by an offset and
// a length into the parent list.
// ---------------------------------------------------------------------------
public final class SubList extends zzak {
   public final zzak parent;
   public final transient int offset;
   public final transient int length;


   public SubList(zzak original, int startIndex, int endIndex) {
      this.parent = original;
      this.offset = startIndex;
      // get bounds-checks against this value and size returns it, so it acts as the view's length.
      this.length = endIndex;
   }

   public final Object get(int index) {
      zzv.zza(index, this.length, "index");
      return parent.get(index + this.offset);
   }

   public final int size() {
      return this.length;
   }

   public final int zzb() {
      // Both range methods shift by the parent's own start, e.g. parent start 2, offset 3 and
      // length 4 give 5 and 9.
      return parent.zzc() + this.offset + this.length;
   }

   public final int zzc() {
      return parent.zzc() + this.offset;
   }

   public final boolean zzf() {
      return true;
   }

   public final Object[] zzg() {
      return parent.zzg();
   }

   public final zzak subList(int fromIndex, int toIndex) {
      zzv.zzc(fromIndex, toIndex, this.length);
      return parent.subList(fromIndex + this.offset, toIndex + this.offset);
   }
}
