package com.pusher.client.connection;

/**
 * The various states that a connection with the Pusher service can be in.
 */
public enum ConnectionState {
    /**
     * The connection is in the process of being established.
     */
    CONNECTING,

    /**
     * A connection has been established.
     */
    CONNECTED,

    /**
     * The connection is in the process of being disconnected.
     */
    DISCONNECTING,

    /**
     * The connection has been disconnected.
     */
    DISCONNECTED,

    /**
     * Special state that represents all other states <strong>Note - you do not get this back as a {@link ConnectionState}</strong>
     * You cannot get state all back from a {@link ConnectionState}. It is only available to register against when listening for
     * connection events.
     */
    ALL
}
