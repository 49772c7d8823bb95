/*
 * Holds a time-sync response: a numeric code, a message and a nested result that carries a long
 * time difference.
 */
package com.ixriza.sdk.core.http.model;

public class SyncTimeResult {

    private int code;
    private String msg;
    private TimeDiffResult data;

    public int getCode() {
        return code;
    }

    public TimeDiffResult getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess(){
        // Only code 0 counts as success, and an object whose code was never set keeps the int
        // default 0, so it also counts as success.
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(TimeDiffResult data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing SyncTimeResult.
     */
    public class TimeDiffResult{
        /**
         * 时间差
         */
        private long dtime;

        public long getDtime() {
            return dtime;
        }

        public void setDtime(long dtime) {
            this.dtime = dtime;
        }
    }
}
