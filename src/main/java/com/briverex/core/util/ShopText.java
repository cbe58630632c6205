/*
 * Assembles an app's store or website description as one string, in either HTML or plain text.
 * build() is the single entry point: it creates the buffer, then calls the private add helpers in
 * a fixed order, and each helper appends a fragment followed by an HTML <br/> or a newline,
 * depending on the format. Which sections appear depends on the App constant held and on the
 * target Type, and link lines are added at the end for YouTube and app-store targets. The buffer
 * is the only mutable state, so an instance can build only once, and a second call throws.
 */
package com.briverex.core.util;

import text.FormattedText;

import com.briverex.core.framework.App;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.core.AppFacade;
import app.core.WebBridge;

import app.html.HtmlEscaper;

import app.url.UrlBuilder;

/**
 * Builds the shop description text of an app.
 * 
 */
public class ShopText {

    /**
     * Target where the text is shown; it decides whether the payoff, the app-name heading, some
     * bullets and the trailing link lines are emitted.
     */
    public enum Type {
        WEBSITE,
        APP_STORE_IOS,
        APP_STORE_ANDROID,
        YOUTUBE
    }

    /**
     * HTML escapes each text fragment and ends lines with <br/>; TEXT appends fragments unchanged,
     * ends lines with a newline, and the finished result is trimmed.
     */
    public enum Format {
        HTML,
        TEXT
    }

    private final App app;
    private final Type type;
    private final Format format;
    /**
     * Null until build() runs; once it is non-null the instance counts as used.
     */
    private StringBuilder buffer;

    /**
     * Only stores the inputs; no text is produced until build() is called.
     */
    public ShopText(App app, Type type, Format format) {
        this.app = app;
        this.type = type;
        this.format = format;
    }

    /**
     * Renders the key through FormattedText with no inserted values and appends the result as one
     * line.
     */
    private void addTextKey(String textKey) {
        appendLine(new FormattedText(textKey).getText());
    }

    /**
     * The app-name key is itself rendered as FormattedText and inserted into the text for textKey.
     */
    private void addTextKeyWithApp(String textKey, String applicationNameKey) {
        appendLine(new FormattedText(textKey, new FormattedText(applicationNameKey)).getText());
    }

    /**
     * Every line-based helper ends up here, so escaping and line endings for lines are decided in
     * one place; headings and bullets do their own escaping.
     */
    private void appendLine(String line) {
        if (this.format == Format.HTML) {
            this.buffer.append(HtmlEscaper.escape(line));
            this.buffer.append("<br/>");

        } else {
            this.buffer.append(line);
            this.buffer.append("\n");
        }
    }

    /**
     * A break goes before the heading only when the buffer already has content, so a heading at
     * the very start of the text gets no leading break; in HTML the heading is also bold.
     */
    private void addHeading(String key) {
        if (this.format == Format.HTML) {
            if (this.buffer.length() != 0) {
                this.buffer.append("<br/>");
            }
            this.buffer.append("<b>");
            this.buffer.append(HtmlEscaper.escape(WebBridge.translate(key)));
            this.buffer.append("</b><br/>");

        } else {
            if (this.buffer.length() != 0) {
                this.buffer.append("\n");
            }
            this.buffer.append(WebBridge.translate(key));
            this.buffer.append("\n");
        }
    }

    /**
     * Uses a literal "* " prefix instead of a list element, so the bullet looks the same in both
     * formats; in HTML only the text after the prefix is escaped.
     */
    private void addBullet(String key) {
        if (this.format == Format.HTML) {
            this.buffer.append("* ");
            this.buffer.append(HtmlEscaper.escape(WebBridge.translate(key)));
            this.buffer.append("<br/>");

        } else {
            this.buffer.append("* ");
            this.buffer.append(WebBridge.translate(key));
            this.buffer.append("\n");
        }
    }

    /**
     * Like addBullet, but the key is rendered by FormattedText with the given values inserted
     * instead of being passed through WebBridge.translate.
     */
    private void addBulletFormatted(String key, Object... textsToInsert) {
        if (this.format == Format.HTML) {
            this.buffer.append("* ");
            this.buffer.append(HtmlEscaper.escape(new FormattedText(key, textsToInsert).getText()));
            this.buffer.append("<br/>");

        } else {
            this.buffer.append("* ");
            this.buffer.append(new FormattedText(key, textsToInsert).getText());
            this.buffer.append("\n");
        }
    }

