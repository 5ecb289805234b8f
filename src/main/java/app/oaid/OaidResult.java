/*
 * Carries an OAID lookup outcome: code 0 on success with the OAID, 1 on failure; the message
 * argument is not stored.
 */
package app.oaid;

public class OaidResult {

    /**
     * error 1
     * success 0
     */
    public int code;
    public String oaid;

    public OaidResult(int code, String message) {
        this.code = code;
    }

    public OaidResult(int code, String message, String oaid) {
        this.code = code;
        this.oaid = oaid;
    }
}
