/*
 * Enumerates named database targets, each holding a JDBC connection URL string; NONE holds null,
 * so callers of getUrl must handle that case.
 */
package com.briverex.core.persistency;

public enum Database {

	NONE(null),
	CHESS_POSITIONS("jdbc:postgresql://localhost:5432/chess"),
	APPS23("jdbc:postgresql://db-host.example:5432/appdb"),
	APPS23_LOCAL("jdbc:postgresql://localhost:5432/appdb"),
    MARKET_DATA("jdbc:postgresql://market-db-host.example:5432/marketdata"),
    MARKET_DATA_LOCAL("jdbc:postgresql://localhost:5433/marketdata");
	
	private final String url;
	
	private Database(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
	
	
}
