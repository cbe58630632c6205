/*
 * Hands out increasing long ids in blocks of 100. A single stored Incrementor row with id 1 holds
 * the block count, and the static lastId counts inside the current block for every caller in the
 * process.
 */
package app.persistence;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Incrementor;

public class IdGenerator {
    private static Long lastId;

    public static long nextId(final Persistency persistency) {
        // A new block of 100 ids is reserved in the database whenever the current one is used up.
        if (lastId == null || lastId % 100 == 0) {
            Incrementor incrementor = persistency.findById(Incrementor.class, 1L);
            if (incrementor == null) {
                incrementor = new Incrementor();
                incrementor.id = 1L;
                incrementor.lastGenereratedId = 100L;
                persistency.save(incrementor);
            } else {
                incrementor.lastGenereratedId++;
                persistency.save(incrementor);
            }
            // The block count times 100 is the id just before the block. A fresh row stores 100,
            // so lastId becomes 10000 and 10001 is returned. After 10100 the next call stores 101
            // and continues at 10101.
            lastId = incrementor.lastGenereratedId * 100;
        }
        lastId++;
        return lastId;
    }
}
