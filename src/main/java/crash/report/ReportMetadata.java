/*
 * Carries identifying values for a crash report's app, build, installation and session; every
 * field is final and set once.
 */
package crash.report;

import com.google.firebase.crashlytics.internal.common.u_2;

/**
 * Holder with no behaviour. The constructor's parameter order differs from the field order, so
 * callers must follow the parameter list.
 */
public class ReportMetadata {

    /**
     * The public final fields are read directly, since there are no getters.
     */
    public final String platform;
    public final String sessionId;
    public final String generatorType;
    public final String appId;
    public final String buildVersion;
    public final String displayVersion;
    public final String installationId;
    public final int deliveryMechanism;
    public final u_2 appInfo;

    /**
     * Arguments are stored without checks, so null strings or a null appInfo reach readers of
     * these fields unchanged.
     */
    public ReportMetadata(String appId, String buildVersion, String displayVersion,
                                       String installationId, u_2 appInfo,
                                       String platform, String sessionId, String generatorType, int deliveryMechanism) {
        this.appId = appId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.installationId = installationId;
        this.appInfo = appInfo;
        this.platform = platform;
        this.sessionId = sessionId;
        this.generatorType = generatorType;
        this.deliveryMechanism = deliveryMechanism;
    }

}
