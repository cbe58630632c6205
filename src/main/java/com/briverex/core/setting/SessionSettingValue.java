package com.briverex.core.setting;

import com.briverex.core.framework.App;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;

import annotations.ParentEntity;

/**
 * Each value belongs to one Session, linked through sessionId via ParentEntity.
 */
@ParentEntity(parentClass = Session.class, parentReference = "sessionId")
public class SessionSettingValue extends EntityBase {

	public SessionSetting sessionSetting;
	public Long sessionId;
	public App app;
	public String value;

}
