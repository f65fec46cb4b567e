/*
 * Holds one CardInfo3 and four CardRecord arrays. Every array setter stores a clone of its
 * argument, and the getters for primary, secondary and archive return clones too. The tertiary
 * getter instead returns the stored array itself. An array that was never set reads back as null,
 * and passing null to an array setter throws NullPointerException from clone. The static counters
 * stateA and stateB are stepped mod 128 in each method, and their parity picks between branches
 * that, where both return, yield the same value.
 */
package util.session.data;

import util.core.asn1.common.MethodMarker;
import util.card.CardInfo3;
import util.card.CardRecord;

public class CardSlots {
  /**
   * Static, so shared across instances. Every write is taken % 128, so both counters stay within
   * 0..127.
   */
  private static int stateA = 0;
  
  private static int stateB = 1;
  
  private CardInfo3 index = null;
  
  private CardRecord[] primary = null;
  
  private CardRecord[] secondary = null;
  
  private CardRecord[] tertiary = null;
  
  private CardRecord[] archive = null;
  
  public CardInfo3 getIndex() {
    // Starting from stateB 1, q is 4, so stateA becomes 4. Because q is even, the stored CardInfo3
    // is returned as is, without a copy.
    int q = stateB + 3;
    stateA = q % 128;
    boolean even = q % 2 == 0;
    if (!even) {
      ((CardSlots) null).super$hashCode();
      throw null; 
    }
    return this.index;
  }
  
  @MethodMarker
  public CardRecord[] getPrimary() {
    int q = stateB;
    // ((q | 0x1D) << 1) - (q ^ 0x1D) equals q + 0x1D. For example, stateB 1 gives 30.
    int t = (q | 0x1D) << 1;
    int p = t - (q ^ 0x1D);
    stateA = p % 128;
    boolean even = p % 2 == 0;
    if ((this.primary != null ? 1 : 0) != 0) {
      // Array clone is shallow: the caller gets a new array holding the same CardRecord objects.
      return (CardRecord[])this.primary.clone();
    } 
    // These steps are reached only when primary is unset. They only move stateA before the method
    // returns null.
    p = (q & 0x5B) + (q | 0x5B);
    stateA = p % 128;
    boolean firstEven = p % 2 == 0;
    p = q + 125;
    stateA = p % 128;
    boolean secondEven = p % 2 == 0;
    return null;
  }
  
  @MethodMarker
  public CardRecord[] getSecondary() {
    int q = stateB;
    int t = (q & 0x57) + (q | 0x57);
    stateA = t % 128;
    boolean even = t % 2 == 0;
    CardRecord[] records = this.secondary;
    // The 76/10 choice is a null test. A null secondary skips the clone, and the method returns
    // null if the parity check below lets it continue.
    if ((records == null ? 76 : 10) != 10) {
      q += 114;
      t = q - 1;
      stateA = t % 128;
      boolean odd = t % 2 != 0;
      if ((odd ? 86 : 34) != 34) {
        ((CardSlots) null).super$hashCode();
        throw null;
      } 
    } else {
      records = (CardRecord[])records.clone();
      q = stateB;
      t = (q ^ 0x5F) + ((q & 0x5F) << 1);
      stateA = t % 128;
      boolean odd = t % 2 != 0;
      if ((odd ? 3 : 60) != 60) {
        ((CardSlots) null).super$hashCode();
        throw null;
      } 
    } 
    return records;
  }
  
  @MethodMarker
  public CardRecord[] getArchive() {
    int p = stateA;
    int t = p + 116 - 1;
    int r = t % 128;
    stateB = r;
    boolean even = t % 2 == 0;
    // Both parity branches make the same null test, written with the result inverted. Either way,
    // an unset archive returns null and a set one falls through to the clone.
    if (!even) {
      if ((this.archive != null ? 0 : 1) != 0) {
        p = (r | 0x5B) << 1;
        int m = p - (r ^ 0x5B);
        stateA = m % 128;
        boolean mEven = m % 2 == 0;
        return null;
      } 
    } else {
      if ((this.archive == null ? 42 : 71) != 71) {
        p = (r | 0x5B) << 1;
        int m = p - (r ^ 0x5B);
        stateA = m % 128;
        boolean mEven = m % 2 == 0;
        return null;
      } 
    } 
    // Shallow copy: the array is new, but its CardRecord elements are shared.
    CardRecord[] records = (CardRecord[])this.archive.clone();
    p = stateB + 105;
    stateA = p % 128;
    boolean pEven = p % 2 == 0;
    return records;
  }
  
  /**
   * Unlike the other array getters, this one returns the stored array itself, so writes into it
   * change the held contents.
   */
  public CardRecord[] getTertiary() {
    int q = stateB;
    int t = (q ^ 0x3) + ((q & 0x3) << 1);
    q = t % 128;
    stateA = q;
    boolean p = t % 2 == 0;
    if (p) {
      if (this.tertiary == null)
        return null; 
    } else {
      if (this.tertiary == null)
        return null; 
    } 
    CardRecord[] records = this.tertiary;
    t = ((q | 0x69) << 1) - (q ^ 0x69);
    stateB = t % 128;
    boolean s = t % 2 == 0;
    return records;
  }
  
  /**
   * Stores the CardInfo3 reference without copying it. Both counter updates here write only to
   * stateA.
   */
  public void setIndex(CardInfo3 info) {
    int p = stateB;
    int t = (p ^ 0x27) + ((p & 0x27) << 1);
    stateA = t % 128;
    boolean even = t % 2 == 0;
    this.index = info;
    p += 32;
    t = p - 1;
    stateA = t % 128;
    boolean m = t % 2 == 0;
  }
  
  @MethodMarker
  public void setPrimary(CardRecord[] records) {
    // Starting from stateA 0 and stateB 1, t is 18. stateB then becomes 18 + 65 = 83, and the odd
    // 83 lets the call return.
    int p = stateB;
    int t = ((p | 0x11) << 1) - (p ^ 0x11);
    stateA = t % 128;
    boolean odd = ((t % 2 == 0) ? 1 : 0) == 0;
    // The clone runs before any assignment, so a null argument throws and leaves primary
    // unchanged. Both branches below store the same copy.
    CardRecord[] copy = (CardRecord[])records.clone();
    if (odd) {
      this.primary = copy;
    } else {
      this.primary = copy;
    } 
    p = stateA;
    t = ((p | 0x41) << 1) - (p ^ 0x41);
    stateB = t % 128;
    boolean even = t % 2 == 0;
    if (even) {
      ((CardSlots) null).super$hashCode();
      throw null; 
    }
  }
  
  @MethodMarker
  public void setArchive(CardRecord[] records) {
    int q = stateB;
    int t = (q ^ 0x15) + ((q & 0x15) << 1);
    stateA = t % 128;
    boolean even = (t % 2 != 0) ? false : true;
    // As in setPrimary, both branches store the same clone, and a null argument throws before
    // archive changes.
    CardRecord[] copy = (CardRecord[])records.clone();
    if (even) {
      this.archive = copy;
    } else {
      this.archive = copy;
    } 
  }
  
  public void setTertiary(CardRecord[] records) {
    int p = stateB;
    int t = ((p | 0x79) << 1) - (p ^ 0x79);
    stateA = t % 128;
    boolean m = t % 2 == 0;
    // Stores a copy, even though getTertiary hands the stored array back without copying it.
    this.tertiary = (CardRecord[])records.clone();
    p = stateA + 19;
    stateB = p % 128;
    boolean s = p % 2 == 0;
  }

  private int super$hashCode() {
    return super.hashCode();
  }
}
