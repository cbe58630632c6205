package com.briverex.core.persistency.beans;

/** One row per schema update, holding EntityRegistry.getFingerprint() of that model. */
public class DatabaseSchemaFingerprint extends EntityBase {

    public String fingerPrint;

}
