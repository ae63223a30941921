/*
 * Forwards each call unchanged to the one IStrategy given at construction. Changing the behaviour
 * therefore means building a new manager with another strategy.
 */
package app.book.audiotips;

import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

/**
 * Hands WTManager's calls to the strategy chosen for the current book.
 */
public class StrategyManager {

    /**
     * Final and never reassigned; a null strategy fails only at the first forwarded call.
     */
    private final IStrategy strategy;

    public StrategyManager(IStrategy strategy) {
        this.strategy = strategy;
    }

    public void saveBookInfo(VTBRBookDataModel model) {
        strategy.setVTBRBookDataModel(model);
    }

    public void setStatusListener(IStrategyListener listener) {
        strategy.setStatusListener(listener);
    }

    /**
     * The int is boxed to Integer here, so the strategy never gets a null page id from this path.
     */
    public void handleNewPage(int pageId) {
        strategy.handleNewPage(pageId);
    }

    public void handleAudioAction(int type) {
        strategy.handleAudioAction(type);
    }

    public void releaseListener() {
        strategy.releaseListener();
    }
}
