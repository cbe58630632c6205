/*
 * Lists every app built from this code base and answers, per app, its store ids and links, ad unit
 * ids, build folders, controller class, code, icon and feature flags. The lookup methods switch on
 * this constant and return null for apps without a value, except getIconResourceLocation and
 * getSourceCodeProjectName, which throw instead; the boolean flags default to false. The static
 * from* methods work the other way: they scan values() in declaration order and return the first
 * app whose id matches, or null. Lite variants point to their full app through getFullVersionApp,
 * and isLite and getLiteVersionsApp are derived from it.
 */
package com.briverex.core.framework;

import app.core.AppFacade;
import app.core.Language;
import app.core.Translations;
import icon.Icon;
import app.util.Utf8;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public enum App {

    INTRO, INVOICE, RESUME, RESUME_LITE, SCRUM, DEPRECATED_1, HOUSEHOLD, HEART_RATE, RESUME_USA, DEPRECATED_2, QUIZ, CHESS, CHESS_BACKEND, CHESS_DATABASE, CHESS_ENGINE, BOOK_WRITER;

    /**
     * @param applicationId Apple App Store bundle id
     * @return app or null if no match found
     */
    public static App fromAppleAppStoreBunldeId(String applicationId) {
        // Throws NullPointerException when applicationId is null, because equals is called on it.
        // Apps whose bundle id is null never match, since equals(null) is false. With duplicate
        // ids the first app in declaration order wins.
        for ( final App app : App.values() ) {
            if ( applicationId.equals( app.getAppleAppStoreBundleId() ) ) {
                return app;
            }
        }

        return null;
    }

    public static App fromCode(String code) {
        // Unlike the two store-id lookups, a null code returns null rather than throwing.
        if ( code != null ) {
            for (final App app : App.values() ) {
                if ( code.equals( app.getCode() ) ) {
                    return app;
                }
            }
        }

        return null;
    }

    /**
     * @param applicationId Google Play id
     * @return app or null if no match found
     */
    public static App fromGooglePlayId(String applicationId) {
        // Works like the App Store lookup: a null applicationId throws, apps without a Google Play
        // id never match, and the first match in declaration order is returned.
        for ( final App app : App.values() ) {
            if ( applicationId.equals( app.getGooglePlayId() ) ) {
                return app;
            }
        }

        return null;
    }

    private String getYouTubeVideoLink(String youTubeVideoId) {
        // A null id gives null. Otherwise the id is appended as the v parameter of the YouTube
        // watch address.
        return youTubeVideoId != null ? "https://www.youtube.com/watch?v=" + youTubeVideoId : null;
    }

    public static List<App> showCaseList() {
        // Arrays.asList returns a fixed-size list, so callers can't add or remove entries. The
        // entries come back in the order written here.
        return Arrays.asList(RESUME, HEART_RATE, CHESS, QUIZ, HOUSEHOLD, SCRUM);
    }

    /**
     * @return ID of the admob interstitial AD unit for Android, or null if this app does not support
     *     interstitial Ads
     */
    public String getAdmobAndroidInterstitialId() {
        // Only the three resume variants and HEART_RATE have an ad unit here, the same apps for
        // which hasAds is true.
        switch (this) {
            case RESUME:
                return "";

            case RESUME_LITE:
                return "";

            case RESUME_USA:
                return "";

            case HEART_RATE:
                return "";

            default:
                return null;
        }
    }

    /**
     * @return ID of the admob AD app for iOS, or null if this app does not support iOS admob ads
     */
    public String getAdmobIOSAppId() {
        // RESUME is the only app with iOS AdMob ids, both here and in getAdmobIOSInterstitialId.
        switch (this) {
            case RESUME:
                return "";

            default:
                return null;
        }
    }

    /**
     * @return ID of the admob interstitial AD unit for iOS, or null if this app does not support
     *     interstitial Ads
     */
    public String getAdmobIOSInterstitialId() {
        switch (this) {
            case RESUME:
                return "";

            default:
                return null;
        }
    }

    /**
     * @return OAuth client id for Android app used for Google login on Android, or null when not
     *     supported
     */
    public String getAndoidGoogleLoginClientId() {
        // Only SCRUM, HOUSEHOLD and CHESS have a client id. Every other app gets null.
        switch (this) {
            case SCRUM:
                return "";

            case HOUSEHOLD:
                return "";

            case CHESS:
                return "";

            default:
                return null;
        }
    }

    public String getAndroidFolder() {
        // The paths are relative and start with ./. INTRO, INVOICE, BOOK_WRITER, CHESS_BACKEND,
        // CHESS_DATABASE, CHESS_ENGINE and the DEPRECATED constants get null.
        switch (this) {
            case SCRUM:
                return "./android/android-app-scrum";

            case HOUSEHOLD:
                return "./android/android-app-household";

            case HEART_RATE:
                return "./android/android-app-heartrate";

            case QUIZ:
                return "./android/android-app-quiz";

            case CHESS:
                return "./android/android-app-chess";

            case RESUME_LITE:
                return "./android/android-app-resume-lite";

            case RESUME_USA:
                return "./android/android-app-resume-usa";

            case RESUME:
                return "./android/android-app-resume";

            default:
                return null;
        }
    }

    public String getAppleAppStoreBundleId() {
        // fromAppleAppStoreBunldeId scans these values. If two apps shared a bundle id, only the
        // earlier one would be found.
        switch (this) {
            case RESUME:
                return "com.documentfactory.resume";

            case HEART_RATE:
                return "com.23apps.heartratemonitor";

            case SCRUM:
                return "com.documentfactory.scrum";

            case HOUSEHOLD:
                return "";

            case QUIZ:
                return "";

            default:
                return null;
        }
    }

    public String getAppleAppStoreId() {
        switch (this) {
            case RESUME:
                return "";

            case HEART_RATE:
                return "";

            case SCRUM:
                return "";

            case HOUSEHOLD:
                return "";

            case QUIZ:
                return "";

            default:
                return null;
        }
    }

    /**
     * Returns null when the app has no App Store id. Campaign and referrer are appended right
     * after the id, and string concatenation turns a null argument into the text null.
     */
    public String getAppleAppStoreLink(String campaign, String referrer) {

        if ( getAppleAppStoreId() == null ) return null;

        return "https://apps.apple.com/app/" + getAppleAppStoreId() + "" + campaign + "" + referrer;
    }

    public String getAppleAppStoreNativeLink(String campaign) {

        // Builds the same link as getAppleAppStoreLink but with the itms-apps scheme, which the
        // App Store app on iOS opens, and without a referrer.
        if ( getAppleAppStoreId() == null ) return null;

        return "itms-apps://apps.apple.com/app/" + getAppleAppStoreId() + "" + campaign;
    }

    public String getAppleAppStoreSKU() {
        switch (this) {
            case RESUME:
                return "RESUMEFACTORY";

            case HEART_RATE:
                return "HEART";

            case SCRUM:
                return "SCRUMAPP";

            case HOUSEHOLD:
                return "HOUSEHOLD";

            case QUIZ:
                return "QUIZ";

            default:
                return null;
        }
    }

    public String getApplicationControllerClassName() {
        // The names are plain strings, so this enum compiles without the per-app controller
        // classes; only INTRO refers to its class directly. RESUME, RESUME_LITE and RESUME_USA
        // share one controller. DEPRECATED_1, DEPRECATED_2, CHESS_BACKEND and CHESS_ENGINE get
        // null.
        switch (this) {
            case HEART_RATE:
                return "com.briverex.heartrate.ApplicationControllerHeartrate";

            case HOUSEHOLD:
                return "com.briverex.household.ApplicationControllerHousehold";

            case SCRUM:
                return "com.briverex.scrum.ApplicationControllerScrum";

            case RESUME:
                return "com.briverex.resume.ApplicationControllerResume";

            case RESUME_LITE:
                return "com.briverex.resume.ApplicationControllerResume";

            case RESUME_USA:
                return "com.briverex.resume.ApplicationControllerResume";

            case CHESS:
                return "com.briverex.chess.ApplicationControllerChess";

            case INTRO:
                return ApplicationControllerIntro.class.getCanonicalName();

            case INVOICE:
                return "com.briverex.invoice.ApplicationControllerInvoice";

            case QUIZ:
                return "com.briverex.quiz.ApplicationControllerQuiz";

            case BOOK_WRITER:
                return "com.briverex.book.ApplicationControllerBookWriter";

            case CHESS_DATABASE:
                return "com.briverex.chess.database.ApplicationControllerChessDatabase";

            default:
                return null;
        }
    }

    public String getCode() {
        // fromCode is the reverse lookup. The three resume variants each have their own code, so
        // RESL maps back to RESUME_LITE. Apps that fall to the default get null and can't be found
        // by fromCode.
        switch (this) {
            case RESUME:
                return "RES";

            case RESUME_LITE:
                return "RESL";

            case RESUME_USA:
                return "RESU";

            case INTRO:
                return "INTRO";

            case INVOICE:
                return "INV";

            case HOUSEHOLD:
                return "";

            case HEART_RATE:
                return "";

            case SCRUM:
                return "";

            case QUIZ:
                return "";

            case CHESS:
                return "";

            case BOOK_WRITER:
                return "";

            default:
                return null;
        }
    }

    /**
     * @return full version of this app if this app is a lite version of another app or else null
     */
    public App getFullVersionApp() {
        // Only RESUME_LITE and RESUME_USA point to a full app, and both point to RESUME. isLite
        // and getLiteVersionsApp are derived from this switch, so adding a lite app here updates
        // both.
        switch (this) {
            case RESUME_LITE:
                return RESUME;

            case RESUME_USA:
                return RESUME;

            default:
                return null;
        }
    }

    public String getGooglePlayId() {
        switch (this) {
            case SCRUM:
                return "com.documentfactory.scrum";

            case HOUSEHOLD:
                return "com.briverex.household";

            case HEART_RATE:
                return "com.briverex.heartrate";

            case QUIZ:
                return "com.briverex.quiz";

            case CHESS:
                return "com.briverex.chess";

            case RESUME_LITE:
                return "com.documentfactory.resume";

            case RESUME_USA:
                return "cv.maker";

            case RESUME:
                return "nl.wikit.cvmaken";

            default:
                return null;
        }
    }

    /**
     * Returns null when the app has no Google Play id. The campaign is appended unescaped after an
     * already percent-encoded referrer prefix, so it becomes the utm_campaign value inside the
     * referrer parameter.
     */
    public String getGooglePlayLink(String campaign) {
        String googlePlayId = getGooglePlayId();

        if ( googlePlayId == null ) return null;

        return "https://play.google.com/store/apps/details?id=" + googlePlayId + "&referrer=utm_source%3Dstudio.example%26utm_campaign%3D" + campaign;
    }

    public String getGooglePlayNativeLink(String referrer) {
        // The market scheme opens the Play Store app on Android. The referrer parameter is added
        // only when referrer is not null, and it is passed through Utf8.encode first.
        if ( getGooglePlayId() == null ) return null;

        String url = "market://details?id=" + getGooglePlayId();

        if ( referrer != null ) {
            url += "&referrer=" + Utf8.encode( "" + referrer );
        }

        return url;
    }

    public String getIOSFolder() {
        // Only five apps have an iOS folder, against eight with an Android folder. Apps not
        // listed, CHESS among them, get null.
        switch (this) {
            case SCRUM:
                return "";

            case HOUSEHOLD:
                return "./ios/ios-app-household";

            case HEART_RATE:
                return "./ios/ios-app-heartrate";

            case QUIZ:
                return "";

            case RESUME:
                return "./ios/ios-app-resume";

            default:
                return null;
        }
    }

    public Icon getIcon() {
        // Passes on the exception from getIconResourceLocation for apps without an icon.
        return Icon.fromResource(getIconResourceLocation());
    }

    public String getIconResourceLocation() {
        // Throws for DEPRECATED_1, DEPRECATED_2, CHESS_BACKEND, CHESS_DATABASE and CHESS_ENGINE
        // rather than returning null. The three resume variants share one logo.
        switch (this) {
            case INVOICE:
                return "/invoice/logo.png";

            case CHESS:
                return "/chess/logo.png";

            case HEART_RATE:
                return "/heartrate/logo.png";

            case QUIZ:
                return "/quiz/logo.png";

            case RESUME_LITE:
                return "/resume/logo-RES.png";

            case RESUME:
                return "/resume/logo-RES.png";

            case HOUSEHOLD:
                return "/app-household/logo.png";

            case INTRO:
                return "/core/logo-INTRO.png";

            case SCRUM:
                return "/scrum/logo.png";

            case RESUME_USA:
                return "/resume/logo-RES.png";

            case BOOK_WRITER:
                return "/book-writer/logo.png";

            default:
                throw new RuntimeException("not supported:" + this);
        }
    }

    /**
     * @return list of apps that are lite version of this app
     */
    public List<App> getLiteVersionsApp() {
        // Builds a new list on each call by asking every app for its full version. For RESUME this
        // yields RESUME_LITE then RESUME_USA, in declaration order; every other app gets an empty
        // list.
        final List<App> limitedFunctionalityApps = new LinkedList<App>();
        for (final App app : App.values()) {
            final App fullVersionApp = app.getFullVersionApp();
            if (fullVersionApp == this) {
                limitedFunctionalityApps.add(app);
            }
        }

        return limitedFunctionalityApps;
    }

    public String getSourceCodeProjectName() {
        // Throws for the same five apps as getIconResourceLocation. The three resume variants
        // share the app-resume project.
        switch (this) {
            case INTRO:
                return "";

            case INVOICE:
                return "";

            case SCRUM:
                return "app-scrum";

            case HOUSEHOLD:
                return "app-household";

            case CHESS:
                return "app-chess";

            case HEART_RATE:
                return "app-heartrate";

            case QUIZ:
                return "app-quiz";

            case RESUME_USA:
                return "app-resume";

            case RESUME_LITE:
                return "app-resume";

            case RESUME:
                return "app-resume";

            case BOOK_WRITER:
                return "app-book-writer";

            default:
                throw new RuntimeException("not supported:" + this);
        }
    }

    public List<String> getSupportedLanguageCodes() {

        // Every app returns the same Translations.supportedLanguages list object. So supports()
        // gives the same answer for all apps, and a change to that list affects them all.
        return Translations.supportedLanguages;
    }

    public boolean hasAdOnPdf() {
        // True for the three resume variants.
        return isResumeApp();
    }

    public boolean hasAds() {
        // These are the same four apps as in hasPremiumUpgrade and getAdmobAndroidInterstitialId.
        switch (this) {
            case RESUME:
                return true;

            case RESUME_LITE:
                return true;

            case RESUME_USA:
                return true;

            case HEART_RATE:
                return true;

            default:
                return false;
        }
    }

    public boolean hasFirebaseAuth() {
        switch (this) {
            case SCRUM:
                return true;

            case HOUSEHOLD:
                return true;

            case CHESS:
                return true;

            case BOOK_WRITER:
                return true;

            default:
                return false;
        }
    }

    /**
     * @return true if this app has in-app purchases
     */
    public boolean hasIAP() {
        // Unlike hasPremiumUpgrade, the lite resume variants are left out.
        switch (this) {
            case RESUME:
                return true;

            case HEART_RATE:
                return true;

            default:
                return false;
        }
    }

    /**
     * @return true if this app has notifications and such
     */
    public boolean hasMessaging() {
        // These are the same two apps that FirebaseApp gives a chat message URL and a web push
        // certificate.
        switch (this) {
            case SCRUM:
                return true;

            case HOUSEHOLD:
                return true;

            default:
                return false;
        }
    }

    public boolean hasPremiumUpgrade() {
        switch (this) {
            case RESUME:
                return true;

            case HEART_RATE:
                return true;

            case RESUME_LITE:
                return true;

            case RESUME_USA:
                return true;

            default:
                return false;
        }
    }

    public boolean isLite() {
        // True for RESUME_LITE and RESUME_USA.
        return getFullVersionApp() != null;
    }

    public boolean isResumeApp() {
        switch (this) {
            case RESUME_LITE:
                return true;

            case RESUME:
                return true;

            case RESUME_USA:
                return true;

            default:
                return false;
        }
    }

    public boolean supports(String languageCode) {
        // List.contains compares with String.equals, so the match is exact and case-sensitive.
        return getSupportedLanguageCodes().contains(languageCode);
    }

    public boolean usesCameraOrMicrophone() {

        switch (this) {

            case HEART_RATE:
                return true;

            case QUIZ:
                return true;

            default:
                return false;
        }
    }

    public String getYouTubeVideoIdInstructions() {
        switch (this) {
            case RESUME_USA:
                return "";

            case RESUME_LITE:
                return "";

            case RESUME:
                return "";

            case HOUSEHOLD:
                return "";

            case HEART_RATE:
                return "";

            case SCRUM:
                return "";

            default:
                return null;
        }
    }

    public String getYouTubeVideoIdPromo() {
        // The resume variants share one lookup that depends on the language setting. SCRUM has a
        // fixed id, and every other app gets null.
        switch (this) {
            case RESUME_USA:
                return getYouTubeVideoIdPromoForAppResume();

            case RESUME_LITE:
                return getYouTubeVideoIdPromoForAppResume();

            case RESUME:
                return getYouTubeVideoIdPromoForAppResume();

            case SCRUM:
                return "";

            default:
                return null;
        }
    }

    private String getYouTubeVideoIdPromoForAppResume() {
        // Reads the language setting at call time, so the result follows the user's current
        // language. The first check uses the locale's language and the rest use languageCode. The
        // checks run in order, the first match wins, and null is returned when none matches.
        Language language = AppFacade.getLanguageSetting();
        final String lang = language.languageCode;

        if ( "".equals(language.toLocale().getLanguage()) ) {
            return "";
        }

        if ( "".equals(lang) ) {
            return "";
        }

        if ( "".equals(lang) ) {
            return "";
        }

        if ( "".equals(lang) ) {
            return "";
        }

        if ( "".equals(lang) ) {
            return "";
        }

        if ( "".equals(lang) ) {
            return "";
        }

        if ( "".equals(lang) ) {
            return "";
        }

        return null;
    }

    public String getYouTubeVideoLinkInstructions() {
        // Returns null when the app has no instructions video. Otherwise getYouTubeVideoLink turns
        // the id into a watch link.
        final String youTubeVideoInstructionId = getYouTubeVideoIdInstructions();
        return youTubeVideoInstructionId != null ? getYouTubeVideoLink(youTubeVideoInstructionId) : null;
    }

    public String getYouTubeVideoLinkPromo() {
        // For the resume variants this follows the language setting through
        // getYouTubeVideoIdPromoForAppResume, so it is null when no language check matches.
        final String youTubeVideoPromoId = getYouTubeVideoIdPromo();
        return youTubeVideoPromoId != null ? getYouTubeVideoLink(youTubeVideoPromoId) : null;
    }

    public int getDefaultAdIntervalSeconds() {
        // The same for every app: 120 seconds, which is two minutes.
        return 120;
    }

    public boolean requiresSessionStorageForEachRequest() {
        // True for every app, with no switch on this constant.
        return true;
    }
}
