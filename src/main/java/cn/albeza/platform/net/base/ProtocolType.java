package cn.albeza.platform.net.base;

/**
 * Holder of the event names a request reports to its listener.
 */
public final class ProtocolType {

    private ProtocolType() {
    }

    public enum ResponseEvent {
        /**
         * isFinish lists the finishing events by name, so a new event does not finish a request
         * unless it is added there.
         */
        START, PROGRESS, SUCCESS, ERROR, CANCEL;

        /**
         * SUCCESS, ERROR and CANCEL end a request; START and PROGRESS do not.
         */
        public static boolean isFinish(ResponseEvent event) {
            return event == SUCCESS || event == ERROR || event == CANCEL;
        }
    }
}
