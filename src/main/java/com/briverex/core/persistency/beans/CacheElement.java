package com.briverex.core.persistency.beans;

import java.util.List;

import app.core.AppFacade;

import app.data.node.EntryNode;
import app.data.node.ListNode;
import app.data.node.PropertyNode;

import annotations.BytesReference;
import annotations.UniqueKey;

public class CacheElement extends EntityBase {

    @UniqueKey
    public String key;

    public Long validUntil;

    @BytesReference
    public Long bytesId;


    /**
     * Returns the first row for key, filtered by validUntil against the current time, or null when
     * nothing matches.
     */
    public static CacheElement getCacheElement(String key) {

        final List<CacheElement> find = AppFacade.getPersistency().find(CacheElement.class, new ListNode(
                new EntryNode("key", key),
                new PropertyNode("validUntil", System.currentTimeMillis())));

        // key is unique, so at most one row is expected.
        CacheElement cacheElement = find.size() > 0 ? find.get(0) : null;
        return cacheElement;
    }
}
