package app.work;

import java.util.List;

/**
 * Receives the work ids whose constraints became met or unmet.
 */
public interface ConstraintListener {
    void onConstraintsMet(List<String> workSpecIds);

    void onConstraintsUnmet(List<String> workSpecIds);
}
