package com.fenrozo.common.ecdsa;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Stored ECDSA key material of a user (uid), with a tag; entity 2 of the common model.
 */
@Entity
public class OffchainConfig {
    @Id
    public Long id;
    public String uid;
    public String ecdsaPriKey;
    public String ecdsaPriIv;
    public int tag;
}
