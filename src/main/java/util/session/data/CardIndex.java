/*
 * Holds five maps of SessionPayload values: four sorted TreeMaps, keyed by integer or by string,
 * and one LinkedHashMap that keeps insertion order. The constructor creates them empty, and the
 * getters hand them out by reference, so callers fill and read the maps directly. close empties
 * every map and then drops the references, so any getter called after close returns null. The
 * static counters stateA and stateB are stepped mod 128 in each method, but they are not used to
 * choose which map is returned.
 */
package util.session.data;

import java.util.LinkedHashMap;
import java.util.TreeMap;

class CardIndex {

  /**
   * Shared by every instance. Each write to stateA or stateB is taken % 128 of a non-negative sum,
   * so both stay within 0..127.
   */
  private static int stateA;
  private static final String emptyKey = "";
  private static int stateB;

  private TreeMap<Integer, SessionPayload> byCode = null;
  private TreeMap<Integer, SessionPayload> byRank = null;
  private TreeMap<Integer, SessionPayload> byOrder = null;
  private TreeMap<String, SessionPayload> byName = null;
  private LinkedHashMap<String, SessionPayload> ordered = null;

  static {
    // With stateA at its default 0, q is 49, so stateB becomes 49. The odd q selects 93, and class
    // initialization returns normally.
    stateB = 1;
    int q = stateA + 50 - 1;
    stateB = q % 128;
    if ((q % 2 == 0 ? 76 : 93) == 76) {
      ((CardIndex) null).super$hashCode();
      throw null;
    }
  }

  public CardIndex() {
    initMaps();
  }

  public TreeMap<Integer, SessionPayload> getByCode () {
    int q = stateB + 97;
    int r = q % 128;
    stateA = r;
    TreeMap<Integer, SessionPayload> map = byCode;
    r += 43;
    stateB = r % 128;
    boolean even = r % 2 == 0;
    return map;
  }

  public TreeMap<Integer, SessionPayload> getByRank () {
    int q = stateA;
    // (q & 0x19) + (q | 0x19) equals q + 0x19. Starting from stateA 0, this stores 25 in stateB.
    int t = (q & 0x19) + (q | 0x19);
    int r = t % 128;
    stateB = r;
    TreeMap<Integer, SessionPayload> map = byRank;
    r += 33;
    stateA = r % 128;
    boolean even = r % 2 == 0;
    return map;
  }

  public TreeMap<Integer, SessionPayload> getByOrder () {
    int q = stateA;
    int t = (q & 0x3f) + (q | 0x3f);
    int r = stateB = t % 128;
    boolean tEven = t % 2 == 0;
    TreeMap<Integer, SessionPayload> map = byOrder;
    int s = r + 95;
    stateA = s % 128;
    boolean sEven = s % 2 == 0;
    return map;
  }

  public TreeMap<String, SessionPayload> getByName () {
    int q = stateA + 107;
    stateB = q % 128;
    if ((q % 2 == 0 ? 0 : 1) != 1) {
      ((CardIndex) null).super$hashCode();
      throw null;
    }
    return byName;
  }

  public LinkedHashMap<String, SessionPayload> getOrdered () {
    int q = stateB;
    // ((q | 0x35) << 1) - (q ^ 0x35) equals q + 0x35. Starting from stateB 49, this puts 102 into
    // stateA.
    int t = ((q | 0x35) << 1) - (q ^ 0x35);
    int r = stateA = t % 128;
    boolean tEven = t % 2 == 0;
    LinkedHashMap<String, SessionPayload> map = ordered;
    int s = r + 120 - 1;
    stateB = s % 128;
    boolean sEven = s % 2 == 0;
    return map;
  }

  /**
   * Gives each instance its own fresh maps. Only the constructor calls this, so the getters never
   * see null before close.
   */
  private void initMaps () {
    byCode = new TreeMap<Integer, SessionPayload>();
    byOrder = new TreeMap<Integer, SessionPayload>();
    byRank = new TreeMap<Integer, SessionPayload>();
    byName = new TreeMap<String, SessionPayload>();
    ordered = new LinkedHashMap<String, SessionPayload>();
    int q = stateB + 37;
    stateA = q % 128;
    boolean even = q % 2 == 0;
  }

  public void close () {
    int q = stateA;
    int t = (q & 0x5f) + (q | 0x5f);
    stateB = t % 128;
    boolean even = t % 2 == 0;
    // The maps are cleared before the fields are nulled, so a caller still holding a map from a
    // getter sees it empty. A second close call reaches byCode.clear() on null and throws
    // NullPointerException.
    byCode.clear();
    byOrder.clear();
    byRank.clear();
    byName.clear();
    ordered.clear();

    byCode = null;
    byOrder = null;
    byRank = null;
    byName = null;
    ordered = null;

    t = stateA + 90 - 1;
    stateB = t % 128;
    if ((t % 2 == 0 ? 69 : 19) != 19) {
      ((CardIndex) null).super$hashCode();
      throw null;
    }
  }

  private int super$hashCode() {
    return super.hashCode();
  }

}
