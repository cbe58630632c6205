/*
 * Holds the per-client screen state: layout widths reported by the client, a registry of live
 * components by id, a generator for component ids, and caches that map resource names to stored
 * Bytes ids and Bytes ids to temporary files. CommandDispatcher and WebBridge reach it through
 * AppFacade.getScreen() and read or replace its bridge page.
 */
package app.core;

import app.util.TimeConverter;
import app.util.ResourceReader;
import app.util.TempFileWriter;

import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.beans.Bytes;

import app.encoding.ByteEncoder;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import app.data.node.IdNode;

import app.component.CallbackPage;
import app.component.Component;

public class ClientSession implements Serializable {

    /**
     * Set by CommandDispatcher.updateLayout from a "sync" command, as is columnWidth; it stays
     * null until the client reports it.
     */
    public Long bodyWidth;

    public Long columnWidth;

    public String pageTitle;
    public String pageDescription;
    private long idCounter;
    public Language language;

    public CallbackPage bridge;

    /**
     * Maps a Bytes record id to the temp file last written for it; an entry is reused until the
     * file disappears or becomes stale.
     */
    private final Map<Long, File> fileCache = new HashMap();

    private final Map<String, Component> components = new HashMap<String, Component>();
    // resource name -> id of the stored Bytes record
    private final Map<String, Long> resourceBytesIds = new HashMap<String, Long>();


    public final Long sessionId;

    public ClientSession() {
        this(0L);
    }

    public ClientSession(Long sessionId) {
        this.sessionId = sessionId;
    }

    private boolean isStale(File file) {
        // A file is stale once lastModified plus 600000 ms is earlier than the current time minus
        // TimeConverter.minutesToMillis(1L).
        return file.lastModified() + 600000L < System.currentTimeMillis() - TimeConverter.minutesToMillis(1L);
    }

    public void addComponent(Component component) {
        // Keyed by getId(); adding a component whose id is already present replaces the earlier
        // one.
        components.put(component.getId(), component);
    }

    /**
     * The counter grows by one or two, chosen at random, so successive ids are not consecutive;
     * its eight big-endian bytes are encoded, leading '0' characters are dropped, and "c" is
     * prefixed.
     */
    public String nextId() {
        idCounter++;
        if (Math.random() > 0.5) {
            idCounter++;
        }
        final String code = ByteEncoder.encode(
                ByteBuffer.allocate(8).putLong(idCounter).array()
        );
        String leadingZeroRemoved = code;
        while (leadingZeroRemoved.startsWith("0")) {
            leadingZeroRemoved = leadingZeroRemoved.substring(1);
        }
        return "c" + leadingZeroRemoved;
    }

    public long idFor(String resourceName) {
        final Long id = resourceBytesIds.get(resourceName);

        // A remembered id is trusted only while a Bytes record with that id still exists;
        // otherwise the resource is read again and stored under a new id, which replaces the old
        // map entry.
        if (id != null && AppFacade.getPersistency().count(Bytes.class, new IdNode(id)) > 0) {
            return id;
        }
        final byte[] data = new ResourceReader().readResourceBytes(resourceName);
        Long newId = AppFacade.storeBytes(data);
        resourceBytesIds.put(resourceName, newId);
        return newId;
    }

    public Component getComponent(String id) {
        return components.get(id);
    }

    public File getFile(long id, SupportedContentType contentType) {
        File cached = fileCache.get(id);
        // A cached file is returned only if it still exists and is not stale; in every other case
        // the bytes are read again and written to a new temp file of the given content type.
        if (cached != null && cached.exists() && isStale(cached) == false) {
            return cached;
        }
        File file = TempFileWriter.writeTempFile(AppFacade.readBytes(id), contentType);
        fileCache.put(id, file);
        return file;
    }

    public void removeComponent(String id) {
        components.remove(id);
    }
}
