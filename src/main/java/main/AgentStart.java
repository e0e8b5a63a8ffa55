package main;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pusher.client.AuthorizationFailureException;
import com.pusher.client.Authorizer;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import java.util.Observable;
import java.util.Observer;

import util.ConInputAsync;
import util.HmacSHA256;
import util.TastaturLeser;

public class AgentStart implements Observer {

	static int move = 1000;
	private static boolean trace = true;				// Fuer das Tracen.

	private String teamName;

	private String appKeyG1 = "YOUR_APP_KEY_G1";		
	private String appSecretG1 = "YOUR_APP_SECRET_G1";
	private String appKeyG2 = "YOUR_APP_KEY_G2";		
	private String appSecretG2 = "YOUR_APP_SECRET_G2";

	private String appKey;

	private PrivateChannel channel;

	private String[] argsCopy = null;
	
	/**
	 * Holds 21 zeros until main picks one of the listed sequences.
	 */
	private int[] sequence = new int[21];
	private int[] sequence1 = {
			0, 
			1, 2, 3, 4, 5, 6, 
			0, 
			1, 2, 3, 4, 5, 6, 
			0,
			1, 2, 3, 4, 5, 6
			};

	private int[] sequence2 = {
			6,
			1, 5, 2, 4, 3, 6,
			0,
			1, 2, 6, 1, 5, 2, 4, 3,
			2, 3, 4, 5, 6
			};

	private int[] sequence3 = {
			3,
			3, 3, 3, 3, 3, 3,
			3,
			3, 3, 3, 3, 3, 3,
			3,
			3, 3, 3, 3, 3, 3
			};

	private int[] sequence4 = {
			4,
			4, 4, 4, 4, 4, 4,
			4,
			4, 4, 4, 4, 4, 4,
			4,
			4, 4, 4, 4, 4, 4
			};

	private int[] sequence5 = {
			0, 
			1, 2, 3, 4, 5, 6, 
			0, 
			1, 2, 3, 4, 5, 6, 
			0,
			1, 2, 3, 4, 5, 6
			};

	private int[] sequence6 = {
			0, 
			1, 2, 3, 4, 5, 6, 
			0, 
			1, 2, 3, 4, 5, 6, 
			0,
			1, 2, 3, 4, 5, 6
			};


	private int moveNumber = 0;
	private int testType = 0;
	private int timeout = 0;
	private int moveNumberForTimeout = -1;


	/**
	 * Hier wird das Generator-Projekt gestartet. Es simuliert einen Agentenrechner und generiert Pushernachrichten, die 
	 * an den Server zugestellt werden.
	 * 
	 * @param args
	 *            test type, sequence number, team name, timeout, move number for the timeout, console input flag.
	 *            If empty, the team name is read from the keyboard.
	 * @throws InterruptedException
	 */
	public static void main(String[] args) throws InterruptedException {
		if (trace) {
			System.out.println("\nIn Start.main().");
		}
		if (trace) {
			System.out.println("Generic pusher client has been startet.");
		}
		AgentStart agent = new AgentStart();
		String teamName;
		
		if(args.length != 0) {
			agent.argsCopy = args;
			agent.testType = Integer.parseInt(args[0]);
			// Case 0 and any unlisted number keep the 21 zeros the array starts with.
			switch(Integer.parseInt(args[1])) {
			case 0: agent.sequence = agent.sequence;
				break;
			case 1:	agent.sequence = agent.sequence1;
			break;
			case 2: agent.sequence = agent.sequence2;
				break;
			case 3: agent.sequence = agent.sequence3;						// nur 3-er
				break;
			case 4: agent.sequence = agent.sequence4;						// nur 4-er
				break;
			case 5: agent.sequence = agent.sequence5;		// Test des Sequence-Modus, indem vorprogrammierte (und bekannte) Sequenz verwendet wird.
				break;
			case 6: agent.sequence = agent.sequence6;
				break;
			}
			teamName = args[2];
			agent.timeout = Integer.parseInt(args[3]);
			agent.moveNumberForTimeout = Integer.parseInt(args[4]);
			
		} else {
			
			String[] args1 = {"0", "1", "g2", "0", "0", "1"};				// falls Start nicht ueber Konsole oder Argumente in Eclipse erfolgt, also zum
																			// Debuggen, wird dieses Array mit dem Teamname belegt und uebergeben.
			agent.argsCopy = args1;
			teamName = TastaturLeser.leseString("Type team name (same as in server): ");
			// Anything after the first two characters is dropped.
			teamName = teamName.substring(0, Math.min(2, teamName.length()));
		}
		agent.teamName = teamName;
		// An unknown team name ends the agent, as it has no app key.
		switch (teamName) {

		case "g1":
			agent.appKey = agent.appKeyG1;
			break;
		case "g2":
			agent.appKey = agent.appKeyG2;
			break;
		default:
			System.err.println("Something went wrong in the clients appKey selection.");
			return;
		}
		
		agent.buildClient(agent.appKey);

		// Not reached while buildClient's own wait loop runs.
		for (int i = 0; i < 1000; i++) {
			if (trace) {
				System.out.print(".");
			}
			Thread.sleep(1000);
		}
	}

