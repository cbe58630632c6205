/*
 * Persisted record with a unique guid string and its creation time in milliseconds.
 */
package com.briverex.core.persistency.beans;

import annotations.UniqueKey;

public class Bytes extends EntityBase {

    @UniqueKey
    public String guid;

    public Long createTimestamp;

}
