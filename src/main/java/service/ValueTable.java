package service;

final class ValueTable {
    // Returns the table entry that is one more than the given value, or 1 if none matches.
    static int lookupValue(int value) {
        // For 0..5 this gives value + 1: 3 gives 4, while -1 or 6 give 1.
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int v = values[i];
            if ((v - 1) == value) {
                return v;
            }
        }
        return 1;
    }
}
