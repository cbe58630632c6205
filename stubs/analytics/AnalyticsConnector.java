// Stand-in for Firebase internals (the Firebase artifacts are AARs that no registry here serves as
// jars): the AnalyticsConnector, under the name app.analytics.experiment imports; only the
// members that ExperimentManager calls.
package analytics;

import android.os.Bundle;

import java.util.List;

public interface AnalyticsConnector {
    void setConditionalUserProperty(ConditionalUserProperty property);

    List<ConditionalUserProperty> getConditionalUserProperties(String origin, String namePrefix);

    int getMaxUserProperties(String origin);

    void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams);

    class ConditionalUserProperty {
        public String origin;
        public String name;
        public Object value;
    }
}
