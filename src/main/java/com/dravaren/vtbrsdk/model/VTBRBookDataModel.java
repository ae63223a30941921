/*
 * Result of recognizing a book page: page ids and placement, the raw extra data string, the
 * matched book and similar books taken from the recognition entity, and two timing values in
 * separate fields.
 */
package com.dravaren.vtbrsdk.model;

import com.dravaren.basesdk.service.basecloud.entity.RecognizeEntity;

import androidx.annotation.Nullable;

import java.util.List;

public class VTBRBookDataModel {


    /**
     * Each numeric id starts at -1 and keeps that value until a caller assigns it.
     */
    public int bookId = -1;
    public int pageId = -1;
    public int pageType = -1;
    public int pagination = -1;
    public int physicalIndex = -1;
    public String extraData;
    @Nullable
    public RecognizeEntity.BrsBean.DataBean.BookBean bookInfo;
    public List<RecognizeEntity.BrsBean.DataBean.SimilarBooksBean> similarBooks;
    public long elapsedTime;    //总的搜索结果获取耗时
    public long recognizeElapsedTime; //获取服务辨识一页耗时

    public VTBRBookDataModel() {

    }

    /**
     * Lists every field except recognizeElapsedTime.
     */
    @Override
    public String
    toString() {
        return "VTBRBookDataModel{" +
                "bookId=" + bookId +
                ", pageId=" + pageId +
                ", pageType=" + pageType +
                ", pagination=" + pagination +
                ", physicalIndex=" + physicalIndex +
                ", extraData='" + extraData + '\'' +
                ", bookInfo=" + bookInfo +
                ", similarBooks=" + similarBooks +
                ", elapsedTime=" + elapsedTime +
                '\t' + '}';
    }

    /**
     * Non-static inner class, so each PageInfoModel can only be created through an enclosing
     * VTBRBookDataModel instance.
     */
    @Deprecated
    public class PageInfoModel {

        public int pageId = -1;
        public int pageType = -1;
        public int pagination = -1;
        public int physicalIndex = -1;
        public String extraData = "";


        public PageInfoModel() {

        }

    }
}
