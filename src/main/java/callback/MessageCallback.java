package callback;

/**
 * The screen that a MessageAdapter reports to.
 */
public interface MessageCallback {

}
