package main;

import com.pusher.client.AuthorizationFailureException;
import com.pusher.client.Authorizer;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.rest.Pusher;

import java.util.Collections;
import java.util.Vector;

import util.ClientEventListener;
import util.ClientEventListenerInterface;
import util.ClientMessageEvent;
import util.HmacSHA256;
import util.TastaturLeser;
import util.Util;

/**
 * This class implements the Pusher Server behavior. It triggers server events and forwards
 * the client events received from the Pusher cloud to the registered listeners.
 *
 */
public class PusherServerActions {
	
	private String appName;
	private String appId;
	private String appKey;
	private String appSecret;

	
	private Pusher pusherServer;

	private com.pusher.client.Pusher client;
	
	private Vector<ClientEventListenerInterface> listeners = new Vector<ClientEventListenerInterface>();
	
	
	
	/**
	 * Switches between "ready" and "gotit" to mark whether the last server message has been
	 * answered.
	 */
	private volatile String state = "ready";
	
	// Konstruktor fuer Testzwecke
	public PusherServerActions() {
		appId = "YOUR_APP_ID";
		appKey = "YOUR_APP_KEY";
		appSecret = "YOUR_APP_SECRET";
		if (Util.trace) System.out.println("Im Test-Konstruktor von PusherServerActions.");

		// The REST client for triggering events and the socket client built next must use the same
		// app credentials, or the channel's traffic never meets.
		pusherServer = new Pusher(appId, appKey, appSecret);
				
		buildTheServersClient();			// damit's Kommunizieren klappt
	}
	
	/**
	 * Creates the Pusher server and its own client for the given app.
	 * 
	 * @param appName
	 * @param appId
	 * @param appKey
	 * @param appSecret
	 */
	public PusherServerActions(String appName, String appId, String appKey, String appSecret) {
		if (Util.mlb) System.out.println("\n=== Im Konstruktor PusherServerActions(). ===");
		this.appName = appName;
		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;

		pusherServer = new Pusher(appId, appKey, appSecret);
				
		buildTheServersClient();			// damit's Kommunizieren klappt
	}
	
	/**
	 * Empty entry point.
	 * 
	 * @param args
	 * 
	 * @throws InterruptedException
	 * 
	 */
	public static void main(String[] args) throws InterruptedException {
	}

	/**
	 * Removes a listener that receives the client events from the pusher server.
	 * 
	 * @param listener the listener which is not needed anymore.
	 */
	public void removeClientEventHandler(ClientEventListener listener) {
		// Only a ClientEventListener can be passed here, though any ClientEventListenerInterface
		// can be added.
		listeners.remove(listener);
	}


	/**
	 * Adds a listener that receives the client events from the pusher server.
	 * 
	 * @param listener the listener to be added.
	 */
	public void addClientEventHandler(ClientEventListenerInterface listener) {
		listeners.addElement(listener);
	}


