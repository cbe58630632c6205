/*
 * An immutable Event whose equality and hash cover code, payload and priority; the code may be
 * null, but the payload and priority are required.
 */
package app.transport;

import com.google.android.datatransport.Priority;

import java.util.Objects;

final class EventData<T> extends Event<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    EventData(Integer code, T payload, Priority priority) {
        this.code = code;
        // A null payload or priority throws NullPointerException here, so equals and hashCode can
        // dereference both fields without checks.
        Objects.requireNonNull(payload, "Null payload");
        this.payload = payload;
        Objects.requireNonNull(priority, "Null priority");
        this.priority = priority;
    }

    @Override
    public Integer code() {
        return code;
    }

    @Override
    public T payload() {
        return payload;
    }

    @Override
    public Priority priority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparing through the Event accessors lets any Event implementation equal this one when
        // all three values match; a null code equals only a null code.
        if (o instanceof Event) {
            Event<?> that = (Event<?>) o;
            return ((this.code == null) ? (that.code() == null) : this.code.equals(that.code()))
                && (this.payload.equals(that.payload()))
                && (this.priority.equals(that.priority()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Each step multiplies by 1000003 and then XORs in the next field's hash, so field order
        // matters; a null code adds 0.
        hash *= 1000003;
        hash ^= (code == null) ? 0 : code.hashCode();
        hash *= 1000003;
        hash ^= payload.hashCode();
        hash *= 1000003;
        hash ^= priority.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
    }
}
