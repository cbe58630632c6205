package com.briverex.core.persistency.beans;

import annotations.ParentEntity;

/** represents a heart rate measurement */
@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class HeartRateMeasurement extends EntityBase {

	/**
	 * Spelled timstamp; createMap persists it under that exact field name.
	 */
	public Long timstamp;
	public Long measurement;

	/** whether the measurement is in Google Fit */
	public boolean inGoogleFit;
	public Long sessionId;

}
