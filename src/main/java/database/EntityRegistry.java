/*
 * Builds the list of persistent entity classes and answers questions about it. initialize must run
 * before the other methods, since they only read the list it fills: first the twelve core classes,
 * then whatever each ApplicationController appends. getReferences finds child classes through
 * @ParentEntity, getRemoteClass reads @RemoteType, and getFingerprint turns the classes, their
 * persistent fields and their annotations into one UUID string.
 */
package database;

import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.core.persistency.beans.CacheElement;
import com.briverex.core.persistency.beans.DatabaseSchemaFingerprint;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.beans.GoogleSession;
import com.briverex.core.persistency.beans.Incrementor;
import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionJobResult;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.setting.SessionSettingValue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import annotation.RemoteType;
import annotations.ParentEntity;
import app.persistence.FieldUtil;
import app.persistence.TypedName;

/**
 * The registry of persistent entity classes: the core ones, then those each ApplicationController
 * adds.
 */
public class EntityRegistry {

    /**
     * The order matters: core classes come first, then each controller's classes in the order
     * getApplicationControllers gives them, and getFingerprint walks the list in this order.
     */
    private final List<Class<? extends EntityBase>> classes = new LinkedList<>();

    public void initialize() {
        classes.addAll(Arrays.asList(Incrementor.class, DatabaseSchemaFingerprint.class, Bytes.class,
                CacheElement.class, Session.class, SessionSettingValue.class, SessionJobResult.class,
                SessionMessage.class, GoogleSession.class, FirebaseAuthSession.class, RemoteSearchRequest.class,
                Purchase.class));
        // Each controller gets the registry's own list and adds to it in place.
        for (ApplicationController controller : ApplicationController.getApplicationControllers()) {
            controller.populateWithPersistencyClasses(classes);
        }
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes alter the registry.
     */
    public List<Class<? extends EntityBase>> getPersistentClasses() {
        return classes;
    }

    /**
     * The child classes of type, each with its column that refers to type's id.
     */
    public List<TypedName> getReferences(Class type) {
        final List<TypedName> references = new LinkedList<>();
        for (Class<? extends EntityBase> c : classes) {
            final ParentEntity parent = c.getAnnotation(ParentEntity.class);
            // Classes are compared by identity, so only a class whose parentClass is exactly type
            // matches, not a subclass of it.
            if (parent != null && parent.parentClass() == type) {
                final TypedName reference = new TypedName();
                reference.type = c;
                reference.name = parent.parentReference();
                references.add(reference);
            }
        }
        // The list is empty when no registered class names type as its parent.
        return references;
    }

    /**
     * The remote class that a local entity is stored from, as its @RemoteType names it.
     */
    public Class<?> getRemoteClass(Class<?> localClass) {
        // A class without @RemoteType gets null from getAnnotation, so this call throws
        // NullPointerException.
        return localClass.getAnnotation(RemoteType.class).value();
    }

    /**
     * Changes whenever a class, a persistent field, its type or an annotation changes.
     */
    public String getFingerprint() {
        final StringBuilder sb = new StringBuilder();
        for (Class<? extends EntityBase> c : classes) {
            // The class name is followed by the toString of its annotations, so a changed
            // annotation value also changes the text.
            sb.append(c.getName()).append(Arrays.toString(c.getAnnotations()));
            for (Field f : FieldUtil.getPersistentFields(c)) {
                sb.append(' ').append(f.getName()).append(':').append(f.getType().getName())
                        .append(Arrays.toString(f.getAnnotations()));
            }
            // A newline closes each class's entry, so fields cannot run into the next class name.
            sb.append('\n');
        }
        // nameUUIDFromBytes builds a type 3 (MD5-based) UUID, so the same text always yields the
        // same 36-character string.
        return UUID.nameUUIDFromBytes(sb.toString().getBytes(StandardCharsets.UTF_8)).toString();
    }
}
