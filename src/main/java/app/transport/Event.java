/*
 * A value holding a transport payload, an optional integer code and a priority; of sets no code
 * and the highest priority.
 */
package app.transport;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {
    public static <T> Event<T> of(T payload) {
        return new EventData<>(null, payload, Priority.HIGHEST);
    }

    public abstract Integer code();

    public abstract T payload();

    public abstract Priority priority();
}
