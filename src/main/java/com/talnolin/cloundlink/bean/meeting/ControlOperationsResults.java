package com.talnolin.cloundlink.bean.meeting;

/**
 * 会控操作结果
 */
public class ControlOperationsResults {

    /**
     * Result of a request or release of the chairman role: 0 is success, otherwise the SDK
     * reason code. name is the attendee the operation was for.
     */
    public static class ChairmanResult {
        private final int result;
        private final String name;

        public ChairmanResult(int result, String name) {
            this.result = result;
            this.name = name;
        }

        public int getResult() {
            return result;
        }

        public String getName() {
            return name;
        }
    }
}
