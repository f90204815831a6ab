/*
 * Holds a server dictionary, returned by getDictInfoResult, as a list of code/value entries. The
 * list is returned as is, so it can be null when the response lacks it.
 */
package com.android.business.bean;

import java.util.List;

/**
 * A dictionary from the server: its entries (code and value).
 */
public class DictInfoBean {
    private List<DataGather> dataGather;

    public List<DataGather> getDataGather() {
        return dataGather;
    }

    /** One dictionary entry. */
    public static class DataGather {
        private String dictDataCode;
        private String dictDataValue;

        /**
         * The no-argument constructor leaves both fields null.
         */
        public DataGather() {
        }

        public DataGather(String dictDataCode, String dictDataValue) {
            this.dictDataCode = dictDataCode;
            this.dictDataValue = dictDataValue;
        }

        public String getDictDataCode() {
            return dictDataCode;
        }

        public String getDictDataValue() {
            return dictDataValue;
        }
    }
}
