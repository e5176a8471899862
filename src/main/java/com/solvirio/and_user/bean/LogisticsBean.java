/*
 * Read-only tracking result: an integer state, the express company, a logistic code and a list of
 * traces, each with an accept time and an accept station kept as text.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class LogisticsBean {

    private int state;
    private LogisticCompanyBean expressCompany;
    private String logisticCode;
    private List<TracesListBean> tracesList;

    public int getState() {
        return state;
    }

    public LogisticCompanyBean getExpressCompany() {
        return expressCompany;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public List<TracesListBean> getTracesList() {
        return tracesList;
    }

    /**
     * Traces keep the order they came in, because nothing here sorts them.
     */
    public static class TracesListBean {

        private String acceptTime;
        private String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }
    }
}
