/*
 * Abstract base for entities kept as remote files. It writes a multipart upload body made of a
 * JSON metadata part followed by content that a subclass writes. The metadata carries the file
 * name, the current time as description, a parent folder, a MIME type and a list of private
 * key/value properties. Subclasses fill that list through populateProperties and write content
 * through writeXMLContent. The default hooks do nothing, report that no content is required, and
 * name the file "do not delete" with a generic binary MIME type.
 */
package com.briverex.core.persistency.beans;

import json.JsonList;
import json.JsonMap;
import json.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import app.core.AppFacade;

public abstract class RemoteEntity extends EntityBase {

    protected static final String NULL_VALUE = "null";

    public String externalId;

    public String externalTag;

    public String owner;

    public boolean isDeleted;

    public boolean ownedByMe;

    public boolean hasOutgoingChanges;


    public Long parentId;

    /**
     * Default for entities with no content to fetch; the forced flag has no effect here.
     */
    public boolean requiresContent(boolean forced) {
        return false;
    }


    public void readContent(InputStream inputStream) {
    }

    /**
     * The boundary line opens the metadata part and the same boundary with a trailing "--" closes
     * the body. The JSON part ends with a blank line, after which writeXMLContent appends subclass
     * output before the closing boundary. The parent id is spliced into a JSON literal and parsed
     * into a one-element list of {"id": ...}. An IOException from writeXMLContent is rethrown
     * unchecked.
     */
    public void writePayload(PrintStream out, ByteArrayOutputStream xmlOut, String parentFolderId) {

        try {
            out.println("--foo_bar_baz");
            out.println("Content-Type: application/json; charset=UTF-8");
            out.println();

            JsonMap jsonBody = new JsonMap();
            jsonBody.put("title", getFileName());
            jsonBody.put("description", String.valueOf(System.currentTimeMillis()));
            jsonBody.put("properties", createProperties());
            jsonBody.put("parents", JsonParser.parse("[{\"id\":\"" + parentFolderId + "\"}]"));
            jsonBody.put("mimeType", getMimeType());
            final String contents = jsonBody.toJson();
            AppFacade.logDebug("syncing, storing: " + contents);
            out.println(contents);

            out.println();

            writeXMLContent(out, xmlOut);

            out.println("--foo_bar_baz--");
            out.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the property list from a HashMap, so the entry order is unspecified. The type name
     * and the isDeleted marker go in first, and populateProperties runs after them, so a subclass
     * can overwrite either key. isDeleted appears only when true; it is absent rather than "false"
     * otherwise.
     */
    private JsonList createProperties() {
        Map<String, String> properties = new HashMap<String, String>();

        properties.put("documentfactory.com/type", this.getClass().getSimpleName());
        if (this.isDeleted) {
            properties.put("isDeleted", "true");
        }
        populateProperties(properties);
        JsonList propsList = new JsonList();
        // Each map entry becomes a JSON object with key, value and visibility PRIVATE.
        for (Map.Entry<String, String> e : properties.entrySet()) {
            Map<String, String> prop = new JsonMap();
            prop.put("key", e.getKey());
            prop.put("value", e.getValue());
            prop.put("visibility", "PRIVATE");
            propsList.add(prop);
        }
        return propsList;

    }

    public void populateProperties(Map<String, String> properties) {
    }

    public void updateFromProperties(Map<String, String> properties) {
    }

    protected String getMimeType() {
        return "application/octet-stream";
    }

    protected String getFileName() {
        return "do not delete";
    }

    public void writeXMLContent(PrintStream out, OutputStream xmlOut) throws IOException {
    }

}
