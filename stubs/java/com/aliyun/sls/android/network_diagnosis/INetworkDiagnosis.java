// Stand-in for Aliyun's network-diagnosis API types (not served here): the requests, the callback
// and the response the app uses.
package com.aliyun.sls.android.network_diagnosis;

public interface INetworkDiagnosis {

    class Request {
        public String domain;
    }

    class DnsRequest extends Request {
    }

    class HttpRequest extends Request {
        public boolean headerOnly;
        public int downloadBytesLimit;
    }

    class PingRequest extends Request {
        public boolean multiplePortsDetect;
    }

    class TcpPingRequest extends Request {
        public int port;
    }

    class MtrRequest extends Request {
        public enum Protocol { ICMP, TCP, UDP }

        public Protocol protocol = Protocol.ICMP;
    }

    interface Callback2 {
        void onComplete(Response response);
    }

    class Response {
        /** JSON text of the probe's result. */
        public String content;
        /** Why the probe failed, or null. */
        public String error;
    }
}
