/*
 * Remote promotion document holding a list of promos; its configuration marks reading as not
 * requiring a token.
 */
package com.briverex.core.promo.beans.remote;

import com.briverex.core.persistency.annotation.RemoteDocumentConfiguration;
import com.briverex.core.remote.type.RemoteDocument;

import java.util.List;

/**
 * Promotion messages
 * 
 */
@RemoteDocumentConfiguration(readRequiresToken = false)
public class Promos extends RemoteDocument {
	public List<Promo> promos;
}
