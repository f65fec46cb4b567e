/*
 * Response2 variant that passes only the creation date, registry, secret, segments and serial key
 * up to its parent, with every other parent argument null.
 */
package util.token.store;

import util.bytes2.Segment;

public final class DefaultProfile extends Response2 {

  DefaultProfile(String creationDate, EntryRegistry secrets, byte[] secret, Segment[] cubePin, byte[] serialKey) {
    super(creationDate, secrets, secret, cubePin, null, null,
        null, null, serialKey, null, null, null);
  }

}
