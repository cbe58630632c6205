package com.briverex.core.remote.beans;

import json.JsonMap;
import json.JsonParser;

import app.core.AppFacade;

import annotations.BytesReference;

/**
 * Common fields of a stored remote document. The JSON body is kept in a blob referenced by
 * jsonBytesId.
 */
public abstract class RemoteDocumentBase extends RemoteElementBase {

	public String remoteDocumentId;

	public Long version;

	public String updateTime;

	public boolean encrypted;

	@BytesReference
	public Long jsonBytesId;

	public Long modelVersion;

	/**
	 * The RemoteSearchRequest that produced this document.
	 */
	public Long remoteSearchRequestId;

	/**
	 * Parses the stored JSON bytes of this document.
	 * 
	 * @return the parsed JSON
	 */
	public JsonMap getJSon() {
		// Throws ClassCastException when the top-level JSON value is not a map.
		return (JsonMap) JsonParser.parse(AppFacade.readText(jsonBytesId));
	}

}
