/*
 * Deserialized library entry that carries only its name, which is null if omitted.
 */
package com.dravaren.basesdk.service.basecloud.entity;

/**
 * A book resource library (repository).
 */
public class BookResourceLibraryInfoEntity {
    private String name;

    public String getName() {
        return name;
    }
}
