/*
 * Holds an int code, a success flag, an int type and a list of DataBean entries, each pairing an
 * int page and an int pageid with a url string. The class only stores these values; success and
 * data are set independently, so success being true does not by itself mean data is non-null.
 */
package edu.ellero.dinoreadflutter.book.wt.entity;

import java.util.List;

public class NetBookBean {

    private int code;
    private boolean success;
    private int type;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * pageid is an int here but a String in LZBookBean's PagesBean, so matching ids between the
     * two needs a conversion.
     */
    public static class DataBean {

        private int page;
        private int pageid;
        private String url;

        public int getPage() {
            return page;
        }

        public int getPageid() {
            return pageid;
        }

        public String getUrl() {
            return url;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