	/**
	 * This is the (old standalone) Task of the pusher lib, where a pusher server is created.
	 * The task is triggering an event in the pusher cloud as typed on the keyboard, and to create a client corresponding to the server,
	 * in order to receive the corresponding events from the pusher cloud.
	 * (This setup has been incorporated into the constructor instead.)
	 * 
	 * @throws InterruptedException
	 * 
	 * @deprecated
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public void run() throws InterruptedException {
		if (Util.trace) {
			System.out.println("In PusherServerLibV2a.main.ServerStart.run().");
		}
		
		// Builds a second server and client in place of the ones from the constructor.
		com.pusher.client.Pusher clientFromConstructor = client;
		pusherServer = new Pusher(appId, appKey, appSecret);
		
		buildTheServersClient();			// damit's Kommunizieren klappt
		
		// At this point, hopefully, the client will have authenticated
		// and subscribed to the channel that it's sharing with us...
		Thread.sleep(1000);
		// ... and the constructor's client is connected, so it can be disconnected, and no client
		// event is handled twice.
		clientFromConstructor.disconnect();
		if (Util.trace) {
			System.out.println("Server started.");
		}
		
		Thread.sleep(1000);
		for (int i = 0; i < 10000; i++) {
			final String ServerMessageToClient = TastaturLeser.leseString("Server message to client: ");
			
			pusherServer.trigger("private-channel", "MoveToAgent", Collections.singletonMap("message", ServerMessageToClient));
			// Stops before waiting, since no answer is awaited for "exit".
			if (ServerMessageToClient.equals("exit")) break;
			// Polls every 100 ms without a limit; if no client event arrives, this loop never
			// ends.
			while(! state.equals("gotit")) {
				Thread.sleep(100);
			}
			state = "ready";
		}
		if (Util.trace) {
			System.out.println("Server stopped.");
		}
		
	}
	
	
	/**
	 * Sends the server message to the client agent.
	 * 
	 * @param messageToClient
	 * 
	 */
	public void triggerServerEvent(String messageToClient) {
		if (Util.trace) {
			System.out.println("\nIn PusherServerActions.triggerServerEvent().");
		}

		// Every server message goes to the fixed private channel as "MoveToAgent" with the text
		// under the key "message".
		pusherServer.trigger("private-channel", "MoveToAgent", Collections.singletonMap("message", messageToClient));
		// The process ends right after "exit" is sent, so later lines never run for it.
		if (messageToClient.equals("exit")) System.exit(0);	
		state = "ready";
		
		if (Util.trace) {
			System.out.println("ServerMessageToClient: " + messageToClient);
		}
		if (Util.trace) {
			System.out.println("End of PusherServerActions.triggerServerEvent().");
		}
	}


