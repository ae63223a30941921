/*
 * Keeps the two most recent similar-book lists passed to updateSimilarBooks and checks book ids
 * against the older one. Each update moves the current list into the previous slot, so after
 * updates A then B the lookup searches A, not B.
 */
package edu.ellero.dinoreadflutter.book.wt.entity;

import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;

import androidx.annotation.Nullable;
import app.util2.LogUtil;

import java.util.List;

public class SimilarBooks {
    private static final String TAG = "SimilarBooks";
    @Nullable
    private List<RecognizeEntity.BrsBean.DataBean.SimilarBooksBean> preSimilarBooks = null;
    @Nullable
    private List<RecognizeEntity.BrsBean.DataBean.SimilarBooksBean> curSimilarBooks = null;

    /**
     * Returns false while the previous list is null or empty, which holds until updateSimilarBooks
     * has run at least twice; otherwise it logs every entry, then returns true on the first
     * matching id.
     */
    public boolean isSimilarBook(int bookId) {
        if (preSimilarBooks == null || preSimilarBooks.isEmpty()) {
            LogUtil.debug("lyx", "preSimilarBooks is empty");
            return false;
        }
        for (RecognizeEntity.BrsBean.DataBean.SimilarBooksBean similarBook : preSimilarBooks) {
            LogUtil.debug("lyx", "SimilarBook: " + similarBook);
        }

        for (RecognizeEntity.BrsBean.DataBean.SimilarBooksBean similarBook : preSimilarBooks) {
            if (similarBook.getBookId() == bookId) {
                return true;
            }
        }
        return false;
    }

    public void updateSimilarBooks(List<RecognizeEntity.BrsBean.DataBean.SimilarBooksBean> similarBook) {
        preSimilarBooks = curSimilarBooks;
        curSimilarBooks = similarBook;
    }
}
