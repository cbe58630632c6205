package com.briverex.core.promo.beans.local;

import com.briverex.core.remote.beans.RemoteElementBase;

import java.util.List;

import annotations.ParentEntity;
import annotation.RemoteType;

/**
 * A promotion message
 * 
 */
@ParentEntity(parentClass = Promos.class, parentReference = "promosId")
@RemoteType(com.briverex.core.promo.beans.remote.Promo.class)
public class Promo extends RemoteElementBase {

	/**
	 * Plain public fields of a promotion, linked by promosId to its Promos parent through
	 * ParentEntity.
	 */
	public String title, text;

	public String code;

	public Long promosId, weight;

	public List<String> notInstalledAppIdentifiersAndroid;
	public List<String> notInstalledAppIdentifiersIOS;

	public String linkIOS, linkAndroid;

	public String logoUrl;
}
