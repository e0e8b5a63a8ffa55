package misc;

/**
 * Selects the channel between server and players; the comment below describes both values.
 */
public enum ComInterface {FILE, PUSH};
/* PUSH: Verwendung des Pusher Servers (Java Clients nutzen TCP/IP).
 * FILE: Verwendung von zwei Schnittstellendatei-Paaren:
 *    1.) server2spielerO.txt, spielerO2server.txt;
 *    2.) server2spielerX.txt, spielerX2server.txt
 */
