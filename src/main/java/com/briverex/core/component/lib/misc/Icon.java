/*
 * Each constant holds a Material Icons ligature name, which getCode returns bare and getHtml wraps
 * in an i element of class material-icons, so the icon font draws that glyph.
 */
package com.briverex.core.component.lib.misc;

/**
 * Material Icons, each by its ligature name.
 */
public enum Icon {
    ADD("add"), APP_STORE("shop"), BROWSER("open_in_browser"), CHART("show_chart"), COFFEE("local_cafe"),
    DELETE("delete"), EMAIL("email"), FLASH_OFF("flash_off"), FLASH_ON("flash_on"), FULLSCREEN("fullscreen"), HELP("help"),
    LANGUAGE("language"), LOCK_CLOSED("lock"), LOCK_OPEN("lock_open"), NEW_RELEASE("new_releases"),
    PAGE_NEXT("navigate_next"), PAGE_PREVIOUS("navigate_before"), PLAY("play_arrow"), SHARE("share"),
    VOLUME_OFF("volume_off"), VOLUME_UP("volume_up");

    private final String code;

    Icon(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * For ADD this gives <i class="material-icons">add</i>.
     */
    public String getHtml() {
        return "<i class=\"material-icons\">" + code + "</i>";
    }
}
