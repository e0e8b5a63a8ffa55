package com.pusher.client.channel;

/**
 * Represents a Pusher channel.
 */
public interface Channel {
    /**
     * Get the name of the channel.
     * @return the name of the channel.
     */
    public String getName();

    /**
     * Registers a listener for events of the given name on this channel; unbind takes the same
     * name and listener pair to remove it.
     */
    public void bind(String eventName, SubscriptionEventListener listener);

    public void unbind(String eventName, SubscriptionEventListener listener);
}
