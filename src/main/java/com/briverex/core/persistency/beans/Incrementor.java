package com.briverex.core.persistency.beans;

/** The id counter row of IdGenerator: the last reserved block of 100 ids. */
public class Incrementor extends EntityBase {

    public Long lastGenereratedId;

}
