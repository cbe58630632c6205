// Stand-in for the Google Mobile Ads SDK's internal service registry, under the name the
// project's copy (app.ads) uses; no registry here serves it. Plain: settings go nowhere.
package app.ads;

final class AdsFactory {
    private static final Services SERVICES = new Services();

    static Object getUtils() {
        return null;
    }

    static Services getServices() {
        return SERVICES;
    }

    static final class Services {
        private final Settings settings = new Settings();

        Settings getSettings() {
            return settings;
        }
    }

    static final class Settings {
        void updateAppSettings(String json) {
        }
    }
}
