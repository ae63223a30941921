/*
 * Contract for a per-book reading strategy: it takes the book data and a listener, then reacts to
 * page changes and audio actions and reports back through IStrategyListener.
 */
package app.book.audiotips;

import com.google.gson.JsonObject;
import com.dravaren.vtbrsdk.model.VTBRBookDataModel;

/**
 * How a recognised book is read aloud. Audio actions: 1 replay, 2 resume, 3 pause.
 */
public interface IStrategy {

    void setBookResponse(int bookId, JsonObject response);

    void setVTBRBookDataModel(VTBRBookDataModel model);

    void setStatusListener(IStrategyListener listener);

    void handleNewPage(Integer pageId);

    void handleAudioAction(int type);

    void releaseListener();
}