	/**
	 * Constructs the server's own pusher client with the private channel, to receive the client events
	 * coming from the Pusher cloud and forward them to the listeners.
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void buildTheServersClient() {
	PusherOptions options = new PusherOptions();
	// Authorization is computed inside this process from appSecret instead of asking a remote
	// endpoint, so this object must hold the real secret before the client subscribes.
	options.setAuthorizer(new Authorizer() {
	@SuppressWarnings("unused")
	public String authorize(String channelName, String socketId) throws AuthorizationFailureException {
		// channelName, socketId, authString, sharedSecret are String types.
		if (Util.trace) {
			System.out.println("The channelName: " + channelName);
		}
		if (Util.trace) {
			System.out.println("The socketId: " + socketId);
		}
		// Signed the same way as the agent: HMAC-SHA256 of "socketId:channelName" with the app
		// secret.
		String stringToSign = socketId + ":" + channelName;
		String sharedSecret = appSecret;
		String signature = HmacSHA256.getHmacSHA256HexDigest(sharedSecret, stringToSign);
		// Returned as JSON with an "auth" field of appKey, colon, hex digest; the key is sent in
		// clear while only the digest depends on appSecret.
		String authString = "{\"auth\":\"" + appKey + ":"  + signature + "\"}";
		return authString;
		}
	});

		// The setting -Dpusher.host=host:port points the REST and the socket client at another
		// Pusher service, e.g. the local stand-in of stubs/, without TLS.
		String pusherHost = System.getProperty("pusher.host");
		if (pusherHost != null) {
			pusherServer.setHost(pusherHost);
			pusherServer.setEncrypted(false);
			options.setHost(pusherHost.split(":")[0]).setWsPort(Integer.parseInt(pusherHost.split(":")[1])).setEncrypted(false);
		}
		
		client = new com.pusher.client.Pusher(appKey, options);
		
		client.connect(new ConnectionEventListener() {
			@Override
			public void onConnectionStateChange(ConnectionStateChange change) {
				if (Util.mlb) System.out.println("\n=== In PusherServerActions.buildTheServersClient.client.connect.ConnectionEventListener.onConnectionStateChange(). ===");
				if (Util.trace) {
					System.out.println("State changed to " + change.getCurrentState() + " from " + change.getPreviousState() + ".");
				}
				try {
					// Delays the library's event thread by 100 ms on every state change.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String message, String code, Exception e) {
				System.err.println("There was a problem connecting!");
				System.err.println("Message: " + message);
				System.err.println("Code: " + code);
				System.err.println("Exception: " + e.toString());
			}
		}, ConnectionState.ALL);
	
		PrivateChannel channel = client.subscribePrivate("private-channel", new PrivateChannelEventListener() {
		
		@Override
		public void onEvent(String channel, String event, String serverMessage) {
				if (Util.trace) {
					System.out.println("server side: Server Received event from client with message: " + serverMessage);
				}
			}
		
			@Override
			public void onSubscriptionSucceeded(String channelName) {
				if (Util.trace) {
					System.out.println("server side: onSubscriptionSucceeded");
				}
			}
		
			@Override
			public void onAuthenticationFailure(String message, Exception e) {
				System.err.println("server side: onAuthenticationFailure");
				System.err.println(message);
				System.err.println(e.getMessage());
			}
		});

		// Events named "client-event" sent by the agents end here and are passed on to every
		// registered listener.
		channel.bind("client-event", new PrivateChannelEventListener() {			// = Handler (Interface)

			@Override
			public void onEvent(String channel, String event, String clientMessage) {					// Handler-Methode
				if (Util.trace) {
					System.out.println("\nServer received event from client " + appName + " with message: " + clientMessage);
				}
					forwardClientEvent (channel, event, clientMessage);
				// Set after all listeners return; run() waits on this value before it sends the
				// next message.
				state = "gotit";
			}
			
			private void forwardClientEvent (String channel, String event, String clientMessage) {
				if (Util.trace) {
					System.out.println("\nIn PusherServerActions.PrivateChannelEventListener.forwardClientEvent().");
				}
				// The Vector is iterated without a lock, so adding or removing a listener during a
				// dispatch from another thread can throw.
				for (ClientEventListenerInterface listener : listeners) {
					if (Util.trace) {
						System.out.println("ClientEventListener-Nr.: " + listeners.indexOf(listener));
					}
					// The event source is this listener object, not the PusherServerActions
					// instance.
					ClientMessageEvent clientMessageEvent = new ClientMessageEvent(this, event, clientMessage);
					listener.handleClientEvent(clientMessageEvent);
				}
			}
			
			@Override
			public void onSubscriptionSucceeded(String channelName) {
				if (Util.trace) {
					System.out.println("Server.channel.bind.onSubscriptionSucceeded");
				}
			}

			@Override
			public void onAuthenticationFailure(String message, Exception e) {
				System.err.println("Server.channel.bind.onAuthenticationFailure");
			}
		});	
		
	} // end of buildTheServersClient (subscribing)	
		
	
	@SuppressWarnings("unchecked")
	@Deprecated
	private void buildClient (String secToken) {
			// Connects without an authorizer and subscribes to a public channel, and secToken is
			// never used.
			com.pusher.client.Pusher pusherClient = new com.pusher.client.Pusher(appKey);
			pusherClient.connect(new ConnectionEventListener() {
				@Override
				public void onConnectionStateChange(ConnectionStateChange change) {
					if (Util.trace) {
						System.out.println("State changed to " + change.getCurrentState() + " from " + change.getPreviousState() + ".");
					}
				}
		
				@Override
				public void onError(String message, String code, Exception e) {
					System.err.println("There was a problem connecting!");
				}
			}, ConnectionState.ALL);
		
			Channel channelToMe;
			String channelName = "ChannelFromX";
			channelToMe = pusherClient.subscribe(channelName);
			channelToMe.bind("MoveToO", new SubscriptionEventListener() {
				@Override
				public void onEvent(String channel, String event, String clientMessage) {
					if (Util.trace) {
						System.out.println("Server. Received event with message: " + clientMessage);
					}
					state = "gotit";
				}
			});
		}

} // PusherServerActions class end
