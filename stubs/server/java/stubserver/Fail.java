package stubserver;

/**
 * Backend stand-in: thrown by an action to answer
 * {"result":"FAIL","error_code":code,"error_msg":message,...}.
 * Codes the app knows: 3 no data, 1001 token invalid or expired, 2001 bad phone number,
 * 2006 a message to show.
 */
public class Fail extends Exception {
    public final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
