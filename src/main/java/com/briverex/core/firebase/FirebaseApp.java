/*
 * Maps each app to its Firebase project settings: project name, API key, storage bucket, link
 * domain, function endpoints and web config values. CURRENT_APP stands for whichever app is
 * running. Every getter first resolves it through getFirebaseApp, which asks AppFacade.getApp()
 * for the running app and returns the matching constant; any other constant resolves to itself.
 * The getter then switches on the resolved constant and throws RuntimeException("not supported")
 * for an app it has no value for. isConfigured reports only whether resolution succeeds, so a
 * resolved app can still be rejected by a single getter, as getBucket rejects everything outside
 * HOUSEHOLD and SCRUM.
 */
package com.briverex.core.firebase;

import app.core.AppFacade;
import app.util.ByteShiftEncoder;

public enum FirebaseApp {
    /**
     * Has no project name of its own. It is never returned from getFirebaseApp, so getName on it
     * yields the resolved app's name instead of this null.
     */
    CURRENT_APP(/* different per app*/ null),

    /**
     * No running app resolves to this constant, so it is reached only by naming it directly. It
     * has an API key, but getProjectNumber, getWebAppId and getWebMeasurementId throw for it.
     */
    AD_ACCESS(/* unique project name */ "YOUR_AD_ACCESS_PROJECT_ID"),

    HOUSEHOLD(/* unique project name */ "YOUR_HOUSEHOLD_PROJECT_ID" ),

    INVOICE(/* unique project name */   "YOUR_INVOICE_PROJECT_ID"  ),

    QUIZ(/* unique project name */  "YOUR_QUIZ_PROJECT_ID"  ),

    RESUME(/* unique project name */ "YOUR_RESUME_PROJECT_ID"),

    SCRUM(/* unique project name */ "YOUR_SCRUM_PROJECT_ID"),

    HEART_RATE(/* unique project name */ "YOUR_HEART_RATE_PROJECT_ID"),

    CHESS(/* unique project name */  "YOUR_CHESS_PROJECT_ID"),

    BOOK_WRITER(/* unique project name */  "");



    /**
     * Project name passed to the constructor, null only for CURRENT_APP. getName reads it from the
     * resolved constant, not from this.
     */
    private final String name;

    FirebaseApp(final String name) {
        this.name = name;
    }

    /**
     * Resolves with throwing enabled, so every public getter fails with RuntimeException when the
     * running app has no mapping.
     */
    private FirebaseApp getFirebaseApp() {
        return getFirebaseApp(true);
    }

    /**
     * Builds the key from a byte array with a new ByteShiftEncoder on each call. Every constant
     * other than CURRENT_APP has a case, and CURRENT_APP is resolved first, so the default branch
     * is reached only if a constant is added without a case.
     */
    public String getAPIKey() {

        final ByteShiftEncoder byteShiftEncoder = new ByteShiftEncoder();

        switch (getFirebaseApp()) {

            case AD_ACCESS:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case HOUSEHOLD:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case INVOICE:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case SCRUM:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case RESUME:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case HEART_RATE:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case QUIZ:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case CHESS:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            case BOOK_WRITER:
                return byteShiftEncoder.bytesToShiftedString(new byte[] { });

            default:
                throw new RuntimeException("not supported");
        }
    }

    /**
     * Only HOUSEHOLD and SCRUM have a bucket. The same two are the only apps with the file get,
     * file store, chat message and web push values further down.
     */
    public String getBucket() {
        switch (getFirebaseApp()) {
            case HOUSEHOLD:
                return "YOUR_HOUSEHOLD_BUCKET";

            case SCRUM:
                return "YOUR_SCRUM_BUCKET";

            default:
                throw new RuntimeException("not supported");
        }
    }

    /**
     * Six apps have a link domain. CHESS, BOOK_WRITER and AD_ACCESS throw.
     */
    public String getDynamicLinkDomain() {

        switch (getFirebaseApp()) {

            case HOUSEHOLD:
                return "https://household-links.example/";

            case SCRUM:
                return "https://scrum-links.example/";

            case INVOICE:
                return "https://invoice-links.example/";

            case RESUME:
                return "https://resume-links.example/";

            case HEART_RATE:
                return "https://heartrate-links.example/";

            case QUIZ:
                return "https://quiz-links.example/";

            default:
                throw new RuntimeException("not supported");
        }
    }

