// Stand-in for the app's backend server (onehour_gateway): one endpoint's handler.
package gateway;

/** Answers one endpoint: returns a Map/List (JSON), a String (as is), a byte[] (image/png) or null ({code:1}). */
public interface Handler {
    Object handle(Req r) throws Exception;
}
