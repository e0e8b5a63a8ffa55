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

public class PusherServerActions {
	private String appId, appKey, appSecret, appName;
	private Vector<ClientEventListenerInterface> listeners = new Vector<ClientEventListenerInterface>();
	private String state="ready";
	private Pusher pusherServer;
	private com.pusher.client.Pusher client;

	public PusherServerActions(){
		// 1. Test-Konstruktor.
		appId = "YOUR_APP_ID";
		appKey = "YOUR_APP_KEY";
		appSecret = "YOUR_APP_SECRET";
		if(Util.trace){
			System.out.println("Im Test-Konstruktor von PusherServerActions.");
		}
		// The REST client for triggering events and the socket client built next must use the same
		// app credentials, or the channel's traffic never meets.
		pusherServer = new Pusher(appId, appKey, appSecret);
		// 2. The server creates a client which handles the authentication:
		buildTheServersClient();
	}
	public PusherServerActions(String appName, String appId, String appKey, String appSecret){
		// 3. produktiver Konstruktor.
		if(Util.mlb){
			System.out.println("\n=== Im Konstruktor PusherServerActions(). ===");
		}
		this.appName = appName;
		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
		pusherServer = new Pusher(appId, appKey, appSecret);
		// 2. The server creates a client which handles the authentication:
		buildTheServersClient();
	}

	public static void main(String[] args) throws InterruptedException {
	}
	
	public void addClientEventHandler(ClientEventListenerInterface listener){
		listeners.addElement(listener);
	}
	
	/**
	 * Takes the concrete ClientEventListener type, while adding accepts any
	 * ClientEventListenerInterface.
	 */
	public void removeClientEventHandler(ClientEventListener listener){
		listeners.remove(listener);
	}

	@Deprecated
	public void run() throws InterruptedException {
		if(Util.trace){
			System.out.println("In PusherServerLibV2a.main.ServerStart.run().");
		}
		
		pusherServer = new Pusher(appId, appKey, appSecret);
		// 2. The server creates a client which handles the authentication:
		buildTheServersClient();

		// At this point, hopefully, the client will have authenticated
		// and subscribed to the channel that the it's sharing with us...
		Thread.sleep(1000);
		if(Util.trace){
			System.out.println("Server started.");
		}
		Thread.sleep(1000);

		// At most 10000 round trips; each sends one server event and then waits for one client
		// reply.
		for (int i=0; i<10000; i++){
			// 5. The Server sends first !
			String send = TastaturLeser.leseString("Server message to client: ");
			pusherServer.trigger("private-channel", "MoveToAgent", Collections.singletonMap("message", send));

			// "exit" is sent to the client first and only then ends the loop, so the client always
			// sees it.
			if (send.equals("exit")){break;}

			// Busy-waits in 100 ms steps with no timeout; if no "client-event" ever arrives, this
			// loop never ends.
			while(!state.equals("gotit")){ // 7. The Server waits until a client event has set the state to "gotit".
				Thread.sleep(100);
			}
			state="ready";
		}
		
		if(Util.trace){
			System.out.println("Server stopped."); 
		}
	}
	
