/*
 * A LitePal-backed record pairing a bookId with a packageName and an md5 string; the public fields
 * and plain accessors read or set them directly, and LitePalSupport supplies saving and querying.
 */
package edu.ellero.dinoreadflutter.book.wt.entity;

import org.litepal.crud.LitePalSupport;

public class BookInfo extends LitePalSupport {
    public String bookId;
    public String packageName;
    public String md5;

    public String getBookId() {
        return bookId;
    }

    public String getMd5() {
        return md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
