/*
 * ObjectBox entity that stores a request error as type, json and status strings under an id.
 */
package com.fenrozo.common.http.offchain.error;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class RequestErrorLog {
    @Id
    public Long id;
    public String type;
    public String json;
    public String status;

}