	public void triggerServerEvent(String messageToClient){
		// trigger a server event towards the client:
		if(Util.trace){System.out.println("\nIn PusherServerActions.triggerServerEvent().");}
		pusherServer.trigger("private-channel", "MoveToAgent", Collections.singletonMap("message", messageToClient));
		// The message is triggered before the exit check, so "exit" still reaches the client
		// before the whole JVM stops.
		if (messageToClient.equals("exit")){System.exit(0);}
		state="ready";
		if(Util.trace){System.out.println("ServerMessageToClient: "+messageToClient);}
		if(Util.trace){System.out.println("End of PusherServerActions.triggerServerEvent().");}
	}
	
	
	private void buildTheServersClient() {
		// Create options with custom authorizer:
		PusherOptions options = new PusherOptions();
		// Authorization is computed inside this process from appSecret instead of asking a remote
		// endpoint, so this object must hold the real secret before the client subscribes.
		options.setAuthorizer(new Authorizer() {
			public String authorize(String channelName, String socketId) throws AuthorizationFailureException {
				// Compute the authorization string locally from the app secret.
				if (Util.trace) System.out.println("The channelName: " + channelName);
				// The channelName: private-channel
				if (Util.trace) System.out.println("The socketId: " + socketId);
				// The signed string is socketId, a colon, then channelName; reordering it or
				// changing the separator yields a different HMAC and the subscription is rejected.
				String message = "" + socketId + ":" + channelName;
				String hash= HmacSHA256.getHmacSHA256HexDigest(appSecret, message);
				
				// Returned as JSON with an "auth" field of appKey, colon, hex digest; the key is
				// sent in clear while only the digest depends on appSecret.
				String signature="{\"auth\":\""+appKey+":"+hash+"\"}";
				return signature;
			}
		});

		// Create a new Pusher client with the Pusher key and custom options
		client = new com.pusher.client.Pusher(appKey, options);

		// Connect to Pusher
		client.connect(new ConnectionEventListener() {
			@Override
			public void onConnectionStateChange(ConnectionStateChange change) {
				if(Util.mlb){
					System.out.println("\n=== In PusherServerActions.buildTheServersClient.client.connect.ConnectionEventListener.onConnectionStateChange(). ===");
				}
				if (Util.trace){
					System.out.println("State changed to " + change.getCurrentState() + " from " + change.getPreviousState() + ".");
				}
				
				// This sleep runs on the library's callback thread for every state change,
				// delaying delivery of later connection events by about 100 ms each.
				try {Thread.sleep(100);	} catch (InterruptedException e) {e.printStackTrace();}
				
			}

			@Override
			public void onError(String message, String code, Exception e) {
				System.err.println("There was a problem connecting!");
				System.err.println("Message: "+message);
				System.err.println("Code: "+code);
				System.err.println("Exception: "+e.toString());
			}
		}, ConnectionState.ALL);

		// Subscribe to a channel
		PrivateChannel channel = client.subscribePrivate("private-channel", new PrivateChannelEventListener() {
			@Override
			public void onEvent(String channel, String event, String serverMessage) {
				if (Util.trace) {
					System.out.println("server side: Server Received event from client with message: " + serverMessage);
				}
			}
			@Override
			public void onSubscriptionSucceeded(String channelName) {
				if(Util.trace){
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

		// Bind to listen for events called "client-event" sent to "private-channel"
		channel.bind("client-event",
				new PrivateChannelEventListener() {
					@Override
					public void onEvent(String channel, String event, String clientMessage) {
						if (Util.trace) {
							System.out.println("\nServer received event from client "+ appName +" with message: " + clientMessage);
						}
						forwardClientEvent(channel,event,clientMessage);
						// Setting "gotit" releases the polling loop in run(); it is set only after
						// every listener has returned, so a listener that blocks also holds back
						// that loop.
						state="gotit";
					}
					
					private void forwardClientEvent(String channel,String event, String clientMessage) {
						if (Util.trace) {
							System.out.println("In PusherServerActions.PrivateChannelEventListener.forwardClientEvent().");
						}
						
						// Iterates the shared Vector while other threads may add or remove
						// handlers; each listener gets its own ClientMessageEvent whose source is
						// this anonymous listener, not the PusherServerActions instance.
						for (ClientEventListenerInterface listener : listeners) {
							if(Util.trace){
								// indexOf reports the first matching position, so a listener
								// registered twice prints the same number for both calls.
								System.out.println("ClientEventListener-Nr.: "+listeners.indexOf(listener));
							}
							
							ClientMessageEvent clientMessageEvent = new ClientMessageEvent(this, event, clientMessage);
							listener.handleClientEvent(clientMessageEvent);
						}
					}

					@Override
					public void onSubscriptionSucceeded(String channelName) {
						if(Util.trace){
						System.out.println("Server.channel.bind.onSubscriptionSucceeded");
						}
					}

					@Override
					public void onAuthenticationFailure(String message, Exception e) {
						System.err.println("Server.channel.bind.onAuthenticationFailure");
					}
				});
	}

	@Deprecated
	private void buildClient(String secToken) {
		com.pusher.client.Pusher pusherClient = new com.pusher.client.Pusher(appKey);
		pusherClient.connect(new ConnectionEventListener() {
			@Override
			public void onConnectionStateChange(ConnectionStateChange change) {
				if (Util.trace)
					System.out.println("State changed to " + change.getCurrentState() + " from "
							+ change.getPreviousState() + ".");
			}

			@Override
			public void onError(String message, String code, Exception e) {
				System.err.println("There was a problem connecting!");
			}
		}, ConnectionState.ALL);
		// Subscribe to a channel
		Channel channelToMe = pusherClient.subscribe("ChannelFromX");

		// Bind to listen for events called "MoveToO" sent to "ChannelFromX"
		channelToMe.bind("MoveToO", new SubscriptionEventListener() {
			@Override
			public void onEvent(String channel, String event, String clientMessage) {
				if (Util.trace)
					System.out.println("Server. Received event with message: " + clientMessage);
				// Only the deprecated run() loop reads this state change.
				state = "gotit";
			}
		});
	}

}