	/**
	 * Builds the pusher client with its private channel and binds the handler for the server moves.
	 * 
	 * @throws InterruptedException
	 */
	@SuppressWarnings("unchecked")
	private void buildClient(String theAppKey) throws InterruptedException {
		PusherOptions options = new PusherOptions();

		options.setAuthorizer(new Authorizer() {
			@Override
			@SuppressWarnings("unused")
			public String authorize(String channelName, String socketId) throws AuthorizationFailureException {
				// channelName, socketId, authString, sharedSecret are String types.
				if (trace) {
					System.out.println("The clients channelName: " + channelName);
				}
				if (trace) {
					System.out.println("The clients socketId: " + socketId);
				}
				// The private channel signature is the HMAC-SHA256 over "socketId:channelName",
				// returned as JSON with "key:hexSignature".
				String stringToSign = socketId + ":" + channelName;
				String sharedSecret = null;
				// main lets only g1 and g2 get this far.
				switch (teamName) {

				case "g1":
					sharedSecret = appSecretG1;
					break;
				case "g2":
					sharedSecret = appSecretG2;
					break;
				default:
					System.err.println("Something went wrong in the clients appSecret selection.");
				}
				String signature = HmacSHA256.getHmacSHA256HexDigest(sharedSecret, stringToSign);
				String authString = "{\"auth\":\"" + appKey + ":" + signature + "\"}";
				return authString;
			}
		});

		// The setting -Dpusher.host=host:port points the client at another Pusher service, e.g.
		// the local stand-in of stubs/, without TLS.
		String pusherHost = System.getProperty("pusher.host");
		if (pusherHost != null) {
			options.setHost(pusherHost.split(":")[0]).setWsPort(Integer.parseInt(pusherHost.split(":")[1])).setEncrypted(false);
		}

		// appKey is read here, so main must set it before this call.
		Pusher pusherClient = new Pusher(appKey, options);

		pusherClient.connect(new ConnectionEventListener() {
			@Override
			public void onConnectionStateChange(ConnectionStateChange change) {
				if (trace) {
					System.out.println(
							"State changed to " + change.getCurrentState() + " from " + change.getPreviousState() + ".");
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

		// For a private channel
		String channelName = "private-channel";

		channel = pusherClient.subscribePrivate(channelName, new PrivateChannelEventListener() {

			@Override
			public void onEvent(String channelName, String event, String serverMessage) {
				if (trace) {
					System.out.println("Agent zzzzzzz - fff: Wann verwendet? - zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz" + teamName
							+ ". Client received event from Server on private-channel with message: " + serverMessage);
				}			
				// Any "exit" message ends the whole process.
				if(serverMessage.equals("exit")){
					System.exit(0);
				}
			}

			@Override
			public void onSubscriptionSucceeded(String channelName) {
				if (trace) {
					System.out.println("Client subscription to " + channelName + " succeeded.");
				}
			}

			@Override
			public void onAuthenticationFailure(String message, Exception e) {
				System.err.println("onAuthenticationFailure");
				System.err.println(message);
				System.err.println(e.getMessage());
			}

		});
		// Moves from the server arrive as "MoveToAgent" events; each reply goes back as a
		// "client-event" on the same channel.
		channel.bind("MoveToAgent", new PrivateChannelEventListener() {
			@Override
			public void onEvent(String channelName, String event, String serverMessage) {
				if (trace) {
					System.out.println("Agent" + teamName + ". Received event from Server with message: " + serverMessage);
				}
				
				// Only the one move whose number equals moveNumberForTimeout is delayed, and it
				// blocks the handler thread for timeout milliseconds before the reply goes out.
				if (timeout != 0 && moveNumber == moveNumberForTimeout)  {
					try {
						Thread.sleep(timeout);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				// Only test type 1 answers automatically; any other type leaves the replies to
				// console input through update().
				if (testType == 1) {
					// The index wraps at length - 1, so the last entry is never sent; with 21
					// entries, move 20 sends sequence[0] again.
					int move = sequence[moveNumber % (sequence.length - 1)];
					moveNumber ++;
					channel.trigger("client-event", "{\"move\": \"" + move + "\"}");
				}
				
				// The server sends its text as JSON under the key "message".
				if(new Gson().fromJson(serverMessage, JsonObject.class).get("message").getAsString().equals("exit")){
					System.exit(0);
				}
			}
			@Override
			public void onSubscriptionSucceeded(String channelName) {
				if (trace) {
					System.out.println("onSubscriptionSucceeded");
				}
			}
			@Override
			public void onAuthenticationFailure(String message, Exception e) {
				if (trace) {
					System.out.println("onAuthenticationFailure");
				}
			}
		});
		// argsCopy must hold at least six entries, so command line starts need all six arguments;
		// the keyboard start uses the prepared array.
		if ("1".equals(argsCopy[5])) {
			ConInputAsync conInput = new ConInputAsync("Type move: ", 2000);
			conInput.addObserver(this);
			Thread conInputThread = new Thread(conInput);
			conInputThread.start();
		}
		// Keeps this thread alive for about 1000 minutes while the listeners run on the library
		// threads. An interrupt ends the agent, and its connection with it.
		for (int i = 0; i < 1000; i++) {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				pusherClient.disconnect();
				throw e;
			}
			if (trace) {
				System.out.println("Agent " + teamName + " is alive.");
			}
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		channel.trigger("client-event", "{\"move\": \"" + arg + "\"}");
	}

}
