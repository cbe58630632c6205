/*
 * Persisted cache entry holding a unique string key, an expiry time and the id of a stored bytes
 * record. The static lookup returns an entry only while it has not expired.
 */
package com.briverex.core.persistency.beans;

import java.util.List;

import app.core.AppFacade;

import app.data.node.EqualsNode;
import app.data.node.AndNode;
import app.data.node.GreaterThanNode;

import annotations.BytesReference;
import annotations.UniqueKey;

public class CacheElement extends EntityBase {

    @UniqueKey
    public String key;

    public Long validUntil;

    @BytesReference
    public Long bytesId;


    public static CacheElement getCacheElement(String key) {

        // Matches the key and requires validUntil to be strictly after the current clock. An entry
        // whose validUntil equals now or lies earlier is never returned, so an expired entry reads
        // as absent. The first match is returned, or null when nothing matches.
        final List<CacheElement> elements = AppFacade.getPersistency().find(CacheElement.class, new AndNode(
                new EqualsNode("key", key),
                new GreaterThanNode("validUntil", System.currentTimeMillis())));

        return elements.size() > 0 ? elements.get(0) : null;
    }
}
