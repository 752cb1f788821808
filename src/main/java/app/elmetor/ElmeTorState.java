/*
 * States of the server screen; the wait timer acts only while the state is WAITING.
 */
package app.elmetor;

public enum ElmeTorState {
    WAITING,
    CHECK_NETWORK,
    SERVICE
}