    public String getFileGetUrl() {
        switch (getFirebaseApp()) {
            case HOUSEHOLD:
                return "https://household-functions.example/getFile";

            case SCRUM:
                return "https://scrum-functions.example/getFile";

            default:
                throw new RuntimeException("not supported");
        }
    }

    public String getFileStoreUrl() {
        switch (getFirebaseApp()) {

            case HOUSEHOLD:
                return "https://household-functions.example/storeFile";

            case SCRUM:
                return "https://scrum-functions.example/storeFile";

            default:
                throw new RuntimeException("not supported");
        }
    }

    /**
     * For CURRENT_APP this returns the running app's project name, for example the SCRUM name when
     * AppFacade.getApp() is SCRUM.
     */
    public String getName() {
        return getFirebaseApp().name;
    }

    /**
     * Every resolved app except AD_ACCESS has a case here. The same holds for getWebAppId and
     * getWebMeasurementId.
     */
    public String getProjectNumber() {

        switch (getFirebaseApp()) {

			case RESUME:
				return "";

			case HEART_RATE:
				return "";

            case CHESS:
                return "";

            case QUIZ:
                return "";

            case SCRUM:
                return "";

            case HOUSEHOLD:
                return "";

            case INVOICE:
                return "";

            case BOOK_WRITER:
                return "";

            default:
                throw new RuntimeException("not supported");
        }
    }

    public String getSendChatMessageUrl() {

        switch (getFirebaseApp()) {
            case HOUSEHOLD:
                return "https://household-functions.example/sendChatMessage2";

            case SCRUM:
                return "https://scrum-functions.example/sendChatMessage2";

            default:
                throw new RuntimeException("not supported");
        }
    }

    public String getWebAppId() {

        switch (getFirebaseApp()) {

			case RESUME:
				return "";

			case HEART_RATE:
				return "";

            case CHESS:
                return "";

            case QUIZ:
                return "";

            case SCRUM:
                return "";

            case HOUSEHOLD:
                return "";

            case INVOICE:
                return "";

            case BOOK_WRITER:
                return "";

            default:
                throw new RuntimeException("not supported");
        }
    }

    public String getWebMeasurementId() {

        switch (getFirebaseApp()) {

			case RESUME:
				return "";

			case HEART_RATE:
				return "";

            case CHESS:
                return "";

            case QUIZ:
                return "";

            case SCRUM:
                return "";

            case HOUSEHOLD:
                return "";

            case INVOICE:
                return "";

            case BOOK_WRITER:
                return "";

            default:
                throw new RuntimeException("not supported");
        }
    }

    public String getWebPushCertificate() {

        switch (getFirebaseApp()) {

            case HOUSEHOLD:
                return "";

            case SCRUM:
                return "";

            default:
                throw new RuntimeException("not supported");
        }
    }

    /**
     * Resolves without throwing. The result is false only when this is CURRENT_APP and the running
     * app has no mapping, such as INTRO or RESUME_LITE; any other constant returns itself and so
     * is always configured.
     */
    public boolean isConfigured() {
        return getFirebaseApp(false) != null;
    }

    private FirebaseApp getFirebaseApp(boolean throwIfNotConfigured) {


        // Only CURRENT_APP is resolved. The switch maps the running app to the constant of the
        // same name.
        if (this == CURRENT_APP) {

            switch (AppFacade.getApp()) {
                case RESUME:
                    return RESUME;

                case HEART_RATE:
                    return HEART_RATE;

                case QUIZ:
                    return QUIZ;

                case SCRUM:
                    return SCRUM;

                case HOUSEHOLD:
                    return HOUSEHOLD;

                case INVOICE:
                    return INVOICE;

                case CHESS:
                    return CHESS;

                // The chess backend shares the CHESS project, so both get the same settings.
                case CHESS_BACKEND:
                    return CHESS;

                case BOOK_WRITER:
                    return BOOK_WRITER;

                // Any other running app, such as INTRO, RESUME_LITE, RESUME_USA, CHESS_DATABASE or
                // CHESS_ENGINE, either throws or yields null depending on the flag. isConfigured
                // uses the null path.
                default:
                    if ( throwIfNotConfigured ) {
                        throw new RuntimeException("not supported");
                    }

                    return null;
            }
        }

        return this;
    }
}
