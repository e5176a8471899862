/*
 * Generic page envelope built from the server's JSON. It holds status fields (resultCode,
 * resultMsg, success, version), paging fields and a resultData payload of type T. Fields missing
 * from the JSON keep the Java defaults of 0, false or null. ResponseTransformers reads resultCode,
 * success and resultMsg to decide whether a response passes.
 */
package app.http;

import java.util.Collection;

import network.BaseResponse;

public class PageResult<T> extends BaseResponse {

    private int pageSize;
    private int pages;
    private int currentPageNo;
    private int resultCode;
    private String resultMsg;
    private T resultData;
    private int sumCount;
    private int houseCount;
    private String version;
    private boolean success;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public int getHouseCount() {
        return houseCount;
    }

    /**
     * Returns the next page number, or null when no further page is expected. It checks pages
     * first; if the current page has reached it, a payload collection exactly pageSize long still
     * counts as more. For example, pages 3 and page 2 give 3; pages 3, page 3 with 10 items and
     * pageSize 10 give 4; the same with 7 items gives null.
     */
    public Integer getNextPageKey() {
        int currentPage = currentPageNo;
        if (currentPage < pages) {
            return currentPage + 1;
        }
        if (resultData instanceof Collection) {
            if (((Collection<?>) resultData).size() == pageSize) {
                return currentPage+1;
            }
        }
        return null;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Returns resultData, even though the getter's name differs from the field's.
     */
    public T getResults() {
        return resultData;
    }

    public int getSumCount() {
        return sumCount;
    }

    public String getVersion() {
        return version;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
