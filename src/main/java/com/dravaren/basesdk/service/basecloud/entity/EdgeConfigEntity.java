/*
 * Holds the edge config reply's single value, read through getHuibenUrl; there is no setter.
 */
package com.dravaren.basesdk.service.basecloud.entity;

/**
 * Edge config reply: the picture-book page (huiben) URL used for read-record QR codes.
 */
public class EdgeConfigEntity {
    private String huibenUrl;

    public String getHuibenUrl() {
        return huibenUrl;
    }
}
