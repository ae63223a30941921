/*
 * Supplies the Kotlin lazy initializer behind WTManager.getInstance: its invoke builds a new
 * WTManager, and the lazy holder calls it once.
 */
package edu.ellero.dinoreadflutter.book.wt.manager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WTManagerFactory extends Lambda<WTManager> implements Function0<WTManager> {
    public static final WTManagerFactory Instance = new WTManagerFactory();
    public WTManagerFactory() {
        super(0);
    }

    @Override
    public final WTManager invoke() {

        return new WTManager();
    }
}
