package agent;

/**
 * One agent group as read by Gson from a line of agents.json: the Pusher app of the group and the
 * team name under which it plays.
 */
public class Agent {

    /**
     * Gson fills these fields directly, so no setters are needed. A key missing from the JSON line
     * leaves its field null.
     */
    private String appName;
    private String appId;
    private String appKey;
    private String appSecret;
    private String teamName;

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getTeamName() {
        return teamName;
    }
}
