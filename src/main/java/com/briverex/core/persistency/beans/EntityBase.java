/*
 * Common base of the persisted beans. It carries the id that equality and hashing rest on. It also
 * turns an entity's persistent fields into a name-to-value map of storable values. createMap reads
 * each field reflectively and converts the value types the store cannot hold directly. equals and
 * hashCode consider only the concrete class and the id, so two unsaved entities (null id) are
 * equal only when they are the same instance.
 */
package com.briverex.core.persistency.beans;

import app.persistence.FieldUtil;
import app.util.FieldTypeMatcher;

import com.briverex.core.persistency.types.DatabaseLongValue;

import json.JsonList;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import enums.EnumLongs;

public abstract class EntityBase implements Serializable {

    /**
     * Identifier that equality and hashing depend on; it stays null until the entity is assigned
     * one.
     */
    public Long id;

    /**
     * Builds a field-name-to-value map of persistent fields. DatabaseLongValue becomes its long,
     * enums go through EnumLongs, and String or enum lists become JSON text.
     */
    public Map<String, Object> createMap() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            // Each persistent field is read by reflection, so a non-public field raises
            // IllegalAccessException, which surfaces wrapped in a RuntimeException.
            for (Field f : FieldUtil.getPersistentFields(this.getClass())) {
                Object propertyValue = f.get(this);
                if (propertyValue == null) {
                    // no conversion needed
                } else if (DatabaseLongValue.class.isAssignableFrom(f.getType())) {
                    propertyValue = ((DatabaseLongValue) propertyValue).getDatabaseLongValue();
                } else if (f.getType().isEnum()) {
                    propertyValue = EnumLongs.toLong((Enum) propertyValue);
                } else if (propertyValue instanceof List) {
                    if (FieldTypeMatcher.isParameterizedTypeOf(f, String.class)) {
                        List<String> list = (List<String>) propertyValue;
                        final JsonList jsonList = new JsonList();
                        jsonList.addAll(list);
                        propertyValue = jsonList.toJson();
                    } else if (FieldTypeMatcher.isParameterizedTypeOf(f, Enum.class)) {
                        List<Enum> list = (List<Enum>) propertyValue;
                        final JsonList jsonList = new JsonList();
                        for(Enum constant :  list) {
                            jsonList.add(EnumLongs.toLong(constant));
                        }
                        propertyValue = jsonList.toJson();
                    } else {
                        throw new RuntimeException("not supported");
                    }

                } else if (boolean.class.equals(f.getType())) {
                    Boolean b = (Boolean) propertyValue;
                    propertyValue = b ? 1L : null;
                }
                map.put(f.getName(), propertyValue);
            }
            return map;
        } catch (IllegalArgumentException | IllegalAccessException | SecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        EntityBase other = (EntityBase) obj;
        // An entity without an id equals only itself, which the identity check above already
        // covers; a different instance with a null id is never equal.
        if (this.id == null)
            return false;
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing only the id; with a null id the result is 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

}