    /**
     * Appends a bare line ending with no text, used to separate the closing paragraph and the link
     * block.
     */
    private void addBreak() {
        if (this.format == Format.HTML) {
            this.buffer.append("<br/>");
        } else {
            this.buffer.append("\n");
        }
    }

    /**
     * For text that is not a key, such as URLs or a fixed sentence; in HTML it is still escaped.
     */
    private void addRawLine(String line) {
        appendLine(line);
    }

    /**
     * Renders a key with inserted values, for example shop.RES.text16 with the home URL.
     */
    private void addFormattedLine(String key, Object... textsToInsert) {
        appendLine(new FormattedText(key, textsToInsert).getText());
    }

    public String build() {

        // A second call finds the buffer left by the first call and throws, rather than appending
        // more text to it.
        if (this.buffer != null) {
            throw new RuntimeException("can only be used once");
        }
        this.buffer = new StringBuilder();

        // A lite app takes the payoff key of its full version; for example, a lite app whose full
        // version has code X gives shop.X.payoff.
        App fullVersionApp = this.app;
        if (fullVersionApp.isLite()) {
            fullVersionApp = fullVersionApp.getFullVersionApp();
        }
        String payoff = "shop." + fullVersionApp.getCode() + ".payoff";

        // Only website text opens with the payoff line.
        if (Type.WEBSITE == this.type) {
            addTextKey(payoff);
        }

        // Built from this.app rather than the full version, so a lite app keeps its own name in
        // headings and sentences.
        String applicationNameKey = "application." + this.app.getCode();

        // Android store text has no name heading; for the other types it is the first heading, and
        // it gets a break before it only when the website payoff line came first.
        if (this.type != Type.APP_STORE_ANDROID) {
            addHeading(applicationNameKey);
        }
        // The app blocks below are independent ifs; an app that matches none of them gets only the
        // payoff, the name heading and the links, as the type allows.
        if (App.RESUME == this.app || App.RESUME_LITE == this.app
            || App.RESUME_USA == this.app) {

            addTextKeyWithApp("shop.RES.text01", applicationNameKey);
            addTextKey("shop.RES.text02");

            addHeading("shop.RES.text03");
            addTextKey("shop.RES.text04");
            addTextKey("shop.RES.text04.2");

            // Shared feature-list heading key, also used by the scrum, household, quiz and chess
            // blocks.
            addHeading("shop.INV.text05");
            addBullet("shop.RES.text06");
            addBullet("shop.RES.text08a");
            addBullet("shop.RES.text10a");
            addBullet("shop.RES.text10.2");
            addBullet("shop.RES.text11");
            addBullet("shop.RES.text12");

            addHeading("shop.RES.text13a");
            addBullet("shop.RES.text13.item3");
            // The ad text is built first with the app name inserted, and is then passed as the
            // value for the bullet's placeholder.
            FormattedText ad = new FormattedText("premium.ad.RES", new FormattedText(
                applicationNameKey));
            {
                addBulletFormatted("shop.RES.text13.item2", ad.getText());
            }

            addBreak();
            addTextKeyWithApp("shop.RES.text14", applicationNameKey);
            // Each app block ends with this same closing line key.
            addTextKey("shop.INV.text11");
        }

        if (App.SCRUM == this.app) {

            addTextKeyWithApp("shop.SCR.text01", applicationNameKey);

            addHeading("shop.INV.text03");
            addTextKey("shop.SCR.text04");

            addHeading("shop.INV.text05");
            addBullet("shop.HOU.text10.2");
            addBullet("shop.SCR.text08");
            addBullet("shop.SCR.text09");
            addBullet("shop.SCR.text10");
            addBullet("shop.SCR.text11");
            addBullet("entity.chat");
            addBullet("entity.story.storypoints.poker");
            // iOS store text leaves out this bullet; the household block does the same.
            if (this.type != Type.APP_STORE_IOS) {
                addBullet("shop.HOU.text11");
            }

            addBreak();
            addTextKeyWithApp("shop.SCR.text12", applicationNameKey);
            addTextKey("shop.INV.text11");
        }

        if (App.HOUSEHOLD == this.app) {

            addTextKeyWithApp("shop.HOU.text01", applicationNameKey);

            addHeading("shop.INV.text03");
            addTextKey("shop.HOU.text04");

            addHeading("shop.HOU.text13");
            {
                addBullet("shop.HOU.text13.1");
                addBullet("shop.HOU.text13.2");
                addBullet("shop.HOU.text13.3");
            }

            addHeading("shop.INV.text05");
            addBullet("shop.HOU.text10.2");

            addBullet("shop.HOU.text07");
            addBullet("shop.HOU.text08");
            addBullet("entity.chat");

            addBullet("shop.HOU.text09");
            if (this.type != Type.APP_STORE_IOS) {
                addBullet("shop.HOU.text11");
            }

            addBreak();

            // Only when the language setting is nl is this fixed sentence added, followed by a
            // break, before the closing line.
            String language = AppFacade.getLanguageSetting().languageCode;
            if ("nl".equals(language)) {

                addRawLine("Bekend van de serie \"Oogappels\".");
                addBreak();
            }
            addTextKeyWithApp("shop.HOU.text12", applicationNameKey);
            addTextKey("shop.INV.text11");
        }

        if (App.HEART_RATE == this.app) {

            addTextKeyWithApp("shop.HEA.text01", applicationNameKey);

            addHeading("shop.HEA.text13");
            {
                addTextKey("shop.HEA.text14");
            }

            addHeading("shop.INV.text03");
            {
                addBullet("shop.HEA.text04");
            }

            addBullet("entity.heartrate.help.1");
            addBullet("entity.heartrate.help.4");
            addBullet("entity.heartrate.help.2");
            addBullet("entity.heartrate.help.3");

            addBreak();
            addTextKeyWithApp("shop.HEA.text12", applicationNameKey);
            addTextKey("shop.INV.text11");
        }

        if (App.QUIZ == this.app) {

            addTextKeyWithApp("shop.QUI.text01", applicationNameKey);

            // The quiz and chess blocks reuse the resume block's section heading key.
            addHeading("shop.RES.text03");
            addTextKey("shop.QUI.text02");
            addTextKey("shop.QUI.text02a");

            addHeading("shop.INV.text05");
            addBullet("shop.QUI.text03");
            addBullet("entity.quiz.order.multipleChoice");
            addBullet("shop.QUI.text04");
            addBullet("shop.QUI.text05");
            addBullet("entity.permission.microphone.use");

            addBullet("entity.quiz.reverse");

            addBreak();
            addTextKeyWithApp("shop.QUI.text06", applicationNameKey);
            addTextKey("shop.INV.text11");
        }

        if (App.CHESS == this.app) {

            addTextKeyWithApp("shop.CHE.text01", applicationNameKey);

            addHeading("shop.RES.text03");
            addTextKey("shop.CHE.text02");

            addHeading("shop.INV.text05");
            addBullet("shop.CHE.payoff");
            addBullet("entity.chess.archive");
            addBullet("entity.chess.engine.game.start");

            addBreak();
            addTextKeyWithApp("shop.CHE.text06", applicationNameKey);
            addTextKey("shop.INV.text11");
        }

        // Home page URL of the app in the current language, prefixed with the site host; both the
        // YouTube and the store link blocks use it.
        String url = "https://site.example" + UrlBuilder.getUrl(this.app, SiteStructureLink.HOME,
            AppFacade.getLanguageSetting().languageCode);

        // YouTube descriptions end with the site URL and both store links, each store link tagged
        // with "youtube".
        if (this.type == Type.YOUTUBE) {

            addBreak();

            addRawLine(url);
            addRawLine(this.app.getGooglePlayLink("youtube"));
            addRawLine(this.app.getAppleAppStoreLink(AppFacade.getLanguageSetting().languageCode,
                "youtube"));
        }
        // Store texts prefer the promo video link and fall back to the instructions video; when
        // neither exists, the instructions block is skipped entirely.
        if (this.type == Type.APP_STORE_IOS || this.type == Type.APP_STORE_ANDROID) {

            String youTubeVideoLink = this.app.getYouTubeVideoLinkPromo();
            if (youTubeVideoLink == null) {
                youTubeVideoLink = this.app.getYouTubeVideoLinkInstructions();
            }

            if (youTubeVideoLink != null) {
                addBreak();
                addTextKey("instructions.title");
                addRawLine(youTubeVideoLink);
            }

            // The condition is false only when the type is iOS and the language is ko, so Android
            // store text always gets the website line.
            if (this.type != Type.APP_STORE_IOS
                || !"ko".equals(AppFacade.getLanguageSetting().languageCode)) {
                // no website link for the Korean iOS app store

                addBreak();
                addFormattedLine("shop.RES.text16", url);
            }
        }
        String shopText = this.buffer.toString();
        // Only TEXT is trimmed, which removes the newline after the last line; HTML keeps its
        // trailing <br/>.
        if (this.format == Format.TEXT) {
            return shopText.trim();

        } else {
            return shopText;
        }
    }

}
